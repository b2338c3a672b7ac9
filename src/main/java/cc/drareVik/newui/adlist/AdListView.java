package cc.drareVik.newui.adlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cc.lordalin.model.PageResult;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;
import cc.drareVik.R;
import cc.drareVik.newui.views.datamodel.AdapterData;
import cc.drareVik.newui.views.datamodel.AdapterDataList;
import cc.drareVik.newui.views.datamodel.CustomAdapter;

/**
 * The VideoItems of one source, page after page, with a "more" row that asks adListener for the
 * next page. items and ads are one list, in the adapter's order.
 */
public class AdListView extends LinearLayout {
	public AdListener2 adListener;
	public ListView listView;
	public final PageResult items = new PageResult();
	public final List ads = items;
	public Site site;
	public Site source;
	public CustomAdapter adapter;
	public int page;
	private TextView moreView;

	public AdListView(Context context) {
		super(context);
		init(context);
	}

	public AdListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		listView = new ListView(context);
		moreView = new TextView(context);
		moreView.setText(R.string.more);
		moreView.setGravity(Gravity.CENTER);
		moreView.setPadding(0, 20, 0, 20);
		moreView.setOnClickListener(new AdClickListener(this));
		listView.addFooterView(moreView, null, false);
		adapter = new CustomAdapter(context, new AdapterDataList());
		adapter.setLayoutAndIds(R.layout.ad_list_item, new int[] { R.id.ad_title, R.id.ad_desc, R.id.ad_image },
				R.drawable.thumb_placeholder);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdItemClickListener(this));
		listView.setOnItemLongClickListener(new AdItemLongClickListener(this));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdListener(AdListener2 listener) {
		adListener = listener;
	}

	/** Appends a loaded page (none after an error); "more" shows while the source has further pages. */
	public void addPage(PageResult result) {
		if (result == null)
			return;
		for (int i = 0; i < result.size(); i++) {
			VideoItem video = (VideoItem) result.get(i);
			items.add(video);
			adapter.addItem(new AdapterData(video.title, video.desc, video.img, -1, -1));
		}
		page = result.getPageNo();
		moreView.setVisibility(page < result.getTotalPage() ? VISIBLE : GONE);
		adapter.notifyDataSetChanged();
	}

	/** Empties the list, so that the next load starts again at page 1. */
	public void clear() {
		items.clear();
		adapter.clearItems();
		page = 0;
		adapter.notifyDataSetChanged();
	}
}
