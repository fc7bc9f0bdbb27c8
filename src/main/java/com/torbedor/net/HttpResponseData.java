/*
 * Mutable holder for an HTTP status code and body text, filled field by field.
 */
package com.torbedor.net;

public class HttpResponseData {
	public int statusCode;
	public String body;
}
