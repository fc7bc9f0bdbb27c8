/*
 * Stand-in for AppsFlyer's conversion listener (named g_2 in the code): a(Map) gets the install
 * attribution, a(String) the reason it is not available; b(...) the same for app-open attribution.
 */
package com.appsflyer;

import java.util.Map;

public interface g_2 {
	void a(Map<String, String> conversionData);

	void a(String error);

	void b(Map<String, String> attributionData);

	void b(String error);
}
