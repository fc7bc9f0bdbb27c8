/*
 * Builds a display record for a recharge entry from JSON. The amount gets a leading "+", and a
 * two-segment text is prepared with the amount in the custom font, followed by the app's coin
 * label string in the normal font. fromJson has no catch and needs the IreaderApplication instance
 * to resolve that label.
 */
package com.torbedor.iReader.nativeBookStore.model;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargeRecord
{
    public static final int TYPE_EXPENSE = 0;
    public static final int TYPE_INCOME = 1;

    private int recordType;
    private String receiveTime;
    private int rechargingType;
    private String amount;
    private String date;
    /**
     * True only for records built directly; fromJson overwrites it with "display", so a missing
     * key gives false.
     */
    private boolean displayed = true;
    /**
     * Filled only by fromJson and exposed without a setter; null on a record built directly.
     */
    private List<CustomFontTextView.TextSegment> spans;


    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getRechargingType() {
        return rechargingType;
    }

    public void setRechargingType(int rechargingType) {
        this.rechargingType = rechargingType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<CustomFontTextView.TextSegment> getSpans()
    {
        return spans;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public static RechargeRecord fromJson(JSONObject json)
    {
        RechargeRecord task = new RechargeRecord();
        task.setReceiveTime(json.optString("receive_time"));
        task.setRechargingType(json.optInt("recharging_type"));
        // A total_amount of "50" is stored as "+50"; a missing key leaves just "+".
        task.setAmount("+" + json.optString("total_amount"));
        task.spans = new ArrayList<>();
        CustomFontTextView.TextSegment span = new CustomFontTextView.TextSegment();
        span.type = CustomFontTextView.FontType.CUSTOM_FONT;
        span.text = task.getAmount();
        CustomFontTextView.TextSegment span2 = new CustomFontTextView.TextSegment();
        span2.type = CustomFontTextView.FontType.NORMAL_FONT;
        span2.text = IreaderApplication.getInstance().getString(R.string.icoins);
        task.spans.add(span);
        task.spans.add(span2);
        task.setDisplayed(json.optBoolean("display"));
        // Keeps the first seven characters of receive_time; a shorter value, including the ""
        // given for a missing key, throws StringIndexOutOfBoundsException to the caller.
        task.setDate(task.getReceiveTime().substring(0, 7));
        return task;
    }
}
