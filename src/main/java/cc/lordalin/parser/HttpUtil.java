/*
 * Sends HTTP requests built from positional string arguments through HttpClient2, or opens an
 * HttpURLConnection directly to read a status code or follow Location headers. The varargs methods
 * fill an HttpRequest by argument position and default the code page to GBK. They send only when a
 * URL was given. Connection errors are logged and turned into fallback values.
 */
package cc.lordalin.parser;

import cc.lordalin.core.HttpClient2;
import cc.lordalin.core.HttpRequest;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {
	public static String userAgent = "stagefright/1.1 (Linux;Android 2.3.1)";

	/**
	 * params are URL, method, User-Agent and one header line, in that order. Absent trailing ones
	 * stay unset. Without a URL nothing is sent and 400 is returned.
	 */
	public static int requestStatusCode(String... params) {
		HttpRequest request = new HttpRequest(null, null, null, null);

		for (int i = 0; i < params.length; i++) {
			switch (i) {
			case 0:
				request.pageurl = params[0];
				break;

			case 1:
				request.method = params[1];
				break;

			case 2:
				request.put("User-Agent", params[2]);
				break;

			case 3:
				request.addRequestHeader(params[3]);
				break;
			}
		}

		int statuscode = 400;

		if (request.pageurl != null) {
			if (request.codePage == null)
				request.codePage = "GBK";

			statuscode = HttpClient2.getStatusCode(request.pageurl, request);
		}

		return statuscode;
	}

	public static String resolveRedirect(String url) {
		
		return resolveRedirectUrl(url, "Mozilla/5.0 (Windows NT 5.1) Chrome/16.0.912.4", false);
	}

	public static String fetchPageWithReferer(String url, String referrer) throws IOException {
		
		return fetchPage(url, referrer, "Mozilla/5.0 (Windows NT 5.1) Chrome/16.0.912.4");
	}

	public static String fetchPage(String url, String referrer,
			String userAgent) throws IOException {
		HttpRequest request = new HttpRequest(url, null, null, referrer);
		request.put("User-Agent", userAgent);
		return HttpClient2.get(url, request);
	}

	/**
	 * Follows Location headers by recursion until one matches the current URL, ignoring case. With
	 * no Location header, or after an IOException, the last URL known is returned.
	 */
	public static String resolveRedirectUrl(String url, String userAgent,
			boolean allowRecursive) {
		String result = url;

		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();

			if (!allowRecursive) {
				// Without this, redirects would be followed internally and the Location header
				// would not be seen on the response.
				connection.setInstanceFollowRedirects(false);
			}
			connection.addRequestProperty("User-Agent", userAgent);
			connection.setRequestProperty("User-Agent", userAgent);

			result = connection.getHeaderField("Location");
			result = result != null ? result : url;

			if (!result.equalsIgnoreCase(url)) {
				result = resolveRedirectUrl(result, userAgent, allowRecursive);
			}
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * params are URL, body, header line, code page and User-Agent; "UTF8" in any case becomes
	 * "UTF-8". method is applied after the loop, and null is returned when no URL is given.
	 */
	public static String postPage(String method, String... params) {
		String result = null;
		HttpRequest request = new HttpRequest(null, null, null, null);

		for (int i = 0; i < params.length; i++) {
			switch (i) {
			case 0:
				request.pageurl = params[0];
				break;

			case 1:
				request.extraData = params[1];
				break;

			case 2:
				request.addRequestHeader(params[2]);
				break;

			case 3:
				request.codePage = params[3].equalsIgnoreCase("UTF8") ? "UTF-8"
						: params[3];
				break;

			case 4:
				request.put("User-Agent", params[4]);
				break;
			}
		}

		if (request.pageurl != null) {
			if (request.codePage == null)
				request.codePage = "GBK";
			request.method = method;
			result = HttpClient2.get(request.pageurl, request);
		}

		return result;
	}

	public static int getStatusCode(String url) {
		return getStatusCodeWithAgent(url, "Mozilla/5.0 (Windows NT 5.1) Chrome/16.0.912.4");
	}

	/**
	 * Returns the response code, or 0 when connecting or reading fails.
	 */
	public static int getStatusCodeWithAgent(String url, String userAgent) {
		int statusCode = 0;

		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.addRequestProperty("User-Agent", userAgent);
			connection.setRequestProperty("User-Agent", userAgent);
			statusCode = connection.getResponseCode();
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}

		return statusCode;
	}

	/**
	 * Position 1 is the code page, with "UTF8" becoming "utf-8". The value at position 2 is never
	 * read, because method comes from the first argument.
	 */
	public static String requestPage(String method, String... params) {
		String result = null;

		HttpRequest request = new HttpRequest(null, null, null, null);

		for (int i = 0; i < params.length; i++) {
			switch (i) {
			case 0:
				request.pageurl = params[0];
				break;

			case 1:
				request.codePage = params[1].equalsIgnoreCase("UTF8") ? "utf-8"
						: params[1];
				break;

			case 2:
				request.method = method;
				break;

			case 3:
				request.addRequestHeader(params[3]);
				break;

			case 4:
				request.put("User-Agent", params[4]);
				break;
			}
		}

		if (request.pageurl != null) {
			if (request.codePage == null)
				request.codePage = "GBK";
			request.method = method;
			result = HttpClient2.get(request.pageurl, request);
		}

		return result;
	}
}
