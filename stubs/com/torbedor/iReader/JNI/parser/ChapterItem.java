/*
 * Stand-in for the native engine's catalog entry (com.torbedor.iReader.JNI.parser.ChapterItem):
 * name, level and index of one chapter, and whether its text is missing from the book file.
 */
package com.torbedor.iReader.JNI.parser;

public class ChapterItem {
    public String mName;
    public int mLevel;
    public boolean mMissing;
    protected int mId;

    public ChapterItem() {
    }

    public ChapterItem(int id, String name, int level) {
        mId = id;
        mName = name;
        mLevel = level;
    }

    public int getId() {
        return mId;
    }
}
