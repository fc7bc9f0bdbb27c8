package com.torbedor.iReader.local.fileindex;

import com.torbedor.iReader.JNI.core;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import app.bookmodel.LocalBookFile;

/**
 * A row of the file index: a book file found on the device, or a label row (isLabel) that heads
 * the books of one letter or time range (labelChar: a letter, or 1 to 4 for the time ranges).
 * imported tells whether the book is on the shelf; selected whether it is ticked. viewType is the
 * list row kind: 0 a book, 1 a label.
 */
public class FileIndexBook implements Serializable {

    private static final long serialVersionUID = 1L;

    public String filePath;
    public String name;
    public String pinyin;
    public long size;
    public long modifiedTime;
    public int fileType;
    public char labelChar;
    public boolean selected;
    public boolean imported;
    public int viewType;

    private boolean label;

    public FileIndexBook(File file) {
        setFile(file);
    }

    /** A label row. */
    public FileIndexBook(char labelChar) {
        this.labelChar = labelChar;
        this.label = true;
        this.viewType = 1;
    }

    public void setFile(File file) {
        filePath = file.getAbsolutePath();
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        name = dot > 0 ? fileName.substring(0, dot) : fileName;
        fileType = LocalBookFile.typeCodeOf(dot > 0 ? fileName.substring(dot + 1) : "");
        size = file.length();
        modifiedTime = file.lastModified();
        pinyin = core.getPinYinStr(name).toUpperCase(Locale.US);
    }

    public String getPath() {
        return filePath;
    }

    public int getFileType() {
        return fileType;
    }

    /** The reader's book type for this file. */
    public int displayType() {
        return LocalBookFile.toDisplayType(fileType);
    }

    public boolean isLabel() {
        return label;
    }

    public boolean isHeader() {
        return label;
    }

    public boolean isDirectory() {
        return !label && filePath != null && new File(filePath).isDirectory();
    }

    /** Whether the book is on the shelf. */
    public boolean isIncluded() {
        return imported;
    }

    public boolean isImported() {
        return imported;
    }

    /** Whether the file has gone since it was indexed. */
    public boolean isRemoved() {
        return !label && (filePath == null || !new File(filePath).exists());
    }

    public boolean isArchive() {
        return fileType == LocalBookFile.TYPE_OTHER && filePath != null
                && (filePath.toLowerCase(Locale.US).endsWith(".zip") || filePath.toLowerCase(Locale.US).endsWith(".rar"));
    }

    public boolean isTxt() {
        return fileType == LocalBookFile.TYPE_TXT;
    }

    public boolean isUmd() {
        return fileType == LocalBookFile.TYPE_UMD;
    }

    public boolean isEpub() {
        return fileType == LocalBookFile.TYPE_EPUB;
    }

    public boolean isChm() {
        return fileType == LocalBookFile.TYPE_CHM;
    }

    public boolean isPdf() {
        return fileType == LocalBookFile.TYPE_PDF;
    }

    public boolean isMobi() {
        return fileType == LocalBookFile.TYPE_MOBI;
    }

    public boolean isOffice() {
        return LocalBookFile.isOfficeType(displayType());
    }

    public boolean isHtml() {
        return fileType == LocalBookFile.TYPE_HTML;
    }
}
