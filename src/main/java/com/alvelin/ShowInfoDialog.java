/*
 * The app-info dialog of a download ad: icon, name, description and screenshots of the app, with
 * download buttons and close controls. The views are built in code; the screenshots load through
 * AsyncImageLoader. Landscape puts the screenshots beside the details instead of below them.
 */
package com.alvelin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelin.util.AlveLinUtil;

import java.util.List;

public class ShowInfoDialog extends Dialog {
	private static final int IMAGE_ID = 0x7a10;
	/**
	 * Field initializers run before the constructor body, so mogoBtnBg is already set when the
	 * constructor calls button(context, label).
	 */
	Drawable mogoBtnBg = button(0xff2e9e3e);
	Drawable mogoBtnPrsBg = button(0xff1b6326);
	private final int type;
	private final String cid;
	private final AlveLinLayout layout;
	private final String appName;
	private final String link;
	private final AsyncImageLoader imageLoader = new AsyncImageLoader();

	/**
	 * imageUrlList is a raw list of URL strings and may be null. landscape chooses how the body is
	 * laid out.
	 */
	public ShowInfoDialog(int type, String cid, AlveLinLayout layout, Context context, Drawable appIcon, String appName,
			String appDes, List imageUrlList, String link, boolean landscape) {
		super(context);
		this.type = type;
		this.cid = cid;
		this.layout = layout;
		this.appName = appName;
		this.link = link;
		// This must come before setContentView, which the constructor calls last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 8 dp in pixels for the current density; the panel uses it as padding and each screenshot
		// uses half of it.
		int pad = AlveLinUtil.convertToScreenPixels(8, AlveLinUtil.density);

		LinearLayout header = new LinearLayout(context);
		// Children are placed by their bounds instead of lining up text baselines across the icon,
		// name and buttons.
		header.setBaselineAligned(false);
		ImageView icon = new ImageView(context);
		icon.setImageDrawable(appIcon);
		int iconSize = AlveLinUtil.convertToScreenPixels(48, AlveLinUtil.density);
		header.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		TextView name = text(context, appName, 18);
		// Zero width with weight 1 lets the name take the space that is left, which keeps the two
		// buttons at the right edge.
		header.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button get = button(context, "\u2193");
		get.setOnTouchListener(new ShowInfoButtonTouchListener(this));
		header.addView(get);
		Button close = button(context, "\u00d7");
		close.setOnClickListener(new ShowInfoCloseButtonListener(this));
		header.addView(close);

		LinearLayout details = new LinearLayout(context);
		details.setOrientation(LinearLayout.VERTICAL);
		details.addView(header);
		details.addView(text(context, appDes, 14));

		LinearLayout shots = new LinearLayout(context);
		int w = AlveLinUtil.convertToScreenPixels(104, AlveLinUtil.density);
		int h = AlveLinUtil.convertToScreenPixels(156, AlveLinUtil.density);
		// A null or empty list leaves an empty screenshot strip.
		for (int i = 0; imageUrlList != null && i < imageUrlList.size(); i++) {
			ImageView shot = new ImageView(context);
			// Screenshot i gets the id IMAGE_ID + i. The same number goes to its
			// DialogImageCallback, which ties an image that loads later to its slot.
			shot.setId(IMAGE_ID + i);
			// With a half pad on each side, neighbouring screenshots sit one full pad apart.
			shot.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
			shots.addView(shot, new LinearLayout.LayoutParams(w, h));
			Drawable d = imageLoader.loadDrawable((String) imageUrlList.get(i), new DialogImageCallback(this, IMAGE_ID + i));
			// A drawable returned at once is set now; otherwise the slot stays empty until the
			// callback runs.
			if (d != null)
				shot.setImageDrawable(d);
		}
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		scroll.addView(shots);

		LinearLayout body = new LinearLayout(context);
		// In landscape the details take the width that the screenshot strip leaves. In portrait
		// the details fill the width and the strip goes below them.
		body.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		body.addView(details, landscape ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		body.addView(scroll);

		LinearLayout buttons = new LinearLayout(context);
		Button download = button(context, "Download");
		download.setOnTouchListener(new ShowInfoDownloadTouchListener(this));
		buttons.addView(download, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button cancel = button(context, "Close");
		// This replaces the shared green drawable with a flat grey for this button only.
		cancel.setBackgroundColor(Color.GRAY);
		cancel.setOnClickListener(new ShowInfoCloseClickListener(this));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(pad, pad, pad, pad);
		// A clickable panel consumes taps inside it, so only taps on the surrounding root reach
		// the dismiss listener.
		panel.setClickable(true);
		panel.addView(body);
		panel.addView(buttons);

		FrameLayout root = new FrameLayout(context);
		root.setOnClickListener(new ShowInfoDismissListener(this));
		root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		// The root fills the window, so any tap outside the panel falls on it.
		setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private static GradientDrawable button(int color) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		// The radius is in pixels, not scaled by density.
		d.setCornerRadius(6);
		return d;
	}

	private Button button(Context context, String label) {
		Button b = new Button(context);
		b.setText(label);
		b.setTextColor(Color.WHITE);
		// All buttons built here share the one mogoBtnBg instance.
		b.setBackgroundDrawable(mogoBtnBg);
		return b;
	}

	private static TextView text(Context context, String s, int size) {
		TextView t = new TextView(context);
		t.setText(s);
		// setTextSize(float) takes scaled pixels.
		t.setTextSize(size);
		t.setTextColor(Color.BLACK);
		return t;
	}

	void downloadAPK() {
		// Through the layout this counts a click for campaign cid, shows a toast and starts
		// UpdateService with the link. Then the dialog closes.
		layout.downloadAPK(type, cid, link, appName);
		closeDialog();
	}

	void closeDialog() {
		dismiss();
	}
}
