/*
 * Pairs the user's level data with the task list data in one object.
 */
package com.torbedor.iReader.active.bean;

import android.support.annotation.Keep;

@Keep
public class MissionRewardBean {

    public MissionRewardLevelBean level;
    public MissionRewardListBean list;

}
