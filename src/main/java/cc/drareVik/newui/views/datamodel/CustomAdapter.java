/*
 * Binds an AdapterDataList to list rows. Each row is inflated from a default or per-item layout,
 * and its title, description, image and icon views are found through the ids given to
 * setLayoutAndIds. Those views are kept in a ViewHolder stored as the row's tag, then filled from
 * the item's AdapterData. setLayoutAndIds must run before the first getView, since it creates the
 * inflater. Images load through WebImageView with a placeholder resource.
 */
package cc.drareVik.newui.views.datamodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.drareVik.newui.views.WebImageView;

public class CustomAdapter extends BaseAdapter{

	protected AdapterDataList items = null;//数据
	protected LayoutInflater inflater;
	protected int layoutResId;  //  listview的子项布局id
	/**
	 * View ids in a fixed order: title, description, image, then an optional icon. When not null
	 * the array needs at least three entries, and a 0 entry skips that view.
	 */
	protected int[] resIds = null;
	private Context context;
	private int placeholderResId = 0;  // 默认0，为占位符id
	private boolean saveTag = true;  // 是否缓存
	
	public CustomAdapter(Context ctx, AdapterDataList data)
    {
        context = ctx;
        items = data;
    }
	// 清除所有item
	public final void clearItems(){
		items.clear();
	}
	// 移除某一个item
	public final void removeItem(int pos){
		if(items!=null)
			items.remove(pos);
	}
	// 设置小布局文件和id元素以及默认图片id
	public final void setLayoutAndIds(int layoutId, int[] ids, int pholderId)
    {
        inflater = LayoutInflater.from(context);
        layoutResId = layoutId;
        resIds = ids;
        // A 0 argument keeps the previous placeholder rather than clearing it.
        if (pholderId != 0)
            placeholderResId = pholderId;
    }
	// 往适配器中添加一个适配数据
	public final void addItem(AdapterData data){
		if(items!=null)
        	items.add(data);
	}
	// 往适配器中添加同样的一连串的适配数据
	public final void addItems(AdapterDataList list){
		items.addAll(list);
	}
	// 调用此函数会关闭tag缓存（参数不起作用）
	public final void setTagCaching(boolean enable){
		saveTag = false;
	}
	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}
	@Override
	public Object getItem(int index) {
		return index;
	}
	@Override
	public long getItemId(int index) {
		return index+index;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//从items中取出相应的数据项
        AdapterData data = items.get(position);
        ViewHolder holder=null;
        //样式
        int resId = layoutResId;
        if(data.resId!=-1) // 如果是指定了布局文件id，则使用这个布局文件id
        	resId=data.resId;
        // A row is tagged under its layout id, so a recycled row of another layout is not reused.
        if (convertView == null || convertView.getTag(resId) == null) {
        	convertView = inflater.inflate(resId, null);
        	convertView.setTag(resId, Boolean.TRUE);
        }
        // The holder sits in the row's plain tag slot, apart from the layout marker stored under
        // the resId key.
        if(convertView!=null)
        	holder=(ViewHolder)convertView.getTag();
        // 缓存的图片地址与当前数据不一致时重新创建holder
        if(holder!=null&&holder.imageView!=null&&data.imgUri!=null)
        	if(!((WebImageView)holder.imageView).imageUrl.equals(data.imgUri))
        		holder=null;
        if (holder == null){
        	holder = new ViewHolder();
            // If resIds is null every holder field stays null, so none of the row's views are
            // filled.
            if (resIds != null){
                if (resIds[0] != 0)
                    holder.titleView = (TextView)convertView.findViewById(resIds[0]);
                if (resIds[1] != 0)
                    holder.descView = (TextView)convertView.findViewById(resIds[1]);
                if (resIds[2] != 0)
                    holder.imageView = (ImageView)convertView.findViewById(resIds[2]);
                if (resIds.length > 3 && resIds[3] != 0)
                	holder.iconView = (ImageView)convertView.findViewById(resIds[3]);
                if(holder.imageView!=null){
                	holder.imageView.setImageResource(placeholderResId);
                }
            }
            // With caching off the tag is cleared, so each later getView on this row builds a new
            // holder.
            if(saveTag)
            	convertView.setTag(holder);
            else
            	convertView.setTag(null);
        }
        if (holder.imageView != null){
        	// A null address, or one of three characters or fewer such as "abc", hides the image
        	// view instead of loading it.
        	if (data.imgUri != null && data.imgUri.length() > 3){
                ((WebImageView)holder.imageView).loadImage(data.imgUri, placeholderResId);
            }else{
            	holder.imageView.setVisibility(View.GONE);
            }
        }
        if (holder.titleView != null && data.title != null)
           	holder.titleView.setText(data.title);
        if (holder.descView != null && data.desc != null)
            holder.descView.setText(data.desc);
        if(holder.iconView!=null&&data.iresId!=-1)
        	holder.iconView.setImageResource(data.iresId);
        return convertView;
	}
}
