package com.torbedor.iReader.nativeBookStore.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a banner's saved page position from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<BannerLayout.SavedState> {
    @Override
    public BannerLayout.SavedState createFromParcel(Parcel in) {
        return new BannerLayout.SavedState(in);
    }

    @Override
    public BannerLayout.SavedState[] newArray(int size) {
        return new BannerLayout.SavedState[size];
    }
}
