/*
 * Binds the native patch function from the patchMerge library, which is loaded once when the class
 * is initialized.
 */
package com.torbedor.iReader.tools;

public class PatchUtil {
	static {
		System.loadLibrary("patchMerge");
	}

	public static native int patch(String oldFile, String newFile, String patch);
}
