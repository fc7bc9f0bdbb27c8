/*
 * Stand-in for the native engine's catalog entry of an online (serial) book
 * (com.torbedor.iReader.JNI.parser.EBK3ChapterItem): the chapter index, the edit version the
 * server gave it, and whether the server deleted it.
 */
package com.torbedor.iReader.JNI.parser;

public class EBK3ChapterItem extends ChapterItem {
    private int editVersion;
    private boolean deleted;

    public EBK3ChapterItem(int chapIndex, String name, int editVersion, boolean deleted) {
        super(chapIndex, name, 1);
        this.editVersion = editVersion;
        this.deleted = deleted;
    }

    public int getChapIndex() {
        return mId;
    }

    public int getEditVersion() {
        return editVersion;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
