/*
 * Caches the views of one row so CustomAdapter need not look them up again; a null field means the
 * layout has no such view.
 */
package cc.drareVik.newui.views.datamodel;

import android.widget.ImageView;
import android.widget.TextView;

//视图持有器
public final class ViewHolder {

	public TextView titleView = null;
    public TextView descView = null;
    public ImageView imageView = null;
    public ImageView iconView=null;  //小图标
}
