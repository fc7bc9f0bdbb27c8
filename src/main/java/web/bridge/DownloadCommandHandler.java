/*
 * Turns JSON commands from a web page into book and cartoon downloads, shelf additions, reader
 * openings and progress callbacks. download, addBook and chapPackDownload parse the same
 * DownloadInfo, Charging and bookCatalog fields. Each resolves FileName through bookFilePath, then
 * branches on catalog type (2 for cartoons) and on DownloadInfo Type (1 whole book, 2 one
 * chapter). Work is queued on the DownloadManager, ChapterCacheManager, CartoonDownloadManager or
 * ChapterDownloadManager singletons, and the JSON handlers log exceptions instead of throwing
 * them. notifyDownloadStatus goes the other way, sending download broadcasts back to the page as
 * JavaScript calls.
 */
package web.bridge;

import android.os.Bundle;
import android.os.SystemClock;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.online.ReadRecordManager;
import com.torbedor.iReader.online.BookDownloadInfo;
import com.torbedor.iReader.online.ui.ActivityOrder;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.OnlineBook;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;

import app.image.StringUtils;
import logging.ErrorLogger;
import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;
import download.CacheSettings;
import download.ChapterCacheManager;
import download.ChapterDownloadManager;
import download.DownloadManager;
import net.DownloadUrlBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadCommandHandler {

	/**
	 * Joins the name to the book directory and throws IOException when its canonical form lands
	 * outside that directory, so a name like ../x aborts the caller's whole command. The separator
	 * is appended to the base before the prefix test so that a sibling such as /a/books2/x does
	 * not pass for /a/books. The returned path is the plain concatenation, not the canonical one.
	 */
	private static String bookFilePath(String fileName) throws IOException {
		String bookDir = PATH.getBookDir();
		String filePathName = bookDir + fileName;
		String basePath = new File(bookDir).getCanonicalPath();
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		String targetPath = new File(filePathName).getCanonicalPath();
		if (!targetPath.startsWith(basePath))
			throw new IOException("file name outside book directory: " + fileName);
		return filePathName;
	}

	/**
	 * When BookDownloadInfo.hasReqTime is true, the command goes to parseOrder and nothing is
	 * downloaded here; otherwise it runs as a plain, non-reader, non-trial download.
	 */
	public void readNow(JSONObject jsonRoot) {
		if (BookDownloadInfo.getInstance().hasReqTime())
			BookDownloadInfo.getInstance().parseOrder(jsonRoot);
		else
			download(jsonRoot, false, false);
	}

	/**
	 * Sets fromreader, so a book file already on disk or a cartoon already on the shelf is opened
	 * instead of fetched again.
	 */
	public void onlineReader(JSONObject jsonRoot) {
		download(jsonRoot, true, false);
	}

	/**
	 * DownloadInfo with Type, FileName, FileId and DownloadUrl is required, and a missing field
	 * ends the command in the catch. Charging and bookCatalog are optional. fromreader marks a
	 * preload started by the reader. booktrail lets an existing whole-book file skip the prompt
	 * and be queued again, unless its properties say it is not a trial edition.
	 */
	public void download(JSONObject jsonRoot, boolean fromreader, boolean booktrail) {

		try {
			// Runs first, so the paused state is cleared even when the command later stops at a
			// toast or an exception.
			DownloadManager.getInstance().setPaused(false);

			// 下载信息
			JSONObject jsonDownloadInfo = jsonRoot.getJSONObject("DownloadInfo");
			// 计费信息
			JSONObject jsonCharging = jsonRoot.optJSONObject("Charging");
			JSONObject jsonBookCatalog = jsonRoot.optJSONObject("bookCatalog");

			int genreId = 0;
			int resourceType = 0;
			String name = "";
			int resourceVersion = 0;

			// A missing catalog leaves resourceType at 0, which takes the book path below rather
			// than the cartoon one.
			if (jsonBookCatalog != null) {
				JSONObject jsonData = jsonBookCatalog.optJSONObject("data");
				resourceType = jsonBookCatalog.optInt("type");
				if (jsonData != null) {
					name = jsonData.optString("genreName");
					genreId = jsonData.optInt("genreId");
					resourceVersion = jsonData.optInt("orderId");
				}
			}

			int type = jsonDownloadInfo.getInt("Type");

			int version = jsonDownloadInfo.optInt("Version");
			boolean getDrmAuth = jsonDownloadInfo.optBoolean("getDrmAuth", true);
			String filePathName = bookFilePath(jsonDownloadInfo.getString("FileName"));
			int fileId = jsonDownloadInfo.getInt("FileId");
			String downloadURL = jsonDownloadInfo.getString("DownloadUrl");
			// ChapterId arrives 1-based and is stored 0-based, and only for Type 2; for example,
			// ChapterId 5 gives 4. Every other case keeps -1.
			int chapterId = -1;
			if (type == 2 && jsonDownloadInfo.has("ChapterId"))
				chapterId = jsonDownloadInfo.getInt("ChapterId") - 1;

			String feeurl = "";
			// A missing Charging counts as price "0" and leaves feeurl empty. The test is on the
			// exact string, so any other Price text requires OrderUrl and throws if it is absent.
			if (!(jsonCharging == null ? "0" : jsonCharging.getString("Price")).equals("0"))
				feeurl = jsonCharging.getString("OrderUrl");

			String fileid = String.valueOf(fileId);
			String chapid;

			switch (resourceType) {
			case 2:
				// A batchData with at least one chapter queues every listed chapter and ends the
				// command. An empty list falls through to opening one chapter.
				if (jsonRoot.has("batchData")) {
					JSONObject cartoonBatchDData = jsonRoot.getJSONObject("batchData");
					JSONArray catagories = cartoonBatchDData.getJSONArray("batchChapters");
					boolean toCartoonDM = cartoonBatchDData.optBoolean("toManager", true);
					int chapCount = catagories.length();
					if (chapCount > 0) {
						ArrayList<DownloadTask2> cartoonTask2List = new ArrayList<DownloadTask2>();
						JSONObject catagory = null;
						for (int index = 0; index < chapCount; ++index) {
							catagory = catagories.getJSONObject(index);
							chapid = String.valueOf(catagory.getInt("id"));
							String url = catagory.getString("downloadURL");
							// A bad id or a missing downloadURL throws inside the loop, before
							// addTasks runs, so nothing from the batch is queued.
							cartoonTask2List.add(CartoonDownloadManager.getInstance().createTask(fileid, Integer.parseInt(chapid), "", URL.appendParams(url)));
						}
						CartoonDownloadManager.getInstance().addTasks(fileid, cartoonTask2List);
						// Sent after the tasks are added and before the optional jump to the
						// download screen; toManager defaults to true.
						APP.sendEmptyMessage(603);
						if (toCartoonDM)
							CartoonUtils.openCartoonDownloadFull(fileid, "", 1, true);
						break;
					}
				}

				// Unlike chapterId above, the cartoon chapter keeps the 1-based ChapterId and
				// defaults to 1.
				chapid = String.valueOf(jsonDownloadInfo.optInt("ChapterId", 1));
				// 判断是否打开阅读器过程中触发的预加载
				if (fromreader) {
					// For a reader preload of a cartoon already in the database, the saved read
					// position decides where it opens and the requested chapter is ignored.
					BookItem bookItem = DBAdapter.getInstance().queryBookID(fileId);
					if (bookItem != null) {
						int chapPos[] = CartoonUtils.parseOpenPosition(bookItem.mReadPosition);
						CartoonUtils.openCartoon(fileId, chapPos[0], chapPos[1]);
						break;
					}
				}

				// Both branches open the same chapter with the same arguments; a chapter file not
				// on disk also sets the pending-download flag first.
				if (FILE.isExist(PATH.getCartoonChapterPath(fileid, chapid))) {
					CartoonUtils.openCartoon(fileId, Integer.parseInt(chapid), 1);
				} else {
					CartoonHelper.setPendingDownload(true);
					CartoonUtils.openCartoon(fileId, Integer.parseInt(chapid), 1);
				}
				break;
			default:

				// A book that DownloadManager already knows is not queued again; the toast ends
				// the command. A completed task is removed first, so a later request no longer
				// stops here.
				if (DownloadManager.getInstance().hasTask(filePathName)) {
					// 已成功缓存的暂停任务，需删除后再进行下载
					if (DownloadManager.getInstance().isTaskCompleted(filePathName))
						DownloadManager.getInstance().removeTask(filePathName);
					APP.showToast(APP.getAppContext().getResources().getString(R.string.book_download_complete_tip));
					break;
				}
				// A book file with its temp file beside it is deleted together with its extra
				// file, but only when Device.getNetType is not -1; otherwise both stay.
				if (FILE.isExist(filePathName) && FILE.isExist(PATH.getTempPath(filePathName))) {
					if (Device.getNetType() != -1) {
						FILE.delete(PATH.getExtraPath(filePathName));
						FILE.delete(filePathName);
					}
				}
				// 阅读器 预加载
				if (fromreader && FILE.isExist(filePathName)) {
					if (APP.isNewBook(filePathName)) {
						APP.setBookStatus(filePathName, 3);
						ChapterCacheManager.openChapter(filePathName, chapterId, true);
					}
					break;
				}

				// The storage checks come after the preload branch, so opening a local file needs
				// neither a mounted card nor free space.
				if (!SDCARD.isMounted()) {
					APP.showToast(APP.getAppContext().getResources().getString(R.string.tip_sdcard_error));
					break;
				}

				if (!SDCARD.hasEnoughSpace()) {
					APP.showToast(APP.getAppContext().getResources().getString(R.string.storage_not_min_freeSpcae));
					break;
				}

				switch (type) {
				case 1:// 全本下载
						// 如果已下载，弹出下载框。需要显示金额信息
					if (FILE.isExist(filePathName) && !booktrail) {
						try {
							JSONObject jsonParam = new JSONObject();
							jsonParam.put("bookId", fileId);
							jsonParam.put("filePathName", filePathName);
							jsonParam.put("feeURL", feeurl);
							jsonParam.put("downloadURL", downloadURL);
							jsonParam.put("Version", version);
							jsonParam.put("getDrmAuth", getDrmAuth);
							jsonParam.put("bookCatalog", jsonBookCatalog);
							showDownloadConfirm(jsonParam);
							break;
						} catch (Exception e) {
							break;
						}
					}
					// In trial mode, an existing file whose properties are readable and not a
					// trial edition stops here. Unreadable properties or a trial edition fall
					// through and are queued.
					if (FILE.isExist(filePathName) && booktrail) {
						Book_Property bookPrty = LayoutCore.getFileBookProperty(filePathName);
						if (bookPrty != null) {
							if (!bookPrty.isZYEpubTrail())
							break;
						}
					}
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("getDRMAuth", getDrmAuth);
					hashMap.put("bookVersion", version);
					hashMap.put("resourceName", name);
					hashMap.put("resourceId", genreId);
					hashMap.put("resourceType", resourceType);
					hashMap.put("resourceVersion", resourceVersion);
					// addTask returns the task id. The opening tip is shown only when that id is
					// neither downloading nor waiting.
					String id = DownloadManager.getInstance().addTask(fileId, filePathName, 0, feeurl, downloadURL, hashMap);
					// 如果任务已创建，直接去下载队列
					if (!DownloadManager.getInstance().isDownloading(id) && !DownloadManager.getInstance().isWaiting(id)) {
						DownloadManager.showOpening(APP.getAppContext().getResources().getString(R.string.opening_tip), filePathName);
					}
					
					// The behaviour event for a whole book uses cag "0" and cid "0"; the chapter
					// path below uses cag "1" and the 0-based chapter index.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("bid", ""+fileId);
					map.put("cag", "0");
					map.put("cid", "0");
					BEvent.event("down",map);					
					break;
				case 2:// 按章下载
					// NextCacheMaxNum is optional and is read only for chapter downloads.
					if (jsonCharging != null && jsonCharging.has("NextCacheMaxNum")) {
						// 设置下一次预加载最大值
						CacheSettings.getInstance().setNextCacheMaxNum(jsonCharging.getInt("NextCacheMaxNum"));
					}
					// Only a chapter with no file is fetched. A chapter already present just opens
					// the book when it is new, with false where the preload above passes true.
					if (OnlineBook.isChapterMissingFile(filePathName, chapterId)) {
						// The chapter key names the cache task, so a repeated request for the same
						// chapter stops at the toast instead of adding a duplicate.
						String key = PATH.getChapterKey(fileId, chapterId);
						if (ChapterCacheManager.getInstance().hasTask(key)) {
							LOG.I("ireader2", "do_download chap return");
							APP.showToast(R.string.book_download_complete_tip);
							break;
						}
						// Books that ReadRecordManager contains are fetched with an empty fee URL.
						if (ReadRecordManager.getInstance().contains(fileId))
							feeurl = "";

						// Here the tip is shown before the task is added, the reverse of the
						// whole-book order.
						ChapterCacheManager.showOpening(APP.getAppContext().getResources().getString(R.string.opening_tip), key);
						ChapterCacheManager.getInstance().addTask(fileId, chapterId, filePathName, feeurl, downloadURL);
						
						HashMap<String, String> chapMap = new HashMap<String, String>();
						chapMap.put("bid", ""+fileId);
						chapMap.put("cid", ""+chapterId);
						chapMap.put("cag", "1");
						BEvent.event("down",chapMap);
					} else {
						if (APP.isNewBook(filePathName)) {
							APP.setBookStatus(filePathName, 3);
							ChapterCacheManager.openChapter(filePathName, chapterId, false);
						}
						break;
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// Any JSON or IO failure, including a name rejected by bookFilePath, ends here with a
			// log entry and no message to the user.
			ErrorLogger.log(e);
			LOG.E("json", "download error");
		}
	}

	/**
	 * Unlike download, Charging is required here and missing it aborts the command. Resource
	 * type 2 goes to the shelf or a redownload prompt. Only Type 1 queues, through addTaskDirect
	 * with no fee URL and no opening tip.
	 */
	public void addBook(JSONObject jsonRoot, boolean fromreader, boolean booktrail) {
		try {
			String filePathName;
			int fileId;
			String downloadURL, feeurl = "";
			int version;
			boolean getDrmAuth;
			int type, chapterId = -1;

			DownloadManager.getInstance().setPaused(false);

			// 下载信息
			JSONObject jsonDownloadInfo = jsonRoot.getJSONObject("DownloadInfo");
			// 计费信息
			JSONObject jsonCharging = jsonRoot.getJSONObject("Charging");
			JSONObject jsonBookCatalog = jsonRoot.optJSONObject("bookCatalog");

			int genreId = 0;
			int resourceType = 0;
			String name = "";
			int resourceVersion = 0;

			if (jsonBookCatalog != null) {
				JSONObject jsonData = jsonBookCatalog.optJSONObject("data");
				resourceType = jsonBookCatalog.optInt("type");
				if (jsonData != null) {
					name = jsonData.optString("genreName");
					genreId = jsonData.optInt("genreId");
					resourceVersion = jsonData.optInt("orderId");
				}
			}

			type = jsonDownloadInfo.getInt("Type");

			version = jsonDownloadInfo.optInt("Version");
			getDrmAuth = jsonDownloadInfo.optBoolean("getDrmAuth", true);
			filePathName = bookFilePath(jsonDownloadInfo.getString("FileName"));
			fileId = jsonDownloadInfo.getInt("FileId");
			downloadURL = jsonDownloadInfo.getString("DownloadUrl");
			if (type == 2 && jsonDownloadInfo.has("ChapterId"))
				chapterId = jsonDownloadInfo.getInt("ChapterId") - 1;

			if (!jsonCharging.getString("Price").equals("0"))
				feeurl = jsonCharging.getString("OrderUrl");

			String bookName = "";

			switch (resourceType) {
			case 2:
				// 判断书架是否有该漫画
				BookItem bookItem = DBAdapter.getInstance().queryBookID(fileId);
				// The shelf name is FileName without its extension. chapterId is still -1 unless
				// Type is 2.
				bookName = FILE.getNameNoPostfix(jsonDownloadInfo.getString("FileName"));
				if (bookItem == null) {
					// A new cartoon is added through the application handler, not on the calling
					// thread. A cartoon already stored first asks the user, and
					// RedownloadDialogListener acts on the answer.
					IreaderApplication.getInstance().getHandler().post(new AddShelfRunnable(this, fileId, chapterId, bookName));
				} else {
					String title = APP.getString(R.string.tanks_tip);
					String content = APP.getString(R.string.redown_exist_book);
					APP.showDialog(title, content, new RedownloadDialogListener(this, fileId, chapterId, bookName), "");
				}
				break;
			default:

				// These checks mirror download: duplicate task, stale partial file, reader
				// preload, then card and space.
				if (DownloadManager.getInstance().hasTask(filePathName)) {
					// 已成功缓存的暂停任务，需删除后再进行下载
					if (DownloadManager.getInstance().isTaskCompleted(filePathName))
						DownloadManager.getInstance().removeTask(filePathName);
					APP.showToast(APP.getAppContext().getResources().getString(R.string.book_download_complete_tip));
					break;
				}
				if (FILE.isExist(filePathName) && FILE.isExist(PATH.getTempPath(filePathName))) {
					if (Device.getNetType() != -1) {
						FILE.delete(PATH.getExtraPath(filePathName));
						FILE.delete(filePathName);
					}
				}
				// 阅读器 预加载
				if (fromreader && FILE.isExist(filePathName)) {
					if (APP.isNewBook(filePathName)) {
						APP.setBookStatus(filePathName, 3);
						ChapterCacheManager.openChapter(filePathName, chapterId, true);
					}
					break;
				}

				if (!SDCARD.isMounted()) {
					APP.showToast(APP.getAppContext().getResources().getString(R.string.tip_sdcard_error));
					break;
				}

				if (!SDCARD.hasEnoughSpace()) {
					APP.showToast(APP.getAppContext().getResources().getString(R.string.storage_not_min_freeSpcae));
					break;
				}

				switch (type) {
				case 1:// 全本下载
						// 如果已下载，弹出下载框。需要显示金额信息
					if (FILE.isExist(filePathName) && !booktrail) {
						try {
							JSONObject jsonParam = new JSONObject();
							jsonParam.put("bookId", fileId);
							jsonParam.put("filePathName", filePathName);
							jsonParam.put("feeURL", feeurl);
							jsonParam.put("downloadURL", downloadURL);
							jsonParam.put("Version", version);
							jsonParam.put("getDrmAuth", getDrmAuth);
							jsonParam.put("bookCatalog", jsonBookCatalog);
							showDownloadConfirm(jsonParam);
							break;
						} catch (Exception e) {
							break;
						}
					}
					if (FILE.isExist(filePathName) && booktrail) {
						Book_Property bookPrty = LayoutCore.getFileBookProperty(filePathName);
						if (bookPrty != null) {
							if (!bookPrty.isZYEpubTrail())
							break;
						}
					}
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("getDRMAuth", getDrmAuth);
					hashMap.put("bookVersion", version);
					hashMap.put("resourceName", name);
					hashMap.put("resourceId", genreId);
					hashMap.put("resourceType", resourceType);
					hashMap.put("resourceVersion", resourceVersion);
					// isDriod3 is true only when Device.getNetType returns 3 at the moment of the
					// call.
					boolean isDriod3 = Device.getNetType() == 3;
					DownloadManager.getInstance().addTaskDirect(fileId, filePathName, 0, downloadURL, isDriod3, hashMap);
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("bid", ""+fileId);
					map.put("cag", "0");
					map.put("cid", "0");
					BEvent.event("down",map);
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			LOG.E("json", "download error");
		}
	}

	/**
	 * Opens the chapter list at the first value of the saved read position. It uses 0 when the
	 * book is not stored or has no position. BookName defaults to empty.
	 */
	public void toCartoonChapter(JSONObject jsonRoot) {
		try {
			String fileid = jsonRoot.getString("BookId");
			String bookName = jsonRoot.optString("BookName", "");
			BookItem bookItem = CartoonUtils.queryBookById(fileid);
			int initPos = 0;
			if (bookItem != null && !StringUtils.isEmpty(bookItem.mReadPosition)) {
				int[] chapPostion = CartoonUtils.parseOpenPosition(bookItem.mReadPosition);
				initPos = chapPostion[0];
			}
			CartoonUtils.openChapterList(fileid, initPos, bookName);
		} catch (Exception e) {
			ErrorLogger.log(e);
			LOG.E("json", "download error");
		}
	}

	/**
	 * BookId, Charging and its OrderUrl are all required. The download screen opens with flag 0,
	 * where the batch path in download passes 1.
	 */
	public void toCartoonChapterDownload(JSONObject jsonRoot) {
		try {
			JSONObject jsonCharging = jsonRoot.getJSONObject("Charging");
			String bookid = jsonRoot.getString("BookId");
			String orderurl = jsonCharging.getString("OrderUrl");
			CartoonUtils.openCartoonDownloadFull(bookid, orderurl, 0, true);
		} catch (Exception e) {
			ErrorLogger.log(e);
			LOG.E("json", "download error");
		}
	}

	/**
	 * 对当前书籍以外的每条命令执行下载
	 */
	public void sendBook(JSONObject jsonRoot) {
		try {
			// A missing commands array, or a command without Data or DownloadInfo, throws
			// NullPointerException. The catch then skips every command after it.
			JSONArray arrayRoot = jsonRoot.optJSONArray("commands");
			String doDownBookID = jsonRoot.optString("currentBookId");
			for (int index = 0; index < arrayRoot.length(); ++index) {
				JSONObject jsonItem = arrayRoot.optJSONObject(index);
				JSONObject jsonData = jsonItem.optJSONObject("Data");
				JSONObject downloadInfo = jsonData.optJSONObject("DownloadInfo");
				// FileId is compared as text with currentBookId. When both are missing, both read
				// as empty and the command is skipped.
				String bookID = downloadInfo.optString("FileId");
				if (doDownBookID.equals(bookID))
					continue;
				// Every other book goes through download as a trial request, so full local
				// copies are not re-queued.
				JsActionHandler.defaultCallback.download(jsonData, false, true);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			LOG.E("json", "download error");
		}
	}

	/**
	 * 静默任务请求
	 */
	public void chapPackDownload(JSONObject jsonRoot) {
		try {
			String filePathName, downloadURL;
			String feeurl = "";
			int fileId, version;
			boolean getDrmAuth;
			int type, chapterId = -1;

			// There is no cartoon branch and no reader flag here. The catalog feeds only the task
			// extras, and Type only decides whether ChapterId is parsed.
			DownloadManager downloadMgr = DownloadManager.getInstance();
			downloadMgr.setPaused(false);

			// 下载信息
			JSONObject jsonDownloadInfo = jsonRoot.getJSONObject("DownloadInfo");
			// 计费信息
			JSONObject jsonCharging = jsonRoot.optJSONObject("Charging");
			JSONObject jsonBookCatalog = jsonRoot.optJSONObject("bookCatalog");

			int genreId = 0;
			int resourceType = 0;
			String name = "";
			int resourceVersion = 0;

			if (jsonBookCatalog != null) {
				JSONObject jsonData = jsonBookCatalog.optJSONObject("data");
				resourceType = jsonBookCatalog.optInt("type");
				if (jsonData != null) {
					name = jsonData.optString("genreName");
					genreId = jsonData.optInt("genreId");
					resourceVersion = jsonData.optInt("orderId");
				}
			}

			type = jsonDownloadInfo.getInt("Type");

			version = jsonDownloadInfo.optInt("Version");
			getDrmAuth = jsonDownloadInfo.optBoolean("getDrmAuth", true);
			fileId = jsonDownloadInfo.getInt("FileId");
			filePathName = bookFilePath(jsonDownloadInfo.getString("FileName"));
			downloadURL = jsonDownloadInfo.getString("DownloadUrl");
			if (type == 2 && jsonDownloadInfo.has("ChapterId"))
				chapterId = jsonDownloadInfo.getInt("ChapterId") - 1;

			// Same price rule as download: no Charging means "0", and any other Price string
			// requires OrderUrl.
			String Price = "";
			if (jsonCharging == null)
				Price = "0";
			else
				Price = jsonCharging.getString("Price");

			if (!Price.equals("0"))
				feeurl = jsonCharging.getString("OrderUrl");

			// 如果已下载成功，则去掉记录，重下一次
			if (downloadMgr.hasTask(filePathName) && downloadMgr.isTaskCompleted(filePathName)) {
				// 已成功缓存的暂停任务，需删除后再进行下载
				downloadMgr.removeTask(filePathName);
			} else {
				// Reached when no completed task was removed. An existing file is only opened, as
				// a whole book, when it is new; a missing one is queued after the card and space
				// checks.
				if (FILE.isExist(filePathName)) {
					if (APP.isNewBook(filePathName)) {
						APP.setBookStatus(filePathName, 3);
						ChapterCacheManager.openBook(filePathName);
					}
				} else if (!SDCARD.isMounted()) {
					APP.showToast(APP.getAppContext().getResources().getString(R.string.tip_sdcard_error));
				} else if (!SDCARD.hasEnoughSpace()) {
					APP.showToast(APP.getAppContext().getResources().getString(R.string.storage_not_min_freeSpcae));
				} else {
					// 全本下载
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("getDRMAuth", getDrmAuth);
					hashMap.put("bookVersion", version);
					hashMap.put("resourceName", name);
					hashMap.put("resourceId", genreId);
					hashMap.put("resourceType", resourceType);
					hashMap.put("resourceVersion", resourceVersion);
					// Same queuing as the whole-book path in download, without the confirm prompt,
					// since an existing file never reaches this branch.
					String id = DownloadManager.getInstance().addTask(fileId, filePathName, 0, feeurl, downloadURL, hashMap);
					// 如果任务已创建，直接去下载队列
					if (!DownloadManager.getInstance().isDownloading(id) && !DownloadManager.getInstance().isWaiting(id)) {
						DownloadManager.showOpening(APP.getAppContext().getResources().getString(R.string.opening_tip), filePathName);
					}
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("bid", ""+fileId);
					map.put("cag", "0");
					map.put("cid", "0");
					BEvent.event("down",map);
				}
			}
		} catch (Exception e) {
			// Unlike the other handlers, only the exception is logged, without the json line.
			ErrorLogger.log(e);
		}
	}

	/**
	 * Returns true only when every field parsed and ChapterDownloadManager.addTask returned
	 * without throwing. Unlike download, a temp file alone triggers the cleanup, whether or not
	 * the book file exists.
	 */
	public boolean batchDownload(JSONObject jsonRoot) {
		boolean hasDownload = false;

		try {
			int startIndex = jsonRoot.getInt("StartIndex");
			int endIndex = jsonRoot.getInt("EndIndex");
			String price = jsonRoot.getString("Price");
			int bookId = jsonRoot.getInt("BookId");
			String orderURL = jsonRoot.getString("PayURL");
			String downloadURL = jsonRoot.getString("DownloadURL");
			String fileName = jsonRoot.getString("FileName");
			String filePathName = bookFilePath(fileName);
			if (FILE.isExist(PATH.getTempPath(filePathName))) {
				if (Device.getNetType() != -1) {
					FILE.delete(PATH.getExtraPath(filePathName));
					FILE.delete(filePathName);
				}
			}

			// The URL is rebuilt with the book id before the range task is added. StartIndex and
			// EndIndex are passed on as given.
			downloadURL = DownloadUrlBuilder.getInstance().build(downloadURL, bookId);
			ChapterDownloadManager.getInstance().addTask(bookId, price, startIndex, endIndex, orderURL, downloadURL, filePathName);
			hasDownload = true;

		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		return hasDownload;
	}

	/**
	 * Maps each known action to a call of the page's download_book_status with the book id and a
	 * status JSON string; unknown actions send nothing. An empty action, a missing or 0 bookid, or
	 * a null or invalid view returns early, so the later null checks never fail. Synchronized on
	 * this handler instance.
	 */
	protected synchronized void notifyDownloadStatus(CustomWebView webview, String action, Bundle extras) {
		String bookid = "";
		int id = extras.getInt("bookid", 0);
		if (id != 0)
			bookid = String.valueOf(id);

		if (StringUtils.isNullOrEmpty(action) || bookid.equals(""))
			return;

		if (webview == null || !webview.isValid())
			return;

		if (action.equals("com.torbedor.iReader.download.Cancel")) {
			if (webview != null)
				webview.loadUrl("javascript:download_book_status(" + bookid + "," + "'{\"status\":\"download_cancel\"}')");
		} else if (action.equals("com.torbedor.iReader.download.Wait")) {
			if (webview != null)
				webview.loadUrl("javascript:download_book_status(" + bookid + "," + "'{\"status\":\"download_wait\"}')");
		} else if (action.equals("com.torbedor.iReader.download.Start")) {

			if (webview != null)
				webview.loadUrl("javascript:download_book_status(" + bookid + "," + "'{\"status\":\"download_start\"}')");
		} else if (action.equals("com.torbedor.iReader.download.Pause")) {
			if (webview != null)
				webview.loadUrl("javascript:download_book_status(" + bookid + "," + "'{\"status\":\"download_pause\"}')");

		} else if (action.equals("com.torbedor.iReader.download.Error")) {
			webview.loadUrl("javascript:download_book_status(" + bookid + "," + "'{\"status\":\"download_error\"}')");
		} else if (action.equals("com.torbedor.iReader.download.Finish")) {
			if (webview != null)
				webview.loadUrl("javascript:download_book_status(" + bookid + "," + "'{\"status\":\"download_finish\"}')");
		} else if (action.equals("com.torbedor.iReader.download.Change")) {

			// Only progress is throttled, through the static JsActionHandler.lastClickTime: an
			// update is sent only when uptime is more than 500 ms past the last sent one. After a
			// send at 1000 ms, an update at 1300 is dropped and one at 1600 is sent. The percent
			// goes out as String.valueOf text, for example "0.5".
			float percent = extras.getFloat("percent", 0);
			JSONObject json = new JSONObject();
			try {
				json.put("status", "download_change");
				json.put("data", String.valueOf(percent));
			} catch (Exception e) {
				return;
			}
			long clickTmp = SystemClock.uptimeMillis();
			if (clickTmp > JsActionHandler.lastClickTime + 500) {
				JsActionHandler.lastClickTime = clickTmp;
				if (webview != null)
					webview.loadUrl("javascript:download_book_status(" + bookid + "," + "'" + json.toString() + "')");
			}

		}
	}

	/**
	 * With an empty feeURL while the current activity is ActivityOrder, the dialog uses the
	 * down_chap2Pack text and OrderPackListener. Every other case uses the redownload text and
	 * RedownloadListener. Both listeners receive the caller's parameter object.
	 */
	private void showDownloadConfirm(JSONObject jsonRoot) {
		if (StringUtils.isEmpty(jsonRoot.optString("feeURL", "")) && (APP.getCurrActivity() instanceof ActivityOrder)) {
			String title = APP.getString(R.string.tanks_tip);
			String content = APP.getString(R.string.down_chap2Pack);
			APP.showDialog(title, content, new OrderPackListener(this), jsonRoot);
		} else {
			String title = APP.getString(R.string.tanks_tip);
			String content = APP.getString(R.string.redown_exist_book);
			APP.showDialog(title, content, new RedownloadListener(this), jsonRoot);
		}
	}
}
