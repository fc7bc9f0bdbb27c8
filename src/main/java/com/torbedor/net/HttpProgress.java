/*
 * Payload of event 4: the length the server announced and the bytes received so far.
 */
package com.torbedor.net;

public class HttpProgress {
	public int contentLength;
	public int received;
}
