/*
 * Scrolls the three gallery pages from their current position to the resting offset of a target
 * slot. prepareTransition records the start, target and distance, and it must run before the
 * animation starts. applyTransformation then scrolls the pages by the interpolated share of that
 * distance. When the animation ends, getTransformation snaps all three pages to the target.
 */
package cc.drareVik.newui.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class GalleryAnimation extends Animation
{
    private boolean animating;

    private int targetIndex;

    private int startOffset;

    private int targetOffset;

    private int distance;

    private FlingGallery gallery;

    /**
     * @param currentView the page to animate to
     */
    public final void prepareTransition(final int currentView)
    {
	// If an animation is running, the previous page needs to be immediately moved into position
	if (this.targetIndex != currentView)
	{
	    if (this.animating)
	    {
		// i is 1 when the new slot comes just before the old target, and j is 1 when the running
		// animation moved by a negative distance; when they match, every page first jumps to the
		// old target.
		final int i = (currentView == FlingGallery.wrapPrevious(this.targetIndex)) ? 1 : -1;
		final int j = (this.distance < 0) ? 1 : -1;
		if (i == j)
		{
		    this.gallery.pages[0].scrollToOffset(this.targetOffset, 0, this.targetIndex);
		    this.gallery.pages[1].scrollToOffset(this.targetOffset, 0, this.targetIndex);
		    this.gallery.pages[2].scrollToOffset(this.targetOffset, 0, this.targetIndex);
		}
	    }

	    this.targetIndex = currentView;
	}

	this.startOffset = this.gallery.pages[this.targetIndex].getScrollX();
	// Both arguments are the same slot, so computeOffset matches neither neighbour case and the
	// target offset is always 0; distance is then minus the current scroll, e.g. 0 - 480 = -480.
	this.targetOffset = this.gallery.computeOffset(this.targetIndex, this.targetIndex);
	this.distance = (this.targetOffset - this.startOffset);
	this.setDuration(this.gallery.scrollOffset);
	this.setInterpolator(this.gallery.interpolator);
	this.animating = true;
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation)
     */
    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation transformation)
    {
	final float f = (interpolatedTime > 1.0F) ? 1.0F : interpolatedTime;
	final int offset = this.startOffset + (int) (f * this.distance);
	for(int index = 0; (index < 3); index++)
	{
	    // Skips the target's next neighbour when distance is positive and its previous neighbour
	    // when it is negative; with zero distance no page moves.
	    if (((this.distance > 0) && (index != FlingGallery.wrapNext(this.targetIndex))) || ((this.distance < 0) && (index != FlingGallery.wrapPrevious(this.targetIndex))))
	    {
		this.gallery.pages[index].scrollToOffset(offset, 0, this.targetIndex);
	    }
	}
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation#getTransformation(long, android.view.animation.Transformation)
     */
    @Override
    public final boolean getTransformation(final long currentTime, final Transformation outTransformation)
    {
	boolean b;
	if (!super.getTransformation(currentTime, outTransformation))
	{
	    this.gallery.pages[0].scrollToOffset(this.targetOffset, 0, this.targetIndex);
	    this.gallery.pages[1].scrollToOffset(this.targetOffset, 0, this.targetIndex);
	    this.gallery.pages[2].scrollToOffset(this.targetOffset, 0, this.targetIndex);
	    this.animating = false;
	    b = false;
	}
	else
	{
	    b = ((!this.gallery.isTracking) && (!this.gallery.isDragging));
	}

	return b;
    }

}
