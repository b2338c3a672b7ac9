package cc.lordalin.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One HTTP request: the map holds the request headers, the fields the rest of the request.
 */
public class HttpRequest extends HashMap {
	public String pageurl;
	public String method = "GET";
	public String codePage;
	public String extraData;
	public String postCharsetName;
	public String returnHeaderValue;
	public String responseHeaderDate;
	public PageLoadListener callbackFn;
	private final List bodyItems = new ArrayList();

	public HttpRequest(String pageurl, String method, String body, String ref) {
		this.pageurl = pageurl;
		if (method != null)
			this.method = method;
		this.extraData = body;
		if (ref != null)
			put("Referer", ref);
	}

	/** extraData when set, else the body items as name=value pairs, values URL-encoded. */
	public String getRequestBody() {
		if (extraData != null)
			return extraData;
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < bodyItems.size(); i += 2)
				sb.append(i > 0 ? "&" : "").append(bodyItems.get(i)).append('=')
						.append(URLEncoder.encode((String) bodyItems.get(i + 1), postCharsetName != null ? postCharsetName : "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public void addRequestBodyItem(String name, String value) {
		bodyItems.add(name);
		bodyItems.add(value == null ? "" : value);
	}

	/** A "Name: value" line becomes a header. */
	public void addRequestHeader(String line) {
		int pos = line == null ? -1 : line.indexOf(':');
		if (pos > 0)
			put(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
	}

	public boolean isFollowRedirectes() {
		return true;
	}
}
