/*
 * Decides when to show the rate-the-app dialog, records in SPHelper preferences that it was shown,
 * and sends analytics events for its buttons, labelled with the scene that triggered it.
 * showRating, called directly or through showRatingDelayed and DelayedRatingRunnable, checks the
 * stored flags, stores the scene in the shared static currentScene and opens the dialog. The
 * dialog's RatingSwitchListener then calls onRateRequested or openFeedback, and each of these
 * sends a click event whose label depends on currentScene. currentScene keeps its value after the
 * dialog, so later clicks are labelled with the last scene shown.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Intent;
import android.os.Handler;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.feedback.ActivityFeedBack;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;
import com.torbedor.iReader.tools.Util;

import app.image.AppPackageUtil;
import logging.ErrorLogger;

public class BookShelfFlags {
    public static final String PAGE_NAME = "ActivityBookShelf";

    public static final String KEY_HAVE_SHOW_STAR = "have_show_star";
    public static final String KEY_HAVE_SHOW_STAR2 = "have_show_star2";
    public static final String KEY_LAST_SHOW_STAR_TIME = "last_show_star_time";

    /**
     * Set as soon as the dialog is shown; while it is true, showRating returns at once.
     */
    public static final String KEY_ALREADY_STAR = "already_star";

    /**
     * Click kinds passed to logClick; combined with currentScene they select the event label.
     */
    public static final int SCENE_RATE_5 = 1;
    public static final int SCENE_DISLIKE = 2;
    public static final int SCENE_CLOSE = 3;

    public static int lastClickScene = -1;

    /** How many backs out of a book ask for a rating, as the server sets it (RatingBackCount). */
    public static int backCount = 1;

    public static boolean isShown = false;

    /** Set when the reader's free sample book was kept on the shelf. */
    public static boolean sampleImported = false;

    static void onRateRequested() {
        openStoreRating();
    }

    /**
     * The first showing sets KEY_HAVE_SHOW_STAR and stores its time; any later showing only sets
     * KEY_HAVE_SHOW_STAR2 and leaves the stored time at the first showing.
     */
    private static void recordShown() {
        if (SPHelper.getInstance().getBoolean(KEY_HAVE_SHOW_STAR, false)) {
            SPHelper.getInstance().setBoolean(KEY_HAVE_SHOW_STAR2, true);
        } else {
            SPHelper.getInstance().setBoolean(KEY_HAVE_SHOW_STAR, true);
            SPHelper.getInstance().setLong(KEY_LAST_SHOW_STAR_TIME, System.currentTimeMillis());
        }
    }

    /**
     * If opening the app store throws, the store page opens in a custom tab instead; the click is
     * logged in both cases.
     */
    private static void openStoreRating() {
        try {
            AppPackageUtil.openAppStore();
        } catch (Exception e) {
            ErrorLogger.log(e);
            APP.openCustomTab("https://play.google.com/store/apps/details?id=" + APP.getPackageName());
        }
        logClick(SCENE_RATE_5);
    }


    /**
     * Does nothing, and logs nothing, when there is no current activity.
     */
    static void openFeedback() {
        if (APP.getCurrActivity() != null) {
            Intent feedback = new Intent(APP.getCurrActivity(), ActivityFeedBack.class);
            APP.getCurrActivity().startActivity(feedback);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
            logClick(SCENE_DISLIKE);
        }
    }

    /**
     * Maps currentScene and the click kind to an analytics label, e.g. WIFI_IMPORT with
     * SCENE_DISLIKE gives rs_c_dislike_wifi. A click kind outside the three constants leaves the
     * label empty, and the event is still sent.
     */
    private static void logClick(int what) {
        String point = "";
        if (currentScene ==  RatingScene.NONE)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rateus_click_5";
                    break;
                case SCENE_DISLIKE:
                    point = "rateus_click_dislike";
                    break;
                case SCENE_CLOSE:
                    point = "rateus_click_close";
                    break;
            }
        } else if (currentScene == RatingScene.WIFI_IMPORT)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rs_c_5_wifi";
                    break;
                case SCENE_DISLIKE:
                    point = "rs_c_dislike_wifi";
                    break;
                case SCENE_CLOSE:
                    point = "rs_c_close_wifi";
                    break;
            }
        } else if (currentScene ==  RatingScene.LOCAL_IMPORT)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rs_c_5_local";
                    break;
                case SCENE_DISLIKE:
                    point = "rs_c_dislike_local";
                    break;
                case SCENE_CLOSE:
                    point = "rs_c_close_local";
                    break;
            }
        } else if (currentScene ==  RatingScene.GET_TICKET)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rs_c_5_icons";
                    break;
                case SCENE_DISLIKE:
                    point = "rs_c_dislike_icons";
                    break;
                case SCENE_CLOSE:
                    point = "rs_c_close_icons";
                    break;
            }
        } else if (currentScene ==  RatingScene.CHECK_IN)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rs_c_5_checkin";
                    break;
                case SCENE_DISLIKE:
                    point = "rs_c_dislike_checkin";
                    break;
                case SCENE_CLOSE:
                    point = "rs_c_close_checkin";
                    break;
            }
        } else if (currentScene ==  RatingScene.ADD_BOOK)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rs_c_5_addbook";
                    break;
                case SCENE_DISLIKE:
                    point = "rs_c_dislike_addbook";
                    break;
                case SCENE_CLOSE:
                    point = "rs_c_close_addbook";
                    break;
            }
        } else if (currentScene ==  RatingScene.FIRST_BACK)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rs_c_5_backbook";
                    break;
                case SCENE_DISLIKE:
                    point = "rs_c_dislike_backbook";
                    break;
                case SCENE_CLOSE:
                    point = "rs_c_close_backbook";
                    break;
            }
        } else if (currentScene ==  RatingScene.READ_FINISH)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rs_c_5_readfinish";
                    break;
                case SCENE_DISLIKE:
                    point = "rs_c_dislike_readfinish";
                    break;
                case SCENE_CLOSE:
                    point = "rs_c_close_readfinish";
                    break;
            }
        } else if (currentScene ==  RatingScene.BOOK_SHELF)
        {
            switch (what) {
                case SCENE_RATE_5:
                    point = "rs_c_5_bookshelf";
                    break;
                case SCENE_DISLIKE:
                    point = "rs_c_dislike_bookshelf";
                    break;
                case SCENE_CLOSE:
                    point = "rs_c_close_bookshelf";
                    break;
            }
        }



        BEvent.gaEvent(PAGE_NAME, "button_press", point, null);




    }


    /**
     * Where the rating prompt was triggered; NONE selects the generic rateus_click labels.
     */
    public enum RatingScene {
        NONE, WIFI_IMPORT, LOCAL_IMPORT, GET_TICKET, CHECK_IN,ADD_BOOK, FIRST_BACK,READ_FINISH, BOOK_SHELF
    }


    public static RatingScene currentScene = RatingScene.NONE;


    /**
     * Returns without showing when KEY_ALREADY_STAR is set. After a first showing it also returns
     * once a second one is recorded, or when fewer than 86400 seconds (one day) have passed since
     * the first; e.g. a first showing 10 hours ago gives 36000 seconds and no dialog. A missing
     * time reads as -1, which always passes the one-day check.
     */
    public static void showRating(RatingScene what) {

        if (SPHelper.getInstance().getBoolean(KEY_ALREADY_STAR, false)) {
            return;
        }

        if (SPHelper.getInstance().getBoolean(KEY_HAVE_SHOW_STAR, false)) {
            if (SPHelper.getInstance().getBoolean(KEY_HAVE_SHOW_STAR2, false)) {
                return;
            }
            long lastShowTime = SPHelper.getInstance().getLong(KEY_LAST_SHOW_STAR_TIME, -1);
            if (((System.currentTimeMillis() - lastShowTime) / 1000) < 86400) {
                return;
            }
        }

        // Set before the dialog opens so the click handlers log against this scene; any failure
        // while showing is logged and swallowed.
        currentScene = what;
        try {
            showRatingDialog();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Needs a current activity that is not finishing; otherwise no flag or record changes, so a
     * later call can try again.
     */
    private static void showRatingDialog() {
        if (APP.getCurrActivity() == null || APP.getCurrActivity().isFinishing()) {
            return;
        }
        // Stored before the dialog appears, so showRating offers this prompt at most once while
        // the flag stays set.
        SPHelper.getInstance().setBoolean(KEY_ALREADY_STAR, true);
        SimpleMsgDialogUtil.showMsgSelectDialog(APP.getCurrActivity(),
                APP.getString(R.string.tts_dlg_restmind_title),
                APP.getString(R.string.rating_star_pre_tip),
                R.array.rating_star_dialog_btn,
                new RatingSwitchListener());
        recordShown();
    }


    /**
     * Follow-up prompt whose positive button opens the store rating; it neither checks nor writes
     * the rating flags.
     */
    public static void showNextTipDialog() {
        SimpleMsgDialogUtil.showMsgSelectDialog(APP.getCurrActivity(),
                APP.getString(R.string.tts_dlg_restmind_title),
                APP.getString(R.string.rating_star_next_tip),
                R.array.alert_btn_d,
                new RatingNextListener());
    }


    /**
     * Posts to the application's main Handler; the checks in showRating run when the delay
     * expires, not when the call is scheduled.
     */
    public static void showRatingDelayed(long ms, RatingScene what) {
        Handler mainHandler = IreaderApplication.getInstance().getHandler();
        Runnable timer = new DelayedRatingRunnable(what);
        mainHandler.postDelayed(timer, ms);
    }

}
