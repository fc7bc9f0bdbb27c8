/*
 * A FileCollector configured by init, whose subclass lists its files in getUploadFiles and counts
 * them in uploadedSize against maxUploadSize.
 */
package db;

import java.io.File;
import java.util.List;

import filecollect.FileCollector;

public abstract class UploadTask extends FileCollector {
	public long uploadedSize;
	public long maxUploadSize;

	/** See FileCollector.configure: tag, url, maxSize, timeout, archivePath, reserveDays. */
	public void init(String tag, String url, long maxSize, int timeout, String archivePath, int reserveDays) {
		configure(tag, url, (int) maxSize, timeout, archivePath, reserveDays);
		maxUploadSize = maxSize;
	}

	protected abstract List<File> getUploadFiles();

	@Override
	protected List<File> collectFiles() {
		uploadedSize = 0;
		return getUploadFiles();
	}
}
