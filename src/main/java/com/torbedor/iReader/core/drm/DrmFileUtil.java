package com.torbedor.iReader.core.drm;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import drmauth.DrmAuthResult;

/**
 * Where DRM data is kept: next to a book's chapter files, one file for the whole book and one
 * per chapter.
 */
public class DrmFileUtil {
    public static String bookFilePath(int bookId) {
        return PATH.getChapDir() + bookId + "/book.drm";
    }

    public static String chapterDrmPath(int bookId, int chapterId) {
        return PATH.getChapDir() + bookId + "/" + chapterId + ".drm";
    }

    /** The chapter file of an online (EBK3) book, by 1-based chapter number. */
    public static String chapterEbkPath(int bookId, int chapterId) {
        return PATH.getChapPath(bookId, chapterId - 1);
    }

    /** The content token of a chapter's stored authorisation, or "" without one. */
    public static String getToken(int bookId, int chapterId) {
        String path = chapterDrmPath(bookId, chapterId);
        if (!FILE.isExist(path)) {
            return "";
        }
        byte[] data = FILE.readToByte(path);
        return data == null ? "" : DrmAuthResult.parse(new String(data)).token;
    }
}
