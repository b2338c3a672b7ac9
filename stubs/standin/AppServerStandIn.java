/*
 * Stand-in for the app's own server www.appserver.example (not part of the app): the release check
 * /update/update.xml, the start ping /r.aspx and the billing service /c.aspx (a=c query, a=b purchase). Billing answers from
 * its own records, which start empty: every user is unpaid and a purchase grants nothing.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cc.drareVik.util.Base64Coder;
import cc.drareVik.util.TimeTokenUtil;

public final class AppServerStandIn implements HttpHandler {
	/** The release offered by update.xml. */
	public static int versionCode = 1;
	public static String packages = "|cc.drareVik|cc.drareVik.plugin.player";
	public static String downloadUrl = "http://www.appserver.example/update/drareVik.apk";
	public static String description = "New version";
	/** Paid entitlements per user id: "[{GUID}days]..."; none unless a payment was recorded. */
	public static int starts;
	public static final Map<String, String> paid = new HashMap<String, String>();

	public static void register() {
		StandInServer.route("www.appserver.example", 80, new AppServerStandIn());
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/update/update.xml")) {
			String xml = "<update><vc>" + versionCode + "</vc><pkn>" + packages + "</pkn><url>" + downloadUrl
					+ "</url><desc>" + description + "</desc></update>";
			StandInServer.reply(ex, 200, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
			return;
		}
		if (path.equals("/r.aspx")) { // the start ping: counted, nothing answered
			starts++;
			StandInServer.reply(ex, 200, "text/plain", new byte[0]);
			return;
		}
		if (!path.equals("/c.aspx")) {
			StandInServer.reply(ex, 404, "text/plain", new byte[0]);
			return;
		}
		Map<String, String> form = StandInServer.params(new String(StandInServer.body(ex), "UTF-8"));
		String[] token = TimeTokenUtil.parseToken(form.get("i"));
		String data = token[1].length() > 0 ? new String(Base64Coder.decode(token[1]), "UTF-8") : "";
		// a=c carries the user id, a=b "userId|GUID"; a purchase is not paid here, so it changes nothing
		String user = "b".equals(form.get("a")) && data.contains("|") ? data.substring(0, data.indexOf('|')) : data;
		if (token[0].length() == 0 || user.length() == 0) {
			StandInServer.reply(ex, 400, "text/plain", new byte[0]);
			return;
		}
		String entries = paid.containsKey(user) ? paid.get(user) : "[]";
		String answer = TimeTokenUtil.buildToken(user + entries + "|", TimeTokenUtil.currentTimestamp());
		StandInServer.reply(ex, 200, "text/plain; charset=utf-8", answer.getBytes("UTF-8"));
	}
}
