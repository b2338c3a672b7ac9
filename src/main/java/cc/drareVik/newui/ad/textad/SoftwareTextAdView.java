/*
 * Lays out a 48 by 48 icon beside a column of title and description, and lets the whole row take
 * the click. setAd fills the views and remembers the ad. onClick builds a DownloadTask for ad.url,
 * names the file after ad.id with an .apk suffix inside AppDataPath's folder, attaches the ad, and
 * hands the task to the TaskManager instance.
 */
package cc.drareVik.newui.ad.textad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.drareVik.newui.ads.AppDataPath;
import cc.drareVik.newui.download.DownloadTask;
import cc.drareVik.newui.download.TaskManager;

/** Shows one TextAd (icon, title, description); a click downloads its APK into the app's folder. */
public final class SoftwareTextAdView extends LinearLayout implements View.OnClickListener
{
	private final ImageView icon;
	private final TextView title;
	private final TextView description;
	private TextAd ad;

	public SoftwareTextAdView(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(0xfff4f0d8);
		setPadding(8, 8, 8, 8);
		icon = new ImageView(context);
		addView(icon, new LayoutParams(48, 48));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		title = new TextView(context);
		title.setTextColor(0xff202020);
		description = new TextView(context);
		description.setTextColor(0xff505050);
		texts.addView(title);
		texts.addView(description);
		addView(texts);
		setOnClickListener(this);
	}

	public void setAd(TextAd ad)
	{
		this.ad = ad;
		title.setText(ad.title);
		description.setText(ad.description);
		icon.setImageBitmap(ad.iconBitmap);
	}

	public void onClick(View v)
	{
		// A click before setAd, or on an ad with no url, does nothing.
		if (ad == null || ad.url == null)
			return;
		String dir = AppDataPath.getPath(getContext());
		// With id 7, the target is dir + "/7.apk" and the folder itself is passed as the task's
		// directory.
		DownloadTask task = new DownloadTask(ad.url, dir + "/" + ad.id + ".apk", dir);
		task.ad = ad;
		TaskManager.getInstance().add(task);
	}
}
