/*
 * Enum with the single value NAVIGATION_GRID_0, named as in NavigationGridMode.
 */
package cc.drareVik.newui.views;

public enum NavigationGridStyle {
	NAVIGATION_GRID_0
}
