/*
 * Routes SmsLoginTask's messages on the looper of the thread that created it: what 200 ends the
 * task with the code carried in arg1, and what 100 runs the success path.
 */
package com.torbedor.iReader.account;

import android.os.Handler;
import android.os.Message;

class SmsLoginHandler extends Handler
{
    final SmsLoginTask owner;
    
    SmsLoginHandler(SmsLoginTask owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 200:
                owner.finish(msg.arg1);
                break;

            case 100:
                owner.onLoginSuccess();
                break;
        }
    }
}
