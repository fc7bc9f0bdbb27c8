package com.torbedor.iReader.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What a partner app gets from the account service: the user's id for that app, an access token
 * and its lifetime in seconds, or an auth code with the user name; errorCode tells why it failed
 * (-10 declined, -11 not logged in, -12 login cancelled, -104 unknown caller).
 */
public class AuthToken implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AuthTokenCreator();

    private String uid;
    private String token;
    private long expires;
    private int errorCode;
    private String code;
    private String userName;

    public AuthToken() {
    }

    AuthToken(Parcel source) {
        readFromParcel(source);
    }

    public boolean isValid() {
        return errorCode == 0 && (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(code));
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void readFromParcel(Parcel source) {
        uid = source.readString();
        token = source.readString();
        expires = source.readLong();
        errorCode = source.readInt();
        code = source.readString();
        userName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(token);
        dest.writeLong(expires);
        dest.writeInt(errorCode);
        dest.writeString(code);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
