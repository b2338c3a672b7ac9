package cc.drareVik.newui.views;

import android.view.KeyEvent;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Pages live in a ring of three slots; currentSlot is the slot in view, and wrapPrevious and
 * wrapNext give its neighbours.
 */
public class FlingGallery extends FrameLayout
{
    Adapter adapter;

    int scrollOffset;

    Interpolator interpolator;

    int width;

    boolean isTracking;

    boolean isDragging;

    private int currentSlot;

    int gap;

    private boolean wrapAround;

    private int position;

    GalleryPage[] pages;

    private int direction;

    /**
     * @return the adapter position before the given one, the last one when wrapping around, otherwise -1
     */
    private int getPreviousIndex(final int i)
    {
	int n = i - 1;
	if (n < 0)
	{
	    // -1 is out of range, so GalleryPage shows its empty view for it.
	    n = wrapAround ? getLastIndex() : -1;
	}

	return n;
    }

    /**
     * @return the scroll offset of the given page relative to the page at index {@code i}
     */
    int computeOffset(final int currentView, final int i)
    {
	// Previous slot gets width + gap, next slot the negative of that, any other slot 0. With width
	// 480 and gap 20 this gives 500, -500 and 0.
	int currentViewOffset = width + gap;
	if (currentView == wrapPrevious(i))
	{
	    return currentViewOffset;
	}
	else if (currentView == wrapNext(i))
	{
	    currentViewOffset *= -1;
	}
	else
	{
	    currentViewOffset = 0;
	}

	return currentViewOffset;
    }

    /**
     * @return the adapter position after the given one, 0 when wrapping around, otherwise one past the last
     */
    private int getNextIndex(final int i)
    {
	int n = i + 1;
	if (n > getLastIndex())
	{
	    // getLastIndex() + 1 is out of range, so GalleryPage shows its empty view for it.
	    n = getLastIndex() + 1;
	    if (wrapAround)
	    {
		n = 0;
	    }
	}

	return n;
    }

    /**
     * Ring arithmetic over slots 0..2: the previous of 0 is 2, and the next of 2 is 0.
     */
    static int wrapPrevious(final int current)
    {
	return (current == 0) ? 2 : (current - 1);
    }

    static int wrapNext(final int current)
    {
	return (current == 2) ? 0 : (current + 1);
    }

    /**
     * @return the adapterCount
     */
    private int getAdapterCount()
    {
	return (this.adapter == null) ? 0 : this.adapter.getCount();
    }

    /**
     * @return the lastIndex
     */
    public final int getLastIndex()
    {
	// An empty or missing adapter also yields 0, the same as a one-item adapter.
	return getAdapterCount() == 0 ? 0 : (getAdapterCount() - 1);
    }

    final void flingLeft()
    {
	this.direction = 1;

	animateToIndex();
    }

    final void flingRight()
    {
	this.direction = -1;

	animateToIndex();
    }

    final void animateToIndex()
    {
	int current = this.currentSlot;
	int nextViewId = 0;
	int i = 0;
	this.isTracking = false;
	this.isDragging = false;
	// A backward step is refused at position 0 unless wrapping. The old next slot becomes the new
	// previous and is refilled with the position before the new one.
	if ((this.direction > 0) && ((this.position > 0) || this.wrapAround))
	{
	    current = wrapPrevious(this.currentSlot);
	    this.position = getPreviousIndex(this.position);
	    nextViewId = wrapNext(this.currentSlot);
	    i = getPreviousIndex(this.position);
	}

	if ((this.direction < 0) && ((this.position < getLastIndex()) || this.wrapAround))
	{
	    current = wrapNext(this.currentSlot);
	    this.position = getNextIndex(this.position);
	    nextViewId = wrapPrevious(this.currentSlot);
	    i = getNextIndex(this.position);
	}

	// Without a step, nothing is refilled and the animation settles back on the current page.
	if (current != this.currentSlot)
	{
	    this.currentSlot = current;
	    this.pages[nextViewId].setContent(i);
	}

	this.pages[this.currentSlot].focusContainer();
	this.galleryAnimation.prepareTransition(this.currentSlot);
	startAnimation(this.galleryAnimation);
	// Reset so a later call with no fling does not step again.
	this.direction = 0;
    }

    private GalleryAnimation galleryAnimation;

    /* (non-Javadoc)
     * @see android.view.View#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent)
    {
	boolean b;
	switch (keyCode)
	{
	    default:
	    {
		b = super.onKeyDown(keyCode, keyEvent);
		break;
	    }
	    case KeyEvent.KEYCODE_DPAD_LEFT:
	    {
		flingLeft();
		b = true;
		break;
	    }
	    case KeyEvent.KEYCODE_DPAD_RIGHT:
	    {
		flingRight();
		b = true;
		break;
	    }
	}

	return b;
    }

    /* (non-Javadoc)
     * @see android.widget.FrameLayout#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
    {
	super.onLayout(changed, left, top, right, bottom);
	// Must be set before the pages are positioned, because computeOffset reads it.
	this.width = (right - left);
	if (changed)
	{
	    this.pages[0].scrollToOffset(0, 0, this.currentSlot);
	    this.pages[1].scrollToOffset(0, 0, this.currentSlot);
	    this.pages[2].scrollToOffset(0, 0, this.currentSlot);
	}
    }

    protected FlingGallery()
    {
	super(null);
    }

}
