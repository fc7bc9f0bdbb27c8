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

class PostFormTask implements Runnable {

	private final String url;
	private final Map params;
	private final HttpsChannel owner;

	PostFormTask(HttpsChannel http, String url, Map params) {
		owner = http;
		this.url = url;
		this.params = params;
	}

	public void run() {

		String response = "";
		try {
			FileUtils.notifyInfo(owner.logger, HttpsChannel.LOG_TAG, "Post to:" + url);

			HttpUriRequest request = new HttpPost(url);
			HttpClient client = owner.createHttpClient(request.getURI().getHost());

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			request.setHeader(HttpsChannel.HEADER_CONTENT_TYPE, HttpsChannel.FORM_CONTENT_TYPE);

			if (params != null && !params.isEmpty()) {
				String content = owner.encodeForm(params);
				baos.write(content.getBytes(HttpsChannel.CHARSET));
			}

			byte[] content = baos.toByteArray();
			ByteArrayEntity entity = new ByteArrayEntity(content);
			((HttpPost) request).setEntity(entity);
			baos.close();

			HttpResponse resp = client.execute(request);
			int statusCode = resp.getStatusLine().getStatusCode();

			response = owner.readResponseBody(resp);
			if (statusCode >= 400) {
				if (owner.listener != null) {
					HttpResponseData httpResponseData = new HttpResponseData();
					httpResponseData.statusCode = statusCode;
					httpResponseData.body = response;
					owner.listener.onHttpEvent(11, httpResponseData);
					owner.listener.onHttpEvent(0, response);
				}
			} else {
				if (owner.listener != null) {
					owner.listener.onHttpEvent(5, response);
				}
				FileUtils.notifyInfo(owner.logger, HttpsChannel.LOG_TAG, "Post statusCode:" + statusCode + " result:" + response);
			}

		} catch (IOException e) {
			ErrorLogger.log(e);
			if (owner.listener != null) {
				owner.listener.onHttpEvent(0, "recv timeout");
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			if (owner.listener != null) {
				owner.listener.onHttpEvent(0, response);
			}
		}
	}

}
