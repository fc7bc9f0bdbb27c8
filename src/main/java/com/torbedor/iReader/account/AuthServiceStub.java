/*
 * Binder-side account service called by other apps. Each entry point first gets the caller's
 * process name from getCallingPid and its package digest from PackageUtil. getSignature,
 * getChargeInfo and queryUserName answer only callers whose digest equals a fixed value. authorize
 * and requestAuthorization accept any caller whose name and digest resolve; they launch
 * AuthorActivity, block on AccountService.lock, then read the outcome from
 * AccountService.sServiceBound and AccountService.tokenMap. authorize can skip the screen by
 * reusing a token cached as JSON in the private "auth" preferences file, which loadCachedToken
 * reads and saveCachedToken writes.
 */
package com.torbedor.iReader.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.torbedor.iReader.account.Login.ui.AuthorActivity;
import com.torbedor.iReader.tools.Util;

import logging.ErrorLogger;

import org.json.JSONObject;

class AuthServiceStub extends IAccountService.AccountServiceStub 
{
    /**
     * JSON field names of one cached authorization entry, written by saveCachedToken and read back
     * by loadCachedToken.
     */
    class AuthResponseKeys
    {
        public static final String nameKey = "name";
        public static final String signKey = "sign";
        public static final String uidKey = "uid";
        public static final String tokenKey = "token";
        public static final String expiresKey = "expires";
    }
    
    /**
     * Sent to AuthorActivity as the showLogin extra on every authorization request; starts true
     * and changes only through setShowLogin.
     */
    private boolean showLogin = true;
    final AccountService service;
    
    AuthServiceStub(AccountService service)
    {
        this.service = service;
    }
    
    /**
     * Returns the current account's signature of data, or null when the caller's process name or
     * digest cannot be resolved or the digest differs from the fixed value.
     */
    @Override
    public synchronized String getSignature(String data) throws RemoteException
    {
        String result = null;
        // getCallingPid names the process of the incoming binder call, so the check depends on
        // running on that call's thread; a null name skips everything and returns null.
        String packageName = PackageUtil.getProcessName(service, getCallingPid());
        if (packageName != null) 
        {
            // 检查调用者的签名：账号签名只给收到充值信息签名的调用者
            String packageSign = PackageUtil.getPackageMd5(service, packageName);
            if (packageSign != null
                    && "7934ddf98821f51128f8cdeda3171277".equals(packageSign))
                result = Account.getInstance().computeSignature(data);
        }
        return result;
    }

    /**
     * Same caller check as getSignature; a matching caller gets the result of a new
     * ChargeInfoCallback processing data with the caller's name and digest, any other caller gets
     * null.
     */
    @Override
    public synchronized String getChargeInfo(String data) throws RemoteException
    {
        String result = null;
        String packageName = PackageUtil.getProcessName(service, getCallingPid());
        if (packageName != null) 
        {
            // 检查调用者的签名
            String packageSign = PackageUtil.getPackageMd5(service, packageName);
            if (packageSign != null
                    && "7934ddf98821f51128f8cdeda3171277".equals(packageSign))
            {
                ChargeInfoCallback callback = new ChargeInfoCallback();
                result = callback.process(data, packageName, packageSign);
            }
        }
        return result;
    }
    
    /**
     * Returns the current user name only to callers whose digest matches a fixed value different
     * from the one used by the signing and charge methods; otherwise null.
     */
    @Override
    public synchronized String queryUserName(String data) throws RemoteException
    {
        String result = null;
        String packageName = PackageUtil.getProcessName(service, getCallingPid());
        if (packageName != null) 
        {
            // 检查调用者的签名
            String packageSign = PackageUtil.getPackageMd5(service, packageName);
            if (packageSign != null
                    && "669f6cf679b3865988a6eb4173d0b909".equals(packageSign))
                result = Account.getInstance().getUserName();
        }
        return result;
    }
    
    /**
     * Only stores the flag; it affects the authorization requests made after it, since each one
     * reads showLogin when building its intent.
     */
    @Override
    public synchronized void setShowLogin(boolean showLogin) throws RemoteException
    {
        this.showLogin = showLogin;
    }

    /**
     * Fills the caller's token and returns whether it ends up valid. Unless forceLogin is set, a
     * matching cached entry is copied in and returned at once without any screen; otherwise the
     * authorization screen is shown and this thread blocks until AccountService.lock is notified.
     */
    @Override
    public synchronized boolean authorize(String appId, boolean forceLogin, AuthToken token)
            throws RemoteException 
    {
        boolean success = false;
        String packageName = PackageUtil.getProcessName(service, getCallingPid());
        if (packageName != null)
        {
            String packageSign = PackageUtil.getPackageMd5(service, packageName);
            if (packageSign != null)
            {
                boolean alreadyAuthed = false;
                if (!forceLogin) 
                {
                    // 从缓存里取
                    final AuthToken newToken = token;
                    // On a miss loadCachedToken leaves token untouched, so the interactive path
                    // starts from the token as the caller passed it.
                    alreadyAuthed = loadCachedToken(appId, packageName, packageSign, newToken);
                }
                
                if (alreadyAuthed)
                    success = true;
                else 
                {
                    // forceLogin模式或缓存中的授权无效时走正常鉴权
                    Intent intent = new Intent(service, AuthorActivity.class);
                    // NEW_TASK is required because the activity is started from a Service context
                    // rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("appId", appId); 
                    intent.putExtra("packageSign", packageSign);
                    intent.putExtra("packageName", packageName);
                    intent.putExtra("showLogin", showLogin);
                    // authFlag 1 marks this authorize path; requestAuthorization opens the same
                    // screen with 0.
                    intent.putExtra("authFlag", 1);
                    service.startActivity(intent);
                    // wait releases only AccountService.lock. The stub's own monitor stays held
                    // because the method is synchronized, so every other synchronized call on this
                    // stub queues until the wait ends. An interrupt is logged and leaves success
                    // false.
                    synchronized (AccountService.lock) 
                    {
                        try
                        {
                            AccountService.lock.wait();
                            success = AccountService.sServiceBound;
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // 如果正常鉴权成功，则取回返回的token数据
                    if (success)
                    {
                        // The result for this appId is taken from the shared tokenMap. A valid
                        // entry is copied field by field, an invalid one passes on only its error
                        // code, and a missing one changes nothing.
                        AuthToken newToken = AccountService.tokenMap.get(appId); 
                        if (newToken != null && newToken.isValid())
                        {
                            token.setUid(newToken.getUid());
                            token.setToken(newToken.getToken());
                            token.setExpires(newToken.getExpires());
                            token.setErrorCode(newToken.getErrorCode());
                        } 
                        else if (newToken != null)
                            token.setErrorCode(newToken.getErrorCode());
                    }
                    // The returned value comes from the token itself, not from the bound flag, and
                    // only a valid token is written to the cache.
                    success = token.isValid();
                    if (success)
                        saveCachedToken(appId, packageName, packageSign, token);
                }
            }
        }
        return success;
    }

    /**
     * Always shows the authorization screen and never touches the cache. It fills token like
     * authorize does, and also copies the code field from the published token.
     */
    @Override
    public synchronized boolean requestAuthorization(String appId, AuthToken token) throws RemoteException 
    {
        boolean success = false;
        String packageName = PackageUtil.getProcessName(service, getCallingPid());
        if (packageName != null) 
        {
            String packageSign = PackageUtil.getPackageMd5(service, packageName);
            if (packageSign != null) 
            {
                // 走鉴权画面
                Intent intent = new Intent(service, AuthorActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appId", appId); 
                intent.putExtra("packageSign", packageSign);
                intent.putExtra("packageName", packageName);
                intent.putExtra("showLogin", showLogin);
                intent.putExtra("authFlag", 0);
                service.startActivity(intent);
                synchronized (AccountService.lock) 
                {
                    try 
                    {
                        AccountService.lock.wait();
                        success = AccountService.sServiceBound;
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    }
                    // wait until dialog disappear
                }
                // 取回返回的token数据
                if (success) 
                {
                    AuthToken tmpToken = AccountService.tokenMap.get(appId); 
                    if (tmpToken != null && tmpToken.isValid())
                    {
                        token.setUid(tmpToken.getUid());
                        token.setToken(tmpToken.getToken());
                        token.setExpires(tmpToken.getExpires());
                        token.setErrorCode(tmpToken.getErrorCode());
                        token.setCode(tmpToken.getCode());
                    } 
                    else if (tmpToken != null)
                        token.setErrorCode(tmpToken.getErrorCode());
                }
                // As in authorize, the outcome is token.isValid() after the copy.
                success = token.isValid();
            }
        }
        return success;
    }
    
    /**
     * 取得缓存的同意登录信息
     */
    private final boolean loadCachedToken(final String appId, final String packageName,
            final String packageSign, final AuthToken token)
    {
        // Looks up appId in the private "auth" preferences file. The entry is accepted only when
        // its uid equals the current account's signature of appId, its name and digest equal the
        // caller's, and its absolute expiry in milliseconds has not passed. Any exception yields
        // false, including a missing field, malformed JSON or a null signature.
        boolean success = false;
        try 
        {
            String fileName = "auth";
            SharedPreferences sp = service.getSharedPreferences(fileName, 0);
            String cached = sp.getString(appId, null);
            String signUid = Account.getInstance().computeSignature(appId);
            if (!TextUtils.isEmpty(cached)) 
            {
                JSONObject jsonDic = new JSONObject(cached);
                String uid = jsonDic.getString(AuthResponseKeys.uidKey);
                String name = jsonDic.getString(AuthResponseKeys.nameKey);
                String sign = jsonDic.getString(AuthResponseKeys.signKey);
                String token_ = jsonDic.getString(AuthResponseKeys.tokenKey);
                long expires = jsonDic.getLong(AuthResponseKeys.expiresKey);
                if (signUid.equals(uid) 
                        && packageName.equals(name)
                        && packageSign.equals(sign) 
                        && expires >= System.currentTimeMillis()) 
                {
                    token.setUid(uid);
                    token.setToken(token_);
                    // Turns the stored absolute expiry back into remaining seconds. Example: saved
                    // at T with 3600 s gives T + 3,600,000; loaded at T + 600,000 this gives
                    // 3,000,000 / 1000 = 3000 s.
                    token.setExpires((expires - System.currentTimeMillis()) / 1000L);
                    success = true;
                }
            }
        } 
        catch (Exception e) { }
        
        return success;
    }

    /**
     * 将同意登录的信息缓存起来
     */
    private final boolean saveCachedToken(final String appId, final String packageName,
            final String packageSign, final AuthToken token)
    {
        // Writes the entry as JSON under appId, with the expiry stored as an absolute time so that
        // loadCachedToken can check it later. Any exception is swallowed and shows only as false.
        boolean success = false;
        try 
        {
            final String fileName = "auth";
            final SharedPreferences sharedPreferences = service.getSharedPreferences(fileName, 0);
            final JSONObject jsonDic = new JSONObject();
            jsonDic.put(AuthResponseKeys.nameKey, packageName);
            jsonDic.put(AuthResponseKeys.signKey, packageSign);
            jsonDic.put(AuthResponseKeys.uidKey, token.getUid());
            jsonDic.put(AuthResponseKeys.tokenKey, token.getToken());
            // The token's expiry is treated as seconds, hence the factor 1000: 7200 s saved at T
            // ms is stored as T + 7,200,000.
            jsonDic.put(AuthResponseKeys.expiresKey,
                    System.currentTimeMillis() + 1000L * token.getExpires());
            Util.setSetting(sharedPreferences, appId, jsonDic.toString());
            success = true;
        }
        catch (Exception e) { }
        
        return success;
    }
}
