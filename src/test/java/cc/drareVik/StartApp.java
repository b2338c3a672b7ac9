package cc.drareVik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app under Robolectric, its host here. It starts the stand-in server, then the
 * Activity that the manifest marks LAUNCHER (or the one named by -Dactivity=<class>), lets the main
 * looper run a few seconds, prints every visible text and writes target/screen.png.
 * Run it with: mvn test -Dtest=StartApp [-Dactivity=...]. Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	@Test
	public void start() throws Exception {
		standin.StandInServer.start();
		Context ctx = RuntimeEnvironment.getApplication();
		lastKnownLocation(ctx);
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty() ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
				: new Intent().setClassName(ctx, name);
		name = intent.getComponent().getClassName();
		List<ResolveInfo> configures = ctx.getPackageManager().queryIntentActivities(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(ctx.getPackageName()), 0);
		for (ResolveInfo r : configures)
			if (r.activityInfo.name.equals(name)) // the home screen's part: a widget id of the app's provider
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId(ctx, name));
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		for (int i = 0; i < 40; i++) { // the main looper's clock moves on with the time, so delayed work runs
			hostTab(activity); // also a frame that builds its tabs later, once they are there
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen of " + name + (activity.isFinishing() ? " (finishing)" : ""));
		printTexts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			printTexts(dialog.getWindow().getDecorView());
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("build.dir", "target"), "screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: " + png);
		standin.StandInServer.stop();
	}

	/**
	 * The host's part for a TabActivity: Robolectric's TabHost keeps a tab's Intent without starting it, so the
	 * current tab's Activity is started here and its window put into the tab content, as a device does; so is
	 * the tab that a tap on its label (or setCurrentTab) chooses later.
	 */
	public static Activity hostTab(Activity frame) throws Exception {
		android.widget.TabHost host = (android.widget.TabHost) frame.findViewById(android.R.id.tabhost);
		if (!(frame instanceof android.app.TabActivity) || host == null || host.getCurrentTabTag() == null)
			return null;
		android.widget.TabWidget bar = host.getTabWidget();
		java.util.List<android.widget.TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(host), "tabSpecs");
		if (bar.getTabCount() == 0) { // the first call: a tab change hosts the chosen tab too
			android.widget.TabHost.OnTabChangeListener frameListener = ReflectionHelpers.getField(shadowOf(host), "listener");
			host.setOnTabChangedListener(tag -> {
				if (frameListener != null)
					frameListener.onTabChanged(tag);
				hostCurrentTab(frame, host);
			});
		}
		for (int i = bar.getTabCount(); i < specs.size(); i++) { // its tab labels, which a device shows in the tab bar
			View indicator = shadowOf(specs.get(i)).getIndicatorAsView();
			if (indicator == null) { // a label given as text
				indicator = new TextView(frame);
				((TextView) indicator).setText(shadowOf(specs.get(i)).getIndicatorLabel());
				((TextView) indicator).setGravity(android.view.Gravity.CENTER);
			}
			host.removeView(indicator);
			indicator.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			bar.addView(indicator); // TabWidget's own addView: a tap on the label selects its tab
		}
		return hostCurrentTab(frame, host);
	}

	private static Activity hostCurrentTab(Activity frame, android.widget.TabHost host) {
		Intent tab = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		Activity shown = ((android.app.TabActivity) frame).getCurrentActivity();
		if (shown != null && host.getCurrentTabTag().equals(host.getTabContentView().getTag()))
			return shown; // the chosen tab is already shown: a device leaves it as it is
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) ReflectionHelpers.loadClass(frame.getClassLoader(), tab.getComponent().getClassName());
		Activity child = Robolectric.buildActivity(cls, tab).create().start().resume().get();
		host.getTabContentView().removeAllViews();
		host.getTabContentView().addView(child.getWindow().getDecorView());
		host.getTabContentView().setTag(host.getCurrentTabTag());
		shadowOf((android.app.TabActivity) frame).setCurrentActivity(child);
		return child;
	}

	/** A new widget of the app's provider whose info names {@code configure} as its configure screen. */
	private static int widgetId(Context ctx, String configure) throws Exception {
		for (ResolveInfo r : ctx.getPackageManager().queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setPackage(ctx.getPackageName()), android.content.pm.PackageManager.GET_META_DATA)) {
			android.content.res.XmlResourceParser info = ctx.getResources().getXml(r.activityInfo.metaData.getInt("android.appwidget.provider"));
			while (info.next() != android.content.res.XmlResourceParser.START_TAG)
				;
			if (configure.equals(info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure")))
				return shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(Class.forName(r.activityInfo.name)
						.asSubclass(android.appwidget.AppWidgetProvider.class), android.R.layout.simple_list_item_1);
		}
		throw new IllegalStateException("no widget provider configured by " + configure);
	}

	private static void printTexts(View view) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}

	/** The host's part for the location: a device with a fix (here in Shenzhen) has a last known network location. */
	public static void lastKnownLocation(Context ctx) {
		android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		shadowOf((android.location.LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);
	}
}
