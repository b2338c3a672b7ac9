/*
 * The cipher of the Wins API traffic: AES (ECB, PKCS5 padding) with a 128-bit key taken from the app
 * key, as Base64 text (URL-safe when urlSafe is set). The Wins server's own wire format is not known;
 * the stand-in in stubs/ uses this class, so the two agree.
 */
package com.alvelin.encryption;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtils {
	/** The cipher key of an app key: the first 16 hex digits of its MD5. */
	public static String getKey(String appKey) {
		return MD5.MD5Encode(String.valueOf(appKey)).substring(0, 16);
	}

	public static String encrypt(String plain, String key, boolean urlSafe) {
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
			return Base64.encodeToString(out, Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String decrypt(String data, String key, boolean urlSafe) {
		try {
			byte[] in = Base64.decode(data.trim(), urlSafe ? Base64.URL_SAFE : Base64.DEFAULT);
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
