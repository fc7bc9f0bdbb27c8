package com.torbedor.iReader.View.box.listener;

import android.view.View;

/**
 * Callback for a view switching between expanded and collapsed states.
 */
public interface ListenerViewToggle {
	/**
	 *
	 * @param v
	 * @param toggle 展开(true), 收缩(false)
	 */
	void onToggle(View v, boolean toggle);
}
