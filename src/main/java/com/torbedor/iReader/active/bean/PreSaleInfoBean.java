package com.torbedor.iReader.active.bean;

import android.support.annotation.Keep;

/**
 * One pre-sale activity as /store/presale/info returns it: its own result code, the activity's
 * banner and period, the book on pre-sale and whether this user has already ordered it (status).
 * Times are "yyyy-MM-dd HH:mm:ss" text.
 */
@Keep
public class PreSaleInfoBean {
    private int code;
    private int id;
    private String title;
    private String title_pic;
    private String desc;
    private String start_time;
    private String end_time;
    private int book_id;
    private String book_name;
    private String book_author;
    private String bookdescription;
    private String pic;
    private String voucher;
    private boolean status;

    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_pic() {
        return title_pic;
    }

    public String getDesc() {
        return desc;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_author() {
        return book_author;
    }

    public String getBookdescription() {
        return bookdescription;
    }

    public String getPic() {
        return pic;
    }

    public String getVoucher() {
        return voucher;
    }

    public boolean isStatus() {
        return status;
    }
}
