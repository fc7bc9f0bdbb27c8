/*
 * Handles the HTTP events of SmsLoginTask's request. While the task is active, type 0 sends again,
 * and type 5 parses the reply and then either posts success to the handler, sends again on error
 * 30016, or finishes with the server code. Type 11 finishes as cancelled. When the task is
 * inactive, types 0 and 5 finish with ERROR_NETWORK and type 11 does nothing.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.OnHttpsEventListener;

class SmsLoginListener implements OnHttpsEventListener
{
    final SmsLoginTask owner;
    
    SmsLoginListener(SmsLoginTask owner)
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
                if (owner.isActive())
                    owner.sendSms(owner.uniqueId);
                else
                    owner.finish(SmsLoginTask.ERROR_NETWORK);
            }
                break;

            case 5:
            {
                if (!owner.isActive())
                {
                    owner.finish(SmsLoginTask.ERROR_NETWORK);
                    return;
                }

                // Success is posted to the handler rather than handled inline, so onLoginSuccess
                // runs on the handler's thread.
                if (owner.parseResult((String)data))
                    owner.handler.sendEmptyMessage(100);
                else if (owner.resultCode == 30016)
                    owner.sendSms(owner.uniqueId);
                else
                    // 认证失败
                    owner.finish(owner.resultCode);
            }
                break;

            case 11:
            {
                if (owner.isActive())
                    owner.finish(SmsLoginTask.ERROR_CANCELLED);
            }
                break;
        }
    }
}
