/*
 * Row model for the mission reward list. type picks the row kind from the TYPE_ constants, and
 * level or taskBean carries that row's data. Rows also implement LoadStatus with a mutable status,
 * so a row can report a loading state to whatever renders it.
 */
package com.torbedor.iReader.active.bean;

import android.support.annotation.Keep;

import com.torbedor.iReader.nativeBookStore.model.LoadStatus;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MissionRewardItemBean implements LoadStatus{

    //用户等级
    public static final int TYPE_USER_LEVEL = 0x00;
    //每日活跃任务头
    public static final int TYPE_DAILY_ACTIVITY_HEAD = 0x01;
    //每周活跃任务头
    public static final int TYPE_WEEK_ACTIVITY_HEAD = 0x02;
    //每月活跃任务头
    public static final int TYPE_MONTH_ACTIVITY_HEAD = 0x03;
    //活动任务头
    public static final int TYPE_ACTIVITY_TASK_HEAD = 0x04;
    //新手任务头
    public static final int TYPE_NEW_USER_TASK_HEAD = 0x05;
    //成长任务头
    public static final int TYPE_GROWING_TASK_HEAD = 0x06;
    //奖励任务头
    public static final int TYPE_REWARD_TASK_HEAD = 0x07;
    //活动每日任务头
    public static final int TYPE_ACTIVITY_DAILY_HEAD = 0x08;
    //任务
    public static final int TYPE_TASK_ITEM = 0x09;
    //底部提示页
    public static final int TYPE_FOOTER = 0x0A;

    public MissionRewardLevelBean level;
    public MissionRewardTaskBean taskBean;
    public int type;
    /**
     * Every new row starts with status 2 until setLoadStatus overwrites it.
     */
    private int mLoadingStatus = 2;

    @Override
    public int getLoadStatus() {
        return mLoadingStatus;
    }

    @Override
    public void setLoadStatus(int status) {
        mLoadingStatus = status;
    }

    /**
     * Wraps each task in a TYPE_TASK_ITEM row, keeping input order. An empty list yields an empty
     * list, and a null list throws NullPointerException.
     */
    public static List<MissionRewardItemBean> createTaskBean(List<MissionRewardTaskBean> taskList){
        List<MissionRewardItemBean> list = new ArrayList<>();
        for (MissionRewardTaskBean bean : taskList) {
            MissionRewardItemBean item = new MissionRewardItemBean();
            item.type = TYPE_TASK_ITEM;
            item.taskBean = bean;
            list.add(item);
        }
        return list;
    }
}
