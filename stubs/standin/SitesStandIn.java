/*
 * Stand-in for the video sites that cc.lordalin's sites and parser read (not part of the app): the shipped
 * script site www.videohub.example (lists whose last item is an album, search, album pages), the built-in
 * 音悦台 site (www.yinyuetai.com list/search pages and its get-video-info address request) and the media
 * hosts those addresses name. Every page is computed from the request (page number, keywords, category,
 * video id); pages past the last are refused with 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import javax.imageio.ImageIO;

public final class SitesStandIn {
	private static final int PER_PAGE = 10;

	public static void register() {
		StandInServer.route("www.videohub.example", 80, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				videohub(ex);
			}
		});
		StandInServer.route("www.yinyuetai.com", 80, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				yinyuetai(ex);
			}
		});
		HttpHandler media = new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String p = ex.getRequestURI().getPath();
				if (p.endsWith(".png"))
					StandInServer.reply(ex, 200, "image/png", image(p.hashCode()));
				else
					StandInServer.reply(ex, 200, "video/mp4", ("media " + p).getBytes("UTF-8"));
			}
		};
		StandInServer.route("hcflv.yinyuetai.com", 80, media);
		StandInServer.route("cdn.videohub.example", 80, media);
	}

	private static void videohub(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = StandInServer.params(ex.getRequestURI().getRawQuery());
		int page = num(q.get("page"));
		StringBuilder sb = new StringBuilder();
		if (path.equals("/list") || path.equals("/search")) {
			boolean search = path.equals("/search");
			String key = search ? q.get("q") : q.containsKey("cat") ? q.get("cat") : "all";
			if (search && key != null && q.containsKey("cat") && !"all".equals(q.get("cat")))
				key = q.get("cat") + " " + key; // a search within a channel finds that channel's videos
			int total = search ? 2 : 3;
			if (key == null || page < 1 || page > total) {
				StandInServer.reply(ex, 404, "text/html", new byte[0]);
				return;
			}
			sb.append("<html><body><ul data-pages=\"").append(total).append("\">");
			for (int i = 1; i <= PER_PAGE; i++) {
				int n = "hot".equals(q.get("sort")) ? page * 100 + PER_PAGE + 1 - i : page * 100 + i;
				String id = (search ? "s" + Math.abs(key.hashCode() % 1000) : key) + n;
				boolean album = search ? "album".equals(q.get("type")) : i == PER_PAGE;
				sb.append(album ? "<li class=\"album\"><a href=\"http://www.videohub.example/a/" + id
						: "<li class=\"video\"><a href=\"" + VideoHostsStandIn.page(id, i, page)).append("\" title=\"")
						.append(key).append(' ').append(n).append("\"><img src=\"http://cdn.videohub.example/")
						.append(id).append(".png\"/></a></li>");
			}
			reply(ex, sb.append("</ul></body></html>").toString(), "text/html; charset=utf-8");
		} else if (path.startsWith("/a/") && page >= 1 && page <= 2) {
			sb.append("<html><body><ul data-pages=\"2\">");
			for (int i = 1; i <= PER_PAGE; i++) {
				String id = path.substring(3) + "e" + (page * 100 + i);
				sb.append("<li class=\"video\"><a href=\"http://www.videohub.example/v/").append(id).append("\" title=\"")
						.append(id).append("\"><img src=\"http://cdn.videohub.example/").append(id).append(".png\"/></a></li>");
			}
			reply(ex, sb.append("</ul></body></html>").toString(), "text/html; charset=utf-8");
		} else if (path.equals("/api/play") && q.get("id") != null && q.get("id").length() > 0)
			reply(ex, "{\"url\":\"http://cdn.videohub.example/media/" + q.get("id") + "_q" + q.get("q") + ".mp4\"}",
					"application/json");
		else
			StandInServer.reply(ex, 404, "text/plain", new byte[0]);
	}

	private static void yinyuetai(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = StandInServer.params(ex.getRequestURI().getRawQuery());
		if (path.equals("/mvplayer/get-video-info")) {
			String id = StandInServer.params(new String(StandInServer.body(ex), "UTF-8")).get("videoId");
			if (id == null || !id.matches("\\d+"))
				StandInServer.reply(ex, 404, "text/plain", new byte[0]);
			else
				reply(ex, "videoId=" + id + "&videoUrl=http://hcflv.yinyuetai.com/uploads/videos/common/" + id
						+ ".flvF0A1B2&hdVideoUrl=", "text/plain; charset=utf-8");
			return;
		}
		int page = num(q.get("page"));
		String kw = path.equals("/search") ? q.get("keyword") : path.equals("/mv/all") ? "" : null;
		int total = kw != null && kw.length() > 0 ? 2 : 5;
		if (kw == null || page < 1 || page > total) {
			StandInServer.reply(ex, 404, "text/html", new byte[0]);
			return;
		}
		StringBuilder sb = new StringBuilder("<html><body><div class=\"mv_list\">");
		for (int i = 1; i <= PER_PAGE; i++) {
			int id = 100000 + Math.abs(kw.hashCode() % 1000) * 100 + page * PER_PAGE + i;
			sb.append("<div class=\"mv\"><a href=\"http://www.yinyuetai.com/video/").append(id).append("\" title=\"")
					.append(kw.length() > 0 ? kw + " " : "MV ").append(id).append("\"><img src=\"http://hcflv.yinyuetai.com/img/")
					.append(id).append(".png\"/></a></div>");
		}
		reply(ex, sb.append("</div><span class=\"pages\">").append(page).append('/').append(total)
				.append("</span></body></html>").toString(), "text/html; charset=utf-8");
	}

	private static int num(String s) {
		try {
			return s == null ? 1 : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static void reply(HttpExchange ex, String text, String type) throws IOException {
		StandInServer.reply(ex, 200, type, text.getBytes("UTF-8"));
	}

	/** A small one-colour thumbnail, its colour taken from the name. */
	private static byte[] image(int seed) throws IOException {
		BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 24; y++)
			for (int x = 0; x < 32; x++)
				img.setRGB(x, y, 0x404040 | (seed & 0xbfbfbf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
