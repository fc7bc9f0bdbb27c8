/*
 * Turns a link string into an in-app action. Links with the native scheme are dispatched on their
 * authority to book store fragments, activities, login or binding dialogs, sharing, or the
 * trial-read download, using query values such as id, name, type and label. http and https links
 * open in the online web view, and unlisted native authorities go to ChatStoryRouter. Any
 * exception thrown while handling is logged and turns into false. bindInProgress keeps repeated
 * bind links from opening a second dialog.
 */
package com.torbedor.iReader.online;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.BindPhoneDialog;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginDialogActivity;
import com.torbedor.iReader.account.ui.ActivityAccountDetail;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookclub.ActivityCourtyard;
import com.torbedor.iReader.feedback.ActivityFeedBack;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.activity.ActivityCoupon;
import com.torbedor.iReader.nativeBookStore.activity.ActivitySign;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.Result;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.tools.Util;

import app.net.api.BookApi;
import app.bookdetail2.BookDetailFragment;
import app.bookdetail2.BookListFragment;
import logging.ErrorLogger;
import retrofit2.Call;
import app.bookstore.ChatStoryRouter;
import app.bookstore.PageNavigator;

public class NativeUrlHandler {
    /**
     * Values of the type query parameter in comment links. Each selects a different target or
     * channel in the comment case.
     */
    private final static String TYPE_CHAT = "0";
    private final static String TYPE_TOPIC = "1";
    private final static String TYPE_CHANNEL_TOPIC = "2";//频道话题
    private final static String TYPE_SUBJECT_TOPIC = "3";//专题话题

    /**
     * Defaults isStart to true and, through the next overload, isAnim to false.
     */
    public static boolean handleUrl(String url, String title) {
        return handleUrl(url, title, true);
    }

    /**
     * Defaults isAnim to false, which every startFragmentAnimated call below then receives.
     */
    public static boolean handleUrl(String url, String title, boolean isStart) {
        return handleUrl(url, title, isStart, false);
    }

    public static boolean handleUrl(String url, String title, boolean isStart, boolean isAnim) {
        try {
            // Empty or null input returns false before any parsing.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uriText = Uri.parse(url);
            // Every parameter is read up front. A missing one is null and is put into the bundles
            // as it is.
            String id = uriText.getQueryParameter("id");
            String postid = uriText.getQueryParameter("postid");
            String name = uriText.getQueryParameter("name");
            String type = uriText.getQueryParameter("type");
            String label = uriText.getQueryParameter("label");
            // getScheme() returns null for a link with no scheme, so the equals call throws and
            // the catch turns it into false.
            String defaultScheme = uriText.getScheme();
            if (defaultScheme.equals("native")) {
                // A null authority also throws in this String switch and ends in the catch. Cases
                // that break instead of returning reach the false after the switch.
                switch (uriText.getAuthority()) {
                    case "bookdetail":
                        Bundle bookDetailBundle = new Bundle();
                        bookDetailBundle.putString(BookDetailFragment.bookIdKey, id);
                        bookDetailBundle.putString("TITLE_NAME", name);
                        // Each book store case packs its query values into a Bundle and hands a
                        // numeric screen code with isAnim to the fragment manager.
                        BookStoreFragmentManager.getInstance().startFragmentAnimated(1, bookDetailBundle, isAnim);
                        return true;
                    case "list":
                        Bundle bookListBundle = new Bundle();
                        bookListBundle.putString(BookListFragment.sectionIdKey, id);
                        bookListBundle.putString("TITLE_NAME", name);
                        BookStoreFragmentManager.getInstance().startFragmentAnimated(7, bookListBundle, isAnim);
                        return true;
                    case "comment":
                        Bundle topicBundle = new Bundle();
                        // A null type throws here and ends in the catch. A value other than the
                        // four constants opens nothing, but the case still returns true.
                        switch (type) {
                            // Chat links go to the chat story plugin. The other three open the
                            // same fragment and differ only in the channel value, with TYPE_TOPIC
                            // sending none.
                            case TYPE_CHAT:
                                topicBundle.putString("topicId", id);
                                topicBundle.putString("channel", "chatstory");
                                PluginFactory.startChatStory(APP.getCurrActivity(), 11, topicBundle);
                                break;
                            case TYPE_CHANNEL_TOPIC:
                                topicBundle.putString("topicId", id);
                                topicBundle.putString("channel", "channel");
                                BookStoreFragmentManager.getInstance().startFragmentAnimated(2, topicBundle, isAnim);
                                break;
                            case TYPE_TOPIC:
                                topicBundle.putString("topicId", id);
                                BookStoreFragmentManager.getInstance().startFragmentAnimated(2, topicBundle, isAnim);
                                break;
                            case TYPE_SUBJECT_TOPIC:
                                topicBundle.putString("topicId", id);
                                topicBundle.putString("channel", "subject");
                                BookStoreFragmentManager.getInstance().startFragmentAnimated(2, topicBundle, isAnim);
                                break;
                            default:
                                break;
                        }
                        return true;
                    case "subject":
                        Bundle activityBundle = new Bundle();
                        // This case keys on label rather than id.
                        activityBundle.putString("LABEL", label);
                        activityBundle.putString("TITLE_NAME", name);
                        BookStoreFragmentManager.getInstance().startFragmentAnimated(11, activityBundle, isAnim);
                        return true;
                    case "subjectdetail":
                        Bundle specialSubjectBundle = new Bundle();
                        specialSubjectBundle.putString("ID", id);
                        specialSubjectBundle.putString("TITLE_NAME", name);
                        BookStoreFragmentManager.getInstance().startFragmentAnimated(12, specialSubjectBundle, isAnim);
                        return true;
                    case "commentdetail":
                        String commentId = uriText.getQueryParameter("id");
                        String channel = uriText.getQueryParameter("channel");
                        String topicId = uriText.getQueryParameter("topic_id");
                        // topic_id, id and channel must all be non-empty to open the detail.
                        // Otherwise nothing opens and true is still returned.
                        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(channel)) {
                            Bundle questionDetailBundle = new Bundle();
                            questionDetailBundle.putString("topicId", topicId);
                            questionDetailBundle.putString("commentId", commentId);
                            questionDetailBundle.putString("channel", channel);
                            BookStoreFragmentManager.getInstance().startFragmentAnimated(9, questionDetailBundle, isAnim);
                        }
                        return true;
                    case "feedbackproblem":
                        Intent intent = new Intent(APP.getCurrActivity(), ActivityFeedBack.class);
                        APP.getCurrActivity().startActivity(intent);
                        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
                        return true;
                    case "feedbackproblemdetail":
                        // Opens the same activity as feedbackproblem, adding the id extra.
                        Intent intentDetail = new Intent(APP.getCurrActivity(), ActivityFeedBack.class);
                        intentDetail.putExtra("id", id);
                        APP.getCurrActivity().startActivity(intentDetail);
                        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
                        return true;
                    case "bookclubdetail":
                    	Intent bookclubintent = new Intent(APP.getCurrActivity(), ActivityCourtyard.class);
                    	// Uses postid, not id, as the ID extra.
                    	bookclubintent.putExtra("ID", postid);
                        APP.getCurrActivity().startActivity(bookclubintent);
                        return true;
                    case "feedback":
                        // Opens a fixed feedback page in the online view instead of the link
                        // itself.
                        Online.startOnlineURL(APP.getCurrActivity(), "http://app.example/svc/app/app.php?ca=Feedback.MyFeedBack", false);
                        return true;
                    case "recharge":
                        PageNavigator.openVipHome(APP.getCurrActivity());
                        return true;
                    case "activitylist":
                        Bundle myActivityBundle = new Bundle();
                        myActivityBundle.putString("TITLE_NAME", name);
                        BookStoreFragmentManager.getInstance().startFragmentAnimated(13, myActivityBundle, isAnim);
                        return true;
                    case "personalprofile":
                        // A user counts as signed in only with a non-empty user name and a token.
                        // Otherwise the login dialog opens for a result and false is returned.
                        if (TextUtils.isEmpty(Account.getInstance().getUserName()) || !Account.getInstance().hasToken()) {
                            Intent loginDialog = new Intent(APP.getCurrActivity(), LoginDialogActivity.class);
                            loginDialog.putExtra("LauncherBy", LauncherByType.Cloud);
                            APP.getCurrActivity().startActivityForResult(loginDialog, 28672);
                            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.options_panel_enter, R.anim.options_panel_out);
                            return false;
                        } else {
                            Bundle bundleProfile = new Bundle();
                            bundleProfile.putString("ID", Account.getInstance().getUserName());
                            // Uses startFragment, so isAnim has no effect here. The case then
                            // breaks and returns false.
                            BookStoreFragmentManager.getInstance().startFragment(14, bundleProfile);
                        }
                        break;
                    case "category":
                        Bundle category = new Bundle();
                        category.putString("KEY", id);
                        category.putString("TITLE_NAME", name);
                        BookStoreFragmentManager.getInstance().startFragmentAnimated(3, category, isAnim);
                        return true;
                    case "channel":
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", id);
                        bundle.putString("TITLE_NAME", name);
                        BookStoreFragmentManager.getInstance().startFragmentAnimated(6, bundle, isAnim);
                        return true;
                    case "mycoupon":
                        Intent couponIntent = new Intent(APP.getCurrActivity(), ActivityCoupon.class);
                        // Started through APP.startActivity rather than the current activity. The
                        // break makes this case return false.
                        APP.startActivity(couponIntent);
                        break;
                    case "vip":
                        JavascriptAction.openVipPage();
                        return true;
                    case "sign":
                        ActivitySign.start(APP.getCurrActivity());
                        return true;
                    case "bindphone":
                        // While a bind is pending, the link returns true and no second dialog
                        // opens.
                        if (bindInProgress) {
                            return true;
                        }
                        BindPhoneDialog manager = BindPhoneDialog.create(1);
                        // The callback holds the dialog so it can dismiss it on success. After
                        // showing, the case breaks and returns false.
                        manager.show(APP.getCurrActivity(), new BindPhoneCallback(manager));
                        break;
                    case "trialread":
                        openTrialRead(id);
                        return true;
                    case "account":
                        // When not signed in, returns false without any UI. When signed in, the
                        // account detail opens for a result and false is still returned.
                        if (TextUtils.isEmpty(Account.getInstance().getUserName()) || !Account.getInstance().hasToken()) {
                            return false;
                        }
                        Intent accountDetailIntent = new Intent(APP.getCurrActivity(), ActivityAccountDetail.class);
                        APP.getCurrActivity().startActivityForResult(accountDetailIntent, 28672);
                        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
                        return false;
                    case "sharefacebook":
                        // Breaks afterwards, so this case returns false.
                        Share.getInstance().shareApp2FB();
                        break;
                    default:
                        // The router's result becomes this method's result.
                        return ChatStoryRouter.handleUrl(url, title);
                }
                return false;
            } else if (defaultScheme.equals("http") || defaultScheme.equals("https")){
                // The full link, query included, is opened and true is returned.
                Online.startOnlineURL(APP.getCurrActivity(), url, false);
                return true;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // Reached for other schemes and after a caught exception.
        return false;
    }

    /**
     * The progress dialog shown here is hidden by BookDetailCallback once the request answers or fails.
     */
    private static void openTrialRead(final String bookId) {
        APP.showProgressDialog("");
        BookApi bookApi = new BookApi();
        Call<Result<BookDetailBean>> call = bookApi.fetchBookDetail(bookId, 0, 0, 0, "");
        // The call runs asynchronously. BookDetailCallback receives the same bookId and starts the
        // download with it once the detail arrives.
        call.enqueue(new BookDetailCallback(bookId));
    }

    /**
     * Raised by BindPhoneCallback.onLoginStart and lowered in onLoginResult. Read by the bindphone
     * case.
     */
    static boolean bindInProgress = false;
}
