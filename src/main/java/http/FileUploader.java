/*
 * Uploads a file as one multipart/form-data POST built in memory. start stores the path, URL,
 * field name and delete flag, reads the file size, and creates an HttpApiClient whose events go to
 * an UploadEventListener. send must follow start: it builds the body with buildChunk and posts it
 * only if a payload was built. The body is the part header, the file bytes and a closing boundary.
 * The chunk fields set how many bytes go in and where reading starts, and the listener reads them
 * later to decide whether to delete the file.
 */
package http;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.BookListSinceTask;

import java.io.UnsupportedEncodingException;

public class FileUploader {

	private String mUrl;
	String mFilePath;
	boolean mDeleteAfterUpload;
	private String mFieldName;
	private byte[] mPayload;
	int mChunkCount;
	int mChunkIndex;
	private int mFileSize;
	private int mLastChunkSize;
	BookListSinceTask mListener;
	private HttpApiClient mRequest;

	private static final int CHUNK_SIZE = 1024;
	private static final String BOUNDARY = "---------------------------7dc3342271896";
	private static final String CLOSING_BOUNDARY = "\r\n" + "--" + BOUNDARY + "--" + "\r\n";
	
	public void setListener(BookListSinceTask listener)
	{
		mListener = listener;
	}
	
	public void start(String filePath, String url, String fieldName, boolean deleteAfterUpload) {

		mUrl = url;
		mFilePath = filePath;
		mFieldName = fieldName;
		mDeleteAfterUpload = deleteAfterUpload;
		// The size is narrowed to int, so all payload sizing below assumes the file fits in an int
		// byte count.
		mFileSize = (int) FILE.getSize(mFilePath);

		mRequest = new HttpApiClient();
		mRequest.setHttpEventListener(new UploadEventListener(this));
	}

	public void send() {

		String url = "" + URL.appendUrlParams(mUrl);

		// buildChunk leaves mPayload null on an encoding or read failure, and then nothing is
		// posted.
		buildChunk();

		if (mPayload != null) {
			mRequest.addHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			mRequest.post(url, mPayload);
		}
	}

	public void cancel() {
		mRequest.cancel();
	}

	private void buildChunk() {

		mPayload = null;

		final StringBuilder builder = new StringBuilder();

		builder.append("--").append(BOUNDARY).append("\r\n")
				.append("Content-Disposition: form-data; name=\"" + mFieldName + "\"; filename=\"" + FILE.getName(mFilePath) + "\"" + "\r\n")
				.append("Content-Type: application/octet-stream" + "\r\n").append("\r\n");

		String header = builder.toString();

		byte[] prefix = null;

		try {
			prefix = header.getBytes("UTF-8");
		} catch (Exception e) {
			LOG.E("Upload", "Encoding error 1");
			return;
		}

		int chunkSize = 0;

		// index 0 sends the whole file in one part
		if (mChunkIndex == 0)
			chunkSize = mFileSize;
		else if (mChunkIndex == mChunkCount + 1)
			chunkSize = mLastChunkSize;
		else
			chunkSize = CHUNK_SIZE;

		// The payload is header bytes, then chunkSize file bytes, then the closing boundary. The
		// boundary is plain ASCII, so its char length equals its UTF-8 byte length. Example: with
		// chunk index 0 and a 5000-byte file, the array is header length + 5000 + closing length.
		mPayload = new byte[prefix.length + chunkSize + CLOSING_BOUNDARY.length()];
		System.arraycopy(prefix, 0, mPayload, 0, prefix.length);

		int offset = prefix.length;

		// Reading starts at mChunkCount * CHUNK_SIZE, so the first call, with mChunkCount 0, reads
		// from the start of the file. mChunkCount is incremented only after a successful read.
		if (!FILE.readData(mFilePath, mChunkCount * CHUNK_SIZE, chunkSize, mPayload, offset)) {
			mPayload = null;
			return;
		}

		offset += chunkSize;
		mChunkCount++;

		byte[] closing = null;

		try {
			closing = CLOSING_BOUNDARY.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			mPayload = null;
			LOG.E("Upload", "Encoding error 2");
			return;
		}

		// add to the end of the chunk

		System.arraycopy(closing, 0, mPayload, offset, closing.length);
	}
}
