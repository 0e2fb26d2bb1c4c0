/*
 * Two static helpers: a null check that returns its argument so it can be used inline, and an MD5
 * digest of a string's UTF-8 bytes written as hex.
 */
package com.rallelin.core.utils;

import java.security.MessageDigest;

public class Objects {

	/**
	 * 为空时抛出带说明的NullPointerException
	 */
	public static <T> T requireNonNull(T obj, String message) {
		if (obj == null) {
			throw new NullPointerException(message);
		}
		return obj;
	}

	/**
	 * 小写十六进制的MD5
	 */
	public static String MD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as ff;
				// 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// A null str fails inside the try, so it also surfaces as this RuntimeException, not a
			// bare NullPointerException.
			throw new RuntimeException(e);
		}
	}
}
