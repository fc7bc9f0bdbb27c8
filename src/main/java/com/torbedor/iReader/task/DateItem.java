/*
 * Base for the dated task records, holding one Date and formatting it through TaskUtil.formatDate,
 * or giving an empty string when it is null.
 */
package com.torbedor.iReader.task;

import java.util.Date;

/**
 * 封装了日期字符串
 */
class DateItem {
    private Date date;

    public DateItem(Date date) {
        this.date = date;
    }

    /**
     * 获取日期字符串
     *
     * @return 字符串
     */
    public String getDateString() {
        return date == null ? "" : TaskUtil.formatDate(date);
    }
}
