/*
 * Stand-in for the ad networks' own servers that com.alvelin.adapters talk to over HTTP: Suizong
 * (api.suizong.com, parameters and answers in headers), Wins (api.winsmedia.net, JSON encrypted with the app's own
 * com.alvelin.encryption.CryptUtils) and the Baidu SDK stand-in's ad host (mobads.adserver.example: images, the
 * impression/click ping). Ad services are not rebuilt: each answer is computed from the request, each report is kept
 * in {@link #reports}.
 */
package standin;

import com.alvelin.encryption.CryptUtils;
import com.alvelin.encryption.MD5;
import com.alvelin.encryption.SHA1;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes three hosts on StandInServer: Suizong checks header signatures and answers in headers,
 * Wins decrypts a JSON body keyed by the appkey header and encrypts its answer, and the Baidu host
 * serves images, pings and a page; clicks, impressions and pings go into reports.
 */
public final class AdNetworksStandIn {
	/** The impression and click reports received, e.g. "suizong click <adid>", "baidu ping <ad> imp=1 ...". */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	static final String SERIAL_KEY = "YOUR_SERIAL_KEY";

	public static void register() {
		StandInServer.route("api.suizong.com", 80, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				suizong(ex);
			}
		});
		StandInServer.route("api.winsmedia.net", 80, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				wins(ex);
			}
		});
		StandInServer.route("mobads.adserver.example", 80, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				baidu(ex);
			}
		});
	}

	private static String headerValues(Headers in, String... names) {
		StringBuilder b = new StringBuilder();
		// A missing header appends the text null, so it still takes part in the digest.
		for (String n : names)
			b.append(in.getFirst(n));
		return b.toString();
	}

	/**
	 * Both must hold: pcheck equals the expected SHA1 digest and icheck is the MD5 of pcheck
	 * followed by SERIAL_KEY; a missing header makes either test false.
	 */
	private static boolean checked(Headers in, String pcheck) {
		return pcheck.equals(in.getFirst("pcheck")) && MD5.MD5Encode(pcheck + SERIAL_KEY).equals(in.getFirst("icheck"));
	}

	private static void suizong(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), body = new String(StandInServer.body(ex), "UTF-8");
		Headers in = ex.getRequestHeaders(), out = ex.getResponseHeaders();
		String appkey = in.getFirst("appkey"), adid = in.getFirst("adid");
		String show = SHA1.SHA(headerValues(in, "appkey", "uuid", "client", "ip", "adid", "updatetime", "pw", "ph", "density", "aw", "ah"));
		if (path.endsWith("/ADServerGetAPI") && body.equals("request")) {
			if (appkey == null || appkey.isEmpty() || !checked(in, SHA1.SHA(headerValues(in, "appkey", "uuid", "client", "ip", "density", "aw", "ah", "pw", "ph")))) {
				out.set("status", "0");
				out.set("msg", "bad appkey or check");
			} else {
				out.set("status", "1");
				out.set("adid", SHA1.SHA(appkey).substring(0, 8));
				out.set("updatetime", "1");
				out.set("width", in.getFirst("aw"));
				out.set("height", in.getFirst("ah"));
				out.set("refresh", "30");
				out.set("imps_url", "http://api.suizong.com/mobile/ADServerShowAPI");
				out.set("click_url", "http://api.suizong.com/mobile/ADServerClickAPI");
				out.set("price_type", "cpc");
				out.set("price", "0.1");
			}
			StandInServer.reply(ex, 200, "text/plain", new byte[0]);
		} else if (path.endsWith("/ADServerGetBodyAPI") && body.equals("getbody") && checked(in, SHA1.SHA(headerValues(in, "adid", "updatetime")))) {
			String html = "<html><body style=\"margin:0\"><div style=\"background:#0b6e4f;color:#fff;height:50px;font:bold 16px sans-serif\">"
					+ "Suizong%20ad%20" + adid + "</div></body></html>";
			StandInServer.reply(ex, 200, "text/html", html.getBytes("UTF-8"));
		} else if ((path.endsWith("/ADServerShowAPI") && body.equals("imps") || path.endsWith("/ADServerClickAPI") && body.equals("click"))
				&& appkey != null && checked(in, show)) {
			reports.add("suizong " + body + " " + adid);
			StandInServer.reply(ex, 200, "text/plain", new byte[0]);
		} else
			StandInServer.reply(ex, 400, "text/plain", "bad request".getBytes("UTF-8"));
	}

	private static void wins(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), appkey = ex.getRequestHeaders().getFirst("appkey");
		if (path.equals("/img")) {
			StandInServer.reply(ex, 200, "image/png", png(320, 50, ex.getRequestURI().getQuery()));
			return;
		}
		JSONObject res = new JSONObject();
		try {
			JSONObject req = new JSONObject(CryptUtils.decrypt(new String(StandInServer.body(ex), "UTF-8"), CryptUtils.getKey(appkey), false));
			String adid = SHA1.SHA(appkey + req.optString("devid")).substring(0, 10);
			if (appkey.isEmpty())
				res.put("errorcode", "1").put("errormsg", "no app key");
			else if (path.equals("/webviewAdReq")) {
				res.put("errorcode", "0").put("adid", adid).put("pushstring", "").put("refreshtime", "30").put("showtype", 1)
						.put("clicktype", "1").put("width", "320").put("height", "50")
						.put("typevalue", new JSONArray().put("http://api.winsmedia.net/landing?adid=" + adid))
						.put("image", "http://api.winsmedia.net/img?adid=" + adid);
			} else if (path.equals("/webviewAdClick")) {
				reports.add("wins click " + req.getString("adid"));
				res.put("errorcode", "0");
			} else
				res.put("errorcode", "404").put("errormsg", "no such call");
		} catch (Exception e) {
			try {
				res.put("errorcode", "1").put("errormsg", "cannot read request: " + e);
			} catch (org.json.JSONException e2) {
				throw new IOException(e2);
			}
		}
		// Without an appkey header the answer goes back as plain JSON; otherwise it is encrypted
		// under that key.
		String text = appkey == null ? res.toString() : CryptUtils.encrypt(res.toString(), CryptUtils.getKey(appkey), false);
		StandInServer.reply(ex, 200, "text/plain", text.getBytes("UTF-8"));
	}

	private static void baidu(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = StandInServer.params(ex.getRequestURI().getRawQuery());
		if (path.equals("/img")) {
			StandInServer.reply(ex, 200, "image/png", png(Integer.parseInt(q.get("w")), Integer.parseInt(q.get("h")), q.get("ad")));
		} else if (path.equals("/ping")) {
			reports.add("baidu ping " + q.get("ad") + " imp=" + q.get("imp") + " c1=" + q.get("c1") + " c2=" + q.get("c2") + " c3=" + q.get("c3"));
			StandInServer.reply(ex, 200, "text/plain", "ok".getBytes("UTF-8"));
		} else
			StandInServer.reply(ex, 200, "text/html", ("<html><body>Ad " + q.get("ad") + "</body></html>").getBytes("UTF-8"));
	}

	/** A solid image whose colour comes from the ad's name. */
	private static byte[] png(int w, int h, String name) throws IOException {
		return StandInServer.png(w, h, (String.valueOf(name).hashCode() & 0x7f7f7f) | 0x404040);
	}
}
