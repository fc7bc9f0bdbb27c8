/*
 * Adapts the native Security.hash to the StringHasher interface so string hashing can be handed to
 * the ad code.
 */
package com.torbedor.iReader.app;

import com.torbedor.ad.StringHasher;
import com.torbedor.iReader.JNI.runtime.Security;

final class HashProvider implements StringHasher {
	@Override
	public String hash(String string) {
		return Security.hash(string);
	}
}
