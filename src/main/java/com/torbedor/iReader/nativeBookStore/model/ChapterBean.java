/*
 * Gson-mapped chapter entry that also tracks its own load state through LoadStatus.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ChapterBean implements LoadStatus {
    @SerializedName("name")
    public String mName;
    @SerializedName("price")
    public double mPrice;
    @SerializedName("word_count")
    public int mWordCount;
    @SerializedName("id")
    public int mId;
    public int type;
    /**
     * Begins as TYPE_TOLOAD, unlike CouponBean, which begins at TYPE_FINISH; callers move it
     * through the LoadStatus values.
     */
    private int mLoadStatus = LoadStatus.TYPE_TOLOAD;

    @Override
    public void setLoadStatus(int status) {
        mLoadStatus = status;
    }

    @Override
    public int getLoadStatus() {
        return mLoadStatus;
    }
}
