package com.torbedor.iReader.Platform.msg.channel;

import android.content.Context;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's link to its message server (URL.MSG_HOST): sendPopup registers a listener (with
 * whether the user is new, "Y"/"N") and asks for its commands; flush asks the server for the
 * commands asked for since the last flush, keeps what comes back (MessageChannel) and delivers it
 * to every listener on the main thread; refresh delivers all kept contents again.
 */
public class ChannelManager {

    /** The commands a listener is given on refresh. */
    static final String[] COMMANDS = {"1", "5", "6", "7", "8", "9", "13", "14", "17", "18"};

    private static final ChannelManager INSTANCE = new ChannelManager();

    private final List<MsgChannelListener> listeners = new ArrayList<MsgChannelListener>();
    private final List<MsgChannelListener> pending = new ArrayList<MsgChannelListener>();
    private String newUser = "N";

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public synchronized void sendPopup(Context context, MsgChannelListener listener, String isNewUser) {
        newUser = isNewUser;
        pending.add(listener);
        for (String key : COMMANDS) {
            MessageChannel.getInstance().sendMessage(key);
        }
    }

    /**
     * Registers the listeners given since the last flush and asks the server for the requested
     * commands; what comes back is kept and delivered. Nothing is delivered when the server can't
     * be reached.
     */
    public void flush() {
        List<String> keys = new ArrayList<String>(MessageChannel.getInstance().takeRequested());
        final List<MsgChannelListener> targets;
        Map<String, String> params = new HashMap<String, String>();
        synchronized (this) {
            for (MsgChannelListener l : pending) {
                if (!listeners.contains(l)) {
                    listeners.add(l);
                }
            }
            pending.clear();
            targets = new ArrayList<MsgChannelListener>(listeners);
            params.put("new_user", newUser);
        }
        if (keys.isEmpty()) {
            return;
        }
        params.put("cmds", TextUtils.join(",", keys));
        RequestUtil.onPostData(URL.appendUserParams(URL.MSG_HOST + "/msg/channel"), params, new OnHttpsEventListener() {
            @Override
            public void onHttpEvent(int event, Object data) {
                if (event != 5) {
                    return;
                }
                final List<String> received = MessageChannel.getInstance().keep((String) data);
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(targets, received);
                    }
                });
            }
        });
    }

    /** Delivers every kept command to every listener again. */
    public void refresh() {
        List<MsgChannelListener> targets;
        synchronized (this) {
            targets = new ArrayList<MsgChannelListener>(listeners);
        }
        List<String> keys = new ArrayList<String>();
        for (String key : COMMANDS) {
            keys.add(key);
        }
        deliver(targets, keys);
    }

    private void deliver(List<MsgChannelListener> targets, List<String> keys) {
        for (String key : keys) {
            String content = MessageChannel.getInstance().getContent(key);
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            for (MsgChannelListener l : targets) {
                l.onCommand(Integer.parseInt(key), 0, key, newUser, content);
            }
        }
    }

    synchronized void clear() {
        listeners.clear();
        pending.clear();
    }
}
