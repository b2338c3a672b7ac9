package cc.lordalin.parser;

public final class TitleUtils {
	/** s without the characters a file name may not hold; "" for null. */
	public static String sanitize(String s) {
		return s == null ? "" : s.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "");
	}

	public static String toFileName(String s) {
		return sanitize(s);
	}
}
