/*
 * Sends one multipart POST on a worker thread and reports the outcome to the channel's listener.
 * run builds the request, lets the HttpsChannel add headers from params and write the form body
 * from files, and executes it with a client built for the URL's host before reading the body.
 * Network failures end the run early with event 0. Otherwise the status code chooses between the
 * error events 11 and 0 or the success event 5.
 */
package com.torbedor.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

import logging.ErrorLogger;

class PostTask implements Runnable {
	final HttpsChannel channel;
	private final String url;
	private final Map params;
	private final Map files;

	PostTask(HttpsChannel channel, String url, Map params, Map files) {
		this.channel = channel;
		this.url = url;
		this.params = params;
		this.files = files;
	}

	public void run() {
		// Stays empty until readResponseBody returns, so the failure events sent from the first
		// catch blocks always carry an empty string.
		String result ="";
		HttpResponse response;
		int statusCode;
		try {
			FileUtils.notifyInfo(channel.logger, "httpschannel", "Post to:" + url);
			HttpUriRequest request = new HttpPost(url);
			HttpClient client = channel.createHttpClient(request.getURI().getHost());
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			// Only the params map becomes request headers; a null or empty map adds none, while
			// files always goes into the body.
			if (params != null && !params.isEmpty())
				channel.applyHeaders(request, params);
			
			request.setHeader("Content-Type", "multipart/form-data;boundary=" + HttpsChannel.BOUNDARY);
			channel.writeFormFields(content, files);
			// The closing boundary follows a CRLF after the last field, so the body always ends
			// with \r\n plus BOUNDARY_END.
			content.write(("\r\n" + HttpsChannel.BOUNDARY_END).getBytes());

			byte[] entityBytes = content.toByteArray();
			ByteArrayEntity entity = new ByteArrayEntity(entityBytes);
			((HttpPost) request).setEntity(entity);
			content.close();

			response = client.execute(request);
			statusCode = response.getStatusLine().getStatusCode();
			result = channel.readResponseBody(response);
		} catch (IOException ioe) {
			ErrorLogger.log(ioe);
			if(channel.listener != null)
				channel.listener.onHttpEvent(0, "recv timeout");
			return;
		} catch (Exception e) {
			ErrorLogger.log(e);
			if(channel.listener != null)
				channel.listener.onHttpEvent(0, result);
			return;
		}
		try {
			// Example: 404 sends event 11 with an HttpResponseData holding 404 and the body, then
			// event 0 with the body; 200 or 304 takes the else branch and sends event 5.
			if (statusCode >= 400) {
				if(channel.listener != null) {
					HttpResponseData wrapperData = new HttpResponseData();
					wrapperData.statusCode = statusCode;
					wrapperData.body = result;
					channel.listener.onHttpEvent(11, wrapperData);
					channel.listener.onHttpEvent(0, result);
				}
			} else {
				if(channel.listener != null)
					channel.listener.onHttpEvent(5, result);
				FileUtils.notifyInfo(channel.logger, "httpschannel","Post statusCode:" + statusCode+ " result:"+result);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			if(channel.listener != null)
				channel.listener.onHttpEvent(0, result);
		}
	}

}
