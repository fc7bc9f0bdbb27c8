/*
 * Integer identifiers, one per kind of window, kept in one place so that every caller uses the
 * same values. Most fall in the 9000000xx range, and the search window uses 800000000. A new id
 * must stay distinct from those in use, or two windows would be looked up under the same number.
 */
package com.torbedor.iReader.ui.window;

public class WindowUtil {

	public static final int ID_WINDOW_MENU = 900000000;
	public static final int ID_WINDOW_SECOND = 900000001;
	public static final int ID_WINDOW_THREE = 900000002;
	public static final int ID_WINDOW_HIGHLIGHT = 900000003;
	public static final int ID_WINDOW_TTS = 900000004;
	public static final int ID_WINDOW_FONT_AD = 900000004;
	public static final int ID_WINDOW_SERACH = 800000000;
	public static final int ID_WINDOW_WIFI_SEND = 900000006;
	public static final int ID_WINDOW_SKIN_OPTION = 900000007;
	public static final int ID_WINDOW_SECOND_EXT = 900000008;
	public static final int ID_WINDOW_SORT_MENU = 900000009;
	public static final int ID_WINDOW_BOOKLIST_NAME_EDIT = 900000010;
	public static final int ID_WINDOW_BOOK_DETAIL_CHAPTER = 900000011;
	public static final int ID_WINDOW_BOOK_DETAIL_COMMENT_ON = 900000012;
	public static final int ID_WINDOW_CATCH_GIFT_RESULT = 900000013;
	public static final int ID_WINDOW_BOOK_DETAIL_COMMENT_REPLY_ON = 900000014;
	public static final int ID_WINDOW_BOOK_CLUB_PUBLISH = 900000016;
	public static final int ID_WINDOW_BOOK_CLUB_REPLY = 900000017;
	
}
