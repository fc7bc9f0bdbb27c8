/*
 * Single callback that receives the View on which the slide click happened.
 */
package com.torbedor.iReader.View.box.listener;

import android.view.View;

public interface ListenerSlideText {
	void onSlideClick(View v);
}
