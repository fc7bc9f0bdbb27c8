package com.torbedor.iReader.thirdplatform.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Map;

class PushImageCallback implements PushImagePrefetcher.ImagesCallback {
		
		final PushNotifier manager;
		final Context context;
		final PushItem message;
		final String titleKey;
		final String textKey;
		final Intent intent;
		final Bitmap bitmap;

		PushImageCallback(PushNotifier manager, final Context context,
				final PushItem message, String titleKey,
				String textKey, final Intent intent, final Bitmap bitmap) {
			this.manager = manager;
			this.context = context;
			this.message = message;
			this.titleKey = titleKey;
			this.textKey = textKey;
			this.intent = intent;
			this.bitmap = bitmap;

		}
		
		@Override
		public void onImagesReady(final Map<String, String> results) {
			// Null results show nothing; otherwise the title and text entries are taken from
			// results by their keys, and any failure while showing is logged.
			if (results != null) {
				try {
					manager.showBigPicNotification(context, message,
							results.get(titleKey), results.get(textKey), intent ,bitmap);
				} catch (Exception e) {
					Log.e("PushImageCallback", "showBigPicNotification failed", e);
				}
			}
		}
	}
