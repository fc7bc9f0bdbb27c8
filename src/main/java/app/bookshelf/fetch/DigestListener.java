/*
 * Handles the response to the recommendation request. It acts only on event 5 when the JSON code
 * is 0. It builds a BookDetail and records the body type on it as the chapter index. For type 1 it
 * fills the extended part from "digest"; for type 2 it fills the primary part from "activity". It
 * then posts a DigestDeliveryTask carrying that BookDetail to the owner's handler. Any parse or
 * cast failure is logged, and nothing is delivered.
 */
package app.bookshelf.fetch;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import app.bookmodel.BookDetail;

import org.json.JSONObject;

class DigestListener implements OnHttpsEventCacheListener {
    final ShelfOrderHandler owner;

    DigestListener(ShelfOrderHandler presenter) {
        this.owner = presenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object responseText) {
        // Event values other than 5 are ignored, and so is a null response under event 5.
        switch (event) {
            case 5:
                if (responseText != null) {
                    try {
                        String data = (String) responseText;
                        JSONObject json = new JSONObject(data);
                        int code = json.getInt("code");
                        // A non-zero code ends here without posting anything.
                        if (code == 0) {
                            JSONObject body = json.getJSONObject("body");
                            int type = body.getInt("type");
                            BookDetail fragment = new BookDetail();
                            // Any type other than 1 or 2 is still posted, but with neither the
                            // extended nor the primary part set.
                            fragment.setChapterIndex(type);
                            if (type == 1) {
                                JSONObject digest = body.getJSONObject("digest");
                                JSONObject book = digest.getJSONObject("book");
                                BookDetail.DetailExtended extended = new BookDetail.DetailExtended();
                                // The optString calls yield an empty string for missing keys. The
                                // getString call for "snippet" throws when that key is absent, and
                                // the catch below then drops the whole result.
                                extended.setCover(book.optString("full_name"));
                                extended.setSeries(book.optString("name"));
                                extended.setLanguage(book.optString("type"));
                                extended.setCategory(book.optString("id"));
                                extended.setTags(book.optString("cover"));
                                extended.setTranslator(digest.getString("snippet"));
                                fragment.setExtended(extended);
                            } else if (type == 2) {
                                JSONObject activity = body.getJSONObject("activity");
                                JSONObject url = activity.getJSONObject("url");
                                // All four fields here use getString, so one missing key sends the
                                // result to the catch block instead of posting it.
                                BookDetail.DetailPrimary primary = new BookDetail.DetailPrimary();
                                primary.setTitle(url.getString("value_type"));
                                primary.setAuthor(url.getString("value"));
                                primary.setPublisher(url.getString("text"));
                                primary.setIsbn(activity.getString("content"));
                                fragment.setPrimary(primary);
                            }
                            // DigestDeliveryTask reads owner.shelfView only when it runs on the
                            // handler, not when it is posted here.
                            owner.handler.post(new DigestDeliveryTask(this, fragment));
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
                break;
        }
    }
}
