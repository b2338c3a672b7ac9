package cc.drareVik.newui.dialog;

/**
 * Grid of toolbar items; only its adapter type is named (by ToolbarItemHolder).
 */
public final class ToolboxGrid {
	static final class ToolbarItemAdapter {
	}
}
