/*
 * Stand-in for the servers of the ad-mediation library com.alvelin: not part of the app. It answers
 * the four configuration hosts with the mediation configuration, house (Mogo) and exchange/custom ads,
 * images and APK downloads, the update offer, the audience report, the statistics upload, the
 * install ping and the city lookup, from its own small data and the request's parameters, in the
 * shapes that AlveLinManager, AlveLinLayout and the tasks read.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlveLinStandIn implements HttpHandler {
	private static final String[] HOSTS = { "cfg.adserver.example", "cfg.adserver-net.example",
			"cfg.adserver-org.example", "cfg.adserver-mobi.example" };
	/** Version of the configuration; a request that sends it back gets ["empty"] (unchanged). */
	static final String TIMESTAMP = "2026-12-01 00:00:00";
	/** The app release on offer: package, versionCode, minimum SDK, name. */
	private static final String[] RELEASE = { "cc.drareVik", "2", "8", "drareVik" };
	/** Networks of the configuration: nid, type, name, weight, priority, whether the app has a key there. */
	private static final Object[][] NETWORKS = { { "n-wooboo", 23, "Wooboo", 20, 1, false }, { "n-admob", 1, "AdMob", 30, 2, true },
			{ "n-house", 27, "Mogo", 30, 3, true }, { "n-exchange", 45, "Exchange", 20, 4, true } };
	/** Cities for the reverse lookup: city, province, latitude, longitude. */
	private static final Object[][] CITIES = { { "Shenzhen", "Guangdong", 22.54, 114.06 },
			{ "Beijing", "Beijing", 39.90, 116.40 }, { "Shanghai", "Shanghai", 31.23, 121.47 } };
	/** Statistics rows received. */
	static final AtomicInteger hits = new AtomicInteger();
	private static final AtomicInteger served = new AtomicInteger();

	public static void register() {
		for (String host : HOSTS)
			StandInServer.route(host, 80, new AlveLinStandIn());
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = StandInServer.params(ex.getRequestURI().getRawQuery());
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		if (path.startsWith("/img/")) {
			image(ex, path);
			return;
		}
		if (path.startsWith("/apk/")) {
			StandInServer.reply(ex, 200, "application/vnd.android.package-archive", ("APK " + path).getBytes("UTF-8"));
			return;
		}
		String appid = p.get("appid");
		String json;
		if (path.equals("/Action.ashx")) {
			json = p.containsKey("cid") && p.containsKey("uid") ? "ok" : null;
		} else if (path.equals("/GetCity.ashx")) {
			json = city(p.get("latlng"));
		} else if (appid == null || appid.isEmpty()) {
			json = null;
		} else if (path.equals("/GetInfo.ashx")) {
			json = TIMESTAMP.equals(p.get("timestamp")) ? "[\"empty\"]" : config(appid, p.get("type"));
		} else if (path.equals("/GetMogo.ashx")) {
			int n = served.incrementAndGet();
			int type = n % 2 + 1; // 1 an image banner, 2 an icon beside the text
			json = "{\"banner_type\":" + type + ",\"img_url\":\"" + base + "img/mogo" + n + (type == 1 ? "_320x50" : "_38x38") + ".png\",\"redirect_url\":\""
					+ base + "go?pid=" + p.get("pid") + "\",\"ad_text\":\"House ad " + n + " of " + appid + "\"}";
		} else if (path.matches("/Get(Exchange|Premium|Recommend|Custom)\\.ashx")) {
			int n = served.incrementAndGet();
			String kind = path.substring(4, path.length() - 5);
			json = "{\"ad_type\":1,\"cid\":\"" + kind + n + "\",\"img_url\":\"" + base + "img/" + kind + n
					+ "_320x50.png\",\"img_url1\":\"\",\"AppIcon\":\"" + base + "img/icon_76x76.png\",\"AppName\":\"" + kind
					+ " app " + n + "\",\"redirect_url\":\"" + base + "apk/" + kind + n + ".apk\",\"AppDes\":\"An app of the "
					+ kind.toLowerCase() + " ads" + (p.containsKey("area") ? " in " + p.get("area") : "") + "\",\"ad_text\":\""
					+ kind + " ad " + n + "\",\"link_type\":" + (kind.equals("Exchange") ? 1 : 2) + ",\"launch_type\":1,\"AppImage\":[\"" + base
					+ "img/shot1_104x156.png\",\"" + base + "img/shot2_104x156.png\"]}";
		} else if (path.equals("/GetUpdate.ashx")) {
			json = "{\"appName\":\"" + RELEASE[3] + "\",\"download_url\":\"" + base + "apk/" + RELEASE[3] + ".apk\"}";
		} else if (path.equals("/Audience.ashx")) {
			json = p.containsKey("uuid") ? "ok" : null;
		} else if (path.equals("/SendData.ashx")) {
			String xml = new String(StandInServer.body(ex), "UTF-8");
			int rows = xml.split("<HitTable>", -1).length - 1;
			hits.addAndGet(rows);
			json = xml.contains("<DocumentElement>") && rows > 0 ? "<Result>" + rows + "</Result>" : null;
		} else {
			json = null;
		}
		if (json == null)
			StandInServer.reply(ex, path.length() > 1 ? 400 : 404, "text/plain", "bad request".getBytes("UTF-8"));
		else
			StandInServer.reply(ex, 200, "application/json; charset=utf-8", json.getBytes("UTF-8"));
	}

	/** An app key ending in -netT (-nokeyT: without a key there) gets network type T first (adf), with the house ad to roll over to; the example's keys turn the city lookup on. */
	private static String config(String appid, String type) {
		StringBuilder r = new StringBuilder();
		Matcher one = Pattern.compile("-(net|nokey)(\\d+)$").matcher(appid);
		int adf = one.find() ? Integer.parseInt(one.group(2)) : 0;
		Object[][] nets = adf == 0 ? NETWORKS : adf == 27 ? new Object[][] { NETWORKS[2] }
				: new Object[][] { { "n-net" + adf, adf, "Network " + adf, 70, 1, true }, NETWORKS[2] };
		for (Object[] n : nets)
			r.append(r.length() == 0 ? "" : ",").append("{\"nid\":\"" + n[0] + "\",\"type\":" + n[1] + ",\"nname\":\"" + n[2]
					+ "\",\"weight\":" + n[3] + ",\"priority\":" + n[4] + ",\"testmodel\":0,\"key\":\"" + ((Boolean) n[5] ? key((Integer) n[1], adf != (Integer) n[1] || one.group(1).equals("net") ? appid + "-" + n[0] : "") : "") + "\"}");
		return "{\"extra\":{\"cycle_time\":" + ("128".equals(type) ? 60 : 30) + ",\"location_on\":" + (appid.startsWith("alvelin-example") ? 1 : 0) + ",\"transition\":7,"
				+ "\"improve_click\":1,\"closead_on\":0,\"adf\":" + adf + ",\"timestamp\":\"" + TIMESTAMP + "\",\"version\":\""
				+ RELEASE[1] + "\",\"sdkver\":\"" + RELEASE[2] + "\",\"package\":\"" + RELEASE[0] + "\","
				+ "\"background_color_rgb\":{\"red\":20,\"green\":40,\"blue\":90,\"alpha\":1},"
				+ "\"text_color_rgb\":{\"red\":255,\"green\":255,\"blue\":255,\"alpha\":1}},\"rations\":[" + r + "]}";
	}

	/** The app's key at network {@code type}: a number for LSense, JSON in a string for those that parse it. */
	private static String key(int type, String k) {
		String[] f = type == 24 ? new String[] { "AppID", "AppSecret" } : type == 26 ? new String[] { "AppID", "AdSpaceID" }
				: type == 44 ? new String[] { "AppID", "AppSEC" } : type == 56 ? new String[] { "AppID", "PublisherID" } : null;
		int n = k.isEmpty() ? 0 : k.hashCode() & 0xffff | 1;
		if (type == 34)
			return n == 0 ? "" : String.valueOf(n);
		if (type == 35)
			return "{\\\"PublisherId\\\":" + n + ",\\\"AdSpaceId\\\":" + k.length() + "}";
		return f == null ? k : "{\\\"" + f[0] + "\\\":\\\"" + k + "\\\",\\\"" + f[1] + "\\\":\\\"" + (n == 0 ? "" : "s" + n) + "\\\"}";
	}

	private static String city(String latlng) {
		String[] ll = latlng == null ? new String[0] : latlng.split(",");
		if (ll.length != 2)
			return null;
		double lat = Double.parseDouble(ll[0]), lon = Double.parseDouble(ll[1]), best = Double.MAX_VALUE;
		Object[] found = null;
		for (Object[] c : CITIES) {
			double d = Math.pow(lat - (Double) c[2], 2) + Math.pow(lon - (Double) c[3], 2);
			if (d < best) {
				best = d;
				found = c;
			}
		}
		if (best > 25)
			return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
		return "{\"results\":[{\"address_components\":[{\"long_name\":\"" + found[0] + "\",\"types\":[\"locality\",\"political\"]},"
				+ "{\"long_name\":\"" + found[1] + "\",\"types\":[\"administrative_area_level_1\",\"political\"]}]}],\"status\":\"OK\"}";
	}

	/** A solid PNG of the size in the name (name_WxH.png), coloured by the name. */
	private static void image(HttpExchange ex, String path) throws IOException {
		Matcher m = Pattern.compile("_(\\d+)x(\\d+)\\.png$").matcher(path);
		if (!m.find()) {
			StandInServer.reply(ex, 404, "text/plain", "no image".getBytes("UTF-8"));
			return;
		}
		byte[] png = StandInServer.png(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		// not image/png: the JVM would hand URL.getContent() an AWT image source, where Android gives a stream
		StandInServer.reply(ex, 200, "application/octet-stream", png);
	}
}
