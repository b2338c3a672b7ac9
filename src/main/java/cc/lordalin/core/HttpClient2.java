/*
 * Fetches URLs over HttpURLConnection, as decoded text or as raw bytes. get and post go through
 * fetch, which runs the shared hooks around the connect call, copies headers from the HttpRequest
 * and writes any POST body. fetch then returns one of three things: the requested header values,
 * the result of following a 301 or 302 by calling itself with the resolved Location, or the
 * decompressed body decoded with a chosen charset. getStatusCode reuses the header mode of fetch,
 * and fetchBytes is a separate plain GET. Errors are printed and reported as null.
 */
package cc.lordalin.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class HttpClient2 {

	/**
	 * Set by the static block at class load. fetch calls beforeConnect and afterConnect on every
	 * hop, redirects included, while fetchBytes never calls them.
	 */
	private static HttpHooks hooks = null;

	static {
		HttpClient2.hooks = new HttpHooks();
	}

	/**
	 * Sets the method on the given request. With a null request, fetch has no body to write and
	 * the connection keeps its default GET.
	 */
	public static String post(String url, HttpRequest request) {
		if (request != null) {
			request.method = "POST";
		}
		return fetch(url, request, true);
	}

	/**
	 * Returns the body text on 200 or 206, the joined header values when returnHeaderValue is set,
	 * or the result of the redirect target on a followed 301 or 302. Any other status, and any
	 * exception, gives null. isGzip only asks the server for compressed content; decompression
	 * follows the Content-Encoding the server actually sends.
	 */
	private static String fetch(String pageurl, HttpRequest request,
			boolean isGzip) {
		HttpURLConnection httpConn = null;
		URL url = null;
		boolean success = false;
		byte[] rsp = null;
		String[] headerNames = null;
		String headerInfo = "";
		OutputStreamWriter osw = null;
		String postParams = null;
		InputStream is = null;
		String encoding = null;
		int responseCode = 0;
		int contentLen = 0;
		String contentType = null;
		int offset = 0;
		String charsetText = null;
		int totalLen = 0;
		String charset = "utf-8";
		// len first sizes the read buffer at 61440 bytes (60 KiB), then holds the byte count of
		// each read.
		int len = 61440;
		boolean eof = false;
		StringBuilder sbText = new StringBuilder();

		sbText.setLength(0);

		try {
			url = new URL(pageurl);
			httpConn = (HttpURLConnection) url.openConnection();

			httpConn.setConnectTimeout(30000);
			httpConn.setReadTimeout(60000);
			httpConn.setUseCaches(true);

			if (HttpClient2.hooks != null)
				HttpClient2.hooks.beforeConnect(httpConn);

			// Without a request, only the default agent header is sent. With one, a missing
			// User-Agent is put into the caller's own map, so it is still there after the call.
			if (request == null) {
				httpConn.addRequestProperty("User-Agent",
						"Mozilla/5.0 (Windows NT 5.1) Chrome/16.0.912.4");
				httpConn.setRequestProperty("User-Agent",
						"Mozilla/5.0 (Windows NT 5.1) Chrome/16.0.912.4");
			}

			if (request != null) {
				if (request.get("User-Agent") == null) {
					request.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1) Chrome/16.0.912.4");
				}

				// Keys and values are cast to String. A non-String entry throws
				// ClassCastException, which the catch turns into a null result.
				for (Map.Entry e : (Set<Map.Entry>) request.entrySet()) {
					httpConn.setRequestProperty((String) e.getKey(),
							(String) e.getValue());
				}

				if (isGzip == true) {
					httpConn.setRequestProperty("Accept-Encoding",
							"gzip, deflate");
				}

				// request.method is read without a null check, so a null method makes fetch return
				// null. The connection's method is never set directly; turning on output and
				// writing a body is what makes HttpURLConnection send a POST.
				if (request.method.toUpperCase().equals("POST")) {
					httpConn.setDoOutput(true);
					postParams = request.getRequestBody();
					if (postParams != null) {
						// The length is counted in the same charset the writer uses, so it matches
						// the bytes sent. For example, two characters of 3 bytes each in UTF-8
						// declare 6.
						httpConn.addRequestProperty("Content-Length", ""
								+ (request.postCharsetName != null ? postParams.getBytes(request.postCharsetName)
										: postParams.getBytes()).length);
						// getOutputStream connects by itself, so the body goes out here and the
						// later connect call has no further effect.
						if (request.postCharsetName != null) {
							osw = new OutputStreamWriter(
									httpConn.getOutputStream(),
									request.postCharsetName);
						} else {
							osw = new OutputStreamWriter(
									httpConn.getOutputStream());
						}

						osw.write(postParams);
						osw.flush();
						osw.close();
					}
				}
			}

			httpConn.connect();

			if (HttpClient2.hooks != null)
				HttpClient2.hooks.afterConnect(httpConn);

			responseCode = httpConn.getResponseCode();

			// 只返回请求的头字段值(statuscode 表示状态码),以 | 分隔
			if (request != null && request.returnHeaderValue != null) {
				headerInfo = "";
				headerNames = request.returnHeaderValue.split("\\|");
				for (String hdrName : headerNames) {
					if (hdrName.equalsIgnoreCase("statuscode")) {
						headerInfo += "|" + responseCode;
					} else {
						headerInfo += "|" + httpConn.getHeaderField(hdrName);
					}
				}
				// Each value was prefixed with a bar, so the first bar is dropped. For example,
				// "statuscode|Content-Type" gives "200|text/html". An absent header appears as the
				// text null. This path returns before the status check, so any status code is
				// reported.
				headerInfo = (headerInfo.length() > 0 ? (headerInfo
						.substring(1)) : headerInfo);
				return headerInfo;
			} else if (request != null && request.isFollowRedirectes()
					&& (responseCode == 301 || responseCode == 302)) {
				// Redirects are followed only when isFollowRedirectes is true, and always as a
				// GET. The caller's request object is reused, so its pageurl and method change. A
				// missing Location header throws on the next check, and fetch returns null.
				request.pageurl = httpConn.getHeaderField("Location");
				request.method = "GET";

				if (request.pageurl.indexOf("http://") != 0
						&& request.pageurl.indexOf("https://") != 0) {
					if (request.pageurl.indexOf("/") == 0) {
						request.pageurl = url.getProtocol() + "://"
								+ url.getHost() + request.pageurl;
					} else {
						request.pageurl = HttpClient2.resolveUrl(
								url.toString(), request.pageurl);
					}
				}
				return HttpClient2.fetch(request.pageurl, request, isGzip);
			} else if (request != null) {
				// Stored on the request for the caller. Only responses that are neither in header
				// mode nor followed redirects reach this point, whatever their status.
				request.responseHeaderDate = httpConn.getHeaderField("Date");
			}

			// Only 200 and 206 yield a body. For example, a 404, or a 302 with redirects off,
			// returns null.
			if (responseCode != HttpURLConnection.HTTP_OK
					&& responseCode != 206) {
				return null;
			} else {
				encoding = httpConn.getContentEncoding();
				contentLen = httpConn.getContentLength();
				contentType = null;

				// 转换字符码
				charset = null;
				if (request != null) {
					charset = request.codePage;
				}

				// The charset comes from request.codePage first, then the Content-Type charset,
				// then utf-8. For example, "text/html; charset=ISO-8859-1" gives ISO-8859-1, since
				// offset + 8 skips past "charset=".
				if (charset == null
						&& (contentType = httpConn.getContentType()) != null
						&& (offset = contentType.toLowerCase().indexOf(
								"charset=")) != -1) {
					charsetText = contentType.substring(offset + 8);
					charset = charsetText.replace("]", "");
				}

				if (charset == null) {
					charset = "utf-8"; // 将默认编码转换为utf-8
				}

				rsp = new byte[len];

				// 获取字流
				if (encoding != null
						&& (-1 != encoding.toLowerCase().indexOf("gzip")))
				{
					is = new GZIPInputStream(httpConn.getInputStream());
				} else if (encoding != null
						&& (-1 != encoding.toLowerCase().indexOf("deflate"))) {
					is = new InflaterInputStream(httpConn.getInputStream(),
							new Inflater(true));
				} else {
					is = httpConn.getInputStream();
				}

				offset = 0;
				eof = false;
				totalLen = 0;

				// Bytes collect in the buffer, which is emptied when full or at end of stream, so
				// progress fires once per 60 KiB and once at the end. The text is decoded once.
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				do {
					// Each read fills the rest of the buffer. offset is the fill level and
					// totalLen the running count passed to progress, while contentLen is -1 when
					// the server sends no length.
					len = is.read(rsp, offset, rsp.length - offset);
					if (len == -1) {
						if (offset > 0) {
							bytes.write(rsp, 0, offset);
							if (request != null && request.callbackFn != null) {
								request.callbackFn.onLoadProgress(pageurl,
										totalLen, contentLen);
							}
						}
						is.close();
						is = null;
						eof = true;
					} else if (len > 0) {
						offset += len;
						totalLen += len;
						if (offset >= rsp.length) {
							bytes.write(rsp, 0, offset);
							offset = 0;
							if (request != null && request.callbackFn != null) {
								request.callbackFn.onLoadProgress(pageurl,
										totalLen, contentLen);
							}
						}
					}
				} while (!eof);
				// Decoding the whole body at once keeps intact any multi-byte character that spans
				// a buffer boundary. An unknown charset name throws, and the result is null.
				sbText.append(bytes.toString(charset));

				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early returns for header mode and redirects. The
			// stream is closed here only if the read loop did not already close it.
			if (httpConn != null) {
				httpConn.disconnect();
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return success ? sbText.toString() : null;
	}

	private static String resolveUrl(String index, String relUrl) {
		String url = "";
		String[] strAry;
		int pos;

		pos = index.lastIndexOf("/");
		if (pos >= 0) {
			index = index.substring(0, index.lastIndexOf("/"));
		}
		url = index + relUrl;

		// 处理相对路径
		if (relUrl.indexOf("/") != 0) {
			strAry = relUrl.split("/");
			relUrl = index;
			for (int i = 0; i < strAry.length; i++) {
				if (strAry[i].indexOf("..") == 0) {
					pos = relUrl.lastIndexOf("/");
					if (pos >= 0) {
						relUrl = relUrl.substring(0, pos);
					}
				} else {
					relUrl = relUrl + "/" + strAry[i];
				}
			}

			if (strAry.length > 0) {
				url = relUrl;
			}
		}
		return url;
	}

	/**
	 * fetch returns just the status text (a null request gets a new one), e.g. "404" gives 404, and
	 * 400 is returned when fetch fails. returnHeaderValue stays set on the request afterwards.
	 */
	public static int getStatusCode(String pageurl, HttpRequest request) {
		int statusCode = 400;
		String response = null;
		if (request == null) {
			request = new HttpRequest(pageurl, null, null, null);
		}
		// Header mode makes fetch return before its redirect branch, so a 301 or 302 is reported
		// as that code and not followed.
		request.returnHeaderValue = "statuscode";
		response = HttpClient2.fetch(pageurl, request, true);
		if (response != null && response.length() > 0) {
			statusCode = Integer.valueOf(response);
		}
		return statusCode;
	}

	/**
	 * Unlike post, leaves the method alone, so the method already on the request decides whether a
	 * body is written.
	 */
	public static String get(String pageurl, HttpRequest request) {
		return fetch(pageurl, request, true);
	}

	/*
	 * 下载 pageurl 的内容为字节数组,失败时返回 null.
	 */
	public static byte[] fetchBytes(String pageurl, HttpRequest request) {
		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		int responseCode = 0;
		int index = 0;
		byte bytes[] = null;
		byte[] mBuffer = null;
		byte[] old = null;
		byte[] buf = null;
		int offset = 0;

		try {
			// Only URLs starting with http in any case are tried. Other URLs, and statuses other
			// than 200 or 206, return null because bytes stays null.
			if (pageurl != null && pageurl.toLowerCase().indexOf("http") == 0) {
				url = new URL(pageurl);
				conn = (HttpURLConnection) url.openConnection();
				// That is 10 s to connect and 20 s to read.
				conn.setConnectTimeout(15000 - 5000);
				conn.setReadTimeout(15000 + 5000);
				conn.setUseCaches(true);
				conn.connect();

				responseCode = conn.getResponseCode();
				if (responseCode == 200 || responseCode == 206) {
					is = conn.getInputStream();
					bis = new BufferedInputStream(is);
					conn.getContentLength();
					mBuffer = new byte[61440];
					index = 0;

					do {
						offset = bis.read(mBuffer);
						if (offset == -1) {
							is.close();
							is = null;
							bis.close();
							break;
						}
						// Every non-empty read grows the result by copying the old bytes and the
						// new chunk into a fresh array. For example, reads of 61440 and then 1000
						// bytes leave a 62440-byte array.
						if (offset > 0) {
							buf = new byte[offset];
							if (index == 0) {
								bytes = new byte[offset];
								System.arraycopy(mBuffer, 0, bytes, 0, offset);
							} else {
								System.arraycopy(mBuffer, 0, buf, 0, offset);
								old = bytes;
								bytes = new byte[old.length + buf.length];
								System.arraycopy(old, 0, bytes, 0,
										old.length);
								System.arraycopy(buf, 0, bytes, old.length,
										buf.length);

								old = null;
								buf = null;
							}
						}
						index++;
					} while (true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception throws away the partial data, so the caller never gets a truncated
			// body.
			bytes = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return bytes;
	}

}
