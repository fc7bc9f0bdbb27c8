/*
 * Sign-in state for a week: whether today is signed, counters for draw and resign times, per-day
 * records and a list of books. parse builds it from a JSON object in one pass and derives
 * signedDays from the week records instead of reading it from the payload.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInInfo {

    private boolean signed;

    private String today;

    private int signedDays;

    private int drawTimes;

    private int resignTimes;

    private List<BookSummary> books;

    private List<WeekRecord> weekRecords;

    public List<WeekRecord> getWeekRecords() {
        return weekRecords;
    }

    public void setWeekRecords(List<WeekRecord> weekRecords) {
        this.weekRecords = weekRecords;
    }

    public int getDrawTimes() {
        return drawTimes;
    }

    public void setDrawTimes(int drawTimes) {
        this.drawTimes = drawTimes;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public int getSignedDays() {
        return signedDays;
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

    public List<BookSummary> getBooks() {
        return books;
    }

    public void setBooks(List<BookSummary> books) {
        this.books = books;
    }

    public int getResignTimes() {
        return resignTimes;
    }

    public void setResignTimes(int resignTimes) {
        this.resignTimes = resignTimes;
    }

    /**
     * One day's entry; parse fills its date and state from each week_records object.
     */
    public static class WeekRecord {
        private int state;

        private String date;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * week_records is read with optJSONArray, so if the key is missing, records is null and the
     * loop throws NullPointerException. books and its data array are read with get methods, which
     * throw JSONException when absent. Either exception propagates to the caller, as the throws
     * clause allows.
     */
    public static SignInInfo parse(JSONObject object) throws Exception {
        SignInInfo signInInfo = new SignInInfo();
        signInInfo.setSigned(object.optBoolean("is_signed"));
        signInInfo.setDrawTimes(object.optInt("draw_times"));
        signInInfo.setResignTimes(object.optInt("resign_times"));
        signInInfo.setToday(object.optString("today"));
        JSONArray records = object.optJSONArray("week_records");
        List<SignInInfo.WeekRecord> weekRecords = new ArrayList<SignInInfo.WeekRecord>();
        // With week states 1, 0, 4, 2, 1 the count ends at 3.
        int signedDays = 0;
        for (int i = 0; i < records.length(); i++) {
            JSONObject item = records.getJSONObject(i);
            SignInInfo.WeekRecord weekRecord = new SignInInfo.WeekRecord();
            weekRecord.setDate(item.optString("date"));
            weekRecord.setState(item.optInt("state"));
            // states 1 and 4 count as signed days
            if (weekRecord.getState() == 1 || weekRecord.getState() == 4) {
                signedDays++;
            }
            weekRecords.add(weekRecord);
        }
        List<BookSummary> bookSummaries = new ArrayList<BookSummary>();
        JSONArray bookArray = object.getJSONObject("books").getJSONArray("data");
        for (int i = 0; i < bookArray.length(); i++) {
            // Each entry goes through BookSummary.parse, so its missing fields become 0 or empty
            // strings.
            bookSummaries.add(BookSummary.parse(bookArray.getJSONObject(i)));
        }
        signInInfo.setBooks(bookSummaries);
        signInInfo.setSignedDays(signedDays);
        signInInfo.setWeekRecords(weekRecords);
        return signInInfo;
    }
}
