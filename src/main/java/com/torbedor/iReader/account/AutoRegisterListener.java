/*
 * Handles the HTTP events of AutoLoginTask's registration request. Type 5 parses the reply and
 * reports the success flag with owner.resultCode to the callback. Type 0 posts the registration
 * again until the retry budget is spent, then reports failure with -1. Events that arrive while
 * the task is inactive are dropped.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.OnHttpsEventListener;

class AutoRegisterListener implements OnHttpsEventListener
{
    final AutoLoginTask owner;
    
    AutoRegisterListener(AutoLoginTask owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onHttpEvent(int msgType, Object data)
    {
        switch (msgType)
        {
            case 0:
            {
                if (!owner.isActive())
                    return;

                // The counter is shared with AutoLoginListener, so once three retries have been
                // spent in total, any further failure goes straight to the callback.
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

                boolean success = owner.parseRegisterResponse((String) data);
                if (owner.callback != null)
                    owner.callback.onResult(success, owner.resultCode);
            }
                break;
        }
    }
}
