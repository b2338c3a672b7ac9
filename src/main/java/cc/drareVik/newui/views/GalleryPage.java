package cc.drareVik.newui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * One of the gallery's three ring slots. pageIndex is its slot number, compared against the
 * gallery's current slot to place it.
 */
final class GalleryPage
{
    private FrameLayout emptyView;

    private FlingGallery gallery;

    private LinearLayout container;

    private View contentView;

    private int pageIndex;

    /**
     * @return the container.scrollX
     */
    public final int getScrollX()
    {
	return this.container.getScrollX();
    }

    /**
     * @param listPosition the adapter position to show, or the empty view when out of range
     */
    public final void setContent(final int listPosition)
    {
	if (this.contentView != null)
	{
	    this.container.removeView(this.contentView);
	}

	if (this.gallery.adapter != null)
	{
	    // Positions outside 0..lastIndex show emptyView. The previous content view is handed to
	    // getView for reuse.
	    this.contentView = ((listPosition < 0) || (listPosition > this.gallery.getLastIndex())) ? this.emptyView
		    : this.gallery.adapter.getView(listPosition, this.contentView, this.container);
	}

	if (this.contentView != null)
	{
	    this.container.addView(this.contentView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
    }

    /**
     * @param offset the horizontal offset added to this page's position
     */
    public final void scrollToOffset(final int offset, final int ignoredY, final int currentSlot)
    {
	// The final scrollX is the slot's ring offset plus the given offset.
	this.container.scrollTo(this.gallery.computeOffset(this.pageIndex, currentSlot) + offset, 0);
    }

    public final void focusContainer()
    {
	this.container.requestFocus();
    }

}
