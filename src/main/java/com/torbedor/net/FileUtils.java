/*
 * Static helpers for files named by path and for null-tolerant logging through a LogListener. Each
 * file method treats a null or empty name as a miss and returns false or 0 instead of throwing.
 */
package com.torbedor.net;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.ErrorLogger;

public class FileUtils {

	/**
	 * Does nothing for null; an IOException from close is logged and not rethrown.
	 */
	public static final void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			ErrorLogger.log(ioe);
		}
	}

	/**
	 * Deletes only regular files; a directory or a missing path returns false.
	 */
	public static boolean deleteFile(String desFileName) {
		File file ;
		if (!TextUtils.isEmpty(desFileName)) {
			file = new File(desFileName);
			if (file.isFile() && file.exists()) {
				return file.delete();
			}
		}
		return false;
	}

	/**
	 * Returns true for anything that exists and is not a directory, not just for regular files.
	 */
	public static boolean fileExists(String desFileName) {
		if (!TextUtils.isEmpty(desFileName)) {
			File file = new File(desFileName);
			if (!file.isDirectory() && file.exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 0 for a missing path or a directory, so a result of 0 cannot tell those apart from
	 * an empty file.
	 */
	public static long getFileLength(String fileName) {
		File file;
		if (!TextUtils.isEmpty(fileName)) {
			file = new File(fileName);
			if (file.isFile()) {
				return file.length();
			}
		}
		return 0l;
	}

	/**
	 * Returns false when creating, opening or writing throws, including for null bytes; a failure
	 * while closing is only logged and true is still returned.
	 */
	public static boolean saveBytes(byte[] bytes, String poath) {
		BufferedOutputStream bos = null;
		try {
			File file = new File(poath);
			// Either branch leaves the path ready, because the FileOutputStream then creates or
			// truncates the file anyway.
			if (file.exists()) {
				file.delete();
			} else {
				file.createNewFile();
			}
			bos = new BufferedOutputStream(new FileOutputStream(poath));
			bos.write(bytes);
			bos.flush();
		} catch (Exception e) {
			return false;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
		}
		return true;
	}

	/**
	 * Removes any existing destination file first and creates its parent directories, then returns
	 * the result of renameTo.
	 */
	public static boolean renameFile(String srcFileName, String desFileName){
		if(!TextUtils.isEmpty(srcFileName)&&!TextUtils.isEmpty(desFileName)){
			deleteFile(desFileName);
			File srcFile =  new File(srcFileName);
			File desFile  = new File(desFileName);
			File parentFile = desFile.getParentFile();
			if(!parentFile.exists()){
				parentFile.mkdirs();
			}
			return srcFile.renameTo(desFile);
		}
		return false;
	}
	

	public static void notifyInfo(LogListener listener,String fileName,String message){
		if(listener!=null){
			listener.logInfo(fileName, message);
		}
	}
	
	public static void notifyError(LogListener listener,String fileName,String message){
		if(listener!=null){
			listener.logError(fileName, message);
		}
	}

}
