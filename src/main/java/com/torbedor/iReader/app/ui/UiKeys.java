package com.torbedor.iReader.app.ui;

import android.util.Log;

import com.jhq.fenai.AppConfig;

/**
 * Holds string keys for UI elements and settings, plus a log method that writes to logcat only in
 * debug builds. All constants are compile-time String values, so Java inlines them into the
 * classes that use them. Changing a value therefore needs those classes recompiled too.
 */
public class UiKeys {
    /**
     * Many values end with a slash while others do not. The slash is part of the value, so any
     * code that compares or joins these keys sees it.
     */
    public static final String ACTIVITY_REMINDER = "activity_reminder/";
    public static final String ADD_BOOKMARK_BUTTON = "add_bookmark_btn";
    public static final String ADD_TO_BOOKSHELF = "add_to_bookshelf";
    public static final String ADJUST_LIGHTNESS_ICON = "adjust_lightness_icon";
    public static final String ALL_PAUSE = "all_pause";
    public static final String ALL_START = "all_start";
    public static final String AUTO_PAGING = "auto_paging";
    public static final String AUTO_PAGING_MENU_ITEMS = "auto_paging_ menu_items";
    public static final String AUTO_PURCHASE = "auto_purchase";
    public static final String BACKLIGHT_WEAKEN_SEEKBAR = "backlight_weaken_seekbar";
    public static final String BACK_BUTTON = "back_button";
    public static final String BACK_HOME_BUTTON = "back_home_button";
    public static final String BANGDAN_LIST = "bangdan_list";
    public static final String BBS = "BBS";
    public static final String BGCOLOR = "bgcolor";
    /**
     * Unlike BGCOLOR, this value ends with an underscore, so appending a suffix gives a composite
     * key; "bgcolor_" + "2" yields "bgcolor_2".
     */
    public static final String BGCOLOR_PREFIX = "bgcolor_";
    public static final String BG_COLOR_TAB = "bg_color_tab/";
    public static final String BIGGER_FONT_BUTTON = "bigger_font_button";
    public static final String BOOKMARK_ITEM = "bookmark_item";
    public static final String BOOKMARK_LIST_NULL = "bookmark_list_null";
    public static final String BOOKMARK_TAB = "bookmark_tab/";
    public static final String BOOKNAME = "bookname";
    public static final String BOOKS = "books";
    public static final String BOOKSHELF_BUTTON = "bookshelf_button";
    public static final String BOOKSHELF_EBOOK_COVER = "bookshelf_ebook_cover/";
    public static final String BOOKSHELF_FOLDER_COVER = "bookshelf_folder_cover/";
    public static final String BOOKSHELF_FOLDER_EBOOK_COVER = "bookshelf_folder_ebook_cover/";
    public static final String BOOKSHELF_MENU_BUTTON = "bookshelf_menu_button";
    public static final String BOOKSHELF_SIDEBAR_BUTTON = "bookshelf_sidebar_button ";
    public static final String BOOKSHELF_SORT_ICON = "bookshelf_sort_icon";
    public static final String BOOKSHELF_TITLE = "bookshelf_title";
    public static final String BOOK_NAME = "book_name";
    public static final String BOOK_READER_EPUB_FEE_VIEW = "book_reader_epub_fee_view";
    public static final String BOOK_READER_FEE_VIEW = "book_reader_fee_view";
    public static final String BOOK_READER_VIEW = "book_reader_view";
    /**
     * Both BOOK_STATUS values share the "book_status/" prefix, followed by a state word.
     */
    public static final String BOOK_STATUS_DOWNLOAD = "book_status/download";
    public static final String BOOK_STATUS_OPEN = "book_status/open";
    public static final String BOOK_STORE_BUTTON = "book_store_button";
    public static final String BRIGHTNESS_BUTTON = "brightness_button";
    public static final String BY_NAME = "by_mane/";
    public static final String BY_TIME = "by_time/";
    public static final String CANCEL_BUTTON = "cancel_button";
    public static final String CATALOGUE_BUTTON = "catalogue_button";
    public static final String CATALOGUE_ITEM_CONTENT = "catalogue_item_content";
    public static final String CATALOGUE_TAB = "catalogue_tab/";
    public static final String CHAPTER_ITEM = "chapter_item";
    /**
     * Each CHAPTER_ITEM state equals CHAPTER_ITEM + "/" + the state word. For example,
     * CHAPTER_ITEM + "/paused" equals CHAPTER_ITEM_PAUSED.
     */
    public static final String CHAPTER_ITEM_DOWNLOADED = "chapter_item/downloaded";
    public static final String CHAPTER_ITEM_DOWNLOADING = "chapter_item/downloading";
    public static final String CHAPTER_ITEM_PAUSED = "chapter_item/paused";
    public static final String CHAPTER_ITEM_SELECTED = "chapter_item/selected";
    public static final String CHAPTER_ITEM_UNSELECTED = "chapter_item/unselected";
    public static final String CHAPTER_ITEM_WAITING = "chapter_item/waiting";
    public static final String CLEAR_ALL_DOWNLOAD_SECTION = "clear_all_download_section";
    public static final String CLEAR_BOOKMARKS = "clear_bookmarks";
    public static final String CLEAR_NOTES = "clear_notes";
    public static final String COPY_BUTTON = "copy_button";
    public static final String COVER_PAGE = "cover_page/";
    public static final String CONFIRM_BUTTON = "confirm_button";
    public static final String DAYLIGHT_MODE_BUTTON = "daylight_mode_button";
    public static final String DECELERATE = "decelerate";
    public static final String DELETE = "delete";
    public static final String DELETE_BOOKMARKS = "delete_bookmarks";
    public static final String DELETE_BOOKMARK_BUTTON = "delete_bookmark_btn";
    public static final String DELETE_NOTE = "delete_note";
    public static final String DESELECT_ALL_BUTTON = "deselect_all_button";
    public static final String DOWNLOADING = "downloading";
    public static final String DOWNLOAD_BUTTON = "download_button";
    public static final String DOWNLOAD_PURCHASED = "download_purchased";
    public static final String EDIT_NOTE = "edit_note";
    public static final String ENABLE_TWO_PAGE = "enable_two_page/";
    public static final String EXIT_BUTTON = "exit_button";
    public static final String EXPORT_BY_OTHER_WAYS = "export_by_other_ways";
    public static final String EXPORT_NOTES = "export_notes";
    public static final String EXPORT_TO_LOCAL = "export_to_local";
    public static final String EYE_PROTECT = "eye_protect/";
    public static final String FEEDBACK_BUTTON = "feedback_button";
    public static final String FILTER_BLUE_SEEKBAR = "filter_blue_seekbar";
    public static final String FILTER_COLOR_SEEKBAR = "filter_color_seekbar";
    public static final String FONT_BUTTON = "font_button";
    public static final String FONT_COLOR = "font_color";
    public static final String FONT_COLOR_TAB = "font_color_tab/";
    public static final String FONT_SIZE_SEEKBAR = "font_size_seekbar";
    public static final String FULLSCREEN_NEXTPAGE = "fullscreen_nextpage/";
    public static final String HIGHLIGHT_COLOR = "highlight_color";
    public static final String HIGHLIGHT_DELETE_BUTTON = "highlight_delete_button";
    public static final String HIGHLIGHT_MENU_ITEMS = "highlight_menu_items";
    public static final String HORIZONTAL_SCREEN_BUTTON = "horizontal_screen_button/";
    /**
     * Ends with an underscore rather than a slash, like BGCOLOR_PREFIX.
     */
    public static final String HORIZONTAL_SPACING = "horizontal_spacing_";
    public static final String HOR_SCREEN_BUTTON = "hor_screen_button";
    public static final String IMPORT_BOOKS = "import_books";
    public static final String INSTALLED = "installed";
    public static final String IN_ORDER = "in_order";
    public static final String IVOUCHERS_EXPIRATION_REMINDER = "iVouchers_expiration_reminder/";
    public static final String MEMORY_CARD = "memory_card";
    public static final String ME_BUTTON = "me_button/";
    public static final String MOBILE_NETWORK_WARNING = "mobile_network_warning/";
    public static final String MORE_BUTTON = "more_button";
    public static final String MORE_COLOR_SETTINGS = "more_color_settings";
    public static final String MORE_SETTINGS_BUTTON = "more_settings_button";
    public static final String MY_DIRECTORY = "my_directory/";
    public static final String NEXT_CHAPTER_BUTTON = "next_chapter_button";
    public static final String NIGHT_MODE_BUTTON = "night_mode_button";
    public static final String NON_BOOKSHELF = "non_bookshelf/";
    public static final String NOTES_ITEMS = "notes_items";
    public static final String NOTES_LIST_NULL = "notes_list_null";
    public static final String NOTES_MENU_ITEMS = "notes_menu_items";
    public static final String NOTES_TAB = "notes_tab/";
    public static final String NOTES_TITLE = "notes_title";
    public static final String NOTE_BUTTON = "note_button";
    public static final String NO_CLOUD_BOOK = "no_clould_book";
    public static final String NO_CLOUD_BOOK_UNDER_TAB = "no_clould_book_under_tab";
    public static final String OFFICE_PLUGIN = "office_plugin/";
    public static final String ORDER = "order";
    public static final String PAGING_EFFECT = "paging_effect";
    public static final String PAGING_EFFECT_ITEMS = "paging_effect_items";
    /**
     * The four PAGING_EFFECT variants share the "paging_effect_" prefix and end with a slash,
     * unlike PAGING_EFFECT and PAGING_EFFECT_ITEMS.
     */
    public static final String PAGING_EFFECT_NONE = "paging_effect_none/";
    public static final String PAGING_EFFECT_OVERRIDE = "paging_effect_override/";
    public static final String PAGING_EFFECT_REAL = "paging_effect_real/";
    public static final String PAGING_EFFECT_SLIDE = "paging_effect_slide/";
    public static final String PAGING_MODE = "paging_mode";
    public static final String PAUSED = "paused";
    public static final String PDF_PLUGIN = "PDF_plugin/";
    public static final String PLUGIN_BUTTON = "plugin_button";
    public static final String PRE_CHAPTER_BUTTON = "pre_chapter_button";
    public static final String PROGRESS_RESTORE_BUTTON = "progress_restore_button";
    public static final String PROTECT_EYES_SETTING_ITEMS = "protect_eyes_setting_items";
    public static final String READER_PLUGINS = "reader_plugins";
    public static final String READ_BRIGHT_SEEKBAR = "read_bright_seekbar";
    public static final String READ_PROGRESS = "read_progress/";
    public static final String READ_PROGRESS_STYLE_PERCENTAGE = "read_progress_style_percentage/";
    public static final String READ_SETTING_DISPLAY = "read_setting_display/";
    public static final String READ_SETTING_FONT = "read_setting_font";
    public static final String READ_SETTING_FONT_SPACING = "read_setting_font_spacing/";
    public static final String READ_SETTING_LIGHTNESS_BACKGROUND = "read_setting_lightness_background/";
    public static final String READ_SETTING_PAGING = "read_setting_ paging/";
    public static final String READ_SHOW_BOTTOMINFOBAR = "read_show_bottominfobar/";
    public static final String READ_SHOW_TOPINFOBAR = "read_show_topinfobar/";
    public static final String REAL_BOOK_EDGE = "real_book_edge/";
    public static final String RECOMMENDED_CONTENT_REMINDER = "recommended_content_reminder/";
    public static final String RENAME = "rename";
    public static final String REVERSE_ORDER = "reverse_order";
    public static final String ROTATE_SCREEN_CROSS_MODE = "rotate_screen_cross_mode/";
    public static final String SAVE_BUTTON = "save_button";
    public static final String SCALE_BUTTON = "scale_button";
    /**
     * The value does not repeat the name's "screen" wording; SCREEN_OFF_SYSTEM likewise holds just
     * "system/". A search by name wording will not find these values.
     */
    public static final String SCREEN_ALWAYS_ON = "always_on/";
    public static final String SCREEN_CLOSE = "screen_close/";
    public static final String SCREEN_OFF_SETTING_ITEMS = "screen_off_setting_items";
    public static final String SCREEN_OFF_SYSTEM = "system/";
    public static final String SCREEN_OFF_TIMEOUT = "screen_off_timeout";
    public static final String SCROLL_PAGE = "scroll_page/";
    public static final String SCROLL_SPEED_SEEKBAR = "scroll_speed_seekbar";
    /**
     * Declaration order carries no meaning in Java, so this constant can sit outside the
     * alphabetical run without effect.
     */
    public static final String ACCELERATE = "accelerate";
    public static final String SEARCH_BUTTON = "search_button";
    public static final String SELECT_ALL_BUTTON = "select_all_button";
    public static final String SETTING_CENTER = "setting_center";
    public static final String SETTING_DEFAULT_BUTTON = "setting_default_button";
    public static final String SETTING_SHAKE_OPEN_BOOK = "setting_shake_open_book/";
    public static final String SETTING_SHAKE_RECOVER_BOOK = "setting_shake_recover_book/";
    public static final String SETTING_SHAKE_SORT_BOOK = "setting_shake_sort_book/";
    public static final String SHARE_BUTTON = "share_button";
    /**
     * The value is upper case and has a slash between SMS and MAIL. String.equals is
     * case-sensitive, so a lower-case spelling would not match.
     */
    public static final String SHARE_SMS_MAIL_ICON = "SHARE_SMS/MAIL_ICON";
    public static final String SHOW_BATTERY_NUMBER = "show_battery_number/";
    public static final String SHOW_BOTTOM_BAR = "show_bottom_bar/";
    public static final String SHOW_FULL_SCREEN = "show_full_screen/";
    public static final String SHOW_INFO = "show_info";
    public static final String SHOW_INFO_ITEMS = "show_info_items";
    public static final String SHOW_SYSTEM_BAR = "show_system_bar/";
    public static final String SHOW_TOP_BAR = "show_top_bar/";
    public static final String SLEEP_TIME = "sleep_time/";
    public static final String SMALLER_FONT_BUTTON = "smaller_font_button";
    public static final String SMART_IMPORT = "smart_import/";
    public static final String SOFTWARE_LOCK = "software_lock/";
    public static final String SOFT_OPEN_BOOK_EFFECT = "soft_open_book_effect/";
    public static final String SORT_BY_COLOR = "sort_by_color/";
    public static final String SORT_BY_NAME = "sort_by_name/";
    public static final String SORT_BY_SIZE = "sort_by_size/";
    public static final String SORT_BY_TIME = "sort_by_time/";
    public static final String SORT_BY_TYPE = "sort_by_type/";
    public static final String SORT_FOLDER_PRIORITY = "sort_folder_priority/";
    public static final String SORT_IMPORT_PRIORITY = "sort_import_priority/";
    public static final String START_DOWNLOAD = "start_download";
    public static final String SETTINGS_BUTTON = "settings_button";
    public static final String SWITCH_NIGHT_MODE_AUTOMATICALLY = "switch_night_mode_automatically/";
    public static final String SYSTEM_LIGHTNESS_ICON = "system_lightness_icon";
    /**
     * Used as the log tag when MainMessageHandler logs download-complete notices.
     */
    public static final String TOAST_2_LOG = "toast2Log";
    public static final String TRADITIONAL_CHINESE = "traditional_chinese/";
    public static final String TTS = "TTS";
    public static final String TTS_PLUGIN = "tts_plugin/";
    public static final String UPDATE_REMINDER = "update_reminder/";
    public static final String VER_SCREEN_BUTTON = "ver_screen_button";
    public static final String VERTICAL_LAYOUT = "vertical_layout/";
    public static final String VOLUME_KEY_NAVIGATION = "volume_key_navigation/";
    public static final String WINDOW_BOTTOM_BAR = "window_bottom_bar";
    public static final String WINDOW_TITLE_BAR = "window_title_bar";
    public static final String ZOOM_TWO_FINGER_DISABLE = "zoom_two_finger_disable/";
    /**
     * The reminder values are spread through the list, not in numeric order: 45, 5, 90, 120, then
     * 15 further down.
     */
    public static final String REMINDER_45_MINITES = "45_minites/";
    public static final String REMINDER_5_MINITES = "5_minites/";
    public static final String REMINDER_90_MINITES = "90_minites/";
    public static final String REMINDER_120_MINITES = "120_minites/";
    public static final String REMINDER_OFF = "reminder_off/";
    public static final String REST_REMINDER_SETTING_ITEMS = "rest_reminder_setting_items";
    public static final String REST_REMINDER = "rest_reminder";
    public static final String REMINDER_15_MINITES = "15_minites/";
    public static final String ENHANCE_LIGHTNESS_BUTTON = "enhance_lightness_button";

    /**
     * Does nothing unless AppConfig.debug is set. Callers still build the message string before
     * the call, so its concatenation cost is paid in every build.
     */
    public static void log(String tag, String msg) {
        if (AppConfig.debug) {
            Log.i(tag, msg);
        }
    }
}
