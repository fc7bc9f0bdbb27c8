/*
 * ShareListener adapter that passes every authorization result, with all four arguments unchanged,
 * to the onAuthResult of its ThirdPartyAuthHelper.
 */
package com.torbedor.iReader.account;

import app.share.LoginCredential;
import app.share.ShareListener;

class ThirdPartyAuthListener implements ShareListener 
{
    final ThirdPartyAuthHelper owner;
    
    ThirdPartyAuthListener(ThirdPartyAuthHelper owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onResult(String authorType, int result,
            LoginCredential loginCredential, String message)
    {
        owner.onAuthResult(authorType, result, loginCredential, message);
    }
}
