package com.torbedor.iReader.Platform.msg.channel;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the message channel's kept contents to its listeners: sendPopup registers one (with
 * whether the user is new, "Y"/"N"), flush delivers the commands asked for since the last flush
 * to every listener, and refresh delivers them all again.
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
    }

    /** Registers the listeners given since the last flush and delivers the requested commands. */
    public void flush() {
        List<String> keys = new ArrayList<String>(MessageChannel.getInstance().takeRequested());
        List<MsgChannelListener> targets;
        synchronized (this) {
            for (MsgChannelListener l : pending) {
                if (!listeners.contains(l)) {
                    listeners.add(l);
                }
            }
            pending.clear();
            targets = new ArrayList<MsgChannelListener>(listeners);
        }
        deliver(targets, keys);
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
