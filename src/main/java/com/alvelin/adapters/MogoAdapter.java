/*
 * Displays an ad from the static Mogo record in the layout. handle() only queues a
 * MogoScheduleRunnable on the layout's scheduler. displayMogo builds a view tree by mogo.type:
 * type 1 centers the image alone, and type 2 stacks a gradient background, icon, frame and
 * description text. An unknown type or a missing image makes the layout rotate at once. After a
 * display the image is dropped, rollover reset and the next rotation scheduled, while click opens
 * mogo.link.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Mogo;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class MogoAdapter extends AlveLinAdapter {

	/**
	 * Static, so every MogoAdapter reads the same record; displayMogo and click both read it, and
	 * displayMogo needs it set before it runs.
	 */
	static Mogo mogo;

	public MogoAdapter(AlveLinLayout alveLinLayout, Ration r) {
		super(alveLinLayout, r);
	}

	@Override
    public void handle() {
    	AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
    	if (alveLinLayout == null) {
    		return;
    	}
    	
    	// The delay is 0 seconds, so the runnable is queued to run as soon as the scheduler takes
    	// it.
    	alveLinLayout.scheduler.schedule(new MogoScheduleRunnable(this),
                0, TimeUnit.SECONDS);
    }

	public void click() {
		// Without a link the click is neither counted nor opened, only logged.
		if (mogo != null && mogo.link != null) {
			final AlveLinLayout alveLinLayout = alveLinLayoutReference
					.get();
			alveLinLayout.countClick();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse(mogo.link));
			// The link is opened in a new task, since it is started from outside the viewer's own
			// activity stack.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			alveLinLayout.activityReference.get().startActivity(i);
		} else {
			Log.w(AlveLinUtil.ALVELIN,
					"In onInterceptTouchEvent(), but mogo or mogo.link is null");
		}
	}

	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "Mogo Finished");
	}

	public void displayMogo() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		Activity activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}

		switch (mogo.type) {
			case 1:
				Drawable image = null;
				
				Log.d(AlveLinUtil.ALVELIN, "Serving Mogo type: banner");
											
				RelativeLayout relativeLayout = new RelativeLayout(activity);
				
				// With no image there is nothing to draw, so the layout moves on at once and the
				// rollover reset below is skipped.
				if(mogo.image != null) {
					image = mogo.image;
				} else {
					alveLinLayout.rotateThreadedNow();
					return;
				}
					
				ImageView imageView = new ImageView(activity);
				imageView.setImageDrawable(image);
	
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	
				relativeLayout.addView(imageView, imageParams);
	
				alveLinLayout.pushSubView(relativeLayout,
						27);
				
				break;
			case 2:
				Log.d(AlveLinUtil.ALVELIN, "Serving Mogo type: icon");
				RelativeLayout relativeLayoutIcon = new RelativeLayout(activity);
				Drawable frameImage = null;
				Drawable iconImage = null;
				
				if(mogo.image != null) {
					iconImage = mogo.image;
				} else {
					alveLinLayout.rotateThreadedNow();
					return;
				}
				
				// The 320 by 50 box and the 4 and 6 margins are converted with the density from
				// getDensity, then truncated to int where they are used.
				double scale = AlveLinUtil.getDensity(activity);
				final double width = AlveLinUtil.convertToScreenPixels(
						320, scale);
				final double height = AlveLinUtil.convertToScreenPixels(
						50, scale);
				final double iconMargin = AlveLinUtil
						.convertToScreenPixels(4, scale);	// 图标左侧的Margin
				final double frameMargin = AlveLinUtil
						.convertToScreenPixels(6, scale);
				
				android.widget.FrameLayout.LayoutParams relativeLayoutParams = new android.widget.FrameLayout.LayoutParams(
						(int) width, (int) height);
				
				relativeLayoutIcon.setLayoutParams(relativeLayoutParams);
				
				ImageView background = new ImageView(activity);
	
				int red = alveLinLayout.extra.bgRed;
				int green = alveLinLayout.extra.bgGreen;
				int blue = alveLinLayout.extra.bgBlue;
				int bgColor2 = Color.rgb(red, green, blue);
	
				// Four colors spread evenly put white at the top, blending into the background
				// color by one third of the height; below that the color stays solid.
				int[] colors3 = { Color.WHITE, bgColor2, bgColor2, bgColor2 };
				GradientDrawable gradient = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, colors3);
	
				background.setBackgroundDrawable(gradient);
	
				LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	
				relativeLayoutIcon.addView(background, backgroundParams);
	
				ImageView icon = new ImageView(activity);
				icon.setImageDrawable(iconImage);
				// The id lets the description's RIGHT_OF rule place the text after the icon.
				icon.setId(10);
	
				// Icon and frame get the same padding and scale type, so the frame, added later
				// and drawn on top, lines up with the icon.
				icon.setPadding((int) iconMargin, 0, (int) frameMargin, 0);
				icon.setScaleType(ScaleType.CENTER);
	
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
	
				relativeLayoutIcon.addView(icon, iconParams);
	
				ImageView alveLinFrame = new ImageView(activity);
				
				// Loaded from a classpath resource; the stream stays open until the view is pushed
				// and is closed below.
				InputStream in = getClass().getResourceAsStream("/com/alvelin/assets/ad_frame.gif");
				frameImage = new BitmapDrawable(in);
				
				alveLinFrame.setImageDrawable(frameImage);
				alveLinFrame.setPadding((int) iconMargin, 0, (int) frameMargin, 0);
				alveLinFrame.setScaleType(ScaleType.CENTER);
	
				RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
	
				relativeLayoutIcon.addView(alveLinFrame, frameParams);
				
				TextView description = new TextView(activity);
				
				try {
					if(mogo.description != null) {
						
					}
				} catch(Exception e) {
					mogo.description = "Haven't description!";
				}
					
				description.setText(mogo.description);
				description.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
	
				int red2 = alveLinLayout.extra.fgRed;
				int green2 = alveLinLayout.extra.fgGreen;
				int blue2 = alveLinLayout.extra.fgBlue;
	
				// The text takes the Extra foreground color, set against the background gradient
				// built from the same Extra.
				int fgColor2 = Color.rgb(red2, green2, blue2);
	
				description.setTextColor(fgColor2);
	
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				// RIGHT_OF with both parent-edge rules keeps the text beside the icon at full
				// height, and CENTER_VERTICAL gravity centers it inside that space.
				textParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
				textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				
				textParams.addRule(RelativeLayout.CENTER_VERTICAL);
				textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	
				description.setGravity(Gravity.CENTER_VERTICAL);
	
				relativeLayoutIcon.addView(description, textParams);
	
				alveLinLayout.pushSubView(relativeLayoutIcon,
						27);
				// Closed only after the view is pushed; a failed close is logged and the display
				// goes on.
				try {
					in.close();
				} catch (IOException e) {
					Log.e(AlveLinUtil.ALVELIN, e.toString());
				}
				break;
			default:
				/*
				 * Not a recognized banner/image type
				 */
				Log.w(AlveLinUtil.ALVELIN, "Unknown mogo type!");
				// Any type other than 1 or 2 shows nothing and rotates at once, without the
				// rollover reset.
				alveLinLayout.rotateThreadedNow();
				return;
		}
		// Clearing the shared image means a later displayMogo on the same record rotates away
		// instead of showing the old picture again.
		mogo.image = null;
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.rotateThreadedDelayed();
	}

}
