package com.torbedor.iReader.active.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Result code plus the tasks to list.
 */
@Keep
public class MissionRewardListBean {
    public int code;
    public List<MissionRewardTaskBean> task_list;
}
