/*
 * Loads a remote XML config with a style number and a JSON list of text ads, downloads each ad's
 * icon, and rotates the ads through one container view. The constructor sets up the ad settings,
 * creates a TaskManager when none exists, and starts a ConfigLoader. loadConfig swaps in the new
 * ad list and view factory under the owner's lock. refresh takes the same lock to build a view for
 * the next ad, then replaces the container's children and posts message 0 to refreshHandler after
 * REFRESH_MS.
 */
package cc.drareVik.newui.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.w3c.dom.Document;

import cc.drareVik.newui.ad.textad.SoftwareTextAdView;
import cc.drareVik.newui.ad.textad.TextAd;
import cc.drareVik.newui.download.TaskManager;

/**
 * Self-promotion text ads: loads the ad config (style and text ads) on a thread, then shows one ad
 * in the given container through the factory of the configured style, and the next one every refresh.
 */
public final class AdLoader
{
	/**
	 * Delay between two ads is 30000 ms, which is 30 seconds.
	 */
	static final int REFRESH_MS = 30000;

	Handler refreshHandler = new AdRefreshHandler(this);

	private final ViewGroup container;
	private final AdSettings settings = new AdSettings();
	private ArrayList<TextAd> ads = new ArrayList<TextAd>();
	private AdViewFactory factory = new NullAdViewFactory();
	/**
	 * Count of ads shown so far. refresh takes it modulo the list size, so it indexes a list of
	 * any length.
	 */
	private int next = 0;

	public AdLoader(Context context, ViewGroup container)
	{
		this.container = container;
		settings.configure(context, AdSettings.defaultColor, AdSettings.defaultSize);
		// When getInstance already returns a manager, no second ApkInstallListener is added.
		if (TaskManager.getInstance() == null)
			TaskManager.create(context).addListener(new ApkInstallListener(context));
		new ConfigLoader(this).start();
	}

	// Config: <config><style>1</style><ads>[{"name", "desc", "size", "url", "icon", "id"}, ...]</ads></config>
	static void loadConfig(AdLoader owner, String url)
	{
		// The list is built locally and published only at the end, so refresh never sees a
		// half-filled list.
		ArrayList<TextAd> ads = new ArrayList<TextAd>();
		int style = AdStyle.defaultStyle;
		try
		{
			InputStream in = new URL(url).openStream();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			// The style element is optional. Without it defaultStyle stays.
			if (doc.getElementsByTagName("style").getLength() > 0)
				style = Integer.parseInt(doc.getElementsByTagName("style").item(0).getTextContent().trim());
			// A missing ads element or bad JSON throws here, which lands in the outer catch.
			JSONArray list = new JSONArray(doc.getElementsByTagName("ads").item(0).getTextContent().trim());
			for (int i = 0; i < list.length(); i++)
			{
				TextAd ad = TextAd.fromJson(list.getJSONObject(i));
				try
				{
					// An icon failure is caught per ad, so one bad icon url drops neither this ad
					// nor the rest.
					InputStream icon = new URL(ad.iconUrl).openStream();
					ad.iconBitmap = BitmapFactory.decodeStream(icon);
					icon.close();
				}
				catch (Exception ex)
				{
					// an ad without its icon still shows
				}
				ads.add(ad);
			}
		}
		catch (Exception ex)
		{
			// Any failure in the config drops every ad parsed so far, so an error never yields a
			// partial list.
			ads.clear();
		}
		synchronized (owner)
		{
			owner.ads = ads;
			// Only style 1 gets a TextAdViewFactory. Any other number gets NullAdViewFactory.
			owner.factory = style == 1 ? new TextAdViewFactory() : new NullAdViewFactory();
		}
	}

	static void refresh(AdLoader owner)
	{
		View view = null;
		synchronized (owner)
		{
			// With no ads the container is emptied and no further refresh is queued.
			if (!owner.ads.isEmpty())
			{
				view = owner.factory.createView(owner.settings);
				// Example: with 3 ads, next runs 0, 1, 2, 3, and the ads shown are 0, 1, 2, 0.
				// Only a SoftwareTextAdView gets an ad; any other view is added without one.
				if (view instanceof SoftwareTextAdView)
					((SoftwareTextAdView) view).setAd(owner.ads.get(owner.next++ % owner.ads.size()));
			}
		}
		// The container is changed outside the lock, using only the view built inside it.
		owner.container.removeAllViews();
		if (view != null)
		{
			owner.container.addView(view);
			// The next refresh is queued only when a view was added.
			owner.refreshHandler.sendEmptyMessageDelayed(0, REFRESH_MS);
		}
	}
}
