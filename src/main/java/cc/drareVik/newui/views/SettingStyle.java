package cc.drareVik.newui.views;

/**
 * Layout of a SettingView row: title over subtitle, or title and value on one line.
 */
public enum SettingStyle {
	TWOLINES, ONELINE
}
