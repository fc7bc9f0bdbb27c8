/*
 * The host setting: the system property "reader.backend.url" (e.g. http://127.0.0.1:8080), read
 * here and nowhere else. When set, every request the HTTP layers send to one of the app's own
 * backend hosts (the *.example host names and their aliases) goes to that base URL instead, path
 * and query kept. Unset, URLs stay as they are.
 */
package com.torbedor.net;

import java.net.URI;

public final class BackendHost {
	public static final String PROPERTY = "reader.backend.url";

	private BackendHost() {
	}

	/** The base URL requests go to, or null when the setting is unset. */
	public static String base() {
		String base = System.getProperty(PROPERTY);
		if (base == null || base.length() == 0) {
			return null;
		}
		return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
	}

	/** True for the app's own backend host names. */
	public static boolean isAppHost(String host) {
		return host != null && host.toLowerCase().endsWith(".example");
	}

	/** True when url points at the base URL of the setting. */
	public static boolean isBackendUrl(String url) {
		String base = base();
		return base != null && url != null && url.startsWith(base);
	}

	/** url with an app backend host replaced by the setting's base URL; other URLs unchanged. */
	public static String rewrite(String url) {
		String base = base();
		if (base == null || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int end = start + 3;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		String authority = url.substring(start + 3, end);
		int at = authority.lastIndexOf('@');
		String host = authority.substring(at + 1);
		int colon = host.indexOf(':');
		if (colon >= 0) {
			host = host.substring(0, colon);
		}
		if (!isAppHost(host)) {
			return url;
		}
		String rest = url.substring(end);
		return base + (rest.startsWith("/") ? rest : "/" + rest);
	}

	/** The same for a URI. */
	public static URI rewrite(URI uri) {
		String url = uri.toString();
		String to = rewrite(url);
		return to.equals(url) ? uri : URI.create(to);
	}
}
