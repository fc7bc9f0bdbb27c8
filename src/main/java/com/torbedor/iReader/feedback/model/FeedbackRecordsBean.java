/*
 * Wraps one page of feedback records, with the entries in data and the paging details in page.
 */
package com.torbedor.iReader.feedback.model;

import com.torbedor.iReader.nativeBookStore.model.PageInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈返回实体
 **/
public class FeedbackRecordsBean implements Serializable {

    private static final long serialVersionUID = 4355482985167278226L;
    public List<FeedbackItemBean> data;
    public PageInfoBean page;
}
