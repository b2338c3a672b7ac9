/*
 * Tests that PlayerFinder.installBundledPlayer joins a split asset into one file under AppDataPath
 * and starts an installer activity for that file. It also tests that PackageUtil.queryPlugins
 * filters a '|'-separated package list against what the package manager reports as installed.
 */
package cc.lordalin.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.drareVik.newui.ads.AppDataPath;

@RunWith(RobolectricTestRunner.class)
public class PlayerFinderTest {
	@Test
	public void bundledPlayerIsJoinedFromItsFivePartsAndHandedToTheInstaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(PlayerFinder.installBundledPlayer(app, "player/mxplayer.apk"));
		File apk = new File(AppDataPath.getPath(app) + "/mxplayer.apk");
		StringBuilder parts = new StringBuilder();
		// The expected content is the base asset followed by its .f1 to .f4 parts, in that order,
		// compared as UTF-8 text.
		for (String suffix : new String[] { "", ".f1", ".f2", ".f3", ".f4" })
			parts.append(new String(readAsset(app, "player/mxplayer.apk" + suffix), "UTF-8"));
		assertEquals(parts.toString(), new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// The install intent has to carry the APK MIME type, and its data path has to point at the
		// joined file.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void pluginsAreTheListedPackagesNotInstalled() {
		Application app = RuntimeEnvironment.getApplication();
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = "cc.plugin.installed";
		shadowOf(app.getPackageManager()).installPackage(info);
		// Of the three listed names, the installed package and the app's own package drop out,
		// leaving only the one that is not installed.
		assertEquals(java.util.Arrays.asList("cc.plugin.missing"), PackageUtil.queryPlugins(app.getPackageManager(),
				PackageUtil.toPackageKey(app.getPackageName()), "|cc.plugin.installed|" + app.getPackageName() + "|cc.plugin.missing|"));
	}

	private static byte[] readAsset(Application app, String name) throws Exception {
		java.io.InputStream in = app.getAssets().open(name);
		// The buffer is sized from available() and filled with a single read.
		byte[] b = new byte[in.available()];
		in.read(b);
		in.close();
		return b;
	}
}
