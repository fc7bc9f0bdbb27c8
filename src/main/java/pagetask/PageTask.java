package pagetask;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.net.HttpConstants;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import java.util.concurrent.atomic.AtomicLong;

import http.HttpApiClient;

/**
 * One comic page for CartoonPageLoader. Tasks are taken oldest first. startDownload fetches the
 * page image into its cache file and reports through the LoadResult set on it; a page cut into
 * bands shares the file of its source image.
 */
public class PageTask implements Comparable<PageTask> {
	private static final AtomicLong SEQUENCE = new AtomicLong();

	public String bookId;
	public int chapterId;
	public int pageIndex;
	/** Size of the page image in bytes, 0 when unknown. */
	public int dataSize;
	/** 11 for a page on screen, whose result is reported (CartoonUtils.shouldNotify). */
	public int feeType;
	/** The address of the page image. */
	public String imageName;
	public CartoonHeader.CartoonPageInfo pageInfo;
	private final String key;
	private long sequence;
	private LoadResult loadResult;

	public PageTask(String bookId, String key, int chapterId, int pageIndex, int dataSize, int feeType, String imageName) {
		this.bookId = bookId;
		this.key = key;
		this.chapterId = chapterId;
		this.pageIndex = pageIndex;
		this.dataSize = dataSize;
		this.feeType = feeType;
		this.imageName = imageName;
		this.sequence = SEQUENCE.incrementAndGet();
	}

	public String getKey() {
		return key;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	/** Counts the task as newly asked for. */
	public void refresh() {
		sequence = SEQUENCE.incrementAndGet();
	}

	public String getFilePath() {
		return PATH.getCartoonDir() + bookId + "/pages/" + MD5.getMD5(imageName == null ? "" : imageName);
	}

	public void setLoadResult(LoadResult result) {
		this.loadResult = result;
	}

	/**
	 * Fetches the page image into getFilePath(); the LoadResult is marked done either way. A page
	 * the server refused counts as answered, without data, so the decoder tells why.
	 */
	public void startDownload() {
		final LoadResult result = loadResult;
		HttpApiClient client = new HttpApiClient();
		client.setListener(new HttpEventListener() {
			@Override
			public void onHttpEvent(HttpTask task, int event, Object data) {
				if (event == 7) {
					result.succeed();
				} else if (event == 0) {
					FILE.delete(getFilePath());
					if (HttpConstants.ERROR_STATUS_4XX.equals(data)) {
						result.succeed();
					} else {
						result.fail();
					}
				}
			}
		});
		client.download(imageName, getFilePath());
	}

	public byte[] getData() {
		return FILE.readToByte(getFilePath());
	}

	@Override
	public int compareTo(PageTask other) {
		return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
	}

	/** Outcome of a download, waited on through its monitor. */
	public static class LoadResult {
		public boolean done;
		public boolean success;

		public synchronized void reset() {
			done = false;
			success = false;
		}

		public synchronized void succeed() {
			done = true;
			success = true;
			notifyAll();
		}

		public synchronized void fail() {
			done = true;
			success = false;
			notifyAll();
		}
	}
}
