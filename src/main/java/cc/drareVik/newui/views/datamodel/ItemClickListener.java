/*
 * Forwards a click to the adapter's itemListener with the AdapterData stored as the clicked view's
 * tag. The listener is read at click time, so one set after attaching still receives clicks.
 */
package cc.drareVik.newui.views.datamodel;

import android.view.View;

//标题点击事件监听器
final class ItemClickListener implements View.OnClickListener {
	
	private CustomExpandableAdapter adapter;
	ItemClickListener(CustomExpandableAdapter a){
		this.adapter=a;
	}
	@Override
	public void onClick(View view) {
        AdapterData data = (AdapterData)view.getTag();
        if (this.adapter.itemListener != null)
            this.adapter.itemListener.onAdapterItemClick(data);
    }
}
