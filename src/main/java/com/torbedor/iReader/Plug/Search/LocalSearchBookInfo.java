/*
 * Mutable record of one locally found book. Its download status uses the four codes declared
 * below, and its text fields start as empty strings.
 */
package com.torbedor.iReader.Plug.Search;

public class LocalSearchBookInfo {
	public final static int DOWNLOAD = 0x00000001;
	public final static int PAUSE = 0x00000002;
	public final static int WAIT = 0x00000003;
	public final static int NONE = 0x00000004;

	public int mBookId;
	public int mType;
	public int mDownloadStatus;
	public float mDownloadPercent;
	public String mBookName = "";
	public String mCoverPath = "";
	public String mBookPath = "";
	public String mAuthor = "";
	public long mID;
}
