/*
 * HTTP listener that turns a server response into a push. Event 5 parses the JSON body with
 * PushUtil and hands any parsed item to PushNotifier.handlePush, while event 0 only logs an error.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.content.Context;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class SafeDataListener implements HttpEventListener{
		final PushNotifier manager;
		final Context context;
		SafeDataListener(PushNotifier manager , Context context) {
			this.manager = manager;
			this.context = context;
		}

		@Override
		public void onHttpEvent(HttpTask task, int event, Object data) {
			switch (event) {
			case 0:
				LOG.I("pushTest", "error: getSafeData2Server");
				break;
			case 5:
				String jsondata = (String) data;
				PushItem ite = PushUtil.parsePushMessage(jsondata , false);
				// A null from parsePushMessage drops the response without any logging.
				if(ite != null)
					manager.handlePush(context, ite);
				
				break;
			default:
				break;
			}
		}

		
	}
