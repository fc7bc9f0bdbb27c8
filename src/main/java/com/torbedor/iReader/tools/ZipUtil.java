/*
 * Unpacks ZIP archives from a stream or a file path into directories, pulls single entries out as
 * files or text, packs folders or file lists into ZIP files, and compresses or decompresses byte
 * arrays with ZIP and GZIP. Every extractor walks the archive with ZipInputStream, compares each
 * entry name with the caller's selector, and copies matching bytes to disk in BUFFER_SIZE chunks.
 * extractFolder is the exception: it opens the archive with ZipFile. Each path built from an entry
 * name is checked by isWithinDir before anything is written, and entries that fall outside are
 * skipped. The three full-unzip methods share the instance list unzippedFiles, so read it through
 * getUnzippedFiles right after the unzip call that filled it.
 */
package com.torbedor.iReader.tools;

import android.util.Log;

import com.torbedor.iReader.plugin.PluginUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 解压缩
 */
public final class ZipUtil
{

    public static final String ZIP_TAG = "Zip";
    /**
     * 缓冲区（8k）
     */
    public static final int BUFFER_SIZE = 1024 * 8;

    /**
     * Absolute paths of the regular files written by the most recent unzipStream, unzipFile or
     * unzipWithRename call on this instance; each of those calls clears it first, and directory
     * entries are never added.
     */
    ArrayList<String> unzippedFiles = new ArrayList<String>();

    /**
     * Returns the live list rather than a snapshot, so the next unzip call on this instance
     * empties and refills the same object the caller holds.
     */
    public final ArrayList<String> getUnzippedFiles()
    {
        return unzippedFiles;
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links in the entry name are resolved
     * before the check, and a target equal to the base itself counts as inside.
     */
    private static boolean isWithinDir(String baseDir, File target) throws IOException
    {
        String base = new File(baseDir).getCanonicalPath();
        String path = target.getCanonicalPath();
        if (path.equals(base))
            return true;
        // Appending the separator stops a sibling with a longer name from passing the prefix test:
        // with base "/data/out", the path "/data/outside/x" would start with "/data/out" but not
        // with "/data/out/".
        if (!base.endsWith(File.separator))
            base += File.separator;
        return path.startsWith(base);
    }

    /**
     * 解压ZIP文件流到指定目录
     *
     * @param fis       流
     * @param outputDir 路径
     * @param isOverlay 已存在的文件是否先删除再重新创建
     * @return 解压无错误且至少读到一个条目时返回true
     */
    public final boolean unzipStream(InputStream fis, String outputDir, boolean isOverlay)
    {
        // A null stream, a null directory or an empty directory string returns false at once,
        // before the list is cleared, so a rejected call leaves the previous call's list in place.
        if (fis == null || outputDir == null || "".equals(outputDir))
            return false;
        byte[] b = new byte[BUFFER_SIZE];

        boolean unZipSuccess = true;
        boolean readSomething = false;
        // Clearing here lets getUnzippedFiles report only the files from this call.
        unzippedFiles.clear();
        try
        {
            ZipInputStream mZis = new ZipInputStream(fis);
            while (true)
            {
                ZipEntry mZ = mZis.getNextEntry();
                if (mZ == null)
                {
                    break;
                }
                String szName = mZ.getName();
                try
                {
                    // The entry name is joined to outputDir with a separator, so "a/b.txt" under
                    // "/sdcard/out" becomes "/sdcard/out/a/b.txt".
                    File newFile = new File(outputDir + File.separator + szName);
                    // Entries that resolve outside outputDir are skipped without counting towards
                    // readSomething, so an archive made only of such entries returns false.
                    if (!isWithinDir(outputDir + File.separator, newFile))
                    {
                        continue;
                    }
                    if (!mZ.isDirectory())
                    {
                        // An existing file is opened with FileOutputStream below, which truncates
                        // it, so its content is replaced either way; isOverlay only adds a delete
                        // and re-create first.
                        boolean isHaveFile = newFile.exists();
                        if (isOverlay && isHaveFile)
                        {
                            newFile.delete();
                            newFile.createNewFile();
                        }
                        if (!isHaveFile)
                        {
                            // The entry name may contain folders whose own directory entries come
                            // later in the stream or are missing, so the parent chain is created
                            // before the file.
                            newFile.getParentFile().mkdirs();
                            newFile.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(newFile);
                        try
                        {
                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // the end of the archive, so this loop copies exactly one entry's
                            // bytes.
                            for (int len; (len = mZis.read(b, 0, BUFFER_SIZE)) != -1; )
                            {
                                fos.write(b, 0, len);
                            }
                        } finally
                        {
                            fos.close();
                        }
                        unzippedFiles.add(newFile.getAbsolutePath());
                    } else
                    {
                        // A directory entry only makes the folder, and a failed mkdirs is logged
                        // without stopping the unzip.
                        if (!newFile.exists())
                        {
                            if (!newFile.mkdirs())
                                LOG.E("LOG", "unzipFile mkDirs Fail");
                        }
                    }
                    readSomething = true;
                } catch (IOException e)
                {
                    // A write failure on one entry ends the whole loop and makes the method return
                    // false, even though files written before it stay on disk and in
                    // unzippedFiles.
                    logging.ErrorLogger.logException(e);
                    unZipSuccess = false;
                    break;
                }
            }
            mZis.close();
            fis.close();
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
            unZipSuccess = false;
        }
        // True only when no error occurred and at least one entry inside outputDir was handled; an
        // empty archive returns false.
        return (unZipSuccess && readSomething);
    }

    /** 抽取 ZIP 包内的指定文件（不保留目录结构）到目标路径 */
    public static boolean extractEntry(String zipPath, String outputFilePath, String fileName)
    {
        // An empty name returns false without opening the archive; otherwise the first entry whose
        // full name equals fileName exactly, directory part included, is copied to outputFilePath,
        // and the search stops there.
        if ("".equals(fileName))
            return false;
        FileInputStream fis = null;
        ZipInputStream mZis = null;
        boolean success = false;
        byte[] b = new byte[BUFFER_SIZE];
        try
        {
            File file = new File(zipPath);
            fis = new FileInputStream(file);
            mZis = new ZipInputStream(fis);
            while (true)
            {
                ZipEntry mZ = mZis.getNextEntry();
                if (mZ == null)
                {
                    break;
                }
                String szName = mZ.getName();
                if (fileName.equals(szName))
                {
                    // Only the output file itself is opened; no parent directories are created, so
                    // the folder of outputFilePath must already exist or the exception is logged
                    // and false is returned.
                    File outFile = new File(outputFilePath);
                    FileOutputStream fos = new FileOutputStream(outFile);
                    try
                    {
                        for (int len; (len = mZis.read(b, 0, BUFFER_SIZE)) != -1; )
                        {
                            fos.write(b, 0, len);
                        }
                    } finally
                    {
                        fos.close();
                    }
                    // success is set only after the bytes are fully copied, so a missing entry, an
                    // unreadable archive or a failed write all return false.
                    success = true;
                    break;
                }
            }
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
        } finally
        {
            try
            {
                fis.close();
                mZis.close();
            } catch (Exception e)
            {
            }
        }
        return success;
    }

    /**
     * 读取 ZIP 包内指定条目的内容，返回字符串（UTF8），未找到时返回空串
     */
    public String readEntryUtf8(String zipPath, String entryName)
    {
        // Instance method that uses no instance state; the result is "" both when the entry is
        // absent and when reading fails, so callers cannot tell the two apart.
        FileInputStream fis = null;
        ZipInputStream mZis = null;
        String subStr = "";
        byte[] b = new byte[BUFFER_SIZE];
        // The buffer starts at 1024 bytes and grows as chunks are appended, so entries of any size
        // are gathered whole before decoding.
        ByteArrayBuffer newBuf = new ByteArrayBuffer(1024);
        try
        {
            File file = new File(zipPath);
            fis = new FileInputStream(file);
            mZis = new ZipInputStream(fis);
            while (true)
            {
                ZipEntry mZ = mZis.getNextEntry();
                if (mZ == null)
                {
                    break;
                }
                String szName = mZ.getName();
                if (entryName.equals(szName))
                {
                    for (int len; (len = mZis.read(b, 0, BUFFER_SIZE)) != -1; )
                    {
                        newBuf.append(b, 0, len);
                    }
                    byte[] t = newBuf.toByteArray();
                    // The bytes are decoded as UTF-8 only after the whole entry is read, so
                    // multi-byte characters split across two read chunks decode correctly.
                    subStr = new String(t, 0, t.length, "utf-8");
                    break;
                }
            }
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
        } finally
        {
            try
            {
                fis.close();
                mZis.close();
            } catch (Exception e)
            {
            }
        }
        return subStr;
    }

    /**
     * 解压 outputDir 与条目名拼接后匹配 folderPattern 的条目，返回最后解压的文件路径，否则返回空串。
     * outputDir 是目录时按条目路径创建文件，否则直接写入 outputDir。
     * isOverlay: true则解压第一个匹配的条目后即停止
     */
    public static String extractMatching(String zipPath, String outputDir, String folderPattern, boolean isOverlay)
    {
        // The pattern is compiled before the try block, so an invalid folderPattern throws
        // PatternSyntaxException to the caller instead of being logged.
        FileInputStream fis = null;
        ZipInputStream mZis = null;
        String strDirName = "";
        byte[] buff = new byte[BUFFER_SIZE];
        Pattern pattern = Pattern.compile(folderPattern);
        // One Matcher is reused for every entry through reset, which avoids building a new one per
        // name.
        Matcher matcher = pattern.matcher("");
        try
        {
            File file = new File(zipPath);
            fis = new FileInputStream(file);
            mZis = new ZipInputStream(fis);
            while (true)
            {
                ZipEntry mZ = mZis.getNextEntry();
                if (mZ == null)
                {
                    break;
                }
                // No separator is inserted, so outputDir needs a trailing separator: "/sdcard/x/"
                // plus "a/b.txt" gives "/sdcard/x/a/b.txt". The regex is run with find against
                // this joined string, so a pattern that matches inside outputDir matches every
                // entry.
                String szName = outputDir + mZ.getName();
                if (matcher.reset(szName).find())
                {
                    File timeFiles = new File(outputDir);
                    // When outputDir is a directory, each match goes to its own path under it;
                    // when it is not, every match is written to outputDir itself, each one
                    // replacing the last.
                    if (timeFiles.isDirectory())
                    {
                        if (!isWithinDir(outputDir, new File(szName)))
                        {
                            continue;
                        }
                        FILE.createDirWithFile(szName);
                        timeFiles = new File(szName);
                    }
                    FileOutputStream fos = new FileOutputStream(timeFiles);
                    try
                    {
                        for (int len; (len = mZis.read(buff, 0, BUFFER_SIZE)) != -1; )
                        {
                            fos.write(buff, 0, len);
                        }
                    } finally
                    {
                        fos.close();
                    }
                    // Holds the path of the latest file written, so without isOverlay the returned
                    // path belongs to the last matching entry in archive order.
                    strDirName = timeFiles.getAbsolutePath();
                    if (isOverlay)
                    {
                        break;
                    }
                }
            }
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
        } finally
        {
            try
            {
                fis.close();
                mZis.close();
            } catch (Exception e)
            {
            }
        }
        return strDirName;
    }

    /**
     * Copies every entry whose name starts with keepNamePrefix, and an empty prefix selects all
     * entries. The output path comes from PluginUtil.getFinalSoName applied to outputZipPath plus
     * the entry name and appId. Returns true whenever the archive was read to the end without an
     * exception, even if nothing matched.
     */
    public static boolean extractPrefixed(String zipPath,
                                          String outputZipPath,
                                          String keepNamePrefix,
                                          String appId)
    {
        FileInputStream fis = null;
        ZipInputStream mZis = null;
        byte[] buff = new byte[BUFFER_SIZE];
        boolean success = false;
        try
        {
            File file = new File(zipPath);
            fis = new FileInputStream(file);
            mZis = new ZipInputStream(fis);
            for (; ; )
            {
                ZipEntry mZ = mZis.getNextEntry();
                if (mZ == null)
                {
                    break;
                }

                String entryName = mZ.getName();

                // Like extractMatching, the entry name is appended to outputZipPath without a
                // separator, so the directory path needs its own trailing separator.
                String filePath = PluginUtil.getFinalSoName(outputZipPath + entryName, appId);

                if (!entryName.startsWith(keepNamePrefix))
                {
                    continue;
                }

                File timeFiles = new File(outputZipPath);
                // If outputZipPath is not an existing directory, every matching entry is written
                // to that one path in turn and only the last entry's bytes remain.
                if (timeFiles.isDirectory())
                {
                    if (!isWithinDir(outputZipPath, new File(filePath)))
                    {
                        continue;
                    }
                    FILE.createDirWithFile(filePath);
                    timeFiles = new File(filePath);
                }
                FileOutputStream fos = new FileOutputStream(timeFiles);
                try
                {
                    for (int len; (len = mZis.read(buff, 0, BUFFER_SIZE)) != -1; )
                    {
                        fos.write(buff, 0, len);
                    }
                } finally
                {
                    fos.close();
                }
            }
            // Reached only after the loop ends normally; any exception in reading or writing skips
            // this line, so the result is false.
            success = true;
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
        } finally
        {
            try
            {
                fis.close();
                mZis.close();
            } catch (Exception e)
            {
            }
        }
        return success;
    }

    /**
     * 提取Zip中Entry的文本
     *
     * @return 第一个同名且非空条目的文本，否则返回null
     */
    public static String readEntryText(String zipPath, String entry)
    {
        // Returns the text of the first entry with that exact name that has at least one byte. It
        // returns null when the file does not exist, no such entry exists, every such entry is
        // empty, or an error occurs.
        ZipInputStream mZis = null;
        ByteArrayOutputStream mOS = null;
        String ret = null;
        FileInputStream fis = null;
        byte[] bytes = new byte[BUFFER_SIZE];
        try
        {
            File file = new File(zipPath);
            // Checking existence first returns null without logging an exception for a missing
            // archive.
            if (!file.exists())
                return null;
            fis = new FileInputStream(file);
            mZis = new ZipInputStream(fis);
            while (true)
            {
                ZipEntry mZ = mZis.getNextEntry();
                if (mZ == null)
                {
                    break;
                }
                String szName = mZ.getName();
                if (szName.equals(entry))
                {
                    // A new stream is made for each same-named entry, so bytes from an empty
                    // earlier entry never mix with the later one.
                    mOS = new ByteArrayOutputStream();
                    int size = 0;
                    for (int len; (len = mZis.read(bytes, 0, BUFFER_SIZE)) != -1; )
                    {
                        mOS.write(bytes, 0, len);
                        size += len;
                    }
                    // 空条目则继续查找后面的同名条目
                    if (size > 0)
                    {
                        // ByteArrayOutputStream.toString decodes with the platform default
                        // charset, unlike readEntryUtf8, which always decodes UTF-8.
                        ret = mOS.toString();
                        break;
                    }
                }
            }

        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
        } finally
        {
            try
            {
                Util.close(fis);
                Util.close(mZis);
                Util.close(mOS);
            } catch (Exception ex)
            {
                logging.ErrorLogger.logException(ex);
            }
        }
        return ret;
    }

    /**
     * Does the same work as unzipStream but opens the archive from zipPath, and the finally block
     * also closes the streams when an exception skips the closes inside the try.
     */
    public boolean unzipFile(String zipPath, String outputDir, boolean isOverlay)
    {
        byte[] b = new byte[BUFFER_SIZE];

        boolean unZipSuccess = true;
        boolean readSomething = false;
        unzippedFiles.clear();
        FileInputStream fis = null;
        ZipInputStream mZis = null;
        try
        {
            File file = new File(zipPath);
            fis = new FileInputStream(file);
            mZis = new ZipInputStream(fis);
            while (true)
            {
                ZipEntry mZ = mZis.getNextEntry();
                if (mZ == null)
                {
                    break;
                }
                String szName = mZ.getName();
                try
                {
                    // Entry names are joined under outputDir, and the isWithinDir check below
                    // skips any that resolve outside it.
                    File newFile = new File(outputDir + File.separator + szName);
                    if (!isWithinDir(outputDir + File.separator, newFile))
                    {
                        continue;
                    }
                    if (!mZ.isDirectory())
                    {
                        boolean isHaveFile = newFile.exists();
                        if (isOverlay && isHaveFile)
                        {
                            newFile.delete();
                            newFile.createNewFile();
                        }
                        if (!isHaveFile)
                        {
                            newFile.getParentFile().mkdirs();
                            newFile.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(newFile);
                        try
                        {
                            for (int len; (len = mZis.read(b, 0, BUFFER_SIZE)) != -1; )
                            {
                                fos.write(b, 0, len);
                            }
                        } finally
                        {
                            fos.close();
                        }
                        unzippedFiles.add(newFile.getAbsolutePath());
                    } else
                    {
                        if (!newFile.exists())
                        {
                            if (!newFile.mkdirs())
                                LOG.E("LOG", "unzipFile mkDirs Fail");
                        }
                    }
                    // Counts only entries actually written or created inside outputDir; the result
                    // is true only when this happened at least once and no error occurred.
                    readSomething = true;
                } catch (IOException e)
                {
                    logging.ErrorLogger.logException(e);
                    unZipSuccess = false;
                    break;
                }
            }
            mZis.close();
            fis.close();
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
            unZipSuccess = false;
        } finally
        {
            try
            {
                // These streams may already be closed by the calls above; any exception here is
                // swallowed, so it cannot change the returned result.
                fis.close();
                mZis.close();
            } catch (Exception e)
            {
            }
        }
        return (unZipSuccess && readSomething);

    }

    /**
     * 解压 zipPath 到 outputDir，其中 .apk 条目改名为 newName + ".jar"
     */
    public boolean unzipWithRename(String reserved, String newName, String zipPath, String outputDir, boolean isOverlay)
    {
        // Same flow as unzipFile, except that an entry whose name ends with ".apk",
        // case-sensitive, is written as newName + ".jar" directly under outputDir, dropping any
        // folder path it had. If several entries end in ".apk", they all map to that one file and
        // the last one wins.
        boolean unZipSuccess = true;
        boolean readSomething = false;
        byte[] b = new byte[BUFFER_SIZE];
        unzippedFiles.clear();
        FileInputStream fis = null;
        ZipInputStream mZis = null;
        try
        {
            File file = new File(zipPath);
            fis = new FileInputStream(file);
            mZis = new ZipInputStream(fis);
            while (true)
            {
                ZipEntry mZ = mZis.getNextEntry();
                if (mZ == null)
                {
                    break;
                }
                String szName;
                if (mZ.getName().endsWith(".apk"))
                {
                    szName = newName + ".jar";
                } else
                {
                    szName = mZ.getName();
                }
                try
                {

                    // The renamed name goes through the same isWithinDir check, so a newName that
                    // resolves outside outputDir causes the .apk entry to be skipped.
                    File newFile = new File(outputDir + File.separator + szName);
                    if (!isWithinDir(outputDir + File.separator, newFile))
                    {
                        continue;
                    }
                    if (!mZ.isDirectory())
                    {
                        boolean isHaveFile = newFile.exists();
                        if (isOverlay && isHaveFile)
                        {
                            newFile.delete();
                            newFile.createNewFile();
                        }
                        if (!isHaveFile)
                        {
                            newFile.getParentFile().mkdirs();
                            newFile.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(newFile);
                        try
                        {
                            for (int len; (len = mZis.read(b, 0, BUFFER_SIZE)) != -1; )
                            {
                                fos.write(b, 0, len);
                            }
                        } finally
                        {
                            fos.close();
                        }
                        unzippedFiles.add(newFile.getAbsolutePath());
                    } else
                    {
                        if (!newFile.exists())
                        {
                            if (!newFile.mkdirs())
                                LOG.E("LOG", "unzipFile mkDirs Fail");
                        }
                    }
                    readSomething = true;
                } catch (IOException e)
                {
                    logging.ErrorLogger.logException(e);
                    unZipSuccess = false;
                    break;
                }
            }
            mZis.close();
            fis.close();
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
            unZipSuccess = false;
        } finally
        {
            try
            {
                fis.close();
                mZis.close();
            } catch (Exception e)
            {
            }
        }
        return (unZipSuccess && readSomething);

    }

    /**
     * 压缩文件夹操作直接调用
     *
     * @param sourceDir
     * @param destFile
     * @throws Exception
     */
    public static void zipFolder(String sourceDir, String destFile) throws Exception
    {
        // Entry names start with the folder's own name: for sourceDir "/a/b/docs", the base is
        // "/a/b/" and a file inside becomes the entry "docs/x.txt".
        Log.v("XZip", "ZipFolder(String, String)");
        // 创建写出流操作
        ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(destFile));
        try
        {
            // 压缩文件夹的名称
            File file = new File(sourceDir);
            // 进行递归文件压缩
            addToZip(file.getParent() + File.separator, file.getName(), outputStream);
            // 做终结操作
            outputStream.finish();
        } finally
        {
            outputStream.close();
        }
    }

    /**
     * 压缩文件操作直接调用
     *
     * @param sourceFileList
     * @param destFile
     * @throws Exception
     */
    public static void zipFileList(List<String> sourceFileList, String destFile) throws Exception
    {
        // Tracks whether any file was written, so an archive with no entries is deleted after the
        // stream is closed instead of being left as an empty ZIP.
        boolean isEntryFound = false;

        // 创建写出流操作
        ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(destFile));
        try
        {

        // 压缩文件
        for (int i = 0; i < sourceFileList.size(); i++)
        {
            String sourcefilepath = sourceFileList.get(i);
            // Paths for which FILE.isExist returns false are skipped rather than failing the whole
            // archive.
            if (!FILE.isExist(sourcefilepath) || sourcefilepath == null)
            {
                continue;
            }
            String sourcefileName = FILE.getName(sourcefilepath);
            if (sourcefileName == null)
            {
                continue;
            }
            // Each file is stored under the bare name that FILE.getName returns, with no folders.
            // Two sources with the same name make putNextEntry throw ZipException, which closes
            // the stream and propagates to the caller.
            ZipEntry zp = new ZipEntry(sourcefileName);
            FileInputStream inputStream = new FileInputStream(sourcefilepath);
            try
            {
                outputStream.putNextEntry(zp);
                int len = 0;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1)
                {
                    outputStream.write(buffer, 0, len);
                }

                isEntryFound = true;
                // 关闭本文件操作
                outputStream.closeEntry();
            } finally
            {
                inputStream.close();
            }
        }

        // 做终结操作
        outputStream.finish();
        } finally
        {
            outputStream.close();
        }
        // Runs after the stream is closed, so the file can be deleted. An empty list, or a list of
        // only missing files, ends with no destFile and a plain Exception.
        if (!isEntryFound)
        {
            FILE.delete(destFile);
            throw new Exception();
        }
    }


    /**
     * 执行真正的压缩操作
     *
     * @param sourceDir
     * @param sourceFile
     * @param outputStream
     * @throws Exception
     */
    private static void addToZip(String sourceDir, String sourceFile, ZipOutputStream outputStream) throws Exception
    {
        // Recurses depth-first: sourceDir stays the fixed base prefix and sourceFile grows into
        // the relative entry name, so sourceDir must end with a separator for the two to join into
        // a real path.
        Log.v("XZip", "ZipFiles(String, String, ZipOutputStream)");

        // 如果操作是空的话
        if (outputStream == null)
        {
            return;
        }

        // 进行实际的文件压缩
        File file = new File(sourceDir + sourceFile);
        if (file.isFile())
        { // 如果是文件则进行压缩
            ZipEntry zipEntry = new ZipEntry(sourceFile);
            FileInputStream inputStream = new FileInputStream(file);
            try
            {
                outputStream.putNextEntry(zipEntry);

                int len = 0;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1)
                {
                    outputStream.write(buffer, 0, len);
                }
            } finally
            {
                inputStream.close();
            }
        } else
        { // 如果是文件夹则使用递归
            String[] fileList = file.list();
            // 如果是空的
            if (fileList.length <= 0)
            {
                ZipEntry zipEntry = new ZipEntry(sourceFile + File.separator);
                outputStream.putNextEntry(zipEntry);
                outputStream.closeEntry();
            }

            // 继续递归添加
            for (int i = 0; i < fileList.length; i++)
            {
                // Children are visited in the order File.list returns them, which is not sorted,
                // so entry order in the archive can vary between runs.
                addToZip(sourceDir, sourceFile + File.separator + fileList[i], outputStream);
            }
        }

        // 销毁内部循环时创建的entry
        outputStream.closeEntry();
    }

    /**
     * 将数据作为名为 zip 的单个条目压缩为 ZIP 格式
     */
    public static byte[] zipBytes(byte[] data) throws IOException
    {
        // Although it declares IOException, every failure is caught and logged, and null is
        // returned; null input also ends up as a null result.
        byte[] value = null;
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream gout = new ZipOutputStream(out);
            ZipEntry z = new ZipEntry("zip");
            // The uncompressed size is set before putNextEntry so the entry header records it; for
            // example, 10 input bytes give an entry "zip" of size 10.
            z.setSize(data.length);
            gout.putNextEntry(z);
            gout.write(data);
            gout.closeEntry();
            gout.close();
            value = out.toByteArray();
            out.close();
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
        }
        return value;
    }

    /**
     * Returns the GZIP form of the whole input, or null if compression fails, including when the
     * input is null.
     */
    public static byte[] gzipBytes(byte[] input)
    {
        byte[] bytes = null;
        try
        {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);

            gzipOut.write(input);
            // finish writes the deflate trailer and the GZIP CRC and length footer; toByteArray
            // must come after it, or the result would be cut short.
            gzipOut.finish();
            gzipOut.close();

            bytes = byteOut.toByteArray();
            byteOut.close();
        } catch (Exception ex)
        {
            logging.ErrorLogger.logException(ex);
        }
        return bytes;
    }

    /**
     * Returns the inflated bytes, or null when the input is not valid GZIP data or is null. Output
     * is gathered in 1024-byte chunks in a growing stream, so its size is limited only by memory.
     */
    public static byte[] gunzipBytes(byte[] bais)
    {
        // 解压缩
        byte[] newByte = null;
        try
        {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(bais);
            GZIPInputStream newgzin = new GZIPInputStream(byteIn);
            byte[] b1 = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (int len; (len = newgzin.read(b1, 0, b1.length)) != -1; )
                baos.write(b1, 0, len);
            newByte = baos.toByteArray();
            baos.flush();
            baos.close();
            newgzin.close();
            byteIn.close();
        } catch (Exception ex)
        {
            logging.ErrorLogger.logException(ex);
        }
        return newByte;
    }

    /**
     * 将zip规范的压缩文件中指定文件夹下的所有文件输出到指定目录中
     *
     * @param zipPath   压缩文件路径
     * @param outPath   要输出到目录
     * @param groupName 组名
     * @return
     */
    public final static boolean extractFolder(String zipPath,
                                              String outPath, String groupName)
    {
        // Writes the entries under the folder named groupName to outPath. Returns false if the
        // archive cannot be opened or a write fails. On a write failure, the files this call
        // already wrote are deleted.
        ZipFile zipFile = null;
        File zipFileFile = new File(zipPath);
        File outPathFile = new File(outPath);
        if (!outPathFile.exists())
        {
            outPathFile.mkdirs();
        }
        boolean isSuccess = false;
        try
        {
            zipFile = new ZipFile(zipFileFile);
        } catch (ZipException e)
        {
            logging.ErrorLogger.logException(e);
            return isSuccess;
        } catch (Exception e)
        {
            logging.ErrorLogger.logException(e);
            return isSuccess;
        }

        InputStream input = null;
        OutputStream output = null;

        Enumeration<?> iter = zipFile.entries();
        ArrayList<File> fileList = new ArrayList<File>();
        // A trailing "/" makes the folder match exact: "img" becomes "img/", so an entry such as
        // "imgextra/a.png" does not contain it.
        if (!groupName.endsWith("/"))
        {
            groupName += "/";
        }
        // Starts as the bare group folder and is replaced by the full name of a matching directory
        // entry. Files that come before that entry in the archive are matched only by containing
        // "groupName/".
        String dirName = groupName;
        isSuccess = true;
        while (iter.hasMoreElements())
        {
            ZipEntry entry = (ZipEntry) iter.nextElement();
            try
            {
                input = zipFile.getInputStream(entry);
                String tempStr = entry.getName();
                // The first path segment is removed: "book/img/a.png" becomes "img/a.png". A name
                // with no '/' gives indexOf -1, so substring(0) keeps it whole.
                int firstflash = tempStr.indexOf('/');
                tempStr = tempStr.substring(firstflash + 1);
                String filePath = outPath + File.separator + tempStr;
                // Re-encodes the path as ISO-8859-1 bytes and decodes those bytes as GB2312, so
                // the written file name comes from that byte reinterpretation rather than the
                // decoded entry name.
                filePath = new String(filePath.getBytes("8859_1"), "GB2312");
                if (!isWithinDir(outPath + File.separator, new File(filePath)))
                {
                    input.close();
                    continue;
                }
                // Runs for every entry that passes the check, including directories and files
                // outside the group, before the group test below decides whether any bytes are
                // written.
                FILE.createDirWithFile(filePath);
                File outFile = new File(filePath);
                if (entry.isDirectory())
                {
                    // For groupName "img/", the directory entry "root/img/" sets dirName to
                    // "root/img/", and a later "root/img/a.png" contains it and is written to
                    // outPath/img/a.png.
                    if (entry.getName().endsWith(groupName))
                    {
                        dirName = entry.getName();
                    }
                    continue;
                }

                if (entry.getName().indexOf(dirName) >= 0)
                {
                    System.out.println(entry.getName() + "  " + dirName);
                    output = new BufferedOutputStream(new FileOutputStream(
                            outFile));
                    try
                    {
                        byte[] buffer = new byte[4096];
                        do
                        {
                            // A read of zero or fewer bytes ends the copy, which covers both -1 at
                            // end of entry and an empty entry.
                            int readLen = input.read(buffer);
                            if (readLen <= 0)
                            {
                                break;
                            }
                            output.write(buffer, 0, readLen);
                        } while (true);
                    } finally
                    {
                        output.close();
                    }

                    // Only files written in this call are recorded, so the cleanup below never
                    // touches files that already existed in outPath and were not written here.
                    fileList.add(outFile);
                    input.close();
                }

            } catch (IOException e)
            {
                logging.ErrorLogger.logException(e);
                isSuccess = false;
                break;
            }
        }
        if (!isSuccess)
        {
            // Cleanup runs only after a failed write and removes every file recorded so far; the
            // folders created on the way are left in place.
            for (int i = 0, j = fileList.size(); i < j; i++)
            {
                File temp = fileList.get(i);
                if (temp.exists())
                {
                    temp.delete();
                }
            }
        }
        if (zipFile != null)
            try
            {
                zipFile.close();
            } catch (IOException e)
            {
                logging.ErrorLogger.logException(e);
            }
        return isSuccess;
    }
}
