package com.torbedor.iReader.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The calls a partner app makes on the bound AccountService. AccountServiceStub unpacks them from
 * the binder transaction; an AuthToken argument travels in and back out.
 */
public interface IAccountService extends IInterface {

    String getSignature(String data) throws RemoteException;

    String getChargeInfo(String data) throws RemoteException;

    String queryUserName(String data) throws RemoteException;

    void setShowLogin(boolean showLogin) throws RemoteException;

    boolean authorize(String appId, boolean forceLogin, AuthToken token) throws RemoteException;

    boolean requestAuthorization(String appId, AuthToken token) throws RemoteException;

    abstract class AccountServiceStub extends Binder implements IAccountService {
        public static final String DESCRIPTOR = "com.torbedor.iReader.account.IAccountService";
        public static final int TRANSACTION_getSignature = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_getChargeInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_queryUserName = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_setShowLogin = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_authorize = IBinder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_requestAuthorization = IBinder.FIRST_CALL_TRANSACTION + 5;

        public AccountServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_getSignature || code > TRANSACTION_requestAuthorization) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getSignature:
                    reply.writeNoException();
                    reply.writeString(getSignature(data.readString()));
                    break;
                case TRANSACTION_getChargeInfo:
                    reply.writeNoException();
                    reply.writeString(getChargeInfo(data.readString()));
                    break;
                case TRANSACTION_queryUserName:
                    reply.writeNoException();
                    reply.writeString(queryUserName(data.readString()));
                    break;
                case TRANSACTION_setShowLogin:
                    setShowLogin(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                default: {
                    String appId = data.readString();
                    boolean forceLogin = code == TRANSACTION_authorize && data.readInt() != 0;
                    AuthToken token = new AuthToken();
                    if (data.readInt() != 0) {
                        token.readFromParcel(data);
                    }
                    boolean result = code == TRANSACTION_authorize
                            ? authorize(appId, forceLogin, token) : requestAuthorization(appId, token);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    token.writeToParcel(reply, 0);
                    break;
                }
            }
            return true;
        }
    }
}
