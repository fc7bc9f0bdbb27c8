/*
 * Loads one page of the user's cloud shelf (the books bought or read on any device) for the
 * add-book screen, from the cloud service that keeps it: {code: 0, res: {books: [{bookId, bookName,
 * author, bookType, deleted}], totalPages, totalCount}}; books dropped from the shelf are left out.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import cloudmodel.BookListCallback;
import cloudmodel.CloudBookInfo;
import http.HttpsClient;

import org.json.JSONArray;
import org.json.JSONObject;

class CloudBookLoader {
    static void load(int page, int size, final BookListCallback<CloudBookInfo> callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_name", Account.getInstance().getUserName());
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        AccountApiBase.addSignParams(map);
        new HttpsClient(new OnHttpsEventListener() {
            public void onHttpEvent(int event, Object data) {
                if (event == 5 && data != null) {
                    try {
                        JSONObject json = new JSONObject((String) data);
                        if (json.optInt("code", -1) == 0) {
                            JSONObject res = json.getJSONObject("res");
                            JSONArray books = res.getJSONArray("books");
                            ArrayList<CloudBookInfo> list = new ArrayList<CloudBookInfo>();
                            for (int i = 0; i < books.length(); i++) {
                                JSONObject b = books.getJSONObject(i);
                                if (b.optBoolean("deleted")) {
                                    continue;
                                }
                                CloudBookInfo info = new CloudBookInfo();
                                info.bookId = b.optString("bookId");
                                info.bookName = b.optString("bookName");
                                info.author = b.optString("author");
                                info.type = b.optInt("bookType");
                                list.add(info);
                            }
                            callback.onSuccess(0, list, res.optInt("totalPages", 1), list.size());
                            return;
                        }
                    } catch (Exception e) {
                        logging.ErrorLogger.log(e);
                    }
                } else if (event != 0 && event != 11) {
                    return;
                }
                callback.onFail(String.valueOf(data));
            }
        }).get(URL.appendUserParams(URL.CLOUD_BOOK_LIST_V2), map);
    }
}
