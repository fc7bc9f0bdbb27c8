/*
 * Plain data holder for one header key and value with an int offset and length; no behavior.
 */
package com.torbedor.net;

public class HttpHeaderInfo {
	public int offset;
	public int length;
	public String key;
	public String value;
}
