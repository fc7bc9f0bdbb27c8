/*
 * Turns a chat-story list response into BookItem2 entries for the presenter's volume view. Event 5
 * parses, event 0 reports failure, and other events are ignored. Both handled paths clear the
 * presenter's loading flag so loadPage can run again.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.BookItem2;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ChatStoryLoadListener implements OnHttpsEventCacheListener {
    final ChatStoryPresenter presenter;
    final boolean replace;
    final int page;

    ChatStoryLoadListener(ChatStoryPresenter presenter, boolean replace, int page) {
        this.presenter = presenter;
        this.replace = replace;
        this.page = page;
    }

    @Override
    public void onHttpEvent(boolean isCache, int what, Object responseText) {
        switch (what) {
            case 5:
                // success
                try {
                    // If responseText is not a String, the cast throws and the failure is reported
                    // through the catch below.
                    String json = (String) responseText;

                    LOG.I("dev", page + " " + json);
                    JSONObject object = new JSONObject(json);
                    // code, body and the array under body.body must all be present even when code
                    // is nonzero; a missing key throws and goes to the catch.
                    int code = object.getInt("code");
                    JSONObject body = object.getJSONObject("body");
                    JSONArray data = body.getJSONArray("body");
                    // Any code other than 0 calls setLoadingVisible with the replace flag instead
                    // of showing items.
                    if (code == 0) {
                        List<BookItem2> mStoreItem2List = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            // Each entry is copied field by field with opt getters, so a missing
                            // key gives an empty string, 0 or false rather than an error.
                            BookItem2 book = new BookItem2();
                            book.setAuthor(item.optString("name"));
                            book.setCategory(item.optString("normal_image"));

                            book.setDescription(item.optString("des"));
                            // small_image
                            book.setLabel(item.optString("small_image"));
                            // author
                            book.setCover(item.optString("author"));

                            // optInt and optBoolean also return 0 or false for a value of the
                            // wrong type instead of throwing.
                            book.setStatus(item.optInt("chapter_count"));
                            book.setWordCount(item.optInt("read_uv"));
                            book.setTitle(item.optString("id"));
                            book.setRank(item.optInt("comment_count"));
                            book.setScore(item.optInt("vote_count"));
                            book.setFinished(item.optBoolean("is_vote"));
                            mStoreItem2List.add(book);
                        }
                        presenter.bookVolumeView.showError();
                        presenter.bookVolumeView.hideError();
                        presenter.bookVolumeView.showPage(page, replace, mStoreItem2List);
                    } else {
                        presenter.bookVolumeView.setLoadingVisible(replace);
                    }
                    // The catch clears the flag too, so an exception in the parsing or view code
                    // still frees the next request.
                    presenter.loading.set(false);
                } catch (Exception e) {
                    presenter.loading.set(false);
                    presenter.bookVolumeView.setLoadingVisible(replace);
                }
                break;

            case 0:
                // error
                presenter.loading.set(false);
                presenter.bookVolumeView.setLoadingVisible(replace);
                break;

            default:
                break;
        }
    }
}
