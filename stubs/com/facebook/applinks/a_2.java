/*
 * Stand-in for Facebook's deferred app-link data (named a_2 in the code): a(context, listener)
 * looks for the link the app was installed from; there is none here, so the listener gets null.
 * a() is a link's target.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class a_2 {

	public interface a_3 {
		void a(a_2 linkData);
	}

	private final Uri target;

	a_2(Uri target) {
		this.target = target;
	}

	public static void a(Context context, a_3 listener) {
		listener.a(null);
	}

	public Uri a() {
		return target;
	}
}
