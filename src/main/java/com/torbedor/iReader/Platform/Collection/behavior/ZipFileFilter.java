/*
 * Accepts names ending in ".zip", case-sensitively, so "3.ZIP" is rejected; the owner argument is
 * not stored.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import java.io.File;
import java.io.FilenameFilter;

class ZipFileFilter implements FilenameFilter {
	ZipFileFilter(BookUploader owner) {
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		if (filename.endsWith(".zip")) {
			return true;
		} else {
			return false;
		}
	}
}
