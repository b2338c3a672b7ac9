/*
 * Answers every long press on a navigation list item with a long styled toast saying that sites
 * cannot be removed or added yet.
 */
package cc.drareVik.newui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cc.drareVik.newui.dialog.ToastUtils;

final class NavigationItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	private ActivityNavigation navigation;
	
	NavigationItemLongClickListener(ActivityNavigation instance) {
		navigation = instance;
	}

		@Override
		public final boolean onItemLongClick(
				AdapterView parent,View view, int position, long id) {
			ToastUtils.makeStyledToast(navigation, "暂不支持删除和增加站点。", Toast.LENGTH_LONG)
			.show();
			// Returning true consumes the event, so no normal click follows.
			return true;
		}

	}
