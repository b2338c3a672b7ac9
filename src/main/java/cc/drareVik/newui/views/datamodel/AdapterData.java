/*
 * Holds one list row's text, image address and layout and icon ids, and converts it to and from a
 * flat XML-like string: toXml fills a format template, and fromXml cuts the text between each tag
 * pair.
 */
package cc.drareVik.newui.views.datamodel;

import cc.lordalin.parser.TextUtil;

//适配数据 AdapterData
public final class AdapterData {

	/**
	 * toXml does not write this field, so an object rebuilt by fromXml always has index 0.
	 */
	public int index = 0;
	public String title = "";
	public String desc = "";
	public String imgUri = "";
	/**
	 * -1 means no per-row layout (resId) or no icon (iresId), and CustomAdapter checks both
	 * against -1 before using them.
	 */
	public int resId = -1;
	public int iresId = -1;

	//XML 数据模板
	private static String xmlTemplate = "<AdapterData><title>%s</title><desc>%s</desc><imgUri>%s</imgUri><resId>%d</resId><iresId>%d</iresId></AdapterData>";

	//字符串 生成 适配数据
	public static AdapterData fromXml(String str) {
		AdapterData retVal = null;
		if (str != null) {
			String title = TextUtil.substringBetween(str, "<title>", "</title>");
			String desc = TextUtil.substringBetween(str, "<desc>", "</desc>");
			String imgUri = TextUtil.substringBetween(str, "<imgUri>", "</imgUri>");
			int resId = TextUtil.parseIntOrDefault(TextUtil.substringBetween(str, "<resId>", "</resId>"), -1);
			int iresId = TextUtil.parseIntOrDefault(TextUtil.substringBetween(str, "<iresId>", "</iresId>"), -1);
			retVal = new AdapterData(title, desc, imgUri,resId,iresId);
		}
		return retVal;
	}

	//输出 字符串  
	public final String toXml() {
		return String.format(xmlTemplate, this.title, this.desc, this.imgUri,this.resId,this.iresId);
	}

	//构造函数
	public AdapterData(String title, String desc, String imgUri,
			int resId, int iresId) {
		super();
		this.title = title;
		this.desc = desc;
		this.imgUri = imgUri;
		this.resId = resId;
		this.iresId = iresId;
	}

}
