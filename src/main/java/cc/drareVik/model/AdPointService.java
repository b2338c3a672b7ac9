/*
 * Sells ad removal for points through a remote endpoint and reports the outcome to a single
 * ResultListener. queryCredit and purchaseAd each Base64-encode a request, wrap it with
 * TimeTokenUtil and a current timestamp, and pass it to requestAndParse, which posts it and turns
 * the reply into AdEntry items. The async variants run the same calls on a LoaderThread, so the
 * listener is called on that worker thread. setListener must be called before a request starts, or
 * its result is dropped.
 */
package cc.drareVik.model;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import cc.lordalin.core.HttpClient2;
import cc.lordalin.core.HttpRequest;
import cc.lordalin.core.LoaderThread;
import cc.lordalin.parser.TextUtil;
import cc.drareVik.util.Base64Coder;
import cc.drareVik.util.TimeTokenUtil;

public final class AdPointService {
	
	/**
	 * Index i here prices the label at menuItems index i for i from 0 to 2; the fourth menu entry
	 * has no cost.
	 */
	public static final int[] pointCosts = new int[] { 60, 130, 200 };
	public static final CharSequence[] menuItems = new CharSequence[] { "1个月去广告(" + pointCosts[0] + "积分)", "3个月去广告(" + pointCosts[1] + "积分)", "永久去广告(" + pointCosts[2] + "积分)",
			">>赚取积分<<" };
	private static String serverUrl = "http://www.appserver.example/c.aspx";
	public static String updateUrl = "http://www.appserver.example/update/update.xml";
	
	/**
	 * Maps a display name to an opaque ad id; the same ids are sent in purchases and matched in
	 * replies.
	 */
	private static HashMap adIds = new HashMap();

	ResultListener listener = null;

	static {
		adIds.put("1天去广告", "{77896E64-31F4-40E7-BA3B-925BA0F8AFF5}");
		adIds.put("1个月去广告", "{10749712-F614-4613-BAD0-7FDA60F50517}");
		adIds.put("3个月去广告", "{A9034EF0-81B5-4B8A-BAC5-D8DB90B1A336}");
		adIds.put("永久去广告", "{AC0D4993-3E9E-4B91-943B-579BC75C09CA}");
	}

	/**
	 * Reverse lookup over adIds; returns null when the id is unknown, so a parsed AdEntry can
	 * carry a null name.
	 */
	private static String findAdName(String adId) {
		String rc = null;
		if (adIds.containsValue(adId)) {
			for (Iterator it = adIds.entrySet().iterator(); it.hasNext();) {
				Map.Entry pair = (Map.Entry) it.next();
				if (((String) pair.getValue()).equals(adId)) {
					rc = (String) pair.getKey();
					break;
				}
			}
		}
		return rc;
	}
	
	/**
	 * True as soon as one entry has one of the four known ids and zero or more remaining days;
	 * null or empty input gives false.
	 */
	public static boolean hasActiveAd(Vector ads) {
		if (null != ads && ads.size() > 0) {
			for (int i = 0; i < ads.size(); i++) {
				AdEntry item = (AdEntry) ads.get(i);
				if (item.id.equals(adIds.get("永久去广告")) || item.id.equals(adIds.get("3个月去广告"))
						|| item.id.equals(adIds.get("1个月去广告")) || item.id.equals(adIds.get("1天去广告"))) {
					if (item.remainingDays >= 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns null on success and "error" otherwise; parsed entries are added to out. Success
	 * needs a response date header, a token whose timestamp is close to that header, a user id
	 * equal to expectedId, and at least one entry.
	 */
	private String requestAndParse(String action, String req, Vector out, String expectedId) {
		String rc = "error";
		HttpRequest request = new HttpRequest(serverUrl, null, null, null);
		request.codePage = "utf-8";
		request.put("Connection", "keep-alive");
		request.put("Content-Type", "application/x-www-form-urlencoded");
		request.put("Accept", "*/*");
		request.put("User-Agent", "fsAgent");
		request.put("Accept-Language", "zh-CN,zh;q=0.8");
		request.put("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
		// With an empty req the post carries no body fields.
		if (req != null && req.length() > 0) {
			request.addRequestBodyItem("a", action);
			request.addRequestBodyItem("i", req);
		}
		// The array initializer runs the post before it reads responseHeaderDate, so the header
		// belongs to this response.
		String[] data = { HttpClient2.post(serverUrl, request), request.responseHeaderDate };
		String s = data[0];
		String respTimestamp = data[1];
		if (respTimestamp != null && s != null && s.length() > 0) {
			String[] c = TimeTokenUtil.parseToken(s);
			String timestamp = c[0];
			if (timestamp.length() > 0) {
				Timestamp recordTime = Timestamp.valueOf(timestamp);
				Timestamp currentTime = Timestamp.valueOf(TimeTokenUtil.formatTimestamp(respTimestamp));
				// 1000 * 60 * 2 / 3 is 40000 in integer math, so the token time and the header
				// time must be less than 40 seconds apart.
				if (Math.abs(currentTime.getTime() - recordTime.getTime()) < (1000 * 60 * 2/ 3)) {
					s = c[1];
					if (s.length() > 0) {
						int leftPos = s.lastIndexOf("|");
						if (leftPos >= 0) {
							leftPos = s.indexOf("[");
							String userId = s.substring(0, leftPos);
							// The user id is the text before the first "[".
							if (userId.equals(expectedId)) {
								String pattern = "\\[(\\{.+?)\\]";
								List ms = TextUtil.regexAllGroups(s, pattern);
								for (int i = 0; i < ms.size(); i++) {
									s = (String) ms.get(i);
									// Each group such as "{X}12" splits after the first "}" into
									// id "{X}" and days "12"; days that are not integers, such as
									// "abc", and negative values, such as "-1", are skipped.
									int k = s.indexOf("}");
									String adId = s.substring(0, k + 1);
									String days = s.substring(k + 1);
									if (Pattern.matches("-?\\d+", days)) {
										int num = Integer.parseInt(days);
										if (num >= 0) {
											AdEntry item = new AdEntry(adId, findAdName(adId), num);
											// Duplicates are decided by AdEntry's equals.
											if (!out.contains(item)) {
												out.add(item);
											}
										}
									}
								}
								if (out.size() > 0) {
									rc = null;
								}
							}
						}
					}
				}
			}
		}
		return rc;
	}

	public final void checkUpdate() {
		LoaderThread worker = new LoaderThread(new UpdateCheckTask(this), null);
		worker.start();
	}
	
	public final void setListener(ResultListener listener) {
		this.listener = listener;
	}
	
	/**
	 * An empty or null query posts nothing and gives the listener "" with null data; otherwise it
	 * sends action "c" and reports requestAndParse's result.
	 */
	public final void queryCredit(String query) {
		Vector items = null;
		String ret = "";
		if (query != null && query.length() > 0) {
			// getBytes uses the platform default charset.
			byte[] b = query.getBytes();
			String encoded = new String(Base64Coder.encode(b));
			String timestamp = TimeTokenUtil.currentTimestamp();
			String req = TimeTokenUtil.buildToken(encoded, timestamp);
			items = new Vector();
			ret = requestAndParse("c", req, items, query);
		}
		if (this.listener != null) {
			this.listener.onResult(ret, items);
		}
	}
	
	public final void queryCreditAsync(String query) {
		LoaderThread t = new LoaderThread(new QueryTask(this, query), null);
		t.start();
	}
	
	/**
	 * An unknown adName gives the listener "error" with null data; otherwise it sends payload and
	 * ad id joined by "|" with action "b", and payload must match the user id in the reply.
	 */
	public final void purchaseAd(String adName, String payload) {
		Vector items = null;
		String ret = "error";
		if (adIds.containsKey(adName)) {
			String id = (String) adIds.get(adName);
			String data = payload + "|" + id;
			byte[] b = data.getBytes();
			String encoded = new String(Base64Coder.encode(b));
			String timestamp = TimeTokenUtil.currentTimestamp();
			String req = TimeTokenUtil.buildToken(encoded, timestamp);
			items = new Vector();
			ret = requestAndParse("b", req, items, payload);
		}
		if (this.listener != null) {
			this.listener.onResult(ret, items);
		}
	}
	
	public final void purchaseAsync(String adName, String payload) {
		LoaderThread t = new LoaderThread(new PurchaseTask(this, adName, payload), null);
		t.start();
	}
}
