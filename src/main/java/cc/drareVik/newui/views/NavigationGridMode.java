/*
 * Enum holding the single constant NAVIGATION_GRID_0 and no others.
 */
package cc.drareVik.newui.views;

public enum NavigationGridMode {
	NAVIGATION_GRID_0
}
