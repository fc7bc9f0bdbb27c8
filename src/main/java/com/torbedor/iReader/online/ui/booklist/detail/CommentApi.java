/*
 * The book-list detail and comment requests of the uc service. Each sends the user's name and
 * session, and hands the raw reply to the listener on the main thread (event 0 failure, 5 the
 * reply text), so listeners may touch views.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.OnHttpsEventListener;

import java.util.HashMap;

import http.HttpApiClient;
import http.HttpsClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentApi {
    static final String ADD_TO_SHELF = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=addBookToShelf";

    private static HashMap<String, String> params(String bookListId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_name", Account.getInstance().getUserName());
        map.put("id", bookListId);
        return map;
    }

    private static void get(String url, HashMap<String, String> map, OnHttpsEventListener listener) {
        AccountApiBase.addSignParams(map);
        new HttpsClient(onMainThread(listener)).get(url, map);
    }

    private static void post(String url, HashMap<String, String> map, OnHttpsEventListener listener) {
        AccountApiBase.addSignParams(map);
        new HttpsClient(onMainThread(listener)).post(url, map);
    }

    private static OnHttpsEventListener onMainThread(final OnHttpsEventListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new OnHttpsEventListener() {
            public void onHttpEvent(final int event, final Object data) {
                handler.post(new Runnable() {
                    public void run() {
                        listener.onHttpEvent(event, data);
                    }
                });
            }
        };
    }

    /** The detail with its first page of books; flag is "true" to skip the counters. */
    public void getBookListDetail(String bookListId, String flag, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("flag", flag);
        get(URL.BOOKLIST_INFO_V2, map, listener);
    }

    /** A further page of the list's books: {body: {books: [...], total}}. */
    public void getMoreBooks(String bookListId, int page, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("page", String.valueOf(page));
        get(URL.BOOKLIST_MORE_BOOKS_INFO_V2, map, listener);
    }

    /** A page of the books others suggested: {body: {addition_books: [...], total}}. */
    public void getAdditionBooks(String bookListId, int page, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("page", String.valueOf(page));
        get(URL.BOOKLIST_ADDITION_BOOKS_V2, map, listener);
    }

    public void likeBookList(String bookListId, OnHttpsEventListener listener) {
        post(URL.BOOKLIST_LIKE, params(bookListId), listener);
    }

    public void addCollect(String bookListId, OnHttpsEventListener listener) {
        post(URL.BOOKLIST_ADD_FAVORITE, params(bookListId), listener);
    }

    public void cancelCollect(String bookListId, OnHttpsEventListener listener) {
        post(URL.BOOKLIST_DEL_FAVORITE, params(bookListId), listener);
    }

    /** Sends the list's name, description, settings and the edited remarks of its books. */
    public void updateBookList(ActivityDetailEdit.EditData data, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(data.bookListInfo.id);
        map.put("name", data.bookListInfo.name);
        map.put("description", data.bookListInfo.description);
        map.put("allow_add", data.bookListInfo.allowAdd);
        map.put("public_state", data.bookListInfo.publicState);
        JSONArray remarks = new JSONArray();
        try {
            for (LocalBookSortUtil item : data.bookItems) {
                if (item.remark.modified) {
                    remarks.put(new JSONObject().put("id", item.id).put("description", item.remark.content));
                }
            }
        } catch (Exception e) {
            logging.ErrorLogger.log(e);
        }
        map.put("remarks", remarks.toString());
        post(URL.BOOKLIST_UPDATE, map, listener);
    }

    public void deleteBook(String bookListId, String bookId, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("book_id", bookId);
        post(URL.BOOKLIST_DELETE_BOOK, map, listener);
    }

    /** The shelf command of a store book: {command: {Data: {DownloadInfo, Charging...}}}. */
    public void addToBookshelf(String bookId, HttpEventListener listener) {
        HttpApiClient client = new HttpApiClient();
        client.setListener(listener);
        client.get(URL.appendUserParams(ADD_TO_SHELF + "&bid=" + bookId));
    }

    /** A comment on the list (parentId empty) or a reply, with the chosen books as JSON. */
    public void addComment(String bookListId, String content, String books, String parentId, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("content", content);
        map.put("books", books);
        map.put("parent_id", parentId);
        map.put("nick_name", Account.getInstance().getNickName());
        post(URL.BOOKLIST_SUBMIT_COMMENT, map, listener);
    }

    public void getComments(String bookListId, int page, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("page", String.valueOf(page));
        get(URL.BOOKLIST_COMMENT_LIST, map, listener);
    }

    /** One comment with its replies: {body: {comment, replies: [...]}}. */
    public void getCommentDetail(String bookListId, String commentId, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("comment_id", commentId);
        get(URL.BOOKLIST_REPLY_ALL, map, listener);
    }

    public void likeComment(String bookListId, String commentId, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("comment_id", commentId);
        post(URL.BOOKLIST_LIKE_ADDITION, map, listener);
    }

    public void deleteComment(String bookListId, String commentId, OnHttpsEventListener listener) {
        HashMap<String, String> map = params(bookListId);
        map.put("comment_id", commentId);
        post(URL.BOOKLIST_DELETE_COMMENT, map, listener);
    }
}
