/*
 * Loads the native "thai" library when the class is first initialized, and the static block then
 * sets loaded. Calling loadLibrary first triggers that initialization, and it loads again only
 * while loaded is false.
 */
package com.torbedor.iReader.app;

public class ThaiLibLoader {
	static public boolean loaded = false;
	static {
		System.loadLibrary("thai");
		loaded = true;
	}

	static public void loadLibrary() {
		if (!loaded) {
			System.loadLibrary("thai");
		}
	}
}
