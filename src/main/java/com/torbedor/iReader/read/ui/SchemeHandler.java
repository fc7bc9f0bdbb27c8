/*
 * Routes links by their scheme prefix. Store links open the online view over http, and ad video
 * links open the video screen. App links start an APK download and report it. Chapter and epub
 * links queue book downloads into the book directory, and any other link opens in an external
 * viewer. Each handler logs its own failures, and handleScheme also catches whatever escapes them.
 * Before a download, the save path must lie inside the book directory, and a book whose file
 * already exists is skipped.
 */
package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torbedor.ad.ui.video.AdVideoActivity;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadManager;
import com.torbedor.iReader.nativeBookStore.BookDownloader;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import web.bridge.DownloadTaskParser;
import download.DownloadManager;
import logging.ErrorLogger;
import com.jhq.fenai.R;

public class SchemeHandler {
	
	private static final String HTTP_PREFIX = "http://";
	
	private static final String AD_ID_KEY = "zyadid";
	private static final String BOOK_ID_KEY = "bookid";
	private static final String CHAPTER_ID_KEY = "chapid";
	private static final String BOOK_NAME_KEY = "bookname";
	
	public void handleScheme(Context context, BookFactory mBookFactory, String url) {
		try {
			if (url.startsWith("iReaderStore://")) {
				url = url.replace("iReaderStore://", HTTP_PREFIX);
				Online.openOnline(url, -1, "");
			} else if (url.startsWith("iReaderAdVideo://")) {
				playAdVideo(context,url);
			} else if (url.startsWith("iReaderAudio://")) {
				// audio links are not handled here
			} else if (url.startsWith("iReaderApp://")) {
				// The link carries the app's download object as URL-encoded JSON after the scheme.
				ApkDownloadManager.resumeOrDownload(APP.getCurrActivity(), DownloadTaskParser.parse(
						new org.json.JSONObject(Uri.decode(url.substring("iReaderApp://".length()))), url));
				// Reached only if the JSON parsed and the download call returned; otherwise the
				// outer catch logs the error and no event is sent.
				reportAdDownload(mBookFactory, url);
			} else if (url.startsWith("iReaderChap://")) {
				downloadBookChapter(url);
			} else if (url.startsWith("iReaderEpub://")) {
				// Needs the open book's name, which becomes the epub file name.
				if (mBookFactory != null && mBookFactory.getBookItem() != null) {
					downloadEpub(mBookFactory.getBookItem().mName, url);
				}
			} else {
				if (!url.startsWith("/") && !url.toLowerCase().startsWith(HTTP_PREFIX)) {
					url = HTTP_PREFIX + url;
				}
				APP.clearBookStatus();
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			ErrorLogger.error(e);
		}
	}

	
	/**
	 * Reads bookid, chapid and bookname, all required, plus an optional pk from the link query. It
	 * builds the chapter download URL and queues an ebk3 download unless that file already exists.
	 * Non-numeric ids throw NumberFormatException, which is logged.
	 */
	private void downloadBookChapter(String url) {
		if (url != null) {
			try {
				Uri uri = Uri.parse(url);
				String bookid = uri.getQueryParameter(BOOK_ID_KEY);
				String chapid = uri.getQueryParameter(CHAPTER_ID_KEY);
				String bookname = uri.getQueryParameter(BOOK_NAME_KEY);
				String pk = uri.getQueryParameter("pk");
				if (!TextUtils.isEmpty(bookid) && !TextUtils.isEmpty(chapid) && !TextUtils.isEmpty(bookname)) {
					int _bookId = Integer.parseInt(bookid);
					String downUrl = Util.getBookChapDownloadURL(_bookId, Integer.parseInt(chapid));
					if (!TextUtils.isEmpty(pk)) {
						// pk is passed through as given, e.g. pk=X adds &pk=X before the common
						// params are appended.
						downUrl += "&pk="+pk;
					}
					downUrl = URL.appendCommonParams(downUrl);

					String m_savePath = PATH.getBookDir() + bookname + ".ebk3";
					// A name such as ../x resolves outside the book directory, so nothing is
					// downloaded.
					if (!isInDir(PATH.getBookDir(), m_savePath)) {
						return;
					}
					// Brackets are stripped after the save path is built, so they change only the
					// toast text.
					bookname = bookname.replace("《", "").replace("》", "");
					
					if (FILE.isExist(m_savePath)) {
						// 判断文件是否存在 
						APP.showToast(APP.getString(R.string.txt_tip_bookexits) + bookname);
					} else {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("getDRMAuth", false);
						params.put("bookVersion", 0);
						params.put("resourceName", "");
						params.put("resourceId", 0);
						params.put("resourceType", 0);
						params.put("resourceVersion", 0);
						
						DownloadManager.getInstance().addTask(_bookId, m_savePath, 0, "", downUrl, params);
						APP.showToast(R.string.txt_tip_addbooktodownload);
					}
				}
			} catch (Exception e) {
				ErrorLogger.error(e);
			}
		}
	}
	
	/**
	 * Same flow as the chapter download, but keyed only on bookid and the open book's name. The
	 * URL always gets pk=EPS, and the saved file ends in .epub.
	 */
	private void downloadEpub(String bookName, String url) {
		if (url != null) {
			try {
				Uri uri = Uri.parse(url);
				String bookid = uri.getQueryParameter(BOOK_ID_KEY);
				if (!TextUtils.isEmpty(bookid) && !TextUtils.isEmpty(bookName)) {
					int _bookId = Integer.parseInt(bookid);
					String downUrl = DownloadManager.getInstance().getBookUrl(_bookId);
					downUrl += "&pk=EPS";
					downUrl = URL.appendCommonParams(downUrl);

					String m_savePath = PATH.getBookDir() + bookName + ".epub";
					if (!isInDir(PATH.getBookDir(), m_savePath)) {
						return;
					}
					bookName = bookName.replace("《", "").replace("》", "");
					
					if (FILE.isExist(m_savePath)) {
						// 判断文件是否存在 
						APP.showToast(APP.getString(R.string.txt_tip_bookexits) + bookName);
					} else {
						// A device code of -1 is treated as a network error, and no download
						// starts.
						if (Device.getDeviceCode() == -1) {
							APP.showToast(R.string.tip_net_error);
						} else {
							BookDownloader.getInstance().openBook(APP.getCurrActivity(), 10, bookid, m_savePath, 3, null,1);
						}
					}
				}
			} catch (Exception e) {
				ErrorLogger.error(e);
			}
		}
	}
	
	/**
	 * Resolves both paths canonically so that .. segments are followed, then walks up the file's
	 * parents. It is true only when one of them equals dir, e.g. with dir /b, /b/c/x.epub matches
	 * two steps up while /a/x.epub never matches. An IOException reaches the caller's catch.
	 */
	private static boolean isInDir(String dir, String path) throws IOException {
		File base = new File(dir).getCanonicalFile();
		File parent = new File(path).getCanonicalFile().getParentFile();
		while (parent != null) {
			if (parent.equals(base)) {
				return true;
			}
			parent = parent.getParentFile();
		}
		return false;
	}
	
	/**
	 * Needs a network connection. The context must be an Activity because the video screen is
	 * started for a result.
	 */
	private void playAdVideo(Context context, String url) {
		if (!TextUtils.isEmpty(url)) {
			int netType = DeviceInfor.getNetType(context);
			if (netType == -1){
				APP.showToast(R.string.video_network_error);
			} else {
				String videoUrl = url.replace("iReaderAdVideo://", HTTP_PREFIX);
				Intent intent = new Intent(context, AdVideoActivity.class);
				intent.putExtra("VideoUrl", videoUrl);
				((Activity)context).startActivityForResult(intent, 131073);
			}
		}
	}
	
	/**
	 * Sends the book_rec_appdown event with the open book's name, id and chapter index, which stay
	 * empty when there is no book, plus the link's zyadid. A parse failure is logged and leaves
	 * the ad id empty.
	 */
	private void reportAdDownload(BookFactory mBookFactory, String url) {
		String bookName = "";
		String bookId = "";
		String chapterId = "";
		if (mBookFactory != null) {
			BookItem bookItem = mBookFactory.getBookItem();
			if (bookItem != null){
				bookName = bookItem.mName;
				bookId = String.valueOf(bookItem.mBookID);;
			}
			chapterId = String.valueOf(mBookFactory.getCurrChapIndex());
		}
		if (url != null) {
			String adId = "";
			try {
				Uri uri = Uri.parse(url);
				adId = uri.getQueryParameter(AD_ID_KEY);
			} catch (Exception e) {
				ErrorLogger.error(e);
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", bookName);
			map.put("bid", bookId);
			map.put("cid", chapterId);
			map.put(AD_ID_KEY, adId);
			BEvent.event("book_rec_appdown", map);
		}
	}

}
