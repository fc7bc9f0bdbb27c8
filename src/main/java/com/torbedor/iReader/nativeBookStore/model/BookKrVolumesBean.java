/*
 * One batch of volumes, as BookDetailBean entries from the data key, with is_more telling whether
 * further batches exist.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class BookKrVolumesBean {
    @SerializedName("data")
    public List<BookDetailBean> bookVolumesList;
    @SerializedName("is_more")
    public boolean hasMore;
}
