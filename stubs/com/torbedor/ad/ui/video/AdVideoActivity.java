/*
 * Stand-in for the ad SDK's video player screen (com.torbedor.ad.ui.video.AdVideoActivity): there
 * is no video to play, so it closes at once with RESULT_CANCELED.
 */
package com.torbedor.ad.ui.video;

import android.app.Activity;
import android.os.Bundle;

public class AdVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
