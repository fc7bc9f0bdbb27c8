/*
 * Returns the channel id the device reports (see DeviceInfor).
 */
package app.info;

import android.content.Context;

import com.torbedor.iReader.app.DeviceInfor;

public class AppInfo {
	public static String getChannelId(Context context){
		return DeviceInfor.getChannel();
	}
}
