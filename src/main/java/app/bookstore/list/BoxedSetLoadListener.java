/*
 * Handles the response to a boxed-set page request made by BoxedSetPresenter, reading and writing
 * that presenter's loading flag, page counter and chapter view. Event 5 carries the response text,
 * which is parsed into LinkCard items and handed to the view. Event 0, and any response that
 * cannot be used, only resets the view's loading state. Nothing happens once the presenter's view
 * is detached.
 */
package app.bookstore.list;

import logging.ErrorLogger;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.LinkCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BoxedSetLoadListener implements OnHttpsEventCacheListener {
    final BoxedSetPresenter owner;

    BoxedSetLoadListener(BoxedSetPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object responseText) {
        switch (event) {
            case 0:
                // The attachment check comes before loading is cleared, so a detached presenter
                // keeps its loading flag as it was.
                if (!this.owner.isViewAttached()) {
                    return;
                }
                this.owner.loading = false;
                if (this.owner.chapterView != null) {
                    // Passes whether the failed request was for the first page, so the view can
                    // tell a first load from a later one.
                    this.owner.chapterView.setChapterLoading(this.owner.page == 1);
                    return;
                }
                return;
            case 5:
                if (!this.owner.isViewAttached()) {
                    return;
                }
                this.owner.loading = false;
                try {
                    JSONObject response = new JSONObject((String) responseText);
                    // Only a code of 0 is treated as a usable body; any other code falls through
                    // to the loading reset below.
                    if (response.optInt("code") == 0) {
                        JSONObject body = response.optJSONObject("body");
                        JSONObject page = body.optJSONObject("page");
                        boolean hasMore = true;
                        if (page != null) {
                            // For example, current_page 2 of page_count 3 gives true, and 3 of 3
                            // gives false; with no page object the list is assumed to continue.
                            hasMore = page.optInt("current_page") < page.optInt("page_count");
                        }
                        JSONArray data = body.optJSONArray("data");
                        if (data != null) {
                            List<LinkCard> cards = new ArrayList<>();
                            for (int index = 0; index < data.length(); index++) {
                                // getJSONObject throws if an entry is not an object, which drops
                                // the whole page into the catch below.
                                JSONObject item = data.getJSONObject(index);
                                LinkCard linkCard = new LinkCard();
                                linkCard.id = item.optString("id");
                                linkCard.name = item.optString("name");
                                linkCard.image = item.optString("author");
                                linkCard.value = item.optString("cover");
                                linkCard.selected = item.optBoolean("is_kr_forbid");
                                cards.add(linkCard);
                            }
                            if (this.owner.chapterView != null) {
                                this.owner.chapterView.showChapterPage(this.owner.page == 1, hasMore, cards);
                            }
                            // The page advances only after a parsed page, so a failed request
                            // retries the same page number next time.
                            this.owner.page++;
                            // Leaves the switch and skips the loading reset, which runs only when
                            // the code is not 0, data is missing or parsing threw.
                            break;
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                if (this.owner.chapterView != null) {
                    this.owner.chapterView.setChapterLoading(this.owner.page == 1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
