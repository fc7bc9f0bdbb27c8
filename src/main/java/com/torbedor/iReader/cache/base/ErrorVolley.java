/*
 * Why an image request failed, handed to ImageListener.onErrorResponse.
 */
package com.torbedor.iReader.cache.base;

public class ErrorVolley extends Exception {

	public ErrorVolley(String message) {
		super(message);
	}

	public ErrorVolley(Throwable cause) {
		super(cause);
	}
}
