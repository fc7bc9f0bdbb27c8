/*
 * Receives HTTP events for one of the activity's two book lists, where type 1 selects the first
 * list and type 2 the second.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.net.OnHttpsEventListener;

class ChapterLoadListener implements OnHttpsEventListener
{
    final ActivityMyBookList activity;
    final int type;

    ChapterLoadListener(ActivityMyBookList activity, int type)
    {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onHttpEvent(int eventType, Object param)
    {
        // The requested flag is set on every event, before the event type is checked.
        if (type == 1)
        {
            activity.firstRequested = true;
        }
        else if (type == 2)
        {
            activity.secondRequested = true;
        }
        switch (eventType)
        {
            case 0:
                // 发送消息
                activity.mHandler.post(new PostMessageRunnable(this));

                break;
            case 5:
                // Event 5 carries the response text, and a null parameter is ignored.
                if (param != null)
                {
                    String json = (String) param;
                    activity.parseBookList(json, type);
                }
                break;
            default:
                break;
        }
    }
}
