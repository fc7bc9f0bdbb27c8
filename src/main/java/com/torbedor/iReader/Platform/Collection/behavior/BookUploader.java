/*
 * Sends a book's parsed text features to a server as a URL-encoded form post. sendBookInfo reads a
 * local version number, gets a JSON string with a head object and a features array from
 * buildParamJson, wraps it with bookid, booktype and version form fields, and hands the UTF-8
 * bytes to a new HttpUploader. That uploader posts them with the listener made in the constructor.
 * Only book types 1 and 10 build a body, and any other type posts an empty one. The url and
 * listener are set once per instance, while version and the current HttpUploader are overwritten
 * by each call.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import http.HttpApiClient;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书籍上传。
 *
 * 数据结构：
 * {"head":{"bookname":"XXXXX","booktype":1,"booksize":0,"chapcount":0,"version":0},"features":[...]}
 *
 * post数据：bookid=&booktype=1&version=2&parameter=...
 */
public class BookUploader {
	
	/**
	 * Field names shared by the JSON head and the form body: bookid appears only in the form;
	 * bookname, booksize and chapcount only in the head; booktype and version in both.
	 */
	class BookInfoKeys {
		static final String BOOK_NAME = "bookname";
		static final String BOOK_ID = "bookid";
		static final String BOOK_TYPE = "booktype";
		static final String VERSION = "version";
		static final String BOOK_SIZE = "booksize";
		static final String CHAP_COUNT = "chapcount";
	}
	
	/**
	 * json关键词
	 */
	class JsonKeys {
		//bookname:书名
		//booktype:书籍类型
		//version: 版本号
		static final String HEAD = "head";
		
		//features特征数组
		static final String FEATURES = "features";
	}
	
	/**
	 * The same listener instance serves every later upload from this object.
	 */
	public BookUploader(String URL_USER) {
		url = URL_USER;
		initListener();
	}
	
	private void initListener() {
		mListener = new UploadHttpListener(this);
	}
	
	/**
	 * 上传书籍信息。只处理书籍类型1和10，其他类型提交空数据。
	 * 
	 * @param bookName		用于查找本地版本号的书名
	 * @param features		解析出来的特征
	 * @param bookTitle		图书名称
	 * @param bookId		图书id，仅在书籍类型为10时提交
	 * @param bookSize		图书大小
	 * @param bookType		书籍类型
	 * @param vaildChpNum	章节数
	 */
	public void sendBookInfo(String bookName, ArrayList<String> features,
			String bookTitle, int bookId, long bookSize, int bookType, int vaildChpNum) {
		
		// Stays empty for types other than 1 and 10, so post receives a zero-length array, which
		// still passes its null check.
		String strPostData = "";
		
		// 取得当前版本号
		version = FILE.getMaxVersion(PATH.getRecommendSubDir(bookName), ".zip");
		
		// Type 1 sends an empty bookid, for example "bookid=&booktype=1&version=3&parameter=...".
		if (bookType == 1) {
			// 不带文件，仅传送解析得到的文本信息
			String strParam = buildParamJson(features,bookTitle,bookSize,bookType,vaildChpNum);
			
			// Null means building the JSON threw, for example on a null features list, and nothing
			// is posted then.
			if (strParam == null) {
				return;
			}
			
			strPostData += BookInfoKeys.BOOK_ID + "=";
			strPostData += "&" + BookInfoKeys.BOOK_TYPE + "=" + bookType;
			strPostData += "&" + BookInfoKeys.VERSION + "=" + version;
			
			// Encoding the JSON keeps its own & and = characters from splitting the form fields.
			strPostData += "&parameter=" + URLEncoder.encode(strParam);
			
		} else if (bookType == 10) {
			
			String strParam = buildParamJson(features,bookTitle,bookSize,bookType,vaildChpNum);
			if(strParam == null){
				return ;
			}
			// Type 10 sends the real id. For example, bookId 42 gives
			// "bookid=42&booktype=10&version=3&parameter=...".
			strPostData += BookInfoKeys.BOOK_ID + "=" + bookId; 
			strPostData += "&" + BookInfoKeys.BOOK_TYPE + "=" + bookType;
			strPostData += "&" + BookInfoKeys.VERSION + "=" + version;
			
			strPostData += "&parameter=" + URLEncoder.encode(strParam);
		} 
		
		// Any exception from encoding or posting is logged, not thrown to the caller.
		try {
			// A new uploader per call, replacing the previous one held in mUploader.
			mUploader = new HttpUploader();
			mUploader.init(url, authKey, mListener);
			mUploader.post(strPostData.getBytes("utf-8"));
		} catch (Exception e) {
			logging.ErrorLogger.log(e);
		}
	}
	
	/**
	 * 创建上传时的json串。
	 * 
	 * @param features		解析出来的特征
	 * @param bookTitle		图书名称
	 * @param bookSize		图书大小
	 * @param bookType		书籍类型
	 * @param vaildChpNum	章节数
	 * @return json串，出错时为null
	 */
	private String buildParamJson(ArrayList<String> features, String bookTitle,
			long bookSize, int bookType, int vaildChpNum) {
		JSONObject json;
		String res	= null;
		
		try {
			json = new JSONObject();
			
			JSONObject head = new JSONObject();
			JSONArray featuresArray = new JSONArray();
			
			head.put(BookInfoKeys.BOOK_NAME, bookTitle);
			head.put(BookInfoKeys.BOOK_TYPE, bookType);
			head.put(BookInfoKeys.BOOK_SIZE, bookSize);
			head.put(BookInfoKeys.CHAP_COUNT, vaildChpNum);
			// The head's version is always 0, independent of the version form field built from the
			// local files.
			head.put(BookInfoKeys.VERSION, 0);
			
			json.put(JsonKeys.HEAD, head);
			
			// Copies features in list order; an empty list gives an empty features array.
			for (int i=0; i<features.size(); i++) {
				String feature = features.get(i);
				featuresArray.put(feature);
			}
			
			json.put(JsonKeys.FEATURES, featuresArray);
			
			res = json.toString();
			
		} catch (Exception e) {
			logging.ErrorLogger.log(e);
		}
		
		return res;
	}
	
	private String findLatestZipName(String path, String type) {
		File dir = new File(path);
		String zipName = null;
		int version = -1;

		if (!dir.exists() || !dir.isDirectory()) {
			return zipName;
		}

		String names[] = dir.list(new ZipFileFilter(this));
		if (names == null) {
			return zipName;
		}

		for (int i = 0; i < names.length; i++) {
			int tmpVersion = -1;
			try {
				tmpVersion = Integer.parseInt(FILE.getNameNoPostfix(names[i]));
			} catch (Exception e) {
				continue;
			}

			if (tmpVersion > version) {
				try {
					version = tmpVersion;
					zipName = names[i];
				} catch (Exception e) {
					
				}
			}
		}
		return zipName;
	}
	
	/**
	 * 真正用来Post的http访问。
	 */
	public class HttpUploader {
		
		/**
		 * Must run before post, which uses the client created here.
		 */
		public void init(String url, String charset,
				HttpEventListener listener) {
			this.url = url;
			this.charset = charset;
			mHttpApiClient = new HttpApiClient();
			mHttpApiClient.setListener(listener);
		}
		
		
		public void post(byte [] data) {
			if (data == null) {
				return;
			}
			
			String strUrl = URL.appendUserParams(url);
			
			// The header matches the name=value&name=value body that sendBookInfo builds.
			mHttpApiClient.addHeader("Content-Type", "application/x-www-form-urlencoded");
			
			// data参数做为整个整趴数据，一块提交
			mHttpApiClient.post(strUrl, data, charset);
		}
		
		private HttpApiClient mHttpApiClient;
		private String url;
		private String charset;
	}

	private String url;
	private String authKey;
	private HttpEventListener mListener;
	private int version;
	private HttpUploader mUploader;
}
