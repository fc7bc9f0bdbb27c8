/*
 * Starts a third-party SNS login and turns its result into an account-binding request. login
 * registers a ThirdPartyAuthListener with SnsShare; the listener returns each result to
 * onAuthResult, which passes the credential to the SubmitClickListener.
 */
package com.torbedor.iReader.account;

import android.content.Context;

import com.torbedor.iReader.tools.LOG;

import app.share.LoginCredential;
import app.share.ShareListener;
import app.share.SnsShare;

public class ThirdPartyAuthHelper
{
    private SubmitClickListener callback;
    private ShareListener authListener = new ThirdPartyAuthListener(this);
    
    public ThirdPartyAuthHelper(SubmitClickListener callback)
    {
        this.callback = callback;
    }
    
    /**
     * 第三方登入
     */
    public void login(Context context, String authorType)
    {
        SnsShare.registerListener(context, authorType, authListener);
    }

    final void onAuthResult(String authorType, int result, LoginCredential loginCredential, String message)
    {
        // The type is 2 for "weixin" and 0 for every other provider.
        int type = 0; 
        if (authorType.equals("weixin"))
            type = 2;
        
        switch (result)
        {
            // Only result 1 is forwarded, with expiresIn turned into a string; every other result
            // is ignored, and loginCredential is read only in this branch.
            case 1:
            {
                String uid = loginCredential.uid;
                String aToken = loginCredential.accessToken;
                String expires = String.valueOf(loginCredential.expiresIn);
                LOG.I("Author", "authorType:" + authorType + " uid:" + uid + " expires:" + expires);
                if (callback != null)
                    callback.bindAccount(authorType, type, uid, aToken, expires);
            }
            break;
            default:
                break;
        }
    }
}
