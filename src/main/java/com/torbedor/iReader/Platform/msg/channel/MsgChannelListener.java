package com.torbedor.iReader.Platform.msg.channel;

/**
 * Receives what the message channel holds: a changed value of a channel (onEvent) and the content
 * kept for a command (onCommand), e.g. 9 the switches, 5 the red-dot badges, 8 the side menu.
 */
public interface MsgChannelListener {
    void onEvent(int channel, String oldVal, String newVal, String key, String val);

    void onCommand(int which, int operation, String key, String format, String content);
}
