/*
 * HTTP listener for a push token registration request. It saves the token in SPHelper on event 0,
 * and on event 5 checks the response status before persisting the registration details.
 */
package com.torbedor.iReader.thirdplatform.push;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.Device;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class PushRegistrationListener implements HttpEventListener{
		final PushNotifier manager;
		final int type;
		final String token;
		final String userId;
		PushRegistrationListener(PushNotifier manager , int type,String token,String userId) {
			this.manager = manager;
			this.type = type;
			this.token = token;
			this.userId = userId;
		}

		@Override
		public void onHttpEvent(HttpTask task, int event, Object data) {
			switch (event) {
			// On event 0 only the token is saved, under a different key from the one used after a
			// successful response.
			case 0:
				SPHelper.getInstance().setString("gcm_push_token", token);
				break;
			case 5:
				String response = (String) data;
				if(PushUtil.isStatusOk(response)){
					// Only registration types 1 and 4 persist the token, the user id,
					// Device.CUSTOMER_ID and a fixed value; other types with an OK status store
					// nothing.
					if(type == 1 || type == 4){
						SPHelper.getInstance().setString("PUSH_CID_KEY", token);
						SPHelper.getInstance().setString("PUSH_USER_KEY", userId);
						SPHelper.getInstance().setString("PUSH_P2", Device.CUSTOMER_ID);
						SPHelper.getInstance().setString("PUSH_P3", "340044");
					}
				}
				break;
			default:
				
				break;
			}
		}
		
		
	}
