/*
 * Payload of event 7 for a conditional fetch (HttpTask.upload): the file was written; url holds the
 * server's Last-Modified value, to be passed back as the next call's marker.
 */
package com.torbedor.net;

public class UploadResponse {
	public String url;
	public String path;
}
