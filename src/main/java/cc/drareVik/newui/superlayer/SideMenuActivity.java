package cc.drareVik.newui.superlayer;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import cc.lordalin.model.FilterItem;
import cc.lordalin.model.FilterList;
import cc.drareVik.newui.views.BoxView;

/**
 * A site screen with a filter menu behind its content: toggling slides the content aside to show
 * the menu (one BoxView per filter) and covers the content with menuOverlay.
 */
public abstract class SideMenuActivity extends SiteHandlerActivity {
	View menuOverlay;
	private View contentView;
	private ViewGroup menuView;
	private boolean menuShown;

	protected void initSideMenu(View content, ViewGroup menu, View overlay) {
		contentView = content;
		menuView = menu;
		menuOverlay = overlay;
		overlay.setVisibility(View.GONE);
	}

	protected void showFilters(FilterList filters) {
		menuView.removeAllViews();
		for (int i = 0; i < filters.size(); i++) {
			FilterItem filter = (FilterItem) filters.get(i);
			BoxView box = new BoxView(this);
			box.setTag(filter);
			box.setItems(filter.getKeysArray());
			box.setItemClickListener(new SelectionListener(this));
			menuView.addView(box);
		}
		onFilterChanged();
	}

	protected boolean isMenuShown() {
		return menuShown;
	}

	protected void toggleMenu() {
		boolean show = !menuShown;
		menuShown = show;
		float width = menuView.getWidth();
		if (show)
			setViewX(contentView, width);
		TranslateAnimation animation = show ? new TranslateAnimation(-width, 0, 0, 0) : new TranslateAnimation(0, -width, 0, 0);
		animation.setDuration(300);
		animation.setAnimationListener(new ToggleAnimationListener(this, show, contentView));
		contentView.startAnimation(animation);
	}

	void setViewX(View view, float x) {
		view.setTranslationX(x);
	}

	/** Shows each filter's selection again (a choice may clear others); subclasses then reload. */
	protected void onFilterChanged() {
		for (int i = 0; i < menuView.getChildCount(); i++) {
			BoxView box = (BoxView) menuView.getChildAt(i);
			FilterItem filter = (FilterItem) box.getTag();
			int selected = -1;
			for (int k = filter.getCount() - 1; k >= 0; k--)
				if (filter.isSelected(k))
					selected = k;
			box.setSelectedIndex(selected);
		}
	}
}
