/*
 * Converts one activity list item from JSON into display fields for an activity tied to a book.
 * Only opt* getters are used, so absent numbers become 0 and absent strings become empty. The time
 * text is assembled from the start and end times rather than copied from the JSON.
 */
package com.torbedor.iReader.active.bean;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.tools.Util;

import org.json.JSONObject;

public class ActiveItemBean extends LoadMoreBean {

    public int bookId;                  //书籍ID
    public int activeId;                //活动ID
    public String picUrl;
    public String timeText;
    public String voucher;
    public int status;
    public String desc;
    public String bookName;
    public String bookAuthor;
    public String bookDescription;

    public static ActiveItemBean parse(JSONObject jsonObject) throws Exception {
        ActiveItemBean activeItemBean = new ActiveItemBean();
        activeItemBean.bookId = jsonObject.optInt("book_id");
        activeItemBean.voucher = jsonObject.optString("voucher");
        activeItemBean.desc = jsonObject.optString("desc");
        activeItemBean.activeId = jsonObject.optInt("id");
        activeItemBean.status = jsonObject.optInt("status");
        activeItemBean.bookDescription = jsonObject.optString("bookdescription");
        // This label-plus-raw-start-time value is overwritten below by the formatted range, so it
        // never reaches the returned bean.
        activeItemBean.timeText = IreaderApplication.getInstance().getString(R.string.text_active_time) + jsonObject.optString("start_time");
        activeItemBean.bookAuthor = jsonObject.optString("book_author");
        activeItemBean.picUrl = jsonObject.optString("pic");
        activeItemBean.bookName = jsonObject.optString("book_name");
        // The kept value passes start_time and end_time through Util.getFormatMonthDay and joins
        // them with an em dash.
        activeItemBean.timeText = Util.getFormatMonthDay(jsonObject.optString("start_time")) + "—" + Util.getFormatMonthDay(jsonObject.optString("end_time"));
        return activeItemBean;
    }
}
