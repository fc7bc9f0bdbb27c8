/*
 * Collects log files under a size cap, packs them into one zip archive and posts it to the
 * configured log-agent address with LogPoster. Posted files are deleted; files older than the
 * days to keep are deleted too. Subclasses choose the files (collectFiles), counting what they
 * take in totalSize against maxSize.
 */
package filecollect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.torbedor.iReader.tools.FILE;

import db.LogPoster;
import net.UrlChecker;

public abstract class FileCollector {
	public long totalSize;
	public long maxSize;
	protected String tag;
	protected String url;
	protected int timeout;
	protected String archivePath;
	protected int reserveDays;

	/**
	 * @param tag         kind of log, sent with the archive
	 * @param url         where the archive is posted
	 * @param maxSize     most bytes of logs in one archive
	 * @param timeout     seconds the post may take (0: default)
	 * @param archivePath where the archive is built
	 * @param reserveDays days a file not yet sent is kept (0: no limit)
	 */
	public void configure(String tag, String url, int maxSize, int timeout, String archivePath, int reserveDays) {
		this.tag = tag;
		this.url = url;
		this.maxSize = maxSize;
		this.timeout = timeout;
		this.archivePath = archivePath;
		this.reserveDays = reserveDays;
	}

	protected abstract List<File> collectFiles();

	/** Collects, packs and posts the files; true when the server took them (status 200). */
	public boolean upload() {
		totalSize = 0;
		List<File> files = collectFiles();
		if (files == null || files.isEmpty() || UrlChecker.isInvalid(url) || archivePath == null) {
			return false;
		}
		dropExpired(files);
		if (files.isEmpty()) {
			return false;
		}
		File archive = new File(archivePath);
		try {
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
				byte[] buf = new byte[4096];
				for (File f : files) {
					zip.putNextEntry(new ZipEntry(f.getName()));
					try (InputStream in = new FileInputStream(f)) {
						int n;
						while ((n = in.read(buf)) > 0) {
							zip.write(buf, 0, n);
						}
					}
					zip.closeEntry();
				}
			}
			byte[] data = FILE.readToByte(archivePath);
			if (data == null) {
				return false;
			}
			boolean sent = new LogPoster(timeout).post(tag, url, data) == 200;
			if (sent) {
				for (File f : files) {
					f.delete();
				}
			}
			return sent;
		} catch (Exception e) {
			return false;
		} finally {
			archive.delete();
		}
	}

	private void dropExpired(List<File> files) {
		if (reserveDays <= 0) {
			return;
		}
		long oldest = System.currentTimeMillis() - reserveDays * 24L * 3600 * 1000;
		for (int i = files.size() - 1; i >= 0; i--) {
			if (files.get(i).lastModified() < oldest) {
				files.remove(i).delete();
			}
		}
	}
}
