// Site script for www.videohub.example: its list pages (by category and order), search and play API.
var HOST = "http://www.videohub.example";

function getSelectors(list, mode) {
	list.add(filter("\u5206\u7c7b", ["\u5168\u90e8", "\u7535\u5f71", "\u52a8\u753b"], ["all", "movie", "anime"], null));
	if (mode == "SDM_RECOMMENDED")
		list.add(filter("\u6392\u5e8f", ["\u6700\u65b0", "\u6700\u70ed"], ["new", "hot"], [0]));
}

function getPage(result, pageNo, keywords, filters, mode) {
	var parts = String(filters).split("|");
	var url = mode == "SDM_ALBUM_VIDEO" ? keywords + "?page=" + pageNo
			: keywords.length > 0 ? HOST + "/search?q=" + enc(keywords) + (mode == "SDM_SEARCH_ALBUM" ? "&type=album" : "") + (parts[0] ? "&cat=" + parts[0] : "") + "&page=" + pageNo
			: HOST + "/list?cat=" + (parts[0] || "all") + "&sort=" + (parts[1] || "new") + "&page=" + pageNo;
	var html = fetch(url);
	if (html == null)
		return "\u89c6\u9891\u5217\u8868\u8bfb\u53d6\u5931\u8d25: " + url;
	var items = html.split('<li class="');
	for (var i = 1; i < items.length; i++)
		result.add(video(between(items[i], 'title="', '"'), between(items[i], 'href="', '"'), between(items[i], 'src="', '"'),
				null, items[i].indexOf("album") == 0));
	result.totalPage = parseInt(between(html, 'data-pages="', '"')) || 1;
}

function getVurl(url, quality, userAgent) {
	if (String(url).indexOf(HOST + "/v/") != 0)
		return null; // a page on another host: the app's parsers resolve it
	var json = fetch(HOST + "/api/play?id=" + between(url + "#", "/v/", "#") + "&q=" + quality);
	return json == null ? null : "[$$" + between(json, '"url":"', '"') + "$$]";
}
