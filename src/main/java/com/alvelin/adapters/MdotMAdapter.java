/*
 * Runs one MdotM banner request for the AlveLin layout. handle() sets the SDK's static publisher
 * and mediation settings, then builds a view colored from the layout's Extra, with this adapter as
 * its listener. The SDK answers through adRequestCompletedSuccessfully or adRequestFailed. Success
 * resets the rollover state, posts the view to the layout's handler and schedules the next
 * rotation, while failure asks the layout to roll over. Both callbacks read the activity that
 * handle() saved, so handle() must run first.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.alvelin.AlveLinLayout;
import com.alvelin.AlveLinLayout.ViewAdRunnable;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;
import com.mdotm.android.ads.MdotMManager;
import com.mdotm.android.ads.MdotMView;

/**
 * Bridges the MdotM SDK into the AlveLin rotation. handle() starts the request, and the listener
 * callbacks either show the view or roll over to the next network.
 */
public class MdotMAdapter extends AlveLinAdapter implements
		MdotMView.MdotMActionListener {

	/**
	 * Set by handle() and read by both callbacks, which do nothing once the activity is finishing.
	 */
	private Activity activity;

	public MdotMAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		super(alveLinLayout, ration);
	}


	@Override
	public void handle() {
        AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
        if (alveLinLayout == null) {
                return;
        }
        // A rejected key or setting ends the attempt here and passes the slot on before any view
        // is built.
        try {
			MdotMManager.setPublisherId(ration.key);
			MdotMManager.setMediationLayerName(AlveLinUtil.ALVELIN);
			MdotMManager.setMediationLayerVersion(287);
		} catch (IllegalArgumentException iae) {
			alveLinLayout.rollover();
			return;
		}
        activity = alveLinLayout.activityReference.get();
        if (activity != null) {
        		// The view is not added to the layout here; it reaches the screen only through the
        		// ViewAdRunnable posted on success.
        		MdotMView mdotmView = new MdotMView(activity, this);
        		mdotmView.setListener(this);

                Extra extra = alveLinLayout.extra;
                // Each channel is combined by Color.rgb into an opaque color; for example, 255,
                // 255, 255 gives white, 0xFFFFFFFF.
                int bgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
                int fgColor = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);

                mdotmView.setBackgroundColor(bgColor);
                mdotmView.setTextColor(fgColor);
        }
	}

	@Override
    public void click() {
            AlveLinLayout alveLinLayout = alveLinLayoutReference
                            .get();
            alveLinLayout.countClick();
    }

	public void finish() {
		Log.d(AlveLinUtil.ALVELIN, "MdotM Finished");
	}

	@Override
	public void adRequestCompletedSuccessfully(final MdotMView mdotmView) {
		  Log.d(AlveLinUtil.ALVELIN, "MdotM success");
          // The view's listener is cleared first, before the activity and layout checks.
          mdotmView.setListener(null);
          if (!activity.isFinishing()) {
                  AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
                  if (alveLinLayout == null) {
                          return;
                  }
                  
                  mdotmView.setVisibility(View.VISIBLE);
                  // Order matters: the rollover state is reset, the view is handed to the UI
                  // handler, and only then is the next delayed rotation scheduled.
                  alveLinLayout.alveLinManager.resetRollover();
                  alveLinLayout.handler.post(new ViewAdRunnable(alveLinLayout, mdotmView, 12));
                  alveLinLayout.rotateThreadedDelayed();
          }
	}

	@Override
	public void adRequestFailed(final MdotMView mdotmView) {
		Log.d(AlveLinUtil.ALVELIN, "MdotM failure");
		mdotmView.setListener(null);
		if (!this.activity.isFinishing()) {
			AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
			if (alveLinLayout == null) {
				return;
			}
			alveLinLayout.rollover();
		}
	}

}
