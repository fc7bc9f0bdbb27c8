package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import http.HttpApiClient;
import logging.ErrorLogger;

/**
 * Loads a comic's catalogue (chapter list) from the cps service and keeps the reply in the book's
 * cps file. When the service fails, the saved file is offered instead; a catalogue is read from
 * the file alone when no refresh is asked for and one is saved. Events go to the callback (see
 * CartoonDownloadCallback), on the network thread.
 */
public class CartoonDownloadTask {
	static final String CATALOGUE_URL = "http://cps.reader.example/cps/v1/getChapterList?bookId=";

	private final ChapterListLoadParams params;
	private CartoonDownloadCallback callback;
	private HttpApiClient client;
	private volatile boolean cancelled;

	public CartoonDownloadTask(ChapterListLoadParams params) {
		this.params = params;
	}

	public void setCallback(CartoonDownloadCallback callback) {
		this.callback = callback;
	}

	public void start() {
		if (!params.quiet) {
			report(CartoonDownloadCallback.EVENT_START, null, null);
		}
		if (!params.refresh && FILE.isExist(PATH.getCpsPath(params.bookId))) {
			CartoonInfo saved = readSaved();
			if (saved != null) {
				report(CartoonDownloadCallback.EVENT_SUCCESS, saved, null);
				return;
			}
		}
		client = new HttpApiClient();
		client.setListener(new HttpEventListener() {
			@Override
			public void onHttpEvent(HttpTask task, int event, Object data) {
				if (event == 5) {
					onLoaded((String) data);
				} else if (event == 0) {
					report(CartoonDownloadCallback.EVENT_FAIL, readSaved(), String.valueOf(data));
				}
			}
		});
		client.get(URL.appendUserParams(CATALOGUE_URL + params.bookId));
	}

	public void cancel() {
		cancelled = true;
		if (client != null) {
			client.cancel();
		}
		if (callback != null) {
			callback.onChapterEvent(CartoonDownloadCallback.EVENT_CANCEL, null, null);
		}
	}

	private void onLoaded(String json) {
		try {
			CartoonInfo info = CartoonUtils.parseCartoonInfo(json);
			FILE.writeFile(json.getBytes("UTF-8"), PATH.getCpsPath(params.bookId));
			report(CartoonDownloadCallback.EVENT_SUCCESS, info, null);
		} catch (Exception e) {
			ErrorLogger.log(e);
			report(CartoonDownloadCallback.EVENT_FAIL, readSaved(), e.getMessage());
		}
	}

	private CartoonInfo readSaved() {
		try {
			return CartoonUtils.parseCartoonInfo(CartoonUtils.readFileToString(PATH.getCpsPath(params.bookId)));
		} catch (Exception e) {
			return null;
		}
	}

	private void report(int type, CartoonInfo info, String error) {
		if (callback != null && !cancelled) {
			callback.onChapterEvent(type, info, error);
		}
	}

	/** Which catalogue to load: refresh asks the service even when one is saved; quiet sends no start event. */
	public static class ChapterListLoadParams {
		final boolean refresh;
		final boolean quiet;
		final String bookId;

		public ChapterListLoadParams(boolean refresh, boolean quiet, String bookId) {
			this.refresh = refresh;
			this.quiet = quiet;
			this.bookId = bookId;
		}
	}
}
