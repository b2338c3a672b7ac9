package cc.drareVik.newui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cc.drareVik.R;
import cc.drareVik.util.SettingsHelper;

/**
 * Settings row built once in the constructor. In the two-line layout the children are the text
 * column, then the trailing icon, then the divider.
 */
public class SettingView extends RelativeLayout {

	private View customView;
	private TextView titleView, subtitleView;
	private ImageView iconView;
	private int mode = 1;
	private SettingStyle style = SettingStyle.TWOLINES;

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	    buildLayout();
	}
	
	private void buildLayout()
	{
		if(style.equals(SettingStyle.TWOLINES))
		{
			LayoutParams relParams = new LayoutParams(
			  LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout li = new LinearLayout(getContext());
			relParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
			li.setLayoutParams(relParams);
			li.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The same 10dp left margin on title and subtitle keeps both lines aligned.
			param.leftMargin=SettingsHelper.dpToPxRounded(getContext(), 10);
			titleView = new TextView(getContext());
			titleView.setLayoutParams(param);
			float textSize = getResources().getDimensionPixelSize(R.dimen.titleTextSize);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			titleView.setTextColor(getResources().getColor(R.color.blackLight));
			titleView.setText("");
			titleView.getPaint().setFakeBoldText(true);
			titleView.setId(15667);
			li.addView(titleView);
			
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param2.leftMargin=SettingsHelper.dpToPxRounded(getContext(), 10);
			subtitleView = new TextView(getContext());
			subtitleView.setLayoutParams(param2);
			float subTextSize = getResources().getDimensionPixelSize(R.dimen.subTextSize);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
			subtitleView.setTextColor(getResources().getColor(R.color.greyMedium));
			subtitleView.setText("");
			li.addView(subtitleView);
			
			addView(li);
			
			iconView = new ImageView(getContext());
			iconView.setImageResource(R.drawable.arrow_right);
			// Only the text column exists at this point, so nothing is removed and the icon
			// becomes child 1.
			setTrailingView(iconView);
				
			// Added last so it sits after the trailing view in child order.
			addDivider();
		}
		else
		{
			// 20dp horizontal padding on both sides of the row.
			setPadding(SettingsHelper.dpToPx(getContext(), 20), 0, SettingsHelper.dpToPx(getContext(), 20), 0);
			
			//create the main icon
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			param.addRule(RelativeLayout.CENTER_VERTICAL, 1);
			iconView = new ImageView(getContext());
			iconView.setLayoutParams(param);
			// The subtitle is placed LEFT_OF this id, so the icon needs the id before the
			// subtitle's rule is added.
			iconView.setId(15667);
			iconView.setImageResource(R.drawable.arrow_right);
			addView(iconView);
			
			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param1.addRule(RelativeLayout.CENTER_VERTICAL, 1);	
			titleView = new TextView(getContext());
			titleView.setLayoutParams(param1);
			float textSize = getResources().getDimensionPixelSize(R.dimen.titleTextSize);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			titleView.setText("");
			addView(titleView);
				
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param2.addRule(RelativeLayout.CENTER_VERTICAL, 1);
			param2.addRule(RelativeLayout.LEFT_OF, iconView.getId());
			subtitleView = new TextView(getContext());
			subtitleView.setLayoutParams(param2);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SettingsHelper.dpToPx(getContext(),12));
			subtitleView.setTextColor(Color.parseColor("#121212"));
			subtitleView.setText("");
			subtitleView.setPadding(0, 0, SettingsHelper.dpToPx(getContext(),5), 0);
			addView(subtitleView);
		}
	}
	
	/**
	 * One dp tall (rounded), full width, pinned to the bottom of the row.
	 */
	private void addDivider() {
		RelativeLayout.LayoutParams layoutParam=new LayoutParams(
				LayoutParams.FILL_PARENT,
				SettingsHelper.dpToPxRounded(getContext(),1));
		View divider=new View(getContext());
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		divider.setLayoutParams(layoutParam);
		divider.setBackgroundResource(R.drawable.divider);
		addView(divider);
	}

	/**
	 * Hides the subtitle.
	 */
	public final void hideSubtitle() {
		// GONE frees the space, so the column shrinks to the title alone.
		subtitleView.setVisibility(GONE);
	}

	public final void setTitleSize(float size, boolean paint, boolean fit) {
		titleView.setTextSize(size);
		// Always clears the bold that the two-line layout sets.
		titleView.getPaint().setFakeBoldText(false);
	}

	/**
	 * Sets the layout mode for the setting.
	 *
	 * @param mode The mode
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Sets a view to the right hand side of the setting, replacing the one already there.
	 *
	 * @param view The view to place on the trailing edge.
	 */
	public final void setTrailingView(View view) {
		
		// Whatever child sits at index 1 is replaced. With a null view it is only removed.
		if(getChildCount() > 1)
		{
			removeViewAt(1);
		}
		
		// Only add a view if one was given
		if (view!= null) {
			//Create the parameters for this view
			RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// 20dp from the right edge, vertically centred.
			mParams.rightMargin = SettingsHelper.dpToPxRounded(getContext(), 20.0f);
			mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			mParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);

			//Add it at index 1, before the divider
			view.setLayoutParams(mParams);
			addView(view, 1);
		}
	}

	/**
	 * Sets the title for the setting.
	 *
	 * @param title The new title.
	 */
	public final void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Hides the icon for this setting; the flag is not used.
	 *
	 * @param hide not used.
	 */
	public final void setIconHidden(boolean hide) {
		// Always INVISIBLE, whatever the flag. The icon keeps its layout space, unlike the GONE in
		// hideSubtitle.
		iconView.setVisibility(INVISIBLE);
	}

	/**
	 * Gets the title for the setting.
	 *
	 * @return The title text.
	 */
	public final String getTitle() {
		return titleView.getText().toString();
	}

	/**
	 * Sets a custom view for this setting.
	 * 
	 * @param view The view to set.
	 */
	public final void setCustomView(View view) {
		// Title, subtitle and icon are detached from the layout, but the fields still refer to
		// them.
		this.removeAllViews();
		customView = view;
		if (customView != null) {
			addView(customView);
		}
		// The divider is re-added so the row keeps its bottom line, even when the view is null.
		addDivider();
	}

	/**
	 * Sets the subtitle for the setting.
	 *
	 * @param subtitle The new subtitle.
	 */
	public final void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
		subtitleView.invalidate();
	}

	/** Shows a row's chosen value, as its subtitle. */
	public final void setValueText(String value) {
		setSubtitle(value);
	}
}
