/*
 * Uploads a book's metadata to a server as a form-encoded POST. Callers set the chapter count and
 * feature list first, then call startLoad. It reads the name, type, id and file size from the
 * BookItem, builds a JSON description with buildParams, and wraps that with the id, type and
 * version in a query-string body. The inner HttpPoster appends user parameters to the address and
 * posts the body, and the CatalogTaskListener made in init receives the HTTP events.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import http.HttpApiClient;
import logging.ErrorLogger;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookInfoUploader extends OnlineBookTask {
	class BookParamKeys {
		final static String KEY_BOOK_ID = "bookid";
		final static String KEY_BOOK_TYPE = "booktype";
		final static String KEY_VERSION = "version";
		final static String KEY_BOOK_NAME = "bookname";
		final static String KEY_BOOK_SIZE = "booksize";
		final static String KEY_CHAPTER_COUNT = "chapcount";
	}
	
	class RequestKeys {
		final static String KEY_HEAD = "head";
		final static String KEY_FEATURES = "features";
	}
	
	/**
	 * Sent as chapcount. setChapterCount must run before startLoad for the value to reach the
	 * JSON.
	 */
	private int chapterCount;
	/**
	 * Each entry becomes one string in the features array. A null list gives an empty array.
	 */
	private ArrayList<String> features;
	private HttpPoster httpPoster;
	
	public BookInfoUploader(String bookid) {
		super(bookid);
		
		init();
	}
	
	public void setFeatures(ArrayList<String> features) {
		this.features = features;
	}
	
	public void setChapterCount(int count) {
		this.chapterCount = count;
	}

	@Override
	public void startLoad(BookItem item, String saveFile, int version) {
		// A null item does nothing and sends no request.
		if (item != null) {
			// saveFile is kept in url and becomes the request tag, while item.mFile goes to
			// savePath.
			url = saveFile;
			savePath = item.mFile;
			String path = item.mFile;
			String name = item.mName;
			int bookId = item.mBookID;
			int bookType = item.mType;
			long fileSize = FILE.getSize(path);
			// Stays empty for types other than 1 and 10, and in that case an empty body is still
			// posted.
			String params = "";
			
			if (bookType == 1) {
				String bookInfo = buildParams(name, fileSize, bookType);
				// buildParams returns null when building the JSON throws, and the upload is then
				// skipped.
				if (bookInfo == null) {
					return;
				}

				// Type 1 sends bookid empty, while type 10 sends item.mBookID, e.g.
				// "bookid=&booktype=1&version=2&parameter=%7B...".
				params = BookParamKeys.KEY_BOOK_ID + "=" + "&";
				params += BookParamKeys.KEY_BOOK_TYPE + "=" + bookType + "&";
				params += BookParamKeys.KEY_VERSION + "=" + version;
				params += "&";
				params += "parameter" + "="
						+ URLEncoder.encode(bookInfo);
				
			} else if (bookType == 10) {
				String bookInfo = buildParams(name, fileSize, bookType);
				if (bookInfo == null) {
					return;
				}
				
				params = BookParamKeys.KEY_BOOK_ID + "=" + bookId + "&";
				params += BookParamKeys.KEY_BOOK_TYPE + "=" + bookType + "&";
				params += BookParamKeys.KEY_VERSION + "=" + version;
				params += "&";
				params += "parameter" + "="
						+ URLEncoder.encode(bookInfo);
			}
			
			try {
				httpPoster = new HttpPoster();
				// The id string given to the constructor serves as the request address, which send
				// extends with user parameters.
				httpPoster.start(this.bookId, url, downloader);
				httpPoster.send(params.getBytes("utf-8"));
			} catch(Exception e) {
				ErrorLogger.log(e);
			}
		}
	}
	
	/**
	 * Builds, for example,
	 * {"head":{"bookname":"A","booktype":1,"booksize":2048,"chapcount":12,"version":0},"features":["f1"]}.
	 * The head version is always 0, whatever version the query carries.
	 */
	private String buildParams(String name, long fileSize, int bookType) {
		JSONObject jsonObject;
		String bookInfo = null;
		try {
			jsonObject = new JSONObject();
			JSONObject head = new JSONObject();
			JSONArray fts = new JSONArray();
			head.put(BookParamKeys.KEY_BOOK_NAME, name);
			head.put(BookParamKeys.KEY_BOOK_TYPE, bookType);
			head.put(BookParamKeys.KEY_BOOK_SIZE, fileSize);
			head.put(BookParamKeys.KEY_CHAPTER_COUNT, chapterCount);
			head.put(BookParamKeys.KEY_VERSION, 0);
			
			jsonObject.put(RequestKeys.KEY_HEAD, head);
			
			if (features != null) {
				for (int i = 0; i < features.size(); i++) {
					fts.put(features.get(i));
				}
			}
			
			jsonObject.put(RequestKeys.KEY_FEATURES, fts);
			bookInfo = jsonObject.toString();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return bookInfo;
	}
	
	private void init() {
		// Stored in the inherited downloader field, which startLoad hands to HttpPoster as the
		// listener for the POST.
		downloader = new CatalogTaskListener(this);
	}

	public class HttpPoster {
		private HttpApiClient httpClient;
		private String url;
		private String requestTag;
		/**
		 * Must run before send, because it creates the client that send uses. requestUrl is kept
		 * as the address and savePath as the request tag.
		 */
		public void start(String requestUrl, String savePath, HttpEventListener listener) {
			url = requestUrl;
			requestTag = savePath;
			httpClient = new HttpApiClient();
	    	httpClient.setListener(listener);
		}
		
		public void send(byte [] data) { 
			 // A null body sends nothing. Otherwise user parameters are appended to the stored
			 // address and the body is posted form-encoded.
			 if(data != null) {
			     String postUrl = URL.appendUserParams(url);
			     httpClient.setHeader("Content-Type", "application/x-www-form-urlencoded");
			     httpClient.post(postUrl, data, requestTag);
			 }
		 }
	}
}
