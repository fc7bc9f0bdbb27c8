/*
 * Offset between the server's clock and this device's, in ms, kept across requests.
 */
package com.torbedor.net;

public class HttpChannel {
	public static long serverDateLen;
}
