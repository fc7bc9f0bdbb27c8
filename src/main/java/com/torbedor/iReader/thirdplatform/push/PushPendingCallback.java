/*
 * Image callback for the small-picture notification. When prefetching finishes, it takes the file
 * path stored under imageKey and calls PushNotifier.showSmallPicNotification with it, the style
 * item, the intent and a bitmap fixed at construction.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.Map;

import logging.ErrorLogger;

class PushPendingCallback implements PushImagePrefetcher.ImagesCallback {
		final PushNotifier manager;
		final Context context;
		final PushItem message;
		final PushStyle.PushStyleItem callback;
		final String imageKey;
		final Intent intent;
		final Bitmap bitmap;

		/**
		 * The bitmap is captured here and passed through unchanged, while the image under imageKey
		 * is known only as a path once results arrive.
		 */
		PushPendingCallback(PushNotifier manager, final Context context,
				final PushItem message, final PushStyle.PushStyleItem callback, String imageKey,
				final Intent intent, final Bitmap bitmap) {
			this.manager = manager;
			this.context = context;
			this.message = message;
			this.callback = callback;
			this.imageKey = imageKey;
			this.intent = intent;
			this.bitmap = bitmap;

		}

		@Override
		public void onImagesReady(Map<String, String> results) {
			// Unlike PushIconCallback, null results show no notification; the path stored under
			// imageKey is passed on, and any failure is logged.
			if (results != null) {
				try {
					manager.showSmallPicNotification(context, message ,callback,
							results.get(imageKey), intent ,bitmap);
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
		}
	}
