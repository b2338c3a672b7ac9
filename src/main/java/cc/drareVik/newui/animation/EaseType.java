package cc.drareVik.newui.animation;

/**
 * Easing styles
 */
public enum EaseType {
	/**
	 * EaseInterpolator maps each to a curve; a null mode yields 0.
	 */
	IN, OUT, INOUT
}
