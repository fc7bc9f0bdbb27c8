/*
 * Receives the HTTP events of MsgBadgeManager.requestNewMsgCount, clearing the owner's requesting
 * flag on event codes 0 and 5. On code 5 it parses the JSON body and stores the new count only
 * when its time is later than the stored one, then signals the PointCallback.
 */
package com.torbedor.iReader.thirdplatform.push;

import com.torbedor.iReader.point.PointCallback;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import logging.ErrorLogger;

class MsgNumCallback implements HttpEventListener
{
    final MsgBadgeManager owner;
    
    final PointCallback callback;
    
    MsgNumCallback(MsgBadgeManager owner, PointCallback callback)
    {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void onHttpEvent(HttpTask httptask, int nEventCode, Object obj)
    {
        switch (nEventCode)
        {
        // Code 0 ends the request without data; clearing the flag lets a new request start.
        case 0:
            owner.requesting = false;
            break;
        case 5:
            owner.requesting = false;
            // is json
            if (obj != null)
            {
                try
                {
                    String jsonStr = (String) obj;
                    JSONObject joiner = new JSONObject(jsonStr);
                    // Expected shape: {"body":{"num":3,"time":150}}; a missing key throws, is
                    // logged, and leaves the stored values unchanged.
                    JSONObject msgNumBody = joiner.getJSONObject("body");
                    int msgNum = msgNumBody.getInt("num");
                    long time = msgNumBody.getLong("time");
                    
                    // 此时获取数据大; 先保存数据，在发通知;
                    long lastSuccTime = owner.getMsgNumTime();
                    // Only newer data is kept: with a stored time of 100, a response time of 100
                    // or less is ignored and no callback fires, while 150 saves both num and time.
                    if (time > lastSuccTime)
                    {
                        // Count and time are saved before the callback, so its handler reads the
                        // new value through getMsgNum.
                        owner.setMsgNum(msgNum);
                        owner.setMsgNumTime(time);
                        
                        if (callback != null)
                            callback.onResult(null);
                    }
                }
                catch (Exception e)
                {
                    ErrorLogger.log(e);
                }
            }
            break;
        default:
            break;
        }
    }
}
