package com.torbedor.iReader.Platform.msg.channel;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import logging.ErrorLogger;

/**
 * The message channel's store: the content kept per command number ("8" the side menu, "9" the
 * switches, ...) as the message server last sent it, the cache files of its users, and the
 * commands to ask the server for at the next flush (see ChannelManager).
 */
public class MessageChannel {

    private static final String KEY_PREFIX = "msg_channel_";

    private static final MessageChannel INSTANCE = new MessageChannel();

    private final Set<String> requested = new LinkedHashSet<String>();

    public static MessageChannel getInstance() {
        return INSTANCE;
    }

    /** The content kept for a command, or "" when there is none. */
    public String getContent(String key) {
        return SPHelper.getInstance().getString(KEY_PREFIX + key, "");
    }

    public String getConfig(String key) {
        return getContent(key);
    }

    /**
     * Keeps the contents of the message server's reply ({code, body: {command: content}}) and
     * returns their commands; none when the reply is no success.
     */
    List<String> keep(String reply) {
        List<String> keys = new ArrayList<String>();
        try {
            JSONObject json = new JSONObject(reply);
            JSONObject body = json.optInt("code", -1) == 0 ? json.optJSONObject("body") : null;
            if (body != null) {
                for (Iterator<String> it = body.keys(); it.hasNext();) {
                    String key = it.next();
                    SPHelper.getInstance().setString(KEY_PREFIX + key, body.optString(key));
                    keys.add(key);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return keys;
    }

    /** Asks for a command's content from the server at the next flush. */
    public synchronized void sendMessage(String key) {
        requested.add(key);
    }

    synchronized Set<String> takeRequested() {
        Set<String> keys = new LinkedHashSet<String>(requested);
        requested.clear();
        return keys;
    }

    public String getFilePath(String name) {
        return PATH.getCacheDir() + "channel/" + name;
    }

    /** The cache file of a command's user, or null when there is none. */
    public String readCache(String key) {
        byte[] data = FILE.readToByte(getFilePath(key));
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public void saveCache(String key, String content) {
        try {
            FILE.writeFile(content.getBytes("UTF-8"), getFilePath(key));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
    }

    /** Drops the requests of this run; the kept contents stay for the next start. */
    public synchronized void close() {
        requested.clear();
        ChannelManager.getInstance().clear();
    }
}
