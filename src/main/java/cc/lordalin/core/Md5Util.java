package cc.lordalin.core;

import java.security.MessageDigest;

public final class Md5Util {
	/** MD5 of the UTF-8 bytes as 32 lower-case hex chars. */
	public static String hash(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
