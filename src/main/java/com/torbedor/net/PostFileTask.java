package com.torbedor.net;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

import logging.ErrorLogger;

class PostFileTask implements Runnable {

	private final String url;
	private final String filePath;
	private final boolean deleteAfter;
	private final Map params;

	final HttpsChannel owner;

	PostFileTask(HttpsChannel http, String url, Map params, String path, boolean delete) {
		super();
		owner = http;
		this.url = url;
		this.params = params;
		this.filePath = path;
		this.deleteAfter = delete;
	}

	public void run() {
		String response = "";
		try {
			FileUtils.notifyInfo(owner.logger, HttpsChannel.LOG_TAG, "Post to:" + url);

			/* prepare client */
			HttpUriRequest request = new HttpPost(url);
			HttpClient client = owner.createHttpClient(request.getURI().getHost());

			/* prepare data */
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			request.setHeader(HttpsChannel.HEADER_CONTENT_TYPE, HttpsChannel.MULTIPART_CONTENT_TYPE + ";boundary=" + HttpsChannel.BOUNDARY);

			owner.writeFormFields(baos, params);

			if (FileUtils.fileExists(filePath)) {
				owner.writeFilePart(baos, filePath);
			}

			// write end
			baos.write(("\r\n" + HttpsChannel.BOUNDARY_END).getBytes());
			byte[] content = baos.toByteArray();

			/* set data to request */
			ByteArrayEntity entity = new ByteArrayEntity( content);
			((HttpPost) request).setEntity(entity);
			baos.close();

			/* execute request and get response */
			HttpResponse resp = client.execute(request);
			int statusCode = resp.getStatusLine().getStatusCode();

			response = owner.readResponseBody(resp);

			if (owner.listener != null) {
				owner.listener.onHttpEvent(5, response);
			}

			FileUtils.notifyInfo(owner.logger, HttpsChannel.LOG_TAG, "PostFile statusCode:" + statusCode + " result:" + response);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			if (owner.listener != null) {
				owner.listener.onHttpEvent(0, response);
			}
		}

		if (deleteAfter) {
			FileUtils.deleteFile(filePath);
		}
	}

}
