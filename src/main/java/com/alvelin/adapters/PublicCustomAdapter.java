/*
 * Shows a house ad described by the shared static PublicCustom as a banner image, an icon with
 * text, or a full-screen image with a close button, and handles taps on it. handle() schedules a
 * DisplayPublicCustomTask for this adapter with no delay, and displayPublicCustom() builds the
 * views for publicCustom.type and pushes them into the AlveLinLayout. On success the image is
 * cleared, the rollover is reset and a delayed rotation is queued. A missing image, missing text
 * or unknown type instead rolls over or rotates at once. When a link is present, click() opens it,
 * downloads an APK or shows an info dialog, depending on linkType and launchType.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelin.AlveLinLayout;
import com.alvelin.ShowInfoDialog;
import com.alvelin.obj.PublicCustom;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

import java.util.concurrent.TimeUnit;

public class PublicCustomAdapter extends AlveLinAdapter {
  
    /**
     * Static, so one PublicCustom is shared by every instance of this adapter; click() and
     * displayPublicCustom() both read it, and the display path clears its image.
     */
    static PublicCustom publicCustom;

	public PublicCustomAdapter(AlveLinLayout alveLinLayout, Ration ration) {
        super(alveLinLayout, ration);
    }

    @Override
    public void click() {
        // With no ad or no link, nothing is counted or opened; only a warning is logged.
        if (publicCustom != null && publicCustom.link != null) {
	        final AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
	        Context context = alveLinLayout.activityReference.get();
	        // Any linkType other than 2 opens the link directly and counts the click through
	        // countExClick; linkType 2 goes to the download or dialog path below, which does not
	        // call countExClick here.
	        if (publicCustom.linkType != 2) {
		        if (alveLinLayout.alveLinListener != null) {
		            alveLinLayout.alveLinListener.onClickAd();
		        }
		        alveLinLayout.countExClick(alveLinLayout.activeRation.type, publicCustom.cid, 1, 0, 0);
		        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(publicCustom.link));
		        // The viewer is started in its own task rather than on top of the host activity's
		        // stack.
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        context.startActivity(intent);
	        } else {
	        	int orientation = context.getResources().getConfiguration().orientation;
	        	boolean landscape = false;
	        	// Only ORIENTATION_LANDSCAPE sets landscape; any other value, such as undefined,
	        	// leaves it false, so the dialog is told portrait.
	        	switch (orientation) {
	        		case Configuration.ORIENTATION_LANDSCAPE:
	        			landscape = true;
	        			break;
	        		case Configuration.ORIENTATION_PORTRAIT:
	        			landscape = false;
	        			break;
	        	}
	            if (alveLinLayout.alveLinListener != null) {
	                alveLinLayout.alveLinListener.onClickAd();
	            }
	            // launchType 2 hands the link to downloadAPK; every other value shows a
	            // ShowInfoDialog with the icon, name, description and image list, passing the
	            // orientation found above.
	            if (publicCustom.launchType == 2) {
	            	alveLinLayout.downloadAPK(alveLinLayout.activeRation.type, publicCustom.cid, publicCustom.link, publicCustom.appName);
	            } else {
	            	new ShowInfoDialog(alveLinLayout.activeRation.type, publicCustom.cid, alveLinLayout, context, publicCustom.appIcon,
		            		publicCustom.appName, publicCustom.appDes, publicCustom.imageUrlList, publicCustom.link, landscape).show();
	            }
	        }
        } else {
            Log.w(AlveLinUtil.ALVELIN, "In onInterceptTouchEvent(), but custom.link is null");
        }
    }

    @Override
    public void handle() {
        AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
        if (alveLinLayout == null) {
            return;
        }
        // A zero-second delay runs the display task as soon as the scheduler can; the task is
        // given this adapter.
        alveLinLayout.scheduler.schedule(new DisplayPublicCustomTask(this), 0, TimeUnit.SECONDS);
    }

    public void displayPublicCustom() {
        final AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
        if (alveLinLayout == null) {
            return;
        }
        Activity activity = alveLinLayout.activityReference.get();
        if (activity == null) {
            return;
        }
        // All four sizes are converted with the same density, so the banner height, icon size,
        // gradient strip and margins scale together.
        double d = AlveLinUtil.density;
        double height = AlveLinUtil.convertToScreenPixels(50,d);
        double iconHeight = AlveLinUtil.convertToScreenPixels(42,d);
        double gradientHeight = AlveLinUtil.convertToScreenPixels(20,d);
        double marginLR = AlveLinUtil.convertToScreenPixels(4,d);
        // Each case that builds a view breaks to the shared tail below; each failure case returns
        // early and skips it.
        switch (publicCustom.type) {
            case 1:
                Log.d(AlveLinUtil.ALVELIN, "Serving custom type: banner");
                RelativeLayout rl = new RelativeLayout(activity);
                // The container is already created, but with no image the banner is dropped and
                // rollover() is called instead.
                if (publicCustom.image == null) {
                    alveLinLayout.rollover();
                    return;
                }
                ImageView i1 = new ImageView(activity);
                i1.setImageDrawable(publicCustom.image);
                i1.setScaleType(ScaleType.CENTER_CROP);
                // The image fills the width at the common height and is center-cropped, so an
                // image of another aspect ratio is trimmed rather than stretched.
                RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, (int) height);
                r1.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(i1, r1);
                alveLinLayout.pushSubView(rl, ration.type);
                break;
            case 2:
                Log.d(AlveLinUtil.ALVELIN, "Serving custom type: icon");
                RelativeLayout rl2 = new RelativeLayout(activity);
                if (publicCustom.image == null) {
                    alveLinLayout.rollover();
                    return;
                }
                // The height is the converted 50-unit height used for all types.
                rl2.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) height));
                ImageView imageView = new ImageView(activity);
                // The background colour comes from the layout's extra settings; for example, bgRed
                // 0, bgGreen 0 and bgBlue 255 give opaque blue.
                int argb = Color.rgb(alveLinLayout.extra.bgRed, alveLinLayout.extra.bgGreen, alveLinLayout.extra.bgBlue);
                // The vertical gradient runs from white at alpha 100 of 255 (about 39% opaque) at
                // the top to fully transparent white, laid over a strip gradientHeight tall at the
                // top of the container.
                GradientDrawable gradientDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{Color.argb(100, 255, 255, 255),Color.argb(0, 255, 255, 255)});
                imageView.setBackgroundDrawable(gradientDrawable);
                RelativeLayout.LayoutParams mRl = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) gradientHeight);
                imageView.setBackgroundDrawable(gradientDrawable);
                rl2.addView(imageView, mRl);
                rl2.setBackgroundColor(argb);
                ImageView i2 = new ImageView(activity);
                i2.setImageDrawable(publicCustom.image);
                // The fixed id lets the text's RIGHT_OF rule below point at this icon.
                i2.setId(10);
                RelativeLayout.LayoutParams r2 = new RelativeLayout.LayoutParams(
                        (int) iconHeight, (int) iconHeight);
                // The same margin on all four sides keeps the icon inset from the container edges.
                r2.setMargins((int) marginLR, (int) marginLR, (int) marginLR, (int) marginLR);
                rl2.addView(i2, r2);

                TextView t2 = new TextView(activity);
                // A null adText requests a rotation instead of the view. The fallback text is set
                // only if that call throws.
                try{
                    if (publicCustom.adText == null) {
                        alveLinLayout.rotateThreadedNow();
                        return;
                    }
                }catch(Exception e2){
                    publicCustom.adText = "Haven't description!";
                }
                t2.setText(publicCustom.adText);
                t2.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                t2.setTextColor(Color.rgb(alveLinLayout.extra.fgRed, alveLinLayout.extra.fgGreen,
                        alveLinLayout.extra.fgBlue));
                // The text is capped at two lines at size 16 in bold, and is coloured from the
                // extra foreground components.
                t2.setMaxLines(2);
                t2.setTextSize(16);
                RelativeLayout.LayoutParams r3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                // The text is placed right of the icon and stretched to the full container height;
                // with gravity CENTER_VERTICAL it sits centered within that height.
                r3.addRule(RelativeLayout.RIGHT_OF, i2.getId());
                r3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                r3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                r3.addRule(RelativeLayout.CENTER_VERTICAL);
                r3.addRule(RelativeLayout.CENTER_IN_PARENT);
                t2.setGravity(Gravity.CENTER_VERTICAL);
                rl2.addView(t2, r3);
                alveLinLayout.pushSubView(rl2, ration.type);
                break;
            case 3:
                Log.d(AlveLinUtil.ALVELIN, "Serving custom type: full");
                RelativeLayout rl3 = new RelativeLayout(activity);
                rl3.setBackgroundColor(Color.BLACK);
                // Here a missing image rotates immediately, rather than calling rollover() as the
                // banner case does.
                if (publicCustom.image == null) {
                    alveLinLayout.rotateThreadedNow();
                    return;
                }
                ImageView i3 = new ImageView(activity);
                i3.setImageDrawable(publicCustom.image);
                ImageButton iB = new ImageButton(activity);
                RelativeLayout.LayoutParams r4 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                r4.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The close button uses the platform delete icon and is added without layout
                // params, so it sits at the container's top-left, over the image.
                iB.setBackgroundResource(android.R.drawable.ic_delete);
                rl3.addView(i3, r4);
                rl3.addView(iB);
                // The close listener gets this adapter and the full-screen container it acts on.
                iB.setOnClickListener(new PublicCustomCloseListener(this, rl3));
                alveLinLayout.pushSubView(rl3, ration.type);
                break;
            default:
                Log.w(AlveLinUtil.ALVELIN, "Unknown custom type!");
                alveLinLayout.rotateThreadedNow();
                return;
        }
        // Clearing the image means a later display of the same shared object takes a missing-image
        // branch unless the image is set again.
        publicCustom.image = null;
        // This is reached only after a view was pushed: the rollover chain is reset and the next
        // rotation is scheduled with a delay.
        alveLinLayout.alveLinManager.resetRollover();
        alveLinLayout.rotateThreadedDelayed();
    }

    @Override
    public void finish() {
        Log.d(AlveLinUtil.ALVELIN, "Ad Finished");
    }

}
