/*
 * Plain holder for an activity's detail data: open and repeatable flags, display texts, and task
 * and gift lists that start empty, so callers can add items without null checks.
 */
package com.torbedor.iReader.active.bean;

import java.util.ArrayList;
import java.util.List;

public class ActiveDetailBean {
    public boolean isOpen;                          //活动是否开启
    public String title;
    public String subTitle;
    public String startTime;
    public String endTime;
    public String ruleText;
    public String footerText;
    public String footerLink;
    public boolean isRepeatable;                    //活动是否可重复参与
    public List<ActiveTaskBean> taskList = new ArrayList<>();
    public List<ActiveGiftBean> giftList = new ArrayList<>();
}
