/*
 * Handles the HTTP events of AutoLoginTask's login request. Type 5 parses the reply and either
 * reports the result to the callback or falls back to automatic registration. Type 0 retries
 * through registration up to three times, then reports failure with -1. Events that arrive while
 * the task is inactive are dropped.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.tools.ReferrerStore;
import com.torbedor.net.OnHttpsEventListener;

class AutoLoginListener implements OnHttpsEventListener
{
    final AutoLoginTask owner;
    
    AutoLoginListener(AutoLoginTask owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onHttpEvent(int msgType, Object data)
    {
        boolean success = false;
        switch (msgType)
        {
            case 0:
            {
                if (!owner.isActive())
                    return;

                // A type 0 event re-posts registration rather than the login request, and uses up
                // one retry from the shared owner.retryCount.
                if (owner.retryCount < 3)
                {
                    ++owner.retryCount;
                    owner.autoRegister();
                }
                else if (owner.callback != null)
                    owner.callback.onResult(false, -1);
            }
                break;

            case 5:
            {
                if (!owner.isActive())
                    return;

                success = owner.parseLoginResponse((String) data);  
                // The referrer store is updated after every parsed reply, whether or not the login
                // succeeded.
                ReferrerStore.update();
                
                if (!success)
                    // 没有登陆帐号，需要自动注册帐号
                    owner.autoRegister();
                else if (owner.callback != null)
                    owner.callback.onResult(success, owner.resultCode);
            }
                break;
        }
    }
}
