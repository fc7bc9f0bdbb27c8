/*
 * Returns the channel id by passing the context straight to DeviceInfo.
 */
package app.info;

import android.content.Context;

import device.DeviceInfo;

public class AppInfo {
	public static String getChannelId(Context context){
		return DeviceInfo.getChannelId(context);
	}
}
