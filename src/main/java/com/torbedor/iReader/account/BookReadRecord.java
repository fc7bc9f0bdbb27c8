/*
 * Serializable reading history of one book: id, name, file type, end flag and a list of open/close
 * session pairs. Sessions are appended through synchronized methods. fromJson and toJson convert
 * the whole record to and from a JSON object keyed by ReadStatKeys names, with each session stored
 * as one element of the readActions array.
 */
package com.torbedor.iReader.account;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BookReadRecord implements Serializable
{
    private static final long serialVersionUID = 4852494032797209376L;

    /**
     * Starts with an empty session list so that appending works on a fresh record.
     */
    public BookReadRecord()
    {
        readActions = new ArrayList<ReadActionRecord>();
    }
    
    public BookReadRecord(String bookId, String bookName, String fileType, String endFlag)
    {
        this();
        this.bookId = bookId;
        this.bookName = bookName;
        this.fileType = fileType;
        this.endFlag = endFlag;
    }

    public String bookId;
    public String bookName;
    public String fileType;
    public String endFlag;
    public ArrayList<ReadActionRecord> readActions;

    public synchronized void addReadAction(long openDate, long closeDate)
    {
        ReadActionRecord act = new ReadActionRecord();
        act.openDate = openDate;
        act.closeDate = closeDate;
        readActions.add(act);
    }
    /**
     * Appends every element of acts in order; a null acts throws NullPointerException.
     */
    public synchronized void addReadActions(ArrayList<ReadActionRecord> acts)
    {
        readActions.addAll(acts);
    }

    /**
     * Replaces all fields from jsonObj and returns true, or false for null input or any parse
     * error. Missing strings default to empty and endFlag defaults to "0". A missing readActions
     * array throws after the scalar fields and the list have already been replaced, so false comes
     * back with an empty list. Example: {"bookId":"7","readActions":[{"openDate":5}]} gives one
     * session with openDate 5 and closeDate 0.
     */
    public synchronized boolean fromJson(JSONObject jsonObj)
    {
        if (jsonObj == null)
            return false;

        try
        {
            bookId = jsonObj.optString(ReadStatKeys.bookIdKey, "");
            bookName = jsonObj.optString(ReadStatKeys.bookNameKey, "");
            fileType = jsonObj.optString(ReadStatKeys.fileTypeKey, "");
            endFlag = jsonObj.optString(ReadStatKeys.endFlagKey, "0");

            readActions = new ArrayList<ReadActionRecord>();
            JSONArray jsonArray = jsonObj.getJSONArray(ReadStatKeys.readActionsKey);
            int count = jsonArray == null ? 0 : jsonArray.length();
            for (int i = 0; i < count; ++i)
            {
                JSONObject jsonAct = jsonArray.getJSONObject(i);
                ReadActionRecord act = new ReadActionRecord();
                act.openDate = jsonAct.optLong(ReadStatKeys.openDateKey, 0);
                act.closeDate = jsonAct.optLong(ReadStatKeys.closeDateKey, 0);
                readActions.add(act);
            }
        }
        catch (Exception ex)
        {
            return false;
        }

        return true;
    }
    
    /**
     * Builds the JSON that fromJson reads. A null session list becomes an empty array, and any
     * exception returns null rather than a partial object.
     */
    public synchronized JSONObject toJson()
    {
        JSONObject jsonObj = null;

        try 
        {
            jsonObj = new JSONObject();
            // 关键字
            jsonObj.put(ReadStatKeys.bookIdKey, bookId);
            // 书的名字
            jsonObj.put(ReadStatKeys.bookNameKey, bookName);
            jsonObj.put(ReadStatKeys.fileTypeKey, fileType);
            jsonObj.put(ReadStatKeys.endFlagKey, endFlag);
            
            JSONArray jsonArray = new JSONArray();
            int count = readActions == null ? 0 : readActions.size();
            for (int i = 0; i < count; ++i) 
            {
                ReadActionRecord act = readActions.get(i);
                JSONObject jsonAct = new JSONObject();
                jsonAct.put(ReadStatKeys.openDateKey, act.openDate);
                jsonAct.put(ReadStatKeys.closeDateKey, act.closeDate);
                jsonArray.put(jsonAct);
            }
            jsonObj.put(ReadStatKeys.readActionsKey, jsonArray);
        }
        catch (Exception ex)
        {
            return null;
        }
        
        return jsonObj;
    }
}
