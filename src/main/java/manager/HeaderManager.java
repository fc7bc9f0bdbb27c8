package manager;

import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.tools.FILE;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import logging.ErrorLogger;

/**
 * The chapter headers of downloaded comic chapter files, read once per file and kept.
 */
public class HeaderManager {
	private static HeaderManager sInstance;
	private final Map<String, CartoonHeader> headers = new HashMap<String, CartoonHeader>();

	public static synchronized HeaderManager getInstance() {
		if (sInstance == null) {
			sInstance = new HeaderManager();
		}
		return sInstance;
	}

	/** The header of the chapter file at path, or null when there is no readable file. */
	public synchronized CartoonHeader getHeader(String path) {
		CartoonHeader header = headers.get(path);
		if (header == null && FILE.isExist(path)) {
			ZipFile zip = null;
			try {
				zip = new ZipFile(path);
				byte[] data = FILE.readToByte(zip.getInputStream(zip.getEntry(cartcore.HEADER_ENTRY)));
				header = CartoonUtils.parseHeader2(new String(data, "UTF-8"));
			} catch (Exception e) {
				ErrorLogger.log(e);
			} finally {
				FILE.close(zip);
			}
			if (header != null) {
				headers.put(path, header);
			}
		}
		return header;
	}
}
