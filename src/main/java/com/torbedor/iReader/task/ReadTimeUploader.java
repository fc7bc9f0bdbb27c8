/*
 * Saves one reading record, then uploads every stored record as one JSON report. run inserts the
 * record, reads all rows back and groups them by their date column into one ReportBean per day.
 * The day that matches the current server date becomes the report's today entry, and every other
 * day goes into history. Stored rows are cleared only after the server answers with code 0, so on
 * any failure they stay and go out again with the next record.
 */
package com.torbedor.iReader.task;

import android.database.Cursor;

import com.google.gson.Gson;
import com.torbedor.iReader.DB.BookDatabase;
import com.torbedor.iReader.DB.ReadTimeUploadBean;
import com.torbedor.iReader.DB.ReadTimeUploadBean.BookBean;
import com.torbedor.iReader.DB.ReadTimeUploadBean.ReportBean;
import com.torbedor.iReader.tools.Util;

import logging.ErrorLogger;

import app.net.ActivityBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

class ReadTimeUploader implements Runnable {
    final TaskMgr taskMgr;
    final ReadRecord readRecord;

    ReadTimeUploader(TaskMgr taskMgr, ReadRecord readRecord) {
        this.taskMgr = taskMgr;
        this.readRecord = readRecord;
    }

    @Override
    public void run() {
        // The lock is this instance, so it only keeps the same uploader from running twice at
        // once.
        synchronized (this) {
            Cursor cursor = null;
            try {
                // The insert comes before the query so the new record is part of this upload.
                BookDatabase.getInstance().insertReadRecord(this.readRecord);
                cursor = BookDatabase.getInstance().queryReadRecords();
                cursor.moveToFirst();
                Gson gson = new Gson();
                Map<String, ReportBean> hashMap = new HashMap<>();
                ReadTimeUploadBean readTimeUploadBean = new ReadTimeUploadBean();
                int todayTime = 0;
                while (!cursor.isAfterLast()) {
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String bookId = cursor.getString(cursor.getColumnIndex("bookid"));
                    String bookName = cursor.getString(cursor.getColumnIndex("bookname"));
                    String readTime = cursor.getString(cursor.getColumnIndex("readtime"));
                    BookBean bookBean = new BookBean();
                    // bookid and readtime are stored as strings. A non-numeric value throws into
                    // the catch, and nothing is sent or cleared.
                    bookBean.setBookID(Integer.valueOf(bookId));
                    bookBean.setBookname(bookName);
                    bookBean.setTime(Integer.valueOf(readTime));
                    // Rows that share a date join one ReportBean: two rows for day A and one for
                    // day B give two beans holding two books and one book.
                    ReportBean reportBean = hashMap.get(date);
                    if (reportBean == null) {
                        reportBean = new ReportBean();
                        reportBean.setDay(date);
                        reportBean.addBook(bookBean);
                        hashMap.put(date, reportBean);
                    } else {
                        reportBean.addBook(bookBean);
                    }
                    cursor.moveToNext();
                }
                String formatDate = TaskUtil.formatDate(new Date(TaskUtil.getServerTime()));
                // HashMap order is unspecified, so history days are added in no set order.
                for (String day : hashMap.keySet()) {
                    if (day.equals(formatDate)) {
                        readTimeUploadBean.setToday(hashMap.get(day));
                        for (BookBean book : hashMap.get(day).getBook()) {
                            todayTime += Integer.valueOf(book.getTime()).intValue();
                        }
                        continue;
                    }
                    readTimeUploadBean.addHistory(hashMap.get(day));
                }
                String json = gson.toJson(readTimeUploadBean);
                // A random UUID is sent as uid on every call, with report type 0, and execute runs
                // the request synchronously on the calling thread.
                ActivityBean response = new ReadTimeReportApi().reportReadTime(json, UUID.randomUUID().toString(), 0).execute().body();
                // A null body or unparsable JSON throws into the catch and leaves the records for
                // the next run.
                if (new JSONObject(response.getJson()).getInt("code") == 0) {
                    BookDatabase.getInstance().clearReadRecords();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            } finally {
                // Runs on every path; the cursor is still null if the insert or the query threw.
                Util.close(cursor);
            }
        }
    }
}
