/*
 * Network helpers that open the system wireless settings screen and find a non-loopback IPv4
 * address of this device.
 */
package com.torbedor.iReader.wifi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil
{
    public static void openWirelessSettings(Context ctx)
    {
        Intent intent = new Intent("/");
        // The settings app's WirelessSettings activity is named explicitly, so startActivity
        // throws ActivityNotFoundException if the device has no such component.
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        intent.setAction("android.intent.action.VIEW");
        ctx.startActivity(intent);
    }


    public static String getLocalIpAddress() throws SocketException
    {
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
        {
            NetworkInterface iface = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = iface.getInetAddresses(); enumIpAddr.hasMoreElements();)
            {
                InetAddress inetAddress = enumIpAddr.nextElement();
                // The first non-loopback IPv4 address in interface enumeration order wins, so on a
                // device with several interfaces the result depends on that order; "" if none is
                // found.
                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                {
                    return inetAddress.getHostAddress().toString();
                }
            }
        }
        return "";
    }

}
