/*
 * Stand-in for the ad SDK's hashing hook (com.torbedor.ad.StringHasher): the app hands in how
 * request parameters are hashed.
 */
package com.torbedor.ad;

public interface StringHasher {
	String hash(String string);
}
