/*
 * Holds the state of one download: the URL with user parameters added, the target and temp paths,
 * byte counts, status and progress. The constructor chooses between resuming and starting over by
 * the temp file on disk. The static helpers turn byte counts into a ratio or a rounded percent.
 */
package app.transfer;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;

import logging.ErrorLogger;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DownloadInfo implements Serializable {

    private static final long serialVersionUID = -7571718977005301947L;
    private static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

    public String url;
    public String savePath = "";
    public String tempPath;
    /**
     * Total bytes expected; 0 means not yet known.
     */
    public int totalSize;
    public int receivedBytes;
    /**
     * Holds DownloadTask's STATE_ numbers, for example 1 downloading, 2 paused and 4 completed.
     */
    public int status;
    public boolean useTempFile;
    /**
     * A percent from 0 to 99 as set by computePercent, unlike getProgress, which gives a 0 to 1
     * ratio.
     */
    public double progress;
    /**
     * Bytes already in the temp file when the current request started; progress events add to it.
     */
    public int resumeOffset;
    public boolean resumeEnabled;

    public DownloadInfo(String savePath, String url, int totalSize, boolean resumeEnabled, boolean useTempFile) {
        this.resumeEnabled = resumeEnabled;
        this.useTempFile = useTempFile;
        this.url = URL.appendUserParams(url);
        this.savePath = savePath;
        this.totalSize = totalSize;
        this.status = 0;

        // With useTempFile the data goes to savePath plus ".tmp" and is renamed on completion.
        if (useTempFile) {
            tempPath = getTempPath(this.savePath);
        } else {
            tempPath = this.savePath;
        }

        if (resumeEnabled) {
            // Resuming keeps an earlier attempt's bytes; without resume the temp file is deleted
            // and the counts start at zero.
            resumeOffset = (int) FILE.getSize(tempPath);
            receivedBytes = resumeOffset;
            progress = computePercent(this.totalSize, resumeOffset);
        } else {
            resumeOffset = 0;
            progress = 0;
            receivedBytes = 0;
            FILE.delete(tempPath);
        }
    }

    public void reset() {
        progress = 0;
        receivedBytes = 0;
        resumeOffset = 0;
        status = 0;
        totalSize = 0;
        try {
            File file = new File(savePath);
            File tempFile = new File(tempPath);
            // deleteOnExit only registers the files for deletion when the VM exits, so nothing is
            // removed at this point.
            file.deleteOnExit();
            tempFile.deleteOnExit();
        } catch (Exception e) {
        }
    }

    public double getProgress() {
        // A completed task reports 1.0 whatever the byte counts say.
        return (status == 4 ? 1.0 : computeRatio(totalSize, receivedBytes));
    }

    public static final double computeRatio(int total, int received) {
        if (total == 0)
            return 0.00;
        // For example, 500 of 2000 gives 0.25, and receiving more than the total is clamped to
        // 1.0.
        double ret = (received / (double) total);
        return (ret >= 1.0 ? 1.0 : ret);
    }

    public static final double computePercent(int total, int received) {
        double ret = 0.00;
        if (total == 0)
            ret = 0.00;
        else {
            ret = received / (double) total;
            // Capped at 99 percent; 1990 of 2000 gives 99.0 and 1 of 3 gives 33.3.
            ret = (ret >= 0.99 ? 0.99 : ret);
            ret = ret * 100;
        }
        try {
            // Rounding through the "0.0" pattern with US symbols keeps a dot as the separator, so
            // parseDouble can read the text back.
            ret = Double.parseDouble(PERCENT_FORMAT.format(ret));
        } catch (Exception e) {
            ret = 0;
            ErrorLogger.log(e);
        }
        return ret;
    }

    public static final String getTempPath(String path) {
        return path + ".tmp";
    }
}
