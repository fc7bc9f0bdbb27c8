package com.torbedor.iReader.tools;

import com.torbedor.iReader.app.PATH;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Locale;

import logging.ErrorLogger;

/**
 * File helpers on paths: existence, names, copy, move, delete, read and write.
 */
public class FILE {

    public static boolean isExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean isDirExist(String path) {
        return path != null && path.length() > 0 && new File(path).isDirectory();
    }

    /** The name after the last "/", e.g. "a/b.txt" gives "b.txt". */
    public static String getName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The name without its extension, e.g. "a/b.txt" gives "b". */
    public static String getNameNoPostfix(String path) {
        String name = getName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The extension without the dot, lower case, e.g. "a/b.TXT" gives "txt"; "" when none. */
    public static String getExt(String path) {
        String name = getName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /** The folder part with its trailing "/", e.g. "a/b.txt" gives "a/". */
    public static String getPath(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static boolean isApk(String path) {
        return "apk".equals(getExt(path));
    }

    public static long getSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** The size of a file as shown to the user, e.g. "1.5M" or "20K". */
    public static String getFileSize(String path) {
        long size = getSize(path);
        if (size >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.0fK", size / 1024f);
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the folders above a file path. */
    public static boolean createDirWithFile(String filePath) {
        File parent = new File(filePath).getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static boolean createEmptyFile(String path) {
        try {
            createDirWithFile(path);
            File file = new File(path);
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            return deleteDirectory(file);
        }
        return file.delete();
    }

    public static void deleteFileSafe(File file) {
        if (file != null && file.exists()) {
            // Renamed first, so that a file being rewritten under the old name is not lost.
            File gone = new File(file.getAbsolutePath() + System.currentTimeMillis());
            if (file.renameTo(gone)) {
                gone.delete();
            } else {
                file.delete();
            }
        }
    }

    public static boolean deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Deletes the files inside a folder and keeps the folder. */
    public static void deleteFilesInDirectory(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
    }

    /** Deletes the downloaded chapters of an online book. */
    public static void clearChapCache(int bookId) {
        delete(PATH.getChapDir() + bookId);
    }

    public static boolean rename(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File src = new File(from);
        File dst = new File(to);
        if (!src.exists()) {
            return false;
        }
        createDirWithFile(to);
        if (dst.exists()) {
            dst.delete();
        }
        return src.renameTo(dst);
    }

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
    }

    /** Copies a stream to a file and closes the stream; the byte count, or -1 on failure. */
    public static long copy(InputStream in, String to) {
        if (in == null) {
            return -1;
        }
        OutputStream out = null;
        try {
            createDirWithFile(to);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                total += n;
            }
            return total;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return -1;
        } finally {
            close(out);
            close(in);
        }
    }

    public static long copy(String from, String to) {
        try {
            return copy(new FileInputStream(from), to);
        } catch (IOException e) {
            ErrorLogger.log(e);
            return -1;
        }
    }

    public static boolean copyByNIO(File from, File to) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            createDirWithFile(to.getAbsolutePath());
            in = new FileInputStream(from).getChannel();
            out = new FileOutputStream(to).getChannel();
            in.transferTo(0, in.size(), out);
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static boolean writeFile(InputStream in, String path) {
        return copy(in, path) >= 0;
    }

    public static boolean writeFile(byte[] data, String path) {
        if (data == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            createDirWithFile(path);
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        } finally {
            close(out);
        }
    }

    public static byte[] readToByte(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            InputStream bin = new BufferedInputStream(in);
            while ((n = bin.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            close(in);
        }
    }

    public static byte[] readToByte(String path) {
        if (!isExist(path)) {
            return null;
        }
        try {
            return readToByte(new FileInputStream(path));
        } catch (IOException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /** Reads length bytes from position into buf at offset; false when the file holds fewer. */
    public static boolean readData(String path, long position, int length, byte[] buf, int offset) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            file.seek(position);
            file.readFully(buf, offset, length);
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        } finally {
            close(file);
        }
    }

    /** Sets a file's mode, e.g. "644". */
    public static void chmod(String mode, String path) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", mode, path}).waitFor();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** The highest number among the files named "<number><ext>" in a folder, or -1. */
    public static int getMaxVersion(String dirPath, String ext) {
        int max = -1;
        String[] names = new File(dirPath).list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(ext)) {
                    try {
                        max = Math.max(max, Integer.parseInt(name.substring(0, name.length() - ext.length())));
                    } catch (NumberFormatException e) {
                        // not a version file
                    }
                }
            }
        }
        return max;
    }

    /** The path of the highest-numbered sub-folder of a folder, or null when there is none. */
    public static String getMaxVersionDir(String dirPath) {
        int max = -1;
        File[] dirs = new File(dirPath).listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                if (d.isDirectory()) {
                    try {
                        max = Math.max(max, Integer.parseInt(d.getName()));
                    } catch (NumberFormatException e) {
                        // not a version folder
                    }
                }
            }
        }
        return max < 0 ? null : new File(dirPath, String.valueOf(max)).getAbsolutePath() + "/";
    }
}
