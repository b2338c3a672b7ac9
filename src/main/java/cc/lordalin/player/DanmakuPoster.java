/*
 * Posts one comment to a remote endpoint as a form request on a background thread, then reports to
 * an optional callback. start launches the thread only when a comment was given, and at most once
 * per instance. run builds the headers and the form fields from the comment and judges the
 * server's reply. Set the callback before start, because run reads it once the post returns.
 */
package cc.lordalin.player;

import cc.lordalin.core.HttpClient2;
import cc.lordalin.core.HttpRequest;

public final class DanmakuPoster implements Runnable {
	private EmptyHolder parser;
	private String videoId;
	private Danmaku danmaku;
	private Thread worker;
	private DanmakuCallback callback;

	public DanmakuPoster(String videoId, Danmaku danmaku) {
		this.parser = null;
		this.worker = null;
		this.danmaku = null;
		this.videoId = null;
		this.callback = null;
		this.danmaku = danmaku;
		this.videoId = videoId;
	}

	public final void start() {
		// worker stays set after the thread ends, so any later call to start does nothing.
		if (this.worker == null && this.danmaku != null) {
			if (this.parser == null) {
				this.parser = new EmptyHolder();
			}

			this.worker = new Thread(this);
			this.worker.start();
		}
	}

	public final void setCallback(DanmakuCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		HttpRequest headers = new HttpRequest("http://www.bilibili.us/dmpost", null, null, null);
		headers.codePage = "utf-8";
		headers.postCharsetName = "utf-8";
		headers.put("Referer", "http://www.bilibili.us/play.swf");
		headers.put("Connection", "keep-alive");
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("Accept", "*/*");
		headers.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1) Chrome/16.0.912.4");
		headers.put("Accept-Language", "zh-CN,zh;q=0.8");
		headers.put("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
		// Without a comment the request carries headers only.
		if (danmaku != null) {
			headers.addRequestBodyItem("pool", "0");
			headers.addRequestBodyItem("message", danmaku.text);
			headers.addRequestBodyItem("vid", videoId);
			// Font size is sent as a whole number, e.g. 18.0 becomes "18".
			headers.addRequestBodyItem("fontsize", "" + danmaku.fontSize.intValue());
			headers.addRequestBodyItem("playTime", danmaku.time.toString());
			headers.addRequestBodyItem("color", danmaku.colorHex);
			headers.addRequestBodyItem("rnd", "" + RandomUtil.randomBetween(1, 999));
			headers.addRequestBodyItem("mode", "1");
		}

		String response = HttpClient2.post("http://www.bilibili.us/dmpost", headers);
		if (callback != null) {
			// Success means a reply that is not null and has no minus sign in it; the callback
			// runs on the worker thread.
			boolean result = response != null && !response.contains("-");
			callback.onResult(result, danmaku);
		}
	}
}
