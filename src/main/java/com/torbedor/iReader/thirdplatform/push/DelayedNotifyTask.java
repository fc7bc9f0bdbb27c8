/*
 * Runnable for a Handler that fetches the push image for one message through the notifier. It then
 * removes any further pending posts of itself, so a task posted more than once fetches only once.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.content.Context;
import android.os.Handler;

/**
	 *
	 * delayed notify.
	 */
	class DelayedNotifyTask implements Runnable{

		final PushNotifier manager;
		final Context context;
		final PushItem message;
		final Handler handler;

        DelayedNotifyTask(PushNotifier manager,  Context context , PushItem message  , Handler handler){
			this.manager = manager;
			this.context = context;
			this.message = message;
			this.handler = handler;
        }
		@Override
		public void run() {
			manager.fetchPushImage(context, message);
			handler.removeCallbacks(this);
		}
		
	}
