/*
 * Hashes a string's default-charset bytes with SHA-1 and returns lowercase hex. On any exception
 * it prints the trace and returns null.
 */
package com.alvelin.encryption;

import java.security.MessageDigest;

public class SHA1 {
	public static String SHA(final String strText) {
		String strResult = null;
		try {
			MessageDigest sha = MessageDigest.getInstance("sha-1");
			sha.update(strText.getBytes());
			strResult = bytes2Hex(sha.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	private static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			// Pad single-digit values so each byte gives two characters; for example, 0x0A gives
			// "0a".
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}
}
