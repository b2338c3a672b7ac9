/*
 * Declares an empty final class with no fields or methods.
 */
package cc.drareVik.newui.animation;

public final class EaseUtils {

}
