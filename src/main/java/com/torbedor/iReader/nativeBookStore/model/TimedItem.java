/*
 * Titled item that must be built with a time in milliseconds, kept separate from the inherited
 * boxed timestamp.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class TimedItem extends TitledItem {
    private long timeMillis;

    public TimedItem(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
