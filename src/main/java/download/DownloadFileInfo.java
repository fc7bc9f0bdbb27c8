package download;

import java.io.File;
import java.io.Serializable;

/**
 * Where one download goes and how far it got. status: 0 not started, 1 downloading, 2 paused,
 * 3 failed, 4 finished. The bytes go to tempFilePath first and are moved to savePath when the
 * download is complete (with a temp file) or are written to savePath directly.
 */
public class DownloadFileInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String savePath;
	/** The same path as savePath: the key the download manager stores the task under. */
	public String filePath;
	public String fileId;
	public String tempFilePath;
	public String url;
	public int totalSize;
	public int receivedBytes;
	/** Percent received, 0 to 100. */
	public int progress;
	public int status;
	public boolean isRange;

	public DownloadFileInfo(String savePath, String url, int totalSize, boolean isRange, boolean useTempFile) {
		this.savePath = savePath;
		this.filePath = savePath;
		this.fileId = savePath;
		this.tempFilePath = useTempFile ? savePath + ".tmp" : savePath;
		this.url = url;
		this.totalSize = totalSize;
		this.isRange = isRange;
	}

	/** Back to not started: received bytes and the partial file are dropped. */
	public void reset() {
		status = 0;
		receivedBytes = 0;
		progress = 0;
		if (!tempFilePath.equals(savePath)) {
			new File(tempFilePath).delete();
		}
	}

	void setReceived(int received) {
		receivedBytes = received;
		progress = totalSize > 0 ? (int) (received * 100L / totalSize) : 0;
	}
}
