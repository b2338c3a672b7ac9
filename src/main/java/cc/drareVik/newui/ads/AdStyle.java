/*
 * Holds a mutable static default ad style number, which starts at 1.
 */
package cc.drareVik.newui.ads;

public final class AdStyle 
{
	public static int defaultStyle = 1;
}
