/*
 * Shows one BaiduAdInfo entry at a time from cached lists, either as a banner image or as a text
 * row with a logo; handle() picks the type at random on each call. The first request for a type
 * whose list is still null only schedules a BaiduLoadTask. Later requests post a BaiduDisplayTask
 * to the layout's handler. The lists, their cursors, the current ad and the impression and click
 * flags are static, so every instance shares them, and PingBaiduUrlRunnable reads them on its own
 * thread. Each display or click sets a flag and then starts a ping thread.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.adclient.BaiduAdInfo;
import com.adclient.BaiduClickType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduJsonAdapter extends AlveLinAdapter {
	/**
	 * Static, so loaded text ads outlive any one adapter; handle() treats null as not loaded and
	 * schedules a load instead of a display.
	 */
	static List textAdList = null;
	/**
	 * Holds the last valid index (size minus one), not the count, and is refreshed on every text
	 * display.
	 */
	static int textSize = 0;
	static int  imageSize = 0;
	static String APP_ID = "debug";
	static String APP_SEC = "debug";
	static int AD_TYPE = 1;	// 1 is image, 2 is text
	/**
	 * Cursor to the next text ad; it wraps to 0 after the last entry has been shown.
	 */
	static int textIndex = 0;
	static List imageAdList =null;
	static int imageIndex = 0;
	Activity activity;

	
	/**
	 * Ad currently on screen, read by click() and by PingBaiduUrlRunnable when it builds the ping
	 * URL.
	 */
	public static BaiduAdInfo baiduAd = null;
	/**
	 * This and the three click fields are 0/1 flags that display or click sets to 1 and
	 * PingBaiduUrlRunnable clears after each ping.
	 */
	public static int baiduImp = 0;
	public static int baiduClick1 = 0;
	public static int baiduClick2 = 0;
	public static int baiduClick3 = 0;
	
	private Drawable tempDrawable;
	
	public BaiduJsonAdapter(AlveLinLayout alveLinLayout, Ration ration) throws JSONException {
		super(alveLinLayout, ration);
		// ration.key must be a JSON object with AppID and AppSEC; if either is missing, getString
		// throws and construction fails. The values overwrite static fields shared by all
		// instances.
		JSONObject jsonObj = new JSONObject(this.ration.key);
		APP_ID = jsonObj.getString("AppID");
		APP_SEC = jsonObj.getString("AppSEC");
	}


	
	/**
	 * Does not return null when the fetch fails. Any exception, including a malformed URL, falls
	 * back to the bundled icon, which is kept in tempDrawable until a display clears it.
	 */
	private Drawable fetchImage(String fetchUrl) {
			Drawable d;
			try {
				URL url = new URL(fetchUrl);
				// try-with-resources closes the network stream once the drawable has been decoded.
				try (InputStream is = (InputStream) url.getContent()) {
					d = Drawable.createFromStream(is, "src");
				}
				
			} catch (Exception e) {
				Log.w("Baidu", "Unable to fetchImage()");
				try (InputStream is = getClass()
				.getResourceAsStream("/com/alvelin/assets/baidu_icon.png")) {
					tempDrawable = new BitmapDrawable(is);
				} catch (IOException closeFailed) {
				}
				return tempDrawable;
			}

			return d;
	}

	/** Fetches the image on the layout's scheduler, off the UI thread, and sets it on view back on the UI thread. */
	private void fetchImage(final ImageView view, final String fetchUrl, final AlveLinLayout alveLinLayout) {
		alveLinLayout.scheduler.execute(new Runnable() {
			public void run() {
				final Drawable d = fetchImage(fetchUrl);
				alveLinLayout.handler.post(new Runnable() {
					public void run() {
						view.setImageDrawable(d);
					}
				});
			}
		});
	}


	@Override
	public void handle() {
		
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();

		if (alveLinLayout != null) {
			// Math.random() is in [0,1), so the cast yields only 1 or 2; for example 0.7 gives 1 +
			// 1.4 = 2.4, which truncates to 2 (text).
			AD_TYPE = (int) (1 + Math.random() * 2);

			// Loading runs on the scheduler rather than the UI thread, so the first request for
			// each type shows nothing.
			if (AD_TYPE == 1 && imageAdList == null) {
				alveLinLayout.scheduler.execute(new BaiduLoadTask(this));
			} else if (AD_TYPE == 2 && textAdList == null) {
				alveLinLayout.scheduler.execute(new BaiduLoadTask(this));
			} else {
				alveLinLayout.handler.post(new BaiduDisplayTask(this));
			}

		}
	}

	public void displayBaidu(){
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}

		activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		double density = AlveLinUtil.getDensity(activity);
	    double _320 = AlveLinUtil.convertToScreenPixels(320, density);
	    double _50 = AlveLinUtil.convertToScreenPixels(50, density);
		
		// AD_TYPE is static, so this uses the type chosen by the latest handle() call.
		switch (AD_TYPE) {
		case 1:
			RelativeLayout imgLayout = new RelativeLayout(activity);
			// Worked cycle for 3 ads: imageSize is 2, the cursor goes 0 to 1 to 2, and when it is
			// at 2 a fetch is scheduled and the cursor wraps to 0.
			imageSize = imageAdList.size()-1;
			// An empty list rolls over to the next ration without pushing a view or sending a
			// ping.
			if(imageSize<0){
				alveLinLayout.rollover();
				return ;
			}
			baiduAd = (BaiduAdInfo) imageAdList.get(imageIndex);
			if(imageIndex < imageSize){
				imageIndex ++;
			}else{
				// After the last entry has been taken, a BaiduAdFetchRunnable is scheduled and the
				// list is replayed from the start.
				alveLinLayout.scheduler.execute(new BaiduAdFetchRunnable(this));
				imageIndex = 0;
			}
			ImageView imgView = new ImageView(activity);
			// The image arrives later on the UI thread; the view is pushed right away and fills in
			// when the fetch finishes.
			fetchImage(imgView, baiduAd.getImageUrl(), alveLinLayout);
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The banner box is 320 by 50 converted with the screen density, and CENTER_CROP fills
			// it.
			RelativeLayout.LayoutParams paramImg = new RelativeLayout.LayoutParams((int) _320, (int) _50);
			
			paramImg.addRule(RelativeLayout.CENTER_IN_PARENT);
			imgLayout.addView(imgView, paramImg);
			
			alveLinLayout.pushSubView(imgLayout,44);
			break;
		case 2:
			RelativeLayout textLayout = new RelativeLayout(activity);
			
			textSize = textAdList.size()-1;
			if(textSize<0){
				alveLinLayout.rollover();
				return ;
			}
			baiduAd = (BaiduAdInfo) textAdList.get(textIndex);
			if(textIndex < textSize){
				textIndex ++;
			}else{
				alveLinLayout.scheduler.execute(new BaiduAdFetchRunnable(this));
				textIndex = 0;
			}
			
			textLayout
			.setLayoutParams(new FrameLayout.LayoutParams((int) _320,
					(int) _50));
			
			ImageView bgView = new ImageView(activity);
			int fg = Color.rgb(alveLinLayout.extra.bgRed,
					alveLinLayout.extra.bgGreen,
					alveLinLayout.extra.bgBlue);
			
			// Four evenly spaced stops fade from translucent white into the configured background
			// colour, which is solid over the lower two thirds.
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(180, 255, 255, 255), fg,fg,fg});
			bgView.setBackgroundDrawable(gradientDrawable);
			textLayout.addView(bgView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			
			
			ImageView logoView = new ImageView(activity);
			// The id lets the text view's RIGHT_OF rule point at the logo; both uses must keep the
			// same value.
			int id = 10;
			fetchImage(logoView, baiduAd.getImageUrl(), alveLinLayout);
			logoView.setId(id);
			// 38 by 38 is in raw pixels, unlike the density-scaled banner box.
			RelativeLayout.LayoutParams paramLogo = new RelativeLayout.LayoutParams(38, 38);
			paramLogo.addRule(RelativeLayout.CENTER_VERTICAL);
			paramLogo.setMargins(4, 0, 4, 0);
			textLayout.addView(logoView, paramLogo);
			
			TextView tv = new TextView(activity);
			tv.setTextSize(16);
			// Title and description are shown on one line, joined by a hyphen.
			tv.setText(new StringBuilder().append(baiduAd.getTitle()).append("-").append(baiduAd.getDescription()).toString());
			tv.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			tv.setTextColor(Color.rgb(alveLinLayout.extra.fgRed,
					alveLinLayout.extra.fgGreen,
					alveLinLayout.extra.fgBlue));
			
			RelativeLayout.LayoutParams paramText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			paramText.addRule(RelativeLayout.RIGHT_OF, id);
			paramText.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			paramText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			paramText.addRule(RelativeLayout.CENTER_VERTICAL);
			paramText.addRule(RelativeLayout.CENTER_IN_PARENT);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			textLayout.addView(tv, paramText);

			alveLinLayout.pushSubView(textLayout,44);
			break;
		// Reached only if AD_TYPE is neither 1 nor 2; the layout then rotates at once instead of
		// after a delay.
		default:
			Log.w(AlveLinUtil.ALVELIN, "Unknown baidu type!");
			alveLinLayout.rotateThreadedNow();
			return;
		}
		tempDrawable = null;
		// Set before the ping thread starts so that the thread reads 1; the ping resets it
		// afterwards.
		baiduImp = 1;
		new Thread(new PingBaiduUrlRunnable()).start();
		// A successful display resets the rollover state, then the next rotation is queued.
		alveLinLayout.alveLinManager.resetRollover();
		
		alveLinLayout.rotateThreadedDelayed();

	}

	@Override
	public void click() {
		if (baiduAd == null || baiduAd.getLink() == null) {
			Log.w(AlveLinUtil.ALVELIN, "In onInterceptTouchEvent(), but baiduAd or baiduAd.link is null");
			return;
		}
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		Context context = alveLinLayout.activityReference.get();
		
		alveLinLayout.countClick();
		// Each click sets exactly one flag: PHONE sets click2, DOWNLOAD sets click3, and any other
		// type sets click1.
		if(baiduAd.getClickType()==BaiduClickType.PHONE){
			baiduClick2 = 1;
		}else if(baiduAd.getClickType()==BaiduClickType.DOWNLOAD){
			baiduClick3 = 1;
		}else{
			baiduClick1 = 1;
		}
		new Thread(new PingBaiduUrlRunnable()).start();
		Uri uri = Uri.parse(baiduAd.getLink());
		// The ad link opens with a generic VIEW intent; the ping runs on its own thread and does
		// not delay this.
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


	@Override
	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "Baidu Finished");
	}
}
