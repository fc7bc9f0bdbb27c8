/*
 * Tells an upload address the log poster can use from one it cannot.
 */
package net;

public class UrlChecker {
	/** True for an empty address or one that is not http(s)://host... */
	public static boolean isInvalid(String url) {
		if (url == null) {
			return true;
		}
		String u = url.trim().toLowerCase();
		int start = u.startsWith("http://") ? 7 : u.startsWith("https://") ? 8 : -1;
		return start < 0 || u.length() <= start || u.charAt(start) == '/';
	}
}
