/*
 * Holds only a status code.
 */
package com.torbedor.iReader.active.bean;

import android.support.annotation.Keep;

@Keep
public class MissionGiftRewardBean {
    public int code;
}
