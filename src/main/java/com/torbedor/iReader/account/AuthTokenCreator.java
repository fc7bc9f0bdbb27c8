/*
 * Parcelable creator that rebuilds AuthToken objects through AuthToken's Parcel constructor and
 * allocates AuthToken arrays of the requested size.
 */
package com.torbedor.iReader.account;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthTokenCreator implements Parcelable.Creator 
{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createToken(parcel);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newTokenArray(size);
    }

    public AuthToken createToken(Parcel source) {
        return new AuthToken(source);
    }

    public AuthToken[] newTokenArray(int size) {
        return new AuthToken[size];
    }
}
