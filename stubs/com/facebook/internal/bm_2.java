/*
 * Stand-in for the Facebook SDK's internal utility (named bm_2 in the code): a(bytes) is the
 * SHA-1 of the bytes as lower-case hex.
 */
package com.facebook.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class bm_2 {
	public static String a(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
