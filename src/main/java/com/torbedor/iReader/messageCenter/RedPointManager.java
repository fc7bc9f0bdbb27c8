package com.torbedor.iReader.messageCenter;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import app.notice.model.NoticeBadge;
import logging.ErrorLogger;

/**
 * The red-dot badges of the home screen's tab bar, one per link (e.g. "open://message"). They
 * come from the server's popup settings and the message centre, are kept across starts, and the
 * listener (the tab bar) is told the count to show: -1 for no dot, 0 for a plain dot, else the
 * number of new items.
 */
public class RedPointManager {

    public interface RedPointChangeListener {
        void onCountChanged(int count);
    }

    /** Adds a screen's own count of new items to the badges'. */
    public interface CountProvider {
        int getCount();
    }

    static final String KEY_BADGES = "red_point_badges";

    private static final RedPointManager INSTANCE = new RedPointManager();

    private final Map<String, NoticeBadge> badges = new LinkedHashMap<String, NoticeBadge>();
    private RedPointChangeListener listener;
    private CountProvider countProvider;

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    /** Loads the badges kept by the last run. */
    public synchronized void init() {
        badges.clear();
        String saved = SPHelper.getInstance().getString(KEY_BADGES, "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    NoticeBadge badge = NoticeBadge.parse(array.getJSONObject(i));
                    badges.put(badge.url, badge);
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
        notifyChanged();
    }

    public synchronized void persist() {
        SPHelper.getInstance().setString(KEY_BADGES, NoticeBadge.toJsonString(badges.values()));
    }

    /** Replaces every badge. */
    public synchronized void updateAll(Collection<NoticeBadge> newBadges) {
        badges.clear();
        for (NoticeBadge badge : newBadges) {
            badges.put(badge.url, badge);
        }
        notifyChanged();
    }

    public synchronized NoticeBadge getRedPoint(String url) {
        return badges.get(url);
    }

    public synchronized void updatePoint(String url, NoticeBadge badge) {
        badges.put(url, badge);
        notifyChanged();
    }

    public synchronized void setChangeListener(RedPointChangeListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    public synchronized void setCountProvider(CountProvider provider) {
        countProvider = provider;
        notifyChanged();
    }

    /** -1 when nothing is shown, else the new items of the shown badges (0 for dots only). */
    public synchronized int getCount() {
        int count = -1;
        for (NoticeBadge badge : badges.values()) {
            if (badge.show) {
                count = Math.max(count, 0) + Math.max(badge.number, 0);
            }
        }
        if (countProvider != null && countProvider.getCount() > 0) {
            count = Math.max(count, 0) + countProvider.getCount();
        }
        return count;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onCountChanged(getCount());
        }
    }
}
