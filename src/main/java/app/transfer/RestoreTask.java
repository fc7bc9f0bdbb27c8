/*
 * Downloads a settings archive and, on completion, unpacks it into the shared preferences
 * directory, reporting RESTORE success or failure to its BackupCallback. Unpacking starts only
 * after every entry has been checked to resolve inside that directory. A successful restore
 * deletes the archive and sends message 621.
 */
package app.transfer;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RestoreTask extends DownloadTask {

    private String zipPath;
    private BackupCallback listener;

    @Override
    public void startDownload(String url, String path, int expectedSize, boolean useTempFile) {
        String query = "";
        query += URL.appendUserParams(url);
        // The save path is also the archive that is unpacked on completion.
        this.zipPath = path;
        super.startDownload(query, path, expectedSize, useTempFile);
    }

    @Override
    protected void onError() {
        // The status is set to paused before the callback hears of the failure.
        super.onError();
        if (listener != null) {
            listener.onError(BackupType.RESTORE);
        }
    }

    @Override
    protected void onComplete() {
        // The task is marked completed before unpacking, so the status stays 4 even when unpacking
        // then fails.
        super.onComplete();
        ZipUtil zipUtil = new ZipUtil();
        String destDir = PATH.getSharedPrefsDir();
        // The entry check runs first, so an archive with an entry outside destDir is never
        // unpacked.
        if (entriesStayInDir(zipPath, destDir) && zipUtil.unzipFile(zipPath, destDir, true)) {
            FILE.delete(zipPath);
            if (listener != null) {
                listener.onSuccess(BackupType.RESTORE);
            }
            APP.sendEmptyMessage(621);
        } else {
            if (listener != null) {
                listener.onError(BackupType.RESTORE);
            }
        }
    }

    public void setListener(BackupCallback listener) {
        this.listener = listener;
    }

    /**
     * Resolves each entry name against the canonical destination and accepts it only if the result
     * is that directory or lies under it. For /data/prefs, "a.xml" passes, while "../x.xml"
     * resolves to /data/x.xml and fails. A null or empty destination means the current directory,
     * and an archive that cannot be read gives false.
     */
    private static boolean entriesStayInDir(String zipFile, String destDir) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            File base = new File(destDir == null || destDir.length() == 0 ? "." : destDir).getCanonicalFile();
            String basePath = base.getPath();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(base, entries.nextElement().getName()).getCanonicalPath();
                // Adding the separator stops a sibling such as /data/prefs2 from matching the
                // prefix /data/prefs.
                if (!target.equals(basePath) && !target.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
