/*
 * Serializable base record holding a duration as a long, which is 0 until set.
 */
package com.torbedor.iReader.networkDiagnose.item;

import java.io.Serializable;

public class DurationItem implements Serializable {
    private long mDuration;

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

}
