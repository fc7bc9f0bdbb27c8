/*
 * Supplies an upload task with the files in one directory whose names start with "sdfile_" plus a
 * file id. configure must run first, since getUploadFiles reads the directory and id that it
 * stores.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdizUploadTask extends db.UploadTask {
	public static final String SDIZ_EXTENSION = ".sdiz";
	
	private String fileId;
	private String directory;
	
	/**
	 * 配置上传参数，上传目录中以"sdfile_"加文件id开头的文件。
	 * @param localBookName	文件id，作为文件名前缀的一部分
	 * @param ver			未使用
	 * @param localBookPath	文件所在目录
	 * @param bookName
	 * @param bodySize
	 * @param headType
	 * @param chapterCount
	 * @param v
	 */
	public void configure(String localBookName, String ver, String localBookPath, String bookName,
			long bodySize, int headType, int chapterCount, String v) {
		super.init("android.ireader.user.static", bookName, bodySize, chapterCount, v, headType);
		directory = localBookPath;
		this.fileId = localBookName;
	}

	@Override
	protected List<File> getUploadFiles() {
		File dir = new File(directory);
		if(!dir.exists()){
			// A missing directory yields null, not an empty list.
			return null;
		}
		
		ArrayList<File> files = new ArrayList<File>();
		// This is a prefix match, so id "7" also picks up "sdfile_70".
		final String prefix = "sdfile_" + fileId;
		// The list is filled as a side effect of the filter, and the array that listFiles returns
		// is ignored.
		dir.listFiles(new PrefixFileFilter(this, prefix, files));
		return files;
	}

}
