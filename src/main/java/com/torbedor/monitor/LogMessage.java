package com.torbedor.monitor;

/**
 * Pairs a numeric log level with its text; toString returns only the text, so the level does not
 * appear when the message is printed.
 */
public class LogMessage {
    public int level;
    public String message;

    public LogMessage(int loglevel, String logMessage) {
        level = loglevel;
        message = logMessage;
    }

    @Override
    public String toString() {
        return message;
    }
}
