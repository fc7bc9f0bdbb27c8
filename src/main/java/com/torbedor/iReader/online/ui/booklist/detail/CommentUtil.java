/*
 * Helpers shared by the book-list detail, edit and comment screens: comment times, the same-user
 * check, the login and fast-tap guards, opening a book's page, and the chosen-books screen.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginDialogActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommentUtil {
    /** A comment time (seconds since 1970) as the lists show it. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time * 1000L));
    }

    public static boolean isSameUser(String user, String other) {
        return !TextUtils.isEmpty(user) && user.equalsIgnoreCase(other);
    }

    /** True, after opening the login dialog, when the user has not signed in. */
    public static boolean needLogin() {
        if (Account.getInstance().isLoginValid()) {
            return false;
        }
        Activity activity = APP.getCurrActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginDialogActivity.class));
        }
        return true;
    }

    /** True for a second tap within half a second. */
    public static boolean isFastClick() {
        return Util.doubleClickFilter(500);
    }

    public static void openBook(String bookId) {
        Online.openOnline(URL.BOOK_VIEW_1 + "&bid=" + bookId, -1, "");
    }

    public static void openBookFromEdit(String bookId) {
        Online.openOnline(URL.BOOK_VIEW_2 + "&bid=" + bookId, -1, "");
    }

    public static void openIsbnBook(String isbn) {
        Online.openOnline(URL.BOOK_ISBN_VIEW_1 + isbn, -1, "");
    }

    public static void openIsbnBookFromEdit(String isbn) {
        Online.openOnline(URL.BOOK_ISBN_VIEW_2 + isbn, -1, "");
    }

    /** Shows the chosen books. */
    public static void openSelectBooks(Activity activity, ArrayList<TinyBookInfo> books, boolean canDelete, int requestCode, int type) {
        Intent intent = new Intent(activity, SelectItemActivity.class);
        intent.putExtra("books", books);
        activity.startActivityForResult(intent, requestCode);
    }
}
