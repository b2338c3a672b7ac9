/*
 * Stand-in for the self-promotion ad host config.example (not part of the app): serves the text-ad
 * config that cc.drareVik.newui.ads.AdLoader reads, each ad's icon as a solid-coloured PNG, and each
 * ad's APK as a small placeholder file, all computed from the table below.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;

public final class TextAdStandIn implements HttpHandler {
	static final String HOST = "config.example";
	/** id, name, description, icon colour */
	static final String[][] APPS = { { "reader", "Book Reader", "Read books offline", "3366cc" },
			{ "weather", "Weather Now", "Forecasts for your city", "cc6633" } };

	public static void register() {
		StandInServer.route(HOST, 80, new TextAdStandIn());
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String base = "http://" + HOST;
		if (path.equals("/data/cfg/ad.xml")) {
			StringBuilder ads = new StringBuilder();
			for (String[] app : APPS)
				ads.append(ads.length() == 0 ? "" : ",").append(String.format(
						"{\"id\":\"%s\",\"name\":\"%s\",\"desc\":\"%s\",\"size\":\"%d\",\"url\":\"%s/apk/%1$s.apk\",\"icon\":\"%5$s/icon/%1$s.png\"}",
						app[0], app[1], app[2], apk(app[0]).length, base));
			StandInServer.reply(ex, 200, "text/xml",
					("<config><style>1</style><ads>[" + ads + "]</ads></config>").getBytes("UTF-8"));
			return;
		}
		for (String[] app : APPS) {
			if (path.equals("/apk/" + app[0] + ".apk")) {
				StandInServer.reply(ex, 200, "application/vnd.android.package-archive", apk(app[0]));
				return;
			}
			if (path.equals("/icon/" + app[0] + ".png")) {
				StandInServer.reply(ex, 200, "image/png", StandInServer.png(48, 48, Integer.parseInt(app[3], 16)));
				return;
			}
		}
		StandInServer.reply(ex, 404, "text/plain", new byte[0]);
	}

	/** A placeholder, not a real package. */
	static byte[] apk(String id) throws IOException {
		return ("placeholder APK of " + id + "\n").getBytes("UTF-8");
	}
}
