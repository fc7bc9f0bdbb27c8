/*
 * Constants shared by the reading-statistics code: upload mode numbers, key names for JSON and
 * settings, and the mutable paths of the statistics file and its backup.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.tools.FILE;

public final class ReadStatKeys 
{
    // 上传模式
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;

    /**
     * Static and not assigned here, so it must be set before clearStatFile runs.
     */
    public static String  filePath;
    public static String  backupFilePath;
    // 阅读时长同步日期
    public static final String expSynDateKey = "Exp_Syn_Date";
    public static final String expSynDateOrderIdKey = "Exp_Syn_Date_OrderId";
    public static final String expSynDateLengthKey = "Exp_Syn_Date_Length";
    
    /**
     * Per-book keys; those from bookId through readActions are read and written by BookReadRecord.
     */
    public static final String bookIdKey = "bookId";
    public static final String bookNameKey = "bookName";
    public static final String fileTypeKey = "fileType";
    public static final String endFlagKey = "endFlag";
    public static final String openDateKey = "openDate";
    public static final String closeDateKey = "closeDate";
    public static final String typeNameKey = "typeName";
    public static final String countKey = "count";
    public static final String hoursKey = "hours";
    public static final String readActionsKey = "readActions";
    public static final String orderIdKey = "orderId";
    public static final String uploadItemsKey = "uploadItems";
    public static final String userNameKey = "userName";
    
    /**
     * Summary statistics keys, separate from the per-book keys above.
     */
    public static final String readNumKey = "readNum";
    // 已阅读完书籍本数
    public static final String readCompleteNumKey = "readCompleteNum";
    // 阅读时长
    public static final String dayNumKey = "dayNum";
    public static final String secondNumKey = "secondNum";
    public static final String beatRateKey = "beatRate";
    public static final String firstReadTimeKey = "firstReadTime";
    public static final String bookTypeStatKey = "bookTypeStat";
    public static final String timelineKey = "timeline";

    // 清空统计文件
    public static final void clearStatFile() 
    {
        // Works only on filePath, deleting first and creating second; the backup path is left
        // alone.
        FILE.delete(filePath);
        FILE.createEmptyFile(filePath);
    }
}
