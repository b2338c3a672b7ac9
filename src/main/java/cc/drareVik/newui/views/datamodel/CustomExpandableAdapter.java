/*
 * Backs an expandable list with group rows and, for each group, a list of child rows at the same
 * index. Group and child views are plain TextViews built in code. Each child view gets its
 * AdapterData as tag and an ItemClickListener made for this adapter on every bind.
 */
package cc.drareVik.newui.views.datamodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Groups (e.g. sites) with their rows (e.g. channels); a tap on a row hands its AdapterData to
 * itemListener.
 */
public class CustomExpandableAdapter extends BaseExpandableListAdapter {
	public OnAdapterItemListener itemListener;
	private final Context context;
	private final AdapterDataList groups;
	/**
	 * children.get(g) holds the rows of groups.get(g). Every group needs an entry here, or
	 * getChildrenCount fails for it.
	 */
	private final List<AdapterDataList> children;

	public CustomExpandableAdapter(Context ctx, AdapterDataList groups, List<AdapterDataList> children) {
		this.context = ctx;
		this.groups = groups;
		this.children = children;
	}

	public void setOnAdapterItemListener(OnAdapterItemListener listener) {
		itemListener = listener;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int group) {
		return children.get(group).size();
	}

	@Override
	public Object getGroup(int group) {
		return groups.get(group);
	}

	@Override
	public Object getChild(int group, int child) {
		return children.get(group).get(child);
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public long getChildId(int group, int child) {
		// Ids are positions within a group and hasStableIds reports false, so the list does not
		// rely on them across changes.
		return child;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return true;
	}

	@Override
	public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView. Padding and text are set on every
		// bind, since the view may come from another group.
		TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
		text.setPadding(48, 16, 8, 16);
		text.setTextSize(18);
		text.setText(groups.get(group).title);
		return text;
	}

	@Override
	public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
		TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
		AdapterData data = children.get(group).get(child);
		text.setPadding(64, 12, 8, 12);
		// Example: title "News" with desc "Daily" shows as "News  Daily". A null or empty desc
		// shows the title alone.
		text.setText(data.desc != null && data.desc.length() > 0 ? data.title + "  " + data.desc : data.title);
		// The tag is set on every bind, so a reused view always carries its current row.
		text.setTag(data);
		text.setOnClickListener(new ItemClickListener(this));
		return text;
	}
}
