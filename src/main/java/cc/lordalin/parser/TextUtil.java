/*
 * Static string helpers for number parsing, text between markers, regex extraction, padding, tag
 * stripping and character-code encoding.
 */
package cc.lordalin.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextUtil {
	/**
	 * Only null or empty input gives defaultVal; non-numeric text makes parseInt throw
	 * NumberFormatException.
	 */
	public static int parseIntOrDefault(String s, int defaultVal) {
		int result = defaultVal;
		if (s != null && s.length() > 0) {
			result = Integer.parseInt(s);
		}
		return result;
	}

	/**
	 * 把第一个'.'之前的字符转成以'_'分隔的字符编码, 从'.'起的部分保持原样.
	 */
	public static String toCharCodes(String s) {
		// "ab.c" builds "97_98_", then the dot trims the last '_' and is appended, giving
		// "97_98.c". Without a dot the '_' stays, so "ab" gives "97_98_".
		char[] buffer = s.toCharArray();
		boolean firstDot = false;
		String ret = "";

		int i = 0;
		for (i = 0; i < buffer.length; i++) {
			if (firstDot || buffer[i] == '.') {
				if (!firstDot) {
					if (ret.length() > 1) {
						ret = ret.substring(0, ret.length() - 1);
					}
				}
				firstDot = true;
				ret += buffer[i];
			} else {
				ret += (int) buffer[i] + "_";
			}
		}

		ret = ret.length() > 0 ? ret : s;
		return ret;
	}

	public static String padLeft(String input, int total, char chPadding) {
		String temp = input;
		if (input.length() < 2) {
			int c = 2 - input.length();
			for (int i0 = 0; i0 < c; i0 += 1) {
				temp = "0" + temp;
			}
		}

		return temp;
	}

	public static String regexFirstGroup(String s, String patternText) {
		String data = "";
		Pattern pattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(s);

		// Returns "" when nothing matches; the pattern needs a group 1 or group(1) throws.
		if (matcher.find()) {
			data = matcher.group(1);
		}

		return data;
	}

	public static String substringBetween(String txt, String left, String right) {
		int i = 0, j = 0;
		String text = "";
		i = txt.indexOf(left);
		if (i >= 0) {
			// The right marker is searched after the end of the left one, so "a[b]c" with "[" and
			// "]" gives "b"; a missing marker gives "".
			j = txt.indexOf(right, i + left.length());
			if (j >= 0) {
				text = txt.substring(i + left.length(), j);
			}
		}

		return text;
	}

	public static String extractAllFormatted(String input, String startPart,
			String endPart, String formatBlock) {
		String txt = "";
		String temp0 = "";
		int i = 0;
		int j = 0;
		// Each search resumes at the previous end marker. "<1><2>" with "<", ">" and "%s," gives
		// "1,2,", and a start marker with no end after it stops the loop.
		while (i > -1) {
			i = input.indexOf(startPart, j);
			if (i > -1) {
				j = input.indexOf(endPart, i + startPart.length());
				if (j < 0) {
					break;
				}
				temp0 = input.substring(i + startPart.length(), j);
				temp0 = String.format(formatBlock, temp0).trim();
				txt += temp0;
			}
		}
		return txt;
	}

	public static int parseIntBetween(String input, String strLeft,
			String strRight) {
		return parseIntOrDefault(substringBetween(input, strLeft, strRight), 0);
	}

	public static String stripHtml(String text) {
		String ret = text;
		if (text != null && text.length() > 0) {
			// Tag-like spans are removed first, then &nbsp; becomes a space; null or empty text is
			// returned unchanged.
			ret = ret.replaceAll("<[^>]+?>?[^<]*?>", "");
			ret = ret.replaceAll("&nbsp;", " ");
		}

		return ret;
	}

	public static List regexAllGroups(String s, String regex) {
		List list = new ArrayList();

		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(s);

		String groupText = "";
		// Group 1 of every match is collected in order.
		while (matcher.find()) {
			groupText = matcher.group(1);
			list.add(groupText);
		}
		return list;

	}
}
