/*
 * Enum holding the single constant NAVIGATION_CHANNEL and no others.
 */
package cc.drareVik.newui.views;

public enum NavigationChannelMode {
	NAVIGATION_CHANNEL
}
