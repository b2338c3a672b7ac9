/*
 * Base of the network adapters: each one shows the ads of one network in the layout. getAdapter
 * builds the adapter for a ration's network type; a type without an adapter, an adapter that is
 * absent or an SDK that fails to load gives null, and the layout rolls over to the next ration.
 */
package com.alvelin.adapters;

import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

import java.lang.ref.WeakReference;

public abstract class AlveLinAdapter {
	protected final WeakReference<AlveLinLayout> alveLinLayoutReference;
	protected Ration ration;

	public AlveLinAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		this.alveLinLayoutReference = new WeakReference<AlveLinLayout>(alveLinLayout);
		this.ration = ration;
	}

	public abstract void handle();

	public abstract void click();

	public abstract void finish();

	/** The adapter class name for a network type, or null when the type has none. */
	static String network(int type) {
		switch (type) {
		case 1: return "GoogleAdMobAds";
		case 6: return "Millennial";
		case 7: return "Greystripe";
		case 9: case 45: case 48: case 54: return "PublicCustom";
		case 12: return "MdotM";
		case 20: return "ZestAdz";
		case 21: return "AdChina";
		case 22: return "Wiyun";
		case 23: return "Wooboo";
		case 24: return "Youmi";
		case 25: return "Casee";
		case 26: return "SmartMAD";
		case 27: return "Mogo";
		case 29: return "Domob";
		case 30: return "VponCN";
		case 34: return "LSense";
		case 35: return "Smaato";
		case 37: return "WinAd";
		case 40: return "IZPAd";
		case 44: return "BaiduJson";
		case 46: return "LmMob";
		case 47: return "Zhidian";
		case 50: return "Fractal";
		case 51: return "SuizongAPI";
		case 52: return "WinsAPI";
		case 53: return "MobWIN";
		case 56: return "WeiQian";
		default: return null;
		}
	}

	/** Builds the adapter for {@code ration.type} on the calling (UI) thread, or returns null. */
	public static AlveLinAdapter getAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		String name = network(ration.type);
		if (name == null) {
			Log.w(AlveLinUtil.ALVELIN, "Unsupported ration type: " + ration.type);
			return null;
		}
		try {
			return (AlveLinAdapter) Class.forName("com.alvelin.adapters." + name + "Adapter")
					.getConstructor(AlveLinLayout.class, Ration.class).newInstance(alveLinLayout, ration);
		} catch (Throwable e) {
			// absent adapter or SDK (ClassNotFound, NoClassDefFound), or a key the adapter cannot read (JSONException)
			Log.w(AlveLinUtil.ALVELIN, "No adapter for " + name + ": " + e);
			return null;
		}
	}
}
