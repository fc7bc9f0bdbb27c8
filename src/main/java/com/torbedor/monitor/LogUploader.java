/*
 * Gathers recent monitor log files and sends them to a remote endpoint. upload first asks the
 * LogWriterThread to flush. It then lists the readable non-empty files, sorts them by number and
 * zips the two highest into one LogData entry, with the caller's text as a MetaData entry. Next it
 * AES-encrypts the zip into the cache directory and posts its bytes over HTTP. A failed step ends
 * the chain, and both temporary files are deleted whatever the outcome.
 */
package com.torbedor.monitor;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.AesCrypto;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import db.LogPoster;
import logging.ErrorLogger;
import net.UrlChecker;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUploader {
    private static final String TAG = "MonitorUploader";
    private static final String CHARSET_NAME = "utf-8";
    private static final String TEMP_ZIP_NAME = "mtmp.zip";
    private static final String ENC_ZIP_NAME = "menc.zip";
    private static final String LOG_DATA_ENTRY = "LogData";
    private static final String META_DATA_ENTRY = "MetaData";
    /**
     * With files numbered 0 to 4, only 3 and 4 are uploaded.
     */
    private static final int MAX_UPLOAD_FILES = 2;
    /**
     * Taken from the application; upload calls its requestFlush before reading files.
     */
    private LogWriterThread logThread;
    /**
     * Set by upload before zipping, because zipLogFiles reads it for the MetaData entry.
     */
    private String metaData;

    public LogUploader() {
        logThread = IreaderApplication.getInstance().getMonitor();
    }

    public void upload(String metaData) {
        this.metaData = metaData;
        String zipPath = PATH.getAppTmpDir() + TEMP_ZIP_NAME;
        String encPath = PATH.getCacheDir() + ENC_ZIP_NAME;
        try {
            // This can block up to five seconds while queued lines are written to disk, so the
            // files read next include them.
            logThread.requestFlush();

            List<File> logFiles = listLogFiles();
            // Null means the monitor directory does not exist; empty means no file passed the
            // filter.
            if (logFiles == null || logFiles.isEmpty()) {
                return;
            }
            Collections.sort(logFiles, new FileNumberComparator(this));
            // For 5 files the sublist is [3, 5), the two largest numbers; for 1 file it is [0, 1).
            int size = logFiles.size();
            // only the newest log files are uploaded
            List<File> filesToZip = logFiles.subList(size - (size>MAX_UPLOAD_FILES?MAX_UPLOAD_FILES:size), size);

            if (!zipLogFiles(filesToZip, zipPath)) return;
            if(!encryptFile(zipPath, encPath)) return;
            uploadZip(encPath);

        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            logThread.release();
            // This runs after early returns too, so neither the zip nor the encrypted copy is left
            // behind.
            FILE.delete(zipPath);
            FILE.delete(encPath);
        }
    }

    /**
     * The filter adds each accepted file to result itself, so the array that listFiles returns is
     * not used.
     */
    private List<File> listLogFiles() {
        File root = new File(PATH.getMtDir());
        List<File> result = null;
        if (root.exists()) {
            result = new ArrayList<File>();
            root.listFiles(new ReadableFileFilter(this, result));
        }
        return result;
    }

    /**
     * Reads the whole encrypted file into memory in 4096-byte chunks and posts it in one request.
     * Only status 200 is logged as success, and nothing is retried.
     */
    private void uploadZip(String encPath) {
        BufferedInputStream bufferIn = null;
        try {
            byte data[] = new byte[4096];
            int count;
            File zipFile = new File(encPath);
            if (!zipFile.exists()) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bufferIn = new BufferedInputStream(new FileInputStream(zipFile));
            while ((count = bufferIn.read(data, 0, 4096)) > 0) {
                out.write(data, 0, count);
            }
            // A missing or empty file means no request is made.
            if (out.size() <= 0) {
                LOG.E(TAG, "Upload empty data!");
                return;
            }
            if (UrlChecker.isInvalid("http://upload.example/log-agent/log")) {
                LOG.E(TAG, "Upload url error!");
                return;
            }

            int ret = new LogPoster()
                    .post("android.ireader.user.feedback",
                            "http://upload.example/log-agent/log",
                            out.toByteArray());
            if (ret == 200) {
                LOG.E(TAG, "Upload success!");
            } else {
                LOG.E(TAG, "Upload fail!");
            }

            out.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        } finally {
            if (bufferIn != null) {
                try {
                    bufferIn.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * All chosen files are joined, in sorted order, into the single LogData entry rather than one
     * entry per file. Any exception, including a null metaData, makes the result false.
     */
    private boolean zipLogFiles(List<File> logFiles, String tmpZipPath) {
        byte data[] = new byte[4096];
        int count;
        ZipOutputStream zos = null;
        BufferedInputStream bufferIn = null;
        boolean success = true;
        try {
            zos = new ZipOutputStream(
                    new FileOutputStream(tmpZipPath));
            zos.putNextEntry(new ZipEntry(LOG_DATA_ENTRY));
            for (File file : logFiles) {
                LOG.E("LOG", "Write File:" + file.getAbsolutePath());
                bufferIn = new BufferedInputStream(
                        new FileInputStream(file),
                        4096);
                while ((count = bufferIn.read(data)) != -1) {
                    zos.write(data, 0, count);
                }
                zos.flush();
                // The reference is cleared after closing so that the finally block only closes a
                // stream left open by an exception.
                FILE.close(bufferIn);
                bufferIn = null;
            }
            zos.putNextEntry(new ZipEntry(META_DATA_ENTRY));
            zos.write(metaData.getBytes(CHARSET_NAME));
            zos.flush();
            zos.closeEntry();
        } catch (Exception err) {
            success = false;
        } finally {
            FILE.close(zos);
            FILE.close(bufferIn);
        }
        return success;
    }

    /**
     * Derives the AES key through AesCrypto.generateKeyHex and writes the encrypted zip to
     * encPath; the returned boolean decides whether upload goes on.
     */
    private boolean encryptFile(String zipPath, String encPath) {
        String key = "ENCRYPTION_KEY_PLACEHOLDER";
        return AesCrypto.encryptFile(AesCrypto.generateKeyHex(key), zipPath, encPath);
    }

}
