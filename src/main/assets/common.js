// Helpers shared by the site scripts in Sites/ (read as GBK: keep this file ASCII).
function fetch(url) {
	var s = Packages.cc.lordalin.core.HttpClient2.get(url, null);
	return s == null ? null : String(s);
}
function between(s, left, right) {
	return String(Packages.cc.lordalin.parser.TextUtil.substringBetween(s, left, right));
}
function enc(s) {
	return String(java.net.URLEncoder.encode(s, "UTF-8"));
}
function video(title, url, img, desc, isAlbum) {
	var v = new Packages.cc.lordalin.model.VideoItem();
	v.title = title;
	v.url = url;
	v.img = img || "";
	v.desc = desc || "";
	v.isAlbum = !!isAlbum;
	return v;
}
function filter(title, keys, values, incompatible) {
	return new Packages.cc.lordalin.model.FilterItem(title, keys, values || null, incompatible || null);
}
