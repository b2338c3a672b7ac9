package cc.drareVik.newui.views;

import android.view.View;

/**
 * A click listener that posts out events.
 */
final class BoxViewClickListener implements View.OnClickListener {
    
    private BoxView boxView;

    BoxViewClickListener(BoxView bv) {
        boxView = bv;
    }

    @Override
    public final void onClick(View v) {
        // Each item view must carry its Integer index as tag. A missing tag throws
        // NullPointerException when unboxed.
        int i = (Integer)v.getTag();
        
        boxView.setSelectedIndex(i);

        //Fire the click event
        if (boxView.itemClickListener != null)
            boxView.itemClickListener.onItemClick(boxView, boxView.selectedIndex);
    }
}
