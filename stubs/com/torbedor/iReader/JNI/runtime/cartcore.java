/*
 * Stand-in for the native comic decoder (com.torbedor.iReader.JNI.runtime.cartcore). A comic
 * chapter file here is a plain ZIP: "header.json" (the chapter info) and the page images in page
 * order. openBook() opens it (0, or 408 when it can't be read); getImageData() copies the n-th
 * image (from 1) into the caller's buffer. Online pages are ordinary images, so
 * decodeOnlinePage() only checks there is data; a page the server refused comes without, and the
 * chapter's licence from the DRM service tells why. Tokens are kept but nothing is encrypted.
 */
package com.torbedor.iReader.JNI.runtime;

import com.torbedor.iReader.core.drm.DRMHelper;

import drmauth.DrmAuthResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class cartcore {
    public static final String HEADER_ENTRY = "header.json";

    private final String path;
    private String token;
    private boolean tokenStatus;
    private List<byte[]> images;

    public cartcore(String path) {
        this.path = path;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isTokenStatus() {
        return tokenStatus;
    }

    public void setTokenStatus(boolean status) {
        tokenStatus = status;
    }

    public synchronized int openBook() {
        if (images != null) {
            return 0;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            List<byte[]> list = new ArrayList<byte[]>();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory() && !HEADER_ENTRY.equals(entry.getName())) {
                    list.add(read(zip.getInputStream(entry)));
                }
            }
            images = list;
            return 0;
        } catch (Exception e) {
            return 408;
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** Copies image index (from 1) into buf, at most maxSize bytes; returns the length, 0 if there is none. */
    public synchronized int getImageData(int index, int maxSize, byte[] buf) {
        if (images == null && openBook() != 0) {
            return 0;
        }
        if (index < 1 || index > images.size()) {
            return 0;
        }
        byte[] data = images.get(index - 1);
        int length = Math.min(Math.min(data.length, maxSize), buf.length);
        System.arraycopy(data, 0, buf, 0, length);
        return length;
    }

    /**
     * 0 when the page data is there. Without it: 407 while the chapter has no stored licence (ask
     * for one), 406 when the licence says it must be bought (charge), else 408.
     */
    public int decodeOnlinePage(int bookId, int chapterId, byte[] data) {
        if (data != null && data.length > 0) {
            return 0;
        }
        DrmAuthResult licence = DRMHelper.loadChapterDrmResult(bookId, chapterId);
        return licence.status == 0 ? 407 : licence.needPurchase ? 406 : 408;
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
