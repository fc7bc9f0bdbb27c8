/*
 * The book-list requests of the uc service: the user's own lists, adding books to a list, creating
 * a list, and the book search with its suggestions used by the add-book screens. Replies come on
 * the network thread as {code, msg, body}; each listener gets them parsed, and posts to its own
 * main-thread handler.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.net.OnHttpsEventListener;
import com.jhq.fenai.R;

import java.util.HashMap;

import http.HttpsClient;
import model.CatalogBookItem;
import model.IsbnBookItem;
import model.SuggestItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookListApi {
    static final String HOST = "https://uc.pageturnm.example/cmnt/booklist/client/";

    /** One page of a reply: the items, the total count and the page numbers. */
    public static class Response<T> {
        public T data;
        public int total;
        public int page;
        public int pageCount;
    }

    public static class BookListCallbacks {
        private static BookListCallbacks instance;

        public interface ListCallback {
            void onSuccess(Response<BookListInfo[]> result);

            void onFailure(int code, String message);
        }

        public interface AddBookListener {
            void onSuccess();

            void onFailure(int code, String message);
        }

        public interface CreateListener {
            void onSuccess(int bookListId);

            void onFailure(int code, String message);
        }

        /** onCount tells that the page asked for keyword could not be had. */
        public interface SearchListener {
            void onCount(String keyword, int page);

            void onResult(String keyword, int page, Response<BookItem[]> result);
        }

        public interface SuggestionListener {
            void onSuggestions(String keyword, SuggestItem[] suggestions);

            void onError(int code, String message);
        }

        public static synchronized BookListCallbacks getInstance() {
            if (instance == null) {
                instance = new BookListCallbacks();
            }
            return instance;
        }

        /** The user's lists of the given type (3: the lists books can be added to), size from start. */
        public void requestBookLists(int type, int start, int size, final ListCallback callback) {
            HashMap<String, String> map = userParams();
            map.put("type", String.valueOf(type));
            map.put("start", String.valueOf(start));
            map.put("size", String.valueOf(size));
            new HttpsClient(new Reply() {
                void onBody(JSONObject body) throws Exception {
                    JSONObject info = body.getJSONObject("booklist_info");
                    JSONArray lists = info.getJSONArray("book_lists");
                    Response<BookListInfo[]> result = new Response<BookListInfo[]>();
                    result.data = new BookListInfo[lists.length()];
                    for (int i = 0; i < lists.length(); i++) {
                        result.data[i] = BookListInfo.parse(lists.getJSONObject(i));
                    }
                    result.total = info.optInt("total");
                    callback.onSuccess(result);
                }

                void onError(int code, String message) {
                    callback.onFailure(code, message);
                }
            }).get(URL.BOOKLIST_MY_LIST, map);
        }

        public void addBooks(int bookListId, String[] bookIds, final AddBookListener callback) {
            HashMap<String, String> map = userParams();
            map.put("id", String.valueOf(bookListId));
            map.put("books", TextUtils.join(",", bookIds));
            new HttpsClient(new Reply() {
                void onBody(JSONObject body) {
                    callback.onSuccess();
                }

                void onError(int code, String message) {
                    callback.onFailure(code, message);
                }
            }).post(HOST + "client_add_books_v1", map);
        }

        public void createBookList(int type, String name, String description, String[] bookIds, final CreateListener callback) {
            HashMap<String, String> map = userParams();
            map.put("type", String.valueOf(type));
            map.put("name", name);
            map.put("description", description);
            map.put("books", bookIds == null ? "" : TextUtils.join(",", bookIds));
            new HttpsClient(new Reply() {
                void onBody(JSONObject body) throws Exception {
                    callback.onSuccess(body.getInt("id"));
                }

                void onError(int code, String message) {
                    callback.onFailure(code, message);
                }
            }).post(HOST + "client_create_booklist_v1", map);
        }

        /** Books whose name or author holds keyword; type 1 searches authors only. */
        public void search(final String keyword, final int page, int type, final SearchListener listener) {
            HashMap<String, String> map = userParams();
            map.put("keyword", keyword);
            map.put("type", String.valueOf(type));
            map.put("page", String.valueOf(page));
            map.put("size", "20");
            new HttpsClient(new Reply() {
                void onBody(JSONObject body) throws Exception {
                    JSONArray books = body.getJSONArray("books");
                    Response<BookItem[]> result = new Response<BookItem[]>();
                    result.data = new BookItem[books.length()];
                    for (int i = 0; i < books.length(); i++) {
                        JSONObject b = books.getJSONObject(i);
                        BookItem item;
                        if (!TextUtils.isEmpty(b.optString("isbn"))) {
                            IsbnBookItem isbn = new IsbnBookItem();
                            isbn.isbn = b.optString("isbn");
                            isbn.source = b.optString("source");
                            item = isbn;
                        } else {
                            CatalogBookItem book = new CatalogBookItem();
                            book.source = b.optString("source");
                            item = book;
                        }
                        item.mBookID = b.optInt("id");
                        item.mName = b.optString("name");
                        item.mAuthor = b.optString("author");
                        item.mCoverPath = b.optString("cover");
                        result.data[i] = item;
                    }
                    JSONObject p = body.optJSONObject("page");
                    result.total = body.optInt("total");
                    result.page = p == null ? page : p.optInt("current_page", page);
                    result.pageCount = p == null ? page : p.optInt("page_count", page);
                    listener.onResult(keyword, page, result);
                }

                void onError(int code, String message) {
                    listener.onCount(keyword, page);
                }
            }).get(HOST + "client_search_book_v1", map);
        }

        public void requestSuggestions(final String keyword, final SuggestionListener listener) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("keyword", keyword);
            new HttpsClient(new Reply() {
                void onBody(JSONObject body) throws Exception {
                    JSONArray list = body.getJSONArray("suggestions");
                    SuggestItem[] items = new SuggestItem[list.length()];
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject s = list.getJSONObject(i);
                        items[i] = new SuggestItem();
                        items[i].text = s.optString("text");
                        items[i].type = s.optInt("type");
                        items[i].searchType = s.optInt("search_type");
                    }
                    listener.onSuggestions(keyword, items);
                }

                void onError(int code, String message) {
                    listener.onError(code, message);
                }
            }).get(HOST + "client_suggest_v1", map);
        }

        static HashMap<String, String> userParams() {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("user_name", Account.getInstance().getUserName());
            AccountApiBase.addSignParams(map);
            return map;
        }
    }

    /**
     * Turns the client's events into onBody (code 0) or onError: a network failure gives code 0
     * with the network-error text, any other code the server's msg.
     */
    abstract static class Reply implements OnHttpsEventListener {
        abstract void onBody(JSONObject body) throws Exception;

        abstract void onError(int code, String message);

        public void onHttpEvent(int event, Object data) {
            if (event == 5 && data != null) {
                try {
                    JSONObject json = new JSONObject((String) data);
                    int code = json.getInt("code");
                    if (code == 0) {
                        onBody(json.optJSONObject("body"));
                    } else {
                        onError(code, json.optString("msg"));
                    }
                    return;
                } catch (Exception e) {
                    logging.ErrorLogger.log(e);
                }
            } else if (event != 0 && event != 11) {
                return;
            }
            onError(0, IreaderApplication.getInstance().getString(R.string.tip_net_error));
        }
    }
}
