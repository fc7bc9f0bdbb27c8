package download;

import com.torbedor.iReader.cartoon.CartoonHeader;

/**
 * Outcome of loading a comic chapter's header, sent as APP message 910017 (loaded) or 910018
 * (failed). status is the request type the load was asked with (11 for the page on screen).
 */
public class ChapterLoadResult {
	public CartoonHeader header;
	public Error error;
	public int status;

	public ChapterLoadResult(CartoonHeader header, int status) {
		this.header = header;
		this.status = status;
	}

	/** Which chapter failed, and why. */
	public static class Error {
		public final int chapterId;
		public final String message;

		public Error(int chapterId, String message) {
			this.chapterId = chapterId;
			this.message = message;
		}
	}
}
