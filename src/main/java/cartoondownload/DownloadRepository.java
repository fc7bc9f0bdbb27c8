package cartoondownload;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logging.ErrorLogger;

/**
 * The chapter downloads of each comic that are not finished, kept in the book's folder
 * (chapter id to download address) so that they can be queued again after a restart.
 */
public class DownloadRepository {
	private static DownloadRepository sInstance;
	private final Map<String, Map<Integer, String>> books = new HashMap<String, Map<Integer, String>>();

	public static synchronized DownloadRepository getInstance() {
		if (sInstance == null) {
			sInstance = new DownloadRepository();
		}
		return sInstance;
	}

	static String getPath(String bookId) {
		return PATH.getCartoonDir() + bookId + "/download.json";
	}

	/** Reads the book's saved downloads. */
	public synchronized void load(String bookId) {
		Map<Integer, String> urls = new HashMap<Integer, String>();
		byte[] data = FILE.readToByte(getPath(bookId));
		if (data != null) {
			try {
				JSONObject json = new JSONObject(new String(data, "UTF-8"));
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					urls.put(Integer.valueOf(key), json.getString(key));
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		books.put(bookId, urls);
	}

	/** Writes the book's unfinished download tasks. */
	public synchronized void save(String bookId) {
		Map<Integer, String> urls = new HashMap<Integer, String>();
		JSONObject json = new JSONObject();
		ArrayList<DownloadTask2> tasks = CartoonDownloadManager.getInstance().getTasks(bookId);
		try {
			for (DownloadTask2 task : tasks) {
				if (task.info != null && task.info.status != 4) {
					urls.put(task.chapterId, task.info.url);
					json.put(String.valueOf(task.chapterId), task.info.url);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		books.put(bookId, urls);
		if (urls.isEmpty()) {
			FILE.delete(getPath(bookId));
		} else {
			FILE.writeFile(json.toString().getBytes(), getPath(bookId));
		}
	}

	public synchronized void releaseBook(String bookId) {
		books.remove(bookId);
	}

	/** The saved address of an unfinished chapter download, or null. */
	public synchronized String getChapterUrl(String bookId, int chapterId) {
		if (!books.containsKey(bookId)) {
			load(bookId);
		}
		return books.get(bookId).get(chapterId);
	}
}
