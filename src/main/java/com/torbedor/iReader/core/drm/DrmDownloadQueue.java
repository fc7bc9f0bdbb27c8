package com.torbedor.iReader.core.drm;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.util.LinkedList;

import http.HttpApiClient;

/**
 * Downloads chapter files of online (EBK3) books one at a time while a reader is open, by
 * 1-based chapter number. The server gives each chapter's file address only when the chapter is
 * free or bought. A finished chapter is reported to the current screen as message 111, a failed
 * one as 112, with the chapter file path.
 */
public class DrmDownloadQueue {
    private static final LinkedList<int[]> queue = new LinkedList<int[]>();
    private static boolean active;
    private static boolean busy;

    public static synchronized void init() {
        active = true;
        queue.clear();
    }

    public static synchronized void release() {
        active = false;
        queue.clear();
    }

    /** Queues a chapter ahead of reading when its file is not there yet. */
    public static void prefetch(int bookId, int chapterId) {
        if (!FILE.isExist(DrmFileUtil.chapterEbkPath(bookId, chapterId))) {
            enqueueChapter(bookId, chapterId);
        }
    }

    public static synchronized void enqueueChapter(int bookId, int chapterId) {
        if (!active || chapterId <= 0) {
            return;
        }
        for (int[] q : queue) {
            if (q[0] == bookId && q[1] == chapterId) {
                return;
            }
        }
        queue.add(new int[]{bookId, chapterId});
        next();
    }

    private static synchronized void next() {
        if (busy || queue.isEmpty() || !active) {
            return;
        }
        busy = true;
        final int[] task = queue.removeFirst();
        final String path = DrmFileUtil.chapterEbkPath(task[0], task[1]);
        RequestUtil.onGetData(false, URL.CHAPTER_NEW + "?book_id=" + task[0] + "&chapter_id=" + task[1],
                new OnHttpsEventCacheListener() {
                    @Override
                    public void onHttpEvent(boolean fromCache, int event, Object data) {
                        if (event == 5) {
                            String url = null;
                            try {
                                JSONObject reply = new JSONObject(String.valueOf(data));
                                if (reply.optInt("code", -1) == 0) {
                                    url = reply.getJSONObject("body").optString("download_url", null);
                                }
                            } catch (Exception e) {
                                url = null;
                            }
                            if (url == null || url.length() == 0) {
                                done(112, path);
                            } else {
                                download(url, path);
                            }
                        } else if (event == 0) {
                            done(112, path);
                        }
                    }
                });
    }

    private static void download(String url, final String path) {
        FILE.createDirWithFile(path);
        final String tmp = path + ".tmp";
        FILE.delete(tmp);
        HttpApiClient client = new HttpApiClient();
        client.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpTask task, int event, Object arg) {
                if (event == 7) {
                    done(FILE.rename(tmp, path) ? 111 : 112, path);
                } else if (event == 0) {
                    FILE.delete(tmp);
                    done(112, path);
                }
            }
        });
        client.download(url, tmp);
    }

    private static void done(int what, String path) {
        APP.sendMessageWithObj(what, path);
        synchronized (DrmDownloadQueue.class) {
            busy = false;
        }
        next();
    }
}
