/*
 * Hashes a string's default-charset bytes with MD5 and renders the digest as lowercase hex, two
 * characters per byte.
 */
package com.alvelin.encryption;

import java.security.MessageDigest;

public class MD5 {

	private final static String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public static String MD5Encode(String origin) {
		// If origin is null, new String throws, the catch prints the trace, and null is returned.
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			resultString = byteArrayToHexString(md.digest(resultString
					.getBytes()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultString;
	}

	public static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	private static String byteToHexString(byte b) {
		// Bytes are signed, so negatives are lifted into 0..255. For example, -1 becomes 255,
		// giving d1 15 and d2 15, which is "ff".
		int n = b;
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return new StringBuilder(String.valueOf(hexDigits[d1])).append(
				hexDigits[d2]).toString();
	}
}
