/*
 * Handles HTTP events for the store home navigation request. An error event forwards its message;
 * a body event is parsed into SectionData, saved to the HTTP cache when it came from the network,
 * and merged with the user's saved tag order before being returned. The merge reads the
 * per-language JSON file written by SortCache. It places editable remote tags first, then remote
 * tags in the saved local order with their saved visibility, then new remote tags, and updates the
 * SharedPreferences record of selected titles. The new order is saved back when tags were added or
 * dropped; with no local file, all tags are saved unselected.
 */
package app.bookstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.httpCache.HttpCacheManager;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;
import com.torbedor.iReader.nativeBookStore.model.SectionData;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.LanguageUtil;
import logging.ErrorLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class StoreIndexHttpListener implements OnHttpsEventCacheListener {
    final Callback callback;
    final String cacheKey;

    StoreIndexHttpListener(Callback callback, String cacheKey) {
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {
        switch (event) {
            case 0:
                if (data != null) {
                    callback.onError((String) data);
                }
                break;

            case 5: {
                if (data != null) {
                    String content = (String) data;
                    LOG.I("HOME_PAGE_DATA", content);
                    // Only a parsed count of 0 continues to the merge and a result; any other
                    // count ends in "code error".
                    SectionData sectionData = StorePageParser.parseNavigation(content);
                    List<BookStoreTag> tags = new ArrayList<BookStoreTag>();
                    if (!fromCache) {
                        try {
                            HttpCacheManager.getInstance().save(cacheKey, content.getBytes("UTF-8"));
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // Set when the remote and local sets differ in either direction, so the file
                    // is rewritten only then.
                    boolean resetSort = false;
                    if (sectionData.count == 0) {
                        // Locking on StoreApi.class makes the read, merge and write of the sort
                        // file and preferences run one call at a time across holders of the same
                        // lock.
                        synchronized (StoreApi.class) {
                            File fileContent = new File(PATH.getSortDir(), LanguageUtil.detectLanguage());
                            if (fileContent.exists()) {
                                try {
                                    List<BookStoreTag> localList = new ArrayList<BookStoreTag>();

                                    BufferedReader bufferedReader = new BufferedReader(new FileReader(fileContent));
                                    String localContent;
                                    try {
                                        // Only the first line is read, which holds everything
                                        // because SortCache writes the array on one line.
                                        localContent = bufferedReader.readLine();
                                    } finally {
                                        bufferedReader.close();
                                    }

                                    // Bad JSON or a missing key throws into the catch below, which
                                    // deletes the file.
                                    JSONArray jsonArray = new JSONArray(localContent);

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        BookStoreTag t = new BookStoreTag();
                                        t.setTitle(jsonObject.getString("name"));
                                        t.setVisible(jsonObject.getBoolean("isShow"));
                                        t.setGroup(jsonObject.getString("id"));
                                        localList.add(t);
                                    }


                                    List<BookStoreTag> remoteList = sectionData.getTags();

                                    // First pass: editable remote tags go first, in remote order,
                                    // and leave remoteList; a local entry with the same title is
                                    // dropped so it is not later treated as removed.
                                    Iterator<BookStoreTag> iterator = remoteList.iterator();
                                    while (iterator.hasNext()) {
                                        BookStoreTag item = iterator.next();
                                        if (item.isEditable()) {
                                            tags.add(item);
                                            iterator.remove();

                                            for (int i = 0; i < localList.size(); i++) {
                                                BookStoreTag removeItem = localList.get(i);
                                                if (removeItem.getTitle().equals(item.getTitle())) {
                                                    localList.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }


                                    // Second pass: each saved title still found remotely takes
                                    // that remote tag with the saved visibility, appended next,
                                    // and leaves both lists. Local [B, A] and remote [A, B, C]
                                    // give tags [B, A], with C left in remoteList.
                                    Iterator<BookStoreTag> iterator2 = localList.iterator();
                                    while (iterator2.hasNext()) {
                                        BookStoreTag localSort = iterator2.next();
                                        for (int i = 0; i < remoteList.size(); i++) {
                                            if (localSort.getTitle().equals(remoteList.get(i).getTitle())) {
                                                remoteList.get(i).setVisible(localSort.isVisible());
                                                tags.add(remoteList.get(i));
                                                remoteList.remove(i);
                                                iterator2.remove();
                                                break;
                                            }
                                        }
                                    }

                                    Context context = APP.getAppContext();
                                    if (context != null) {
                                        SharedPreferences preferences = context.getSharedPreferences(SortCache.getSortFileName(), APP.getMultiProcessMode());
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // Leftover remote tags are new. Because clear is applied
                                        // before the puts, the preferences end up marking only
                                        // these new titles as selected, and the tags are appended
                                        // at the end.
                                        if (!remoteList.isEmpty()) {
                                            editor.clear();
                                            Iterator<BookStoreTag> remoteIterator = remoteList.iterator();
                                            while (remoteIterator.hasNext()) {
                                                BookStoreTag item = remoteIterator.next();
                                                item.setSelected(true);
                                                editor.putBoolean(item.getTitle(), true);
                                                resetSort = true;
                                                tags.add(item);
                                            }
                                            editor.commit();
                                        }
                                        // Leftover local tags no longer exist remotely, so their
                                        // titles are dropped from preferences.
                                        if (!localList.isEmpty()) {
                                            resetSort = true;
                                            Iterator<BookStoreTag> localIterator = localList.iterator();
                                            while (localIterator.hasNext()) {
                                                BookStoreTag item = localIterator.next();
                                                editor.remove(item.getTitle());
                                            }
                                            editor.commit();
                                        }

                                        Iterator<BookStoreTag> tagIterator = tags.iterator();
                                        while (tagIterator.hasNext()) {
                                            BookStoreTag item = tagIterator.next();
                                            // Each kept tag's selected flag is read back,
                                            // defaulting to false; after a clear, only the newly
                                            // added tags stay selected.
                                            item.setSelected(preferences.getBoolean(item.getTitle(), false));
                                        }
                                    }
                                    // With a null context the merged order still applies, but
                                    // selection flags are not refreshed.
                                    sectionData.setTags(tags);
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                    // The body is parsed again because the merge changed
                                    // sectionData's tag list. The local file is deleted, and the
                                    // unmerged data is returned or reported as an error; the break
                                    // then skips the normal result.
                                    sectionData = StorePageParser.parseNavigation(content);
                                    if (fileContent.exists()) {
                                        fileContent.delete();
                                    }
                                    if (sectionData.count == 0) {
                                        callback.onResult(sectionData, fromCache);
                                    } else {
                                        callback.onError("code error");
                                    }
                                    break;
                                }

                                // A plain reorder that matches the saved file needs no rewrite;
                                // the file is saved only when tags were added or dropped.
                                if (resetSort) {
                                    SortCache.saveSortList(tags);
                                }

                            } else {
                                // With no saved file, every tag starts unselected and the server
                                // order becomes the saved order.
                                Iterator<BookStoreTag> tagIterator = sectionData.getTags().iterator();
                                while (tagIterator.hasNext()) {
                                    BookStoreTag item = tagIterator.next();
                                    item.setSelected(false);
                                }
                                SortCache.saveSortList(sectionData.getTags());
                            }
                            // The result is delivered while the lock is still held.
                            callback.onResult(sectionData, fromCache);
                        }

                    } else {
                        callback.onError("code error");
                    }
                }
                break;
            }
        }
    }
}
