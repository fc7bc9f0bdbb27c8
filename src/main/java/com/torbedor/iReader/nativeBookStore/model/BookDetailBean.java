package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class BookDetailBean {
    @SerializedName("is_kr_forbid")
    public boolean mIsKrForbid;

    @SerializedName("chapter_price_unit")
    public double mChapterPriceUnit;

    /**
     * Starts at -1; when the payload has no vip_price key and Gson builds the object through the
     * no-argument constructor, the field stays -1 rather than 0.
     */
    @SerializedName("vip_price")
    public int mVipPrice = -1;
    @SerializedName("is_vouchers")
    public int mIsVouchers;

    @SerializedName("name")
    public String mName;

    @SerializedName("last_chapter_time")
    public String mLastChapterTime;

    @SerializedName("promo_end_time")
    public String mPromoEndTime;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("rel_book")
    public BookDetailRelBookBean mRelBook;

    @SerializedName("promo_type")
    public int mPromoType;

    @SerializedName("free_start_time")
    public String mFreeStartTime;

    @SerializedName("fee_unit")
    public int mFeeUnit;

    @SerializedName("pub_price_unit")
    public String mPubPriceUnit;

    @SerializedName("score")
    public float mScore;

    @SerializedName("isbn")
    public String mIsbn;

    @SerializedName("file_size")
    public long mFileSize;

    @SerializedName("word_count")
    public int mWordCount;

    @SerializedName("preview")
    public List<BookPreviewBean> mPreviews;

    @SerializedName("is_free")
    public boolean mIsFree;

    @SerializedName("publisher")
    public String mPublisher;

    @SerializedName("chapter_begin")
    public int mChapterBegin;

    @SerializedName("is_complete")
    public boolean mIsComplete;

    @SerializedName("porn")
    public int mPorn;

    @SerializedName("copyright_code")
    public String mCopyrightCode;

    @SerializedName("pub_price")
    public double mPubPrice;

    @SerializedName("full_name")
    public String mFullName;

    @SerializedName("base_price")
    public int mBasePrice;

    @SerializedName("type")
    public int mType;

    @SerializedName("free_end_time")
    public String mFreeEndTime;

    @SerializedName("area")
    public String[] mArea;

    @SerializedName("authors")
    public List<BookAuthorBean> mAuthors;

    @SerializedName("id")
    public String mId;

    @SerializedName("author")
    public String mAuthor;

    @SerializedName("chapter_count")
    public int mChapterCount;

    @SerializedName("promo_start_time")
    public String mPromoStartTime;

    @SerializedName("comment")
    public BookDetailCommentDataBean commentDataBean;

    @SerializedName("cover")
    public String mCover;

    @SerializedName("tags")
    public List<BookDetailTagBean> mTags;

    @SerializedName("price")
    public double mPrice;

    @SerializedName("put_away_date")
    public String mPutAwayDate;

    @SerializedName("price_per_unit")
    public int mPricePerUnit;

    private String mRealDescription;
    
    /**
     * Maps one entry of the authors array through its name and id keys.
     */
    public class BookAuthorBean {
        @SerializedName("name")
        public String authorName;
        @SerializedName("id")
        public String authorId;
    }

    /**
     * Maps one entry of the preview array, holding the small and normal image keys.
     */
    public class BookPreviewBean {
        @SerializedName("small")
        public String smallCover;
        @SerializedName("normal")
        public String normalCover;

    }

    /**
     * Converts every CR LF pair in mDescription to a single LF once and caches the result, so text
     * "a\r\nb" becomes "a\nb". Later calls return the cached copy, so a change to mDescription
     * after the first non-null call is not seen. A null mDescription returns null and leaves the
     * cache empty, so a later call can still fill it.
     */
    public String getDescription() {
        if (mRealDescription == null) {
            if (mDescription == null) {
                return null;
            } else {
                mRealDescription = mDescription.replaceAll("\r\n", "\n");
            }
        }
        return mRealDescription;
    }
}
