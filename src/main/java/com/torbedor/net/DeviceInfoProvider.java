/*
 * Supplies the device's network code (-1 none, 3 wifi, other values name a carrier gateway).
 */
package com.torbedor.net;

public interface DeviceInfoProvider {
	int getDeviceCode();
}
