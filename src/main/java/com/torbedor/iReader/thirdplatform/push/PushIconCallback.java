/*
 * Image callback for a push icon: once prefetching finishes, it decodes the cached icon file and
 * passes the bitmap to PushNotifier.dispatchStyle together with the message and intent.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import logging.ErrorLogger;
import app.image.BitmapUtil;

import java.util.Map;

class PushIconCallback implements PushImagePrefetcher.ImagesCallback{
		final PushNotifier manager;
		final Context context;
		final PushItem message;
		final Intent intent;
		
		PushIconCallback(PushNotifier manager ,  Context context ,PushItem message,Intent intent){
			this.manager = manager;
			this.context = context;
			this.message = message;
			this.intent = intent;
		}

		@Override
		public void onImagesReady(Map<String, String> results) {
			try{
				// Null results still show the notification without an image; otherwise the bitmap
				// is decoded from the file cached for message.iconUrl.
				if(results == null){
					manager.dispatchStyle(context , message, intent, null);
					return;
				}
				// results maps each url to its cached file path, so the lookup by message.iconUrl
				// names the file to decode. Exceptions from decoding or dispatching are logged
				// here instead of reaching the prefetch code.
				Bitmap b = BitmapUtil.decodeFile(results.get(message.iconUrl), new BitmapFactory.Options());
				manager.dispatchStyle(context , message, intent, b);
			}catch(Exception e){
				ErrorLogger.log(e);
			}
		}
		
	}
