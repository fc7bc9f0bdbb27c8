/*
 * A PDF support plugin built from a downloaded zip. install unpacks the zip into the PDF
 * directory, then copies the extracted library and its meta file into the plugin directory.
 * isInstall and the version methods read only those copies; the meta file holds JSON whose
 * "version" field gives the installed version. uninstall removes the zip, the installed library,
 * the extracted library and the PDF data directory.
 */
package com.torbedor.iReader.plugin;

import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.ZipUtil;

import logging.ErrorLogger;

import app.bookfile.FileCopier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class PluginPDF extends AbsPlugin
{
    public PluginPDF(String pluginId)
    {
        super(pluginId);
    }

    /**
     * 是否有更新
     */
    @Override
    public boolean hasUpdate(double newestVersion)
    {
        boolean hasUpater = false;
        // Only an installed plugin can have an update, and a meta file that fails to parse leaves
        // the answer false. Example: meta {"version":"3.2"} with newestVersion 3.5 gives true.
        if (isInstall(0, false))
        {
            String metaString = readVersionInfo();
            try
            {
                JSONObject json = new JSONObject(metaString);
                double currversion = 0;
                // A meta file without a version field counts as 3.1.
                currversion = Double.parseDouble(json.optString("version", "3.1"));
                if (currversion < newestVersion)
                {
                    hasUpater = true;
                }
            } catch (Exception e)
            {
            }
        }
        return hasUpater;
    }

    /**
     * 是否安装
     * 
     * @param currversion 当前版本
     */
    @Override
    public boolean isInstall(double currversion, boolean pfu)
    {
        boolean installFlag = true;
        String filePath     = PATH.getPdfPluginLibPath();
        File file = new File(filePath);
        // A version of 0 accepts any installed copy; otherwise the meta version must equal
        // currversion exactly.
        if (currversion == 0)
        {
            if (!file.exists() || !file.isFile())
            {
                installFlag = false;
            }
        } else
        {
            if (!file.exists() || !file.isFile() || !isVersionMatch(currversion))
            {
                installFlag = false;
            }
        }
        return installFlag;
    }

    /**
     * 真实安装方法
     */
    @Override
    public boolean install()
    {
        boolean installFlag = false;
        // Unpacking is skipped when no zip exists; the steps below still run on whatever extracted
        // library is present.
        if (FILE.isExist(PluginUtil.getZipPath(mPluginId)))
        {
            extractZip(PluginUtil.getZipPath(mPluginId));
        }

        if (FILE.isExist(PATH.getPdfLibPath()))
        {
            String filePath = PATH.getPdfPluginLibPath();

            if (FILE.isExist(filePath))
            {
                FILE.delete(filePath);
            }
            FILE.createDir(PATH.getPdfPluginDir());

            // A FILE.copy result below 0 is treated as failure, and the meta copy is attempted
            // only after the library copy succeeds.
            long saveStatus = FILE.copy(PATH.getPdfLibPath(), filePath);

            if (saveStatus >= 0)
            {
                if (FILE.isExist(PATH.getPdfPluginMetaPath()))
                {
                    FILE.delete(PATH.getPdfPluginMetaPath());
                }
                long s = FILE.copy(PATH.getPdfMetaPath(), PATH.getPdfPluginMetaPath());
                if (s >= 0)
                {
                    // The extracted meta is deleted, and the install reported true, only after its
                    // copy succeeds; the extracted library is left in place.
                    FILE.delete(PATH.getPdfMetaPath());
                    installFlag = true;
                }
            }
        }
        return installFlag;
    }

    /**
     * 卸载插件
     */
    @Override
    public boolean uninstall()
    {
        boolean uninstallFlag = true;

        String zipPath = PluginUtil.getZipPath(mPluginId);
        File file = new File(zipPath);
        if (file.exists() && file.isFile())
        {
            FILE.delete(zipPath);
        }

        // The extracted library and data directory are cleaned up only when the installed library
        // existed; otherwise the result is false, even though the zip was already removed.
        String filePath = PATH.getPdfPluginLibPath();
        file = new File(filePath);
        if (file.exists() && file.isFile())
        {
            FILE.delete(filePath);

            filePath = PATH.getPdfLibPath();
            if (FILE.isExist(filePath))
            {
                FILE.delete(filePath);

                // The data directory is removed only when the extracted library was also present.
                File pdfDataDir = new File(PATH.getPdfDataDir());
                if (pdfDataDir.exists())
                {
                    try
                    {
                        FileCopier.deleteDirectory(pdfDataDir);
                    } catch (IOException e)
                    {
                        ErrorLogger.log(e);
                    }
                }
            }

        } else
        {
            uninstallFlag = false;
        }

        return uninstallFlag;
    }

    /**
     * 获取版本号
     */
    @Override
    public double getCurrVersion()
    {
        double version = 0;
        String metaString = readVersionInfo();
        // Returns 0 when the meta file is missing, empty or not valid JSON, and 3.1 when it has no
        // version field.
        if (!TextUtils.isEmpty(metaString))
        {
            try
            {
                JSONObject json = new JSONObject(metaString);
                version = Double.parseDouble(json.optString("version", "3.1"));
            } catch (Exception e)
            {
            }
        }
        return version;
    }

    @Override
    public String getPluginName()
    {
        return null;
    }

    private boolean isVersionMatch(double currversion)
    {
        boolean isEqual = false;
        double version = getCurrVersion();
        // A version of 0 never matches, so a missing or unreadable meta file makes isInstall false
        // for any nonzero version.
        if (version != 0 && version == currversion)
        {
            isEqual = true;
        }
        return isEqual;
    }

    /**
     * Reads the whole meta file in 512-byte chunks and decodes it as UTF-8; returns null when the
     * file is absent, empty or cannot be read.
     */
    private String readVersionInfo()
    {
        String metaString = null;
        String filePath   = PATH.getPdfPluginMetaPath();
        File metaFile = new File(filePath);

        if (metaFile.exists())
        {
            int byteRead = 0;
            int totalRead = 0;
            ByteArrayOutputStream out   = null;
            InputStream is              = null;

            try
            {
                is = new FileInputStream(metaFile);
                out = new ByteArrayOutputStream();

                byte[] buffer = new byte[512];
                while ((byteRead = is.read(buffer, 0, 512)) > 0)
                {
                    out.write(buffer, 0, byteRead);
                    totalRead += byteRead;
                }

                if (totalRead > 0)
                {
                    byte[] tmpData = out.toByteArray();
                    metaString = new String(tmpData, "UTF-8");
                }

            } catch (Exception e)
            {
                return null;
            } finally
            {
                if (is != null)
                {
                    try
                    {
                        is.close();
                    } catch (IOException e)
                    {
                        ErrorLogger.log(e);
                    }
                }
                if (out != null)
                {
                    try
                    {
                        out.close();
                    } catch (IOException e)
                    {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
        return metaString;
    }

    private boolean extractZip(String zipPath)
    {
        ZipUtil unZip = new ZipUtil();
        // Extracts into the PDF directory, where install then looks for the library and meta
        // files.
        return unZip.unzipFile(zipPath, PATH.getPdfDir(), true);
    }
}
