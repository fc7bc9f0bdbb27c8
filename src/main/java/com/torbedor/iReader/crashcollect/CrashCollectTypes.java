/*
 * typeCode values of the collection settings the server sends ("master" entries).
 */
package com.torbedor.iReader.crashcollect;

public class CrashCollectTypes {
	public static final String TYPE_CRASH = "crashReport";
}
