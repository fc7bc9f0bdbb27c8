/*
 * Builds the item lists shown by the app's pop-up menus, button bars, tab strips and settings
 * pickers, and defines the integer ids attached to each item. Every builder is static, takes its
 * labels from APP.getString and its images from R.drawable, and returns a new list on each call,
 * so a caller may change the result without affecting later calls. Picker builders first set every
 * entry to switch_off, then read the current setting from ConfigMgr or SPHelper and turn on only
 * the matching entry. The only mutable state is the two public height fields.
 */
package com.torbedor.iReader.app.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import app.bookmodel.TextLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

import java.util.ArrayList;
import java.util.List;

public final class IMenu
{
	/**
	 * Public, non-final and starting at 0; nothing in this class writes them, so they stay 0 until
	 * other code assigns them, and every reader then sees the last value written.
	 */
	public static int							 MENU_HEAD_HEI				   = 0;
	public static int                            MENU_FOOT_HEI                 = 0;
	// 书架主菜单
	public static final byte                     MENU_ID_MAIN_LOCAL            = 1;
	/**
	 * Values in this group are distinct, 1 to 12, but ids from different groups overlap freely, so
	 * an id only identifies an item together with the list it was built into;
	 * initBookShelfMenu_new uses eight of these.
	 */
	public static final byte                     MENU_ID_MAIN_SORT             = 2;
	public static final byte                     MENU_ID_MAIN_FEEDBACK         = 3;
	public static final byte                     MENU_ID_MAIN_SETTING          = 4;
	public static final byte                     MENU_ID_MAIN_NET              = 5;
	public static final byte                     MENU_ID_MAIN_COMEON           = 6;
	public static final byte                     MENU_ID_MAIN_SHARE            = 7;
	public static final byte                     MENU_ID_MAIN_ABOUT            = 8;
	public static final byte                     MENU_ID_MAIN_BOOK_MANAGER     = 9;
	public static final byte                     MENU_ID_MAIN_EYES             = 10;
	public static final byte                     MENU_ID_MAIN_SKIN             = 11;
	public static final byte                     MENU_ID_MAIN_REFRESH          = 12;

	// 在线主菜单
	public static final byte                     MENU_ID_ONLINE_REFRESH        = 1;
	/**
	 * Online ids start again at 1, the same values as the bookshelf group above; initLBSMenu
	 * reuses REFRESH and HISTORY for its two entries.
	 */
	public static final byte                     MENU_ID_ONLINE_HISTORY        = 2;
	public static final byte                     MENU_ID_ONLINE_QUIT           = 3;
	public static final byte                     MENU_ID_ONLINE_ASK_FOR_BOOK   = 4;
	// 排序主菜单
	public static final byte                     MENU_ID_BOOKSHELF_SORT_NAME   = 1;
	/**
	 * initBookShelSortfMenu adds these in the order TIME, NAME, FOLDER, LOCAL, so display order is
	 * not numeric order.
	 */
	public static final byte                     MENU_ID_BOOKSHELF_SORT_FOLDER = 2;
	public static final byte                     MENU_ID_BOOKSHELF_SORT_LOCAL  = 3;
	public static final byte                     MENU_ID_BOOKSHELF_SORT_TIME   = 4;
	// 本地菜单
	public static final int                      MENU_ID_LOCAL_ADDBOOK         = 1;
	/**
	 * Declared as int while the neighbouring groups are byte; a byte constant widens to int
	 * wherever the two meet, so the mix does not change any comparison.
	 */
	public static final int                      MENU_ID_LOCAL_RENAME          = 2;
	public static final int                      MENU_ID_LOCAL_DELETE          = 3;
	// 本地文件排序主菜单
	public static final byte                     MENU_ID_LOCAL_SORT_NAME       = 1;
	/**
	 * initLoaclMenu lists these in numeric order: name 1, date 2, size 3.
	 */
	public static final byte                     MENU_ID_LOCAL_SORT_DATE       = 2;
	public static final byte                     MENU_ID_LOCAL_SORT_SIZE       = 3;

	// 详情菜单
	public static final int                      MENU_ID_CONTENT_READ_DETAIL   = 1;
	public static final int                      MENU_ID_CONTENT_READ_DETAILALL = 2;
	public static final int                      MENU_ID_CONTENT_READ_UPDATE   = 3;

	/**
	 * MENU_CONTENT_BOOK and MENU_CONTENTSTATE_BOOK below are filled from these values; TYPE (2)
	 * appears in neither array.
	 */
	public static final int                      MENU_ID_CONTENT_BOOK_DELETE    = 1;
	public static final int                      MENU_ID_CONTENT_BOOK_TYPE      = 2;
	public static final int                      MENU_ID_CONTENT_BOOK_DELETEALL = 3;
	public static final int                      MENU_ID_CONTENT_BOOK_DETAIL    = 4;

	/**
	 * MENU_CONTENT_LOCAL_ITEM holds ADD, RENAME and DELETE; PATH (4) is declared but left out of
	 * that array.
	 */
	public static final int                      MENU_ID_CONTENT_LOCAL_IMTE_ADD    = 1;
	public static final int                      MENU_ID_CONTENT_LOCAL_IMTE_RENAME = 2;
	public static final int                      MENU_ID_CONTENT_LOCAL_IMTE_DELETE = 3;
	public static final int                      MENU_ID_CONTENT_LOCAL_IMTE_PATH   = 4;

	// 在线举报
	public static final int                      MENU_HIGH_LINE_ERROR_LACK_CHARACTER        = 1;
	/**
	 * The six error ids run 1 to 6 in the same order as the mAliquotValue 0 to 5 that
	 * initAliquotError assigns to its rows, so a row's value plus one equals its constant here.
	 */
	public static final int                      MENU_HIGH_LINE_ERROR_CONTENT_INCOMPLETE    = 2;
	public static final int                      MENU_HIGH_LINE_ERROR_CHAPTER_SORT_CHAOS    = 3;
	public static final int                      MENU_HIGH_LINE_ERROR_ADV_MESSYCODE         = 4;
	public static final int                      MENU_HIGH_LINE_ERROR_CONTENT_MAP_ERRORTITLE= 5;
	public static final int                      MENU_HIGH_LINE_ERROR_OTHER                 = 6;

	/**
	 * initReport tags its three entries with these ids, in this order.
	 */
	public static final int                      MENU_ID_REPORT_LOW                     = 1;
	public static final int                      MENU_ID_REPORT_AD                      = 2;
	public static final int                      MENU_ID_REPORT_USELESS                 = 3;

	// 设置菜单
	public static final int                      MENU_ID_ABOUT_CLEAR_CACHE      = 1;
	/**
	 * initModuleAboutBackUp builds its four entries with CLEAR_CACHE through RESTORE_DEF, ids 1 to
	 * 4, in this order.
	 */
	public static final int                      MENU_ID_ABOUT_BACKUP           = 2;
	public static final int                      MENU_ID_ABOUT_RESTORE          = 3;
	public static final int                      MENU_ID_ABOUT_RESTORE_DEF      = 4;

	/**
	 * The only id used by the list from initAliquotMenuBookListComment.
	 */
	public static final int                      MENU_ID_BOOKLIST_COMMENT_DELETE  = 1;

	// 阅读菜单
	public static final byte                     MENU_ID_READ_CONTENTS            = 1;
	/**
	 * The reading-menu ids mix byte and int and reuse values: SHARE and MARK are both 5, FONT and
	 * CONTENTS both 1, DRAWINGMARK and AUTO both 4, BRIGHT and TEXTMARK both 3. Two items with the
	 * same id cannot be told apart by id alone, so one list should hold at most one of each such
	 * pair; the shown builders keep to that.
	 */
	public static final int                      MENU_ID_READ_SEARCH            = 20;
	public static final byte                     MENU_ID_READ_BRIGHT            = 3;
	public static final byte                     MENU_ID_READ_SYTLE             = 2;
	public static final byte                     MENU_ID_READ_ABOUTBOOK         = 8;
	public static final byte                     MENU_ID_READ_SCREEN            = 9;
	public static final byte                     MENU_ID_READ_AUTO              = 4;
	public static final byte                     MENU_ID_READ_JUMP              = 6;
	public static final byte                     MENU_ID_READ_SETTING           = 7;
	public static final byte                     MENU_ID_READ_SHARE              = 5;
	public static final byte                     MENU_ID_READ_MARK               = 5;
	public static final byte                     MENU_ID_READ_DRAWINGMARK        = 4;
	public static final byte                     MENU_ID_READ_MODE               = 14;
	public static final byte                     MENU_ID_READ_BRIGHTNESS         = 2;
	public static final byte                     MENU_ID_READ_FONT               = 1;
	public static final byte                     MENU_ID_READ_CROP               = 11;
	/**
	 * The int-typed ids from 17 upward, together with the ones declared further down (20 to 33),
	 * are all distinct from one another and lie above every byte id in this group.
	 */
	public static final int                      MENU_ID_READ_ADDSHELF2CLOUD     = 17;
	public static final int                      MENU_ID_READ_CLOUD2SHELF        = 18;
	public static final byte                     MENU_ID_READ_TEXTMARK           = 3;
	public static final int                      MENU_ID_READ_IMMERSIVE          = 22;
	public static final int                      MENU_ID_READ_WEIXIN             = 19;

	// 导出
	public static final int                      ALIQUOT_DAOCHU_LOCAL = 5;
	/**
	 * LOCAL and OTHER tag the two export entries; 5 and 6 equal ALIQUOT_ADD_BOOK_LOCAL and _NET,
	 * so these ids again only make sense within their own list.
	 */
	public static final int                      ALIQUOT_DAOCHU_OTHER = 6;
	public static final int                      ALIQUOT_DAOCHU_YOUDAO = 7;

	/**
	 * initModuleBookShelfEidt writes the literal 2 into the move button's end field, the same
	 * value as this constant.
	 */
	public static final int                      MODULE_MOVE = 2;

	public static final int                      MENU_ID_IMAGE_SHARE = 1;
	public static final int                      MENU_ID_IMAGE_SAVE = 2;

	/**
	 * MODULE_ERASER through MODULE_DELETE, 1 to 4, equal the end values initAnnotationModule gives
	 * its eraser, palette, thickness and delete-brush buttons.
	 */
	public static final int                      MODULE_ERASER = 1;
	public static final int                      MODULE_PALETTE = 2;
	public static final int                      MODULE_THICKNESS = 3;
	public static final int                      MODULE_DELETE = 4;
	public static final int                      MODULE_CLEAR = 1;

	public static final int                      MODULE_MARK = 2;
	public static final int                      MODULE_REMARK = 3;
	public static final int                      MODULE_DOWNLOAD = 2;

	public static final int 					 MODULE_CHAP = 1;

	public static final int     MODULE_APP = 1;
	/**
	 * initModuleBookShelfEidt, initModuleLocal and initModuleLocalDialog give their select-all
	 * button the literal end value 3, and initModuleADDLoacl uses 4, matching MODULE_SELECT and
	 * MODULE_ADD_BOOK2SHELF.
	 */
	public static final int     MODULE_SELECT = 3;
	public static final int     MODULE_ADD_BOOK2SHELF = 4;

	public static final int                      MODULE_RESTORE_SELECT          = 1;
	public static final int                      MODULE_RESTORE_DELETE          = 2;
	public static final int                      MODULE_RESTORE_LOCAL           = 3;

	public static final int                      ALIQUOT_DWONLOAD_UNINSTALL = 5;
	public static final int                      ALIQUOT_DWONLOAD_CANCEL = 6;


	/**
	 * initAliquotBookChap and initAliquotBookChap_CHM tag their tabs with these;
	 * initChapListModule writes the same 1, 2, 3 as literal end values for its chapter, bookmark
	 * and bz entries.
	 */
	public static final int ALIQUOT_READ_CHAP=1;
	public static final int ALIQUOT_READ_MARK=2;
	public static final int ALIQUOT_READ_BZ=3;

	// HTML阅读菜单
	public static final byte MENU_ID_READ_HTML_HOME = 10;
	/**
	 * initReadHTMLMenu puts HOME, PRE, NEXT and ZOOM (10 to 13) first; 11 also equals
	 * MENU_ID_READ_CROP, which that menu does not add, so the values stay unique there.
	 */
	public static final byte MENU_ID_READ_HTML_PRE  = 11;
	public static final byte MENU_ID_READ_HTML_NEXT = 12;
	public static final byte MENU_ID_READ_HTML_ZOOM = 13;//	网页缩放

	/**
	 * CATA, BRIGHT and SETTING tag the three items of initCartoonReadMenu; the two SHOW ids tag
	 * the entries of getCartoonMoreInfoList.
	 */
	public static final byte MENU_ID_CARTOON_CATA = 1;
	public static final byte MENU_ID_CARTOON_BRIGHT = 2;
	public static final byte MENU_ID_CARTOON_PAGE = 3;
	public static final byte MENU_ID_CARTOON_SETTING = 4;
	public static final byte MENU_ID_CARTOON_SETTING_SHOW_STATE_BAR=5;
	public static final byte MENU_ID_CARTOON_SETTING_SHOW_BOTTOM_INFO=6;

	public static final int MODULE_CLASS_NEW = 1;
	public static final int MODULE_CLASS_EDIT = 2;

	public static final int                      MODULE_UPLOAD_SELECT = 1;
	public static final int                      MODULE_UPLOAD = 2;


	/**
	 * initReadLongImage uses SHARE (2) and SAVE (7) from this group.
	 */
	public static final int                       MENU_ID_HIGH_ERROR = 1;
	public static final int                       MENU_ID_HIGH_SHARE = 2;
	public static final int                       MENU_ID_HIGH_COPY = 3;
	public static final int                       MENU_ID_HIGH_NOTE = 4;
	public static final int                       MENU_ID_HIGH_LIGHT = 5;
	public static final int                       MENU_ID_HIGH_DELETE = 6;
	public static final int                       MENU_ID_HIGH_SAVE = 7;
	/**
	 * initModuleSavePic and initModuleSharePic store these in the end field of their single
	 * button.
	 */
	public static final int MODULE_SAVE_PIC = 1;
	public static final int MODULE_SHARE_PIC = 2;

	/**
	 * initIconEditEnter writes 1 and initIconEditReelect writes 0 as the end value, matching
	 * UPLOAD_ENTER and UPLOAD_REELECT; the two ICON ids tag the entries of initIconButton.
	 */
	public static final int UPLOAD_ENTER   = 1;
	public static final int UPLOAD_REELECT = 0;
	public static final int UPLOAD_ICON_PHOTOGRAPH = 1;
	public static final int UPLOAD_ICON_PHOTOLOCAL = 2;

	public static final int MODULE_REFRESH = 5;

	/**
	 * initBookShelfMoreMenu uses ADD2BOOKLIST (23) and DETAIL (24) from this group.
	 */
	public static final int                      MENU_ID_READ_ADD2BOOKLIST = 23;
	public static final int                      MENU_ID_READ_BOOKMARK = 21;
	public static final int                      MENU_ID_READ_DELETEBOOKMARK = 32;
	public static final int                      MENU_ID_READ_DETAIL = 24;
	public static final int                      MENU_ID_READ_BOOKDETAIL = 33;
	public static final int                      MENU_ID_READ_REWARD = 25;

	//----------Aliquot------------------------------

	public static final int                      ALIQUOT_AUTO_BIG               = 1;
	/**
	 * initAliquotAuto pairs BIG with the step +1 and SMALL with -1 through mAliquotValue; the id
	 * itself carries no sign.
	 */
	public static final int                      ALIQUOT_AUTO_SMALL             = 2;

	public static final int                      ALIQUOT_ZOOM_BIG               = 3;
	public static final int                      ALIQUOT_ZOOM_SMALL             = 4;

	public static final int                      ALIQUOT_FONT_BIG               = 5;
	public static final int                      ALIQUOT_FONT_SMALL             = 6;

	/**
	 * FULL and SCROLL tag the two entries of initAliquotAutoScrollEffect; which one is switched on
	 * is decided by mAutoScrollMode 0 or 1, not by these ids.
	 */
	public static final int                      ALIQUOT_AUTO_FULL              = 1;
	public static final int                      ALIQUOT_AUTO_SCROLL            = 2;
	
	/**
	 * Page-turn ids 3 to 6 continue after the auto-scroll ids; initAliquotPageTurnEffect picks the
	 * active one from mBookEffectMode 0 to 3, which is each id minus 3.
	 */
	public static final int                      ALIQUOT_PAGETURN_NULL          = 3;
	public static final int                      ALIQUOT_PAGETURN_PAGE          = 4;
	public static final int                      ALIQUOT_PAGETURN_FULL          = 5;
	public static final int                      ALIQUOT_PAGETURN_SCROLL        = 6;
	
	/**
	 * Light ids 16 to 19 are only tags; initAliquotLight decides the active one from
	 * mCustomLightUpTime values 0, 5, 15 and 12000 (200 * 60), so an id never equals the stored
	 * setting.
	 */
	public static final int                      ALIQUOT_LIGHT_SYS              = 16;
	public static final int                      ALIQUOT_LIGHT_5                = 17;
	public static final int                      ALIQUOT_LIGHT_15               = 18;
	public static final int                      ALIQUOT_LIGHT_CONTINUS         = 19;
	
	/**
	 * Sleep ids 20 to 23 are tags as well; the active entry in initAliquotSleep is chosen from
	 * mRestMindTime values 45, 90, 120 and 0.
	 */
	public static final int                      ALIQUOT_SLEEP_45               = 20;
	public static final int                      ALIQUOT_SLEEP_90               = 21;
	public static final int                      ALIQUOT_SLEEP_120              = 22;
	public static final int                      ALIQUOT_SLEEP_CLOSE            = 23;
	
	/**
	 * Ids 80 to 84 tag the entries of initAliquotBookSort, while the active entry there is found
	 * from mBookLordeTiaMode, which uses 3, 1, 2, 4, 5 for time, name, folder, local and color.
	 */
	public static final int                      BOOKSHELF_SORT_BY_TIME			= 80;
	public static final int                      BOOKSHELF_SORT_BY_NAME			= 81;
	public static final int                      BOOKSHELF_SORT_BY_FOLDER		= 82;
	public static final int                      BOOKSHELF_SORT_BY_LOCAL		= 83;
	public static final int                      BOOKSHELF_SORT_BY_COLOR        = 84;
	
	/**
	 * Set apart at 4097 and 4098; initAliquotReadProgStyle tags its rows with them but chooses the
	 * active row from mCustomReadProgStyle 0 or 1.
	 */
	public static final int                      ALIQUOT_READ_PERCENT			= 4097;
	public static final int                      ALIQUOT_READ_PAGE				= 4098;

	public static final int						 ALIQUOT_SHARE_SINA				= 1;
	public static final int						 ALIQUOT_SHARE_SMS				= 2;
	public static final int						 ALIQUOT_SHARE_OTHER			= 3;
	public static final int						 ALIQUOT_SHARE_WEIXIN			= 4;
	public static final int						 ALIQUOT_SHARE_FRIEND_ZONE		= 5;
	public static final int						 ALIQUOT_SHARE_QQ				= 6;
	public static final int						 ALIQUOT_SHARE_QZONE			= 7;

	/**
	 * initAliquotAddBook uses WIFI (7) and LOCAL (5); NET (6) is not in that list.
	 */
	public static final int						 ALIQUOT_ADD_BOOK_LOCAL			= 5;
	public static final int						 ALIQUOT_ADD_BOOK_NET			= 6;
	public static final int						 ALIQUOT_ADD_BOOK_WIFI			= 7;

	/**
	 * initAliquotBookDetail tags classify and remove with these and passes the literal 4 for
	 * share, the same value as ALIQUOT_BOOKDETAIL_SHARE.
	 */
	public static final int						 ALIQUOT_BOOKDETAIL_CLASS		= 1;
	public static final int						 ALIQUOT_BOOKDETAIL_SHARE		= 4;
	public static final int						 ALIQUOT_BOOKDETAIL_REMOVEBOOK  = 3;

	/**
	 * initAliquotLabSortRecover tags its two entries with these.
	 */
	public static final int                      ALIQUOT_SHAKE_SORT				= 1;
	public static final int                      ALIQUOT_SHAKE_RECOVER			= 2;

	/**
	 * initDisplaySetting uses 33 to 37 for its five toggles, one id each.
	 */
	public static final int						 ALIQUOT_SHOW_IMMERSIVE			= 33;
	public static final int						 ALIQUOT_SHOW_STATE				= 34;
	public static final int						 ALIQUOT_SHOW_TOPBAR			= 35;
	public static final int						 ALIQUOT_SHOW_BOTTOMBAR			= 36;
	public static final int						 ALIQUOT_SHOW_PERCENTBATTERY  	= 37;
	/**
	 * These 1 to 3 equal the mAliquotValue that initAliquotLabSortMode assigns and the
	 * shakeSortMode values it compares against.
	 */
	public static final int						 ALIQUOT_LAB_SORT_COLOR			= 1;
	public static final int						 ALIQUOT_LAB_SORT_TYPE			= 2;
	public static final int						 ALIQUOT_LAB_SORT_TIME			= 3;


	/**
	 * initLoginGetPcodeFail builds only the service entry, passing the literal 2, equal to
	 * SERVICE.
	 */
	public static final int                      ALIQUOT_LOGIN_GETPCODEFAIL_REFRESH				= 1;
	public static final int                      ALIQUOT_LOGIN_GETPCODEFAIL_SERVICE				= 2;

	//----------Aliquot------------------------------

	public static final Object[]                 MENU_CONTENT_LOCAL_ITEM        = new Object[] {
		MENU_ID_CONTENT_LOCAL_IMTE_ADD, MENU_ID_CONTENT_LOCAL_IMTE_RENAME,
		MENU_ID_CONTENT_LOCAL_IMTE_DELETE
	                                                                            };
	/**
	 * The arrays hold the int ids autoboxed to Integer, so unbox an element before comparing it
	 * with an int id. The array references are final but their slots are not, so any caller can
	 * overwrite an element for every later reader.
	 */
	public static final Object[]                 MENU_CONTENT_BOOK              = new Object[] {
		MENU_ID_CONTENT_BOOK_DETAIL, MENU_ID_CONTENT_BOOK_DELETE,
		MENU_ID_CONTENT_BOOK_DELETEALL
	                                                                            };
	public static final Object[]                 MENU_CONTENTSTATE_BOOK         = new Object[] {
		MENU_ID_CONTENT_BOOK_DELETE, MENU_ID_CONTENT_BOOK_DELETEALL
	                                                                            };
	/**
	 * All six error ids in ascending order, 1 to 6.
	 */
	public static final Object[]                 MENU_HIGH_LINE_ERROR = new Object[]{
		MENU_HIGH_LINE_ERROR_LACK_CHARACTER, MENU_HIGH_LINE_ERROR_CONTENT_INCOMPLETE, MENU_HIGH_LINE_ERROR_CHAPTER_SORT_CHAOS
		, MENU_HIGH_LINE_ERROR_ADV_MESSYCODE, MENU_HIGH_LINE_ERROR_CONTENT_MAP_ERRORTITLE
		, MENU_HIGH_LINE_ERROR_OTHER
	                                                                            };

	/*******************************************书架主菜单项*******************************************/
	public static final ArrayList<MenuItem > initBookShelfMenu_new(Context context)
	{
		// Builds the eight bookshelf main-menu entries; list order is display order and the third
		// constructor argument is each entry's id. mi is reassigned for every entry, but each add
		// stores the current object before the next new, so the list ends with eight distinct
		// items.
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem >();
		MenuItem mi = null;

		mi = new MenuItem(APP.getString(R.string.menu_bookshelf_eyes),
				R.drawable.menu_icon_eye, MENU_ID_MAIN_EYES);
		arrayList.add(mi);

		mi = new MenuItem(APP.getString(R.string.dialog_menu_local),
				R.drawable.menu_icon_import, MENU_ID_MAIN_LOCAL);
		arrayList.add(mi);

		mi = new MenuItem(APP.getString(R.string.file_sort_textView),
				R.drawable.bookshelf_sort_icon, MENU_ID_MAIN_SORT);
		arrayList.add(mi);

		mi = new MenuItem(APP.getString(R.string.dialog_menu_book_manager),
				R.drawable.menu_icon_booksmanage, MENU_ID_MAIN_BOOK_MANAGER);
		arrayList.add(mi);

		mi = new MenuItem(APP.getString(R.string.dialog_menu_feed),
				R.drawable.menu_icon_question, MENU_ID_MAIN_FEEDBACK);
		arrayList.add(mi);

		mi = new MenuItem(APP.getString(R.string.dialog_menu_about),
				R.drawable.menu_icon_about, MENU_ID_MAIN_ABOUT);
		arrayList.add(mi);

		mi = new MenuItem(APP.getString(R.string.about_update_soft),
				R.drawable.menu_icon_refresh, MENU_ID_MAIN_REFRESH);
		arrayList.add(mi);

		mi = new MenuItem(APP.getString(R.string.dialog_menu_setting),
				R.drawable.menu_icon_set, MENU_ID_MAIN_SETTING);
		arrayList.add(mi);

		return arrayList;
	}

	/*******************************************书架排序主菜单项*******************************************/
	public static final ArrayList<MenuItem > initBookShelSortfMenu(Context context)
	{
		// All four items are created first, then added time, name, folder, local, so the first
		// item shown carries id 4 although name has the lowest id.
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();
		MenuItem mSortByName = new MenuItem(APP.getString(R.string.bookshelf_sort_by_name),
				R.drawable.bookshelf_sort_name, MENU_ID_BOOKSHELF_SORT_NAME);
		MenuItem mSortByFolder = new MenuItem(APP.getString(R.string.bookshelf_sort_by_folder),
				R.drawable.bookshelf_sort_folder, MENU_ID_BOOKSHELF_SORT_FOLDER);
		MenuItem mSortByLocal = new MenuItem(APP.getString(R.string.bookshelf_sort_by_local),
				R.drawable.bookshelf_sort_local, MENU_ID_BOOKSHELF_SORT_LOCAL);
		MenuItem mSortByTime = new MenuItem(APP.getString(R.string.bookshelf_sort_by_time),
				R.drawable.bookshelf_sort_time, MENU_ID_BOOKSHELF_SORT_TIME);

		arrayList.add(mSortByTime);
		arrayList.add(mSortByName);
		arrayList.add(mSortByFolder);
		arrayList.add(mSortByLocal);

		return arrayList;

	}

	/*******************************************本地主菜单项*******************************************/
	public static final ArrayList<MenuItem > initLoaclMenu(Context context)
	{
		// Name, date and size are added in creation order, which is also id order 1, 2, 3.
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();

		MenuItem mSortByName = new MenuItem(APP.getString(R.string.dialog_menu_local_name),
				R.drawable.icon_arrangement_a, MENU_ID_LOCAL_SORT_NAME);
		MenuItem mSortByDate = new MenuItem(APP.getString(R.string.dialog_menu_local_date),
				R.drawable.icon_arrangement_time, MENU_ID_LOCAL_SORT_DATE);
		MenuItem mSortBySize = new MenuItem(APP.getString(R.string.dialog_menu_local_size),
				R.drawable.icon_arrangement_size, MENU_ID_LOCAL_SORT_SIZE);

		arrayList.add(mSortByName);
		arrayList.add(mSortByDate);
		arrayList.add(mSortBySize);

		return arrayList;
	}

	/*******************************************在线主菜单项*******************************************/
	public static final ArrayList<MenuItem > initOnlineMenu(Context context)
	{
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();

		MenuItem mRefresh = new MenuItem(APP.getString(R.string.dialog_menu_online_refresh),
				R.drawable.icon_online_refresh, MENU_ID_ONLINE_REFRESH);
		MenuItem mHistory = new MenuItem(APP.getString(R.string.dialog_menu_online_history),
				R.drawable.icon_online_history, MENU_ID_ONLINE_HISTORY);
		MenuItem mQuitImage = new MenuItem(APP.getString(R.string.dialog_menu_online_pic),
				R.drawable.icon_online_quit_image, MENU_ID_ONLINE_QUIT);
		MenuItem mAskForBook = new MenuItem(APP.getString(R.string.dialog_menu_online_use_book),
				R.drawable.icon_online_ask_for_book, MENU_ID_ONLINE_ASK_FOR_BOOK);

		// The quit item is built with the dialog_menu_online_pic label and then has image and name
		// replaced; the image is set to the drawable it already had, and the final label is
		// dialog_menu_online_quit.
		mQuitImage.mImageId = R.drawable.icon_online_quit_image;
		mQuitImage.mName = APP.getString(R.string.dialog_menu_online_quit);

		// Ask-for-book (id 4) is added before quit (id 3), so display order differs from id order.
		arrayList.add(mRefresh);
		arrayList.add(mHistory);
		arrayList.add(mAskForBook);
		arrayList.add(mQuitImage);
		return arrayList;
	}

	/*******************************************LBS主菜单项*******************************************/
	public static final ArrayList<MenuItem > initLBSMenu(Context context)
	{
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();

		MenuItem mRefresh = new MenuItem(APP.getString(R.string.dialog_menu_online_refresh),
				R.drawable.icon_online_refresh, MENU_ID_ONLINE_REFRESH);
		// The clear-location entry reuses MENU_ID_ONLINE_HISTORY, so within this menu id 2 stands
		// for clearing the location, not for history.
		MenuItem mHistory = new MenuItem(APP.getString(R.string.dialog_menu_lbs_clear_site),
				R.drawable.icon_clear_position, MENU_ID_ONLINE_HISTORY);
		arrayList.add(mRefresh);
		arrayList.add(mHistory);
		return arrayList;
	}

	/*******************************************阅读菜单项*******************************************/
	public static final ArrayList<MenuItem > initReadMenu(Context context, BookFactory book,
			boolean vertical)
	{
		// Only three items are built, and the local names do not match their ids: mark carries
		// MENU_ID_READ_MARK (5), setting carries MENU_ID_READ_FONT (1) with the read-settings
		// label, and cata carries MENU_ID_READ_SETTING (7) with the advanced-settings label.
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();
		MenuItem mark = new MenuItem(APP.getString(R.string.dialog_menu_read_mark),
				R.drawable.icon_item_directory, MENU_ID_READ_MARK);
		MenuItem setting = new MenuItem(APP.getString(R.string.menu_read_settings),
				R.drawable.icon_item_font, MENU_ID_READ_FONT);
		MenuItem cata = new MenuItem(APP.getString(R.string.advanced_settings),
				R.drawable.icon_bookshelf_set_up, MENU_ID_READ_SETTING);
		arrayList.add(mark);
		arrayList.add(setting);
		arrayList.add(cata);

		return arrayList;
	}

	/*******************************************图片翻页阅读MENU*******************************************/
	public static final ArrayList<MenuItem > initCartoonReadMenu(Context context)
	{
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();
		MenuItem cata = new MenuItem(APP.getString(R.string.cartoon_menu_cata_text),
				R.drawable.icon_item_directory, MENU_ID_CARTOON_CATA);
		// listPage holds the brightness entry with id MENU_ID_CARTOON_BRIGHT; order is catalogue,
		// brightness, setting.
		MenuItem listPage = new MenuItem(APP.getString(R.string.dialog_menu_read_bright1),
				R.drawable.icon_adjust_bright_large, MENU_ID_CARTOON_BRIGHT);
		MenuItem setting = new MenuItem(APP.getString(R.string.dialog_menu_read_setting),
				R.drawable.icon_bookshelf_set_up, MENU_ID_CARTOON_SETTING);

		arrayList.add(cata);
		arrayList.add(listPage);
		arrayList.add(setting);

		return arrayList;
	}

	/*******************************************阅读更多menu*******************************************/
	public static final ArrayList<MenuItem > initReadMoreMenu(boolean onlineSearchEnble, boolean canShareChangeToImage, boolean canShowShare)
	{
		// The search item is always constructed, with 0 as its image argument, but added only when
		// onlineSearchEnble is true.
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();
		MenuItem menu_Search = new MenuItem(APP.getString(R.string.read_search),
				0, MENU_ID_READ_SEARCH);
		if(onlineSearchEnble)
		{
			arrayList.add(menu_Search);
		}

		// The image-share item needs both canShowShare and canShareChangeToImage. With
		// onlineSearchEnble false the list can be empty: for example (false, true, false) returns
		// zero items, while (true, true, true) returns search then share.
		if (canShowShare && canShareChangeToImage)
		{
			MenuItem mi = new MenuItem(APP.getString(R.string.read_share_change),
					0, MENU_ID_READ_WEIXIN);
			arrayList.add(mi);
		}
		return arrayList;
	}

	/*******************************************书架更多menu*******************************************/
	public static final ArrayList<MenuItem > initBookShelfMoreMenu(boolean canShowDetail, boolean canAdd2BookList)
	{
		// Both entries are always present; the flags only set mEnable, so a false flag leaves the
		// item in the list with mEnable false. The variable menu_Search holds the add-to-book-list
		// entry, not a search item.
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();
		MenuItem menu_Search = new MenuItem(APP.getString(R.string.book_list__general__add_to_book_list),
				0, MENU_ID_READ_ADD2BOOKLIST);
		menu_Search.mEnable = canAdd2BookList;
		arrayList.add(menu_Search);

		MenuItem mi = new MenuItem(APP.getString(R.string.bksh_detail),
				0, MENU_ID_READ_DETAIL);
		mi.mEnable = canShowDetail;
		arrayList.add(mi);
		return arrayList;
	}

	/*******************************************HTML阅读MENU*******************************************/
	public static final ArrayList<MenuItem > initReadHTMLMenu(Context context)
	{
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();

		MenuItem home = new MenuItem(APP.getString(R.string.dialog_menu_read_home),
				R.drawable.icon_html_home, MENU_ID_READ_HTML_HOME);
		MenuItem pre = new MenuItem(APP.getString(R.string.dialog_menu_read_pre),
				R.drawable.icon_html_pre, MENU_ID_READ_HTML_PRE);
		MenuItem next = new MenuItem(APP.getString(R.string.dialog_menu_read_next),
				R.drawable.icon_html_next, MENU_ID_READ_HTML_NEXT);
		MenuItem zoom = new MenuItem(APP.getString(R.string.dialog_menu_read_zoom),
				R.drawable.icon_html_zoom, MENU_ID_READ_HTML_ZOOM);
		MenuItem mark = new MenuItem(APP.getString(R.string.dialog_menu_read_mark_chm),
				R.drawable.icon_item_directory, MENU_ID_READ_MARK);
		MenuItem bright = new MenuItem(APP.getString(R.string.dialog_menu_read_bright),
				R.drawable.icon_adjust_bright_large, MENU_ID_READ_BRIGHT);

		MenuItem mScreenDirection = new MenuItem(APP.getString(R.string.dialog_menu_read_screen_H),
				R.drawable.icon_item_horizontal_screen, MENU_ID_READ_SCREEN);

		MenuItem setting = new MenuItem(APP.getString(R.string.dialog_menu_read_setting),
				R.drawable.icon_bookshelf_set_up, MENU_ID_READ_SETTING);

		// Reads mScreenDirection from the shared read config: 0 picks the horizontal icon and the
		// _H label, any other value the vertical icon and the _V label. The constructor's _H
		// values are overwritten here, so the config alone decides what is shown.
		mScreenDirection.mImageId = (ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0) ? R.drawable.icon_item_horizontal_screen : R.drawable.icon_item_vertical_screen;

		mScreenDirection.mName = (ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0) ? APP.getString(R.string.dialog_menu_read_screen_H) : APP.getString(R.string.dialog_menu_read_screen_V);

		// Display order is the four page-navigation entries, then mark, brightness, screen
		// direction, and setting last.
		arrayList.add(home);
		arrayList.add(pre);
		arrayList.add(next);
		arrayList.add(zoom);

		arrayList.add(mark);
		arrayList.add(bright);
		arrayList.add(mScreenDirection);

		arrayList.add(setting);

		return arrayList;
	}

	/*******************************************PDF阅读MENU*******************************************/
	public static final ArrayList<MenuItem > initPDFReadMenu(Context context, boolean vertical)
	{
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();

		MenuItem cata = new MenuItem(APP.getString(R.string.dialog_menu_read_contents),
				R.drawable.icon_item_directory, MENU_ID_READ_CONTENTS);
		MenuItem bright = new MenuItem(APP.getString(R.string.dialog_menu_read_brightness),
				R.drawable.icon_adjust_bright_large, MENU_ID_READ_BRIGHTNESS);
		MenuItem zoom = new MenuItem(APP.getString(R.string.dialog_menu_read_zoom),
				R.drawable.icon_html_zoom, 3);
		MenuItem share = new MenuItem(APP.getString(R.string.dialog_menu_read_share),
				R.drawable.icon_bookshelf_share, MENU_ID_READ_SHARE);
		MenuItem mark = new MenuItem(APP.getString(R.string.dialog_menu_read_drawingmark),
				R.drawable.icon_brush_annotation, MENU_ID_READ_DRAWINGMARK);
		MenuItem jump = new MenuItem(APP.getString(R.string.dialog_menu_read_jump),
				R.drawable.icon_item_progress, MENU_ID_READ_JUMP);
		MenuItem mScreenDirection = new MenuItem(APP.getString(R.string.dialog_menu_read_screen_H),
				R.drawable.icon_item_horizontal_screen, MENU_ID_READ_SCREEN);
		MenuItem setting = new MenuItem(APP.getString(R.string.dialog_menu_read_setting),
				R.drawable.icon_bookshelf_set_up, MENU_ID_READ_SETTING);

		// Same screen-direction rule as initReadHTMLMenu: mScreenDirection 0 gives the horizontal
		// icon and label, anything else the vertical pair.
		mScreenDirection.mImageId = (ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0) ? R.drawable.icon_item_horizontal_screen : R.drawable.icon_item_vertical_screen;

		mScreenDirection.mName = (ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0) ? APP.getString(R.string.dialog_menu_read_screen_H) : APP.getString(R.string.dialog_menu_read_screen_V);

		// The drawing-mark entry leads, followed by zoom, brightness, share, contents, jump,
		// screen and setting, so list order is neither creation order nor id order.
		arrayList.add(mark);

		arrayList.add(zoom);
		arrayList.add(bright);
		arrayList.add(share);
		arrayList.add(cata);
		arrayList.add(jump);
		arrayList.add(mScreenDirection);

		arrayList.add(setting);

		return arrayList;
	}
	//------------------------------MODULE-----------------------------------------------------

	/*******************************************书架编辑MODULE*******************************************/
	public static final List<TextLayout> initModuleBookShelfEidt()
	{
		// Each TextLayout describes one button: end receives a small button id, start a background
		// drawable id, text the label and bold the weight. The list runs select-all (end 3), move
		// (end 2), classification (end 1).
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		TextLayout txtl2 = new TextLayout();
		TextLayout txtl3 = new TextLayout();
		txtl3.end = 3;
		txtl3.start = R.drawable.common_buttons_selector;
		txtl3.text = APP.getString(R.string.public_select_all);

		txtl2.end = 2;
		txtl2.start = R.drawable.common_buttons_selector;
		txtl2.text = APP.getString(R.string.public_move);
		txtl2.bold = true;

		txtl.end = 1;
		txtl.start = R.drawable.common_buttons_selector;
		// The classification label goes through file2ShelfHTML with count 0, so a format specifier
		// in the resource is filled with 0 and any HTML tags in it become spans.
		txtl.text = file2ShelfHTML(APP.getString(R.string.Classification_move), 0);
		txtl.bold = true;

		layouts.add(txtl3);
		layouts.add(txtl2);
		layouts.add(txtl);
		return layouts;
	}

	/*********************************本地书籍取消对话框**************************************/
	public static final List<TextLayout>  initModuleLocalDialog(){
		 // Select-all (end 3) uses the left-button background and remove (end 1, bold) the
		 // right-button background, added left then right.
		 List<TextLayout> layouts = new ArrayList<TextLayout>();
		 TextLayout txtl = new TextLayout();
		 TextLayout txtl2= new TextLayout();
		 txtl2.end=3;
		 txtl2.start=R.drawable.btn_left_selector;
		 txtl2.text=APP.getString(R.string.public_select_all);
		 txtl.end=1;
		 txtl.start=R.drawable.btn_right_selector;
		 txtl.text = APP.getString(R.string.public_remove);
		 txtl.bold=true;
		 layouts.add(txtl2);
		 layouts.add(txtl);
		 return layouts;
	 }

	/*********************************本地书籍删除对话框**************************************/
	public static final List<TextLayout>  initModuleLocal(){
		// Builds the same two buttons as initModuleLocalDialog: select-all with end 3 on the left
		// background, remove with end 1 in bold on the right; each call makes new TextLayout
		// objects.
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		TextLayout txtl2= new TextLayout();
		txtl2.end=3;
		txtl2.start=R.drawable.btn_left_selector;
		txtl2.text=APP.getString(R.string.public_select_all);

		txtl.end=1;
		txtl.start=R.drawable.btn_right_selector;
		txtl.text = APP.getString(R.string.public_remove);
		txtl.bold=true;
		layouts.add(txtl2);
		layouts.add(txtl);
		return layouts;
	}

	/*********************************添加本地书籍**************************************/
	public static final List<TextLayout>  initModuleADDLoacl(){
		// A single bold button with end 4; its label is formatted with count 0 by file2ShelfHTML
		// before being parsed as HTML.
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		txtl.end=4;
		txtl.start=R.drawable.common_buttons_selector;
		txtl.text = file2ShelfHTML(APP.getString(R.string.file_add2shelf), 0);
		txtl.bold=true;
		layouts.add(txtl);
		return layouts;
	}

	// 将数量填入HTML格式串并解析
	public static final Spanned file2ShelfHTML(String s, int size)
	{
		// String.format fills the specifiers in s from size; extra arguments are ignored, so a
		// string with no specifier comes back unchanged, while a % that forms no valid specifier
		// makes format throw. Example: a pattern "%d books" with size 0 becomes "0 books", and
		// Html.fromHtml then turns any tags into spans.
		return Html.fromHtml(String.format(s, size));
	}
	/*********************************章节菜单**************************************/
	public static final List<TextLayout>  initChapListModule(){
		// These entries use the fields differently from the button modules: height is fixed at 48,
		// width holds an icon drawable id, and italic is true only on the chapter entry. The end
		// values 1, 2, 3 match ALIQUOT_READ_CHAP, _MARK and _BZ.
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		TextLayout txtl2= new TextLayout();
		TextLayout txtl3= new TextLayout();
		txtl.end=1;
		txtl.start=R.drawable.menu_bg_selector;
		txtl.text = APP.getString(R.string.read_chap);
		txtl.height=48;
		txtl.italic=true;
		txtl.width=R.drawable.icon_item_directory;
		txtl2.end=2;
		txtl2.start=R.drawable.menu_bg_selector;
		txtl2.text = APP.getString(R.string.read_mark);
		txtl2.height=48;
		txtl2.italic=false;
		txtl2.width=R.drawable.icon_item_bookmark;
		txtl3.end=3;
		txtl3.start=R.drawable.menu_bg_selector;
		txtl3.text = APP.getString(R.string.read_bz);
		txtl3.height=48;
		txtl3.italic=false;
		txtl3.width=R.drawable.icon_read_interface_directory;

		layouts.add(txtl);
		layouts.add(txtl2);
		layouts.add(txtl3);
		return layouts;
	}

	/*********************************批注菜单**************************************/
	public static List<TextLayout> initAnnotationModule() {
		// Four icon-only entries with no text: width carries the icon drawable, start the shared
		// menu_bg_selector background, height the fixed 17, and end the ids 1 to 4 matching
		// MODULE_ERASER to MODULE_DELETE.
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		TextLayout txtl2= new TextLayout();
		TextLayout txtl3= new TextLayout();
		TextLayout txtl4= new TextLayout();
		txtl.end=1;
		txtl.width=R.drawable.icon_pdf_eraser;
		txtl.start=R.drawable.menu_bg_selector;
		txtl.height=17;

		txtl2.end=2;
		txtl2.width=R.drawable.icon_brush_palette;
		txtl2.start=R.drawable.menu_bg_selector;
		txtl2.height=17;

		txtl3.end=3;
		txtl3.width=R.drawable.icon_brush_thickness;
		txtl3.start=R.drawable.menu_bg_selector;
		txtl3.height=17;

		txtl4.width=R.drawable.icon_delete_brush;
		txtl4.end=4;
		txtl4.start=R.drawable.menu_bg_selector;
		txtl4.height=17;
		layouts.add(txtl);
		layouts.add(txtl2);
		layouts.add(txtl3);
		layouts.add(txtl4);
		return layouts;

	}

	/*********************************本地书籍菜单**************************************/
	public static final List<TextLayout>  initLocalBookListModule(){
		// A single select-all button with end 1 on the common button background; unlike most
		// buttons here it is not bold, and its text is read through APP.getResources().getString.
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		txtl.end=1;
		txtl.start=R.drawable.common_buttons_selector;
		txtl.text = APP.getResources().getString(R.string.public_select_all);
		layouts.add(txtl);
		return layouts;
	}

	// aliquot
	/*********************************自动滚动速度**************************************/
	public static final ArrayList<Aliquot > initAliquotAuto()
	{
		// mAliquotValue carries the signed step, -1 for decelerate and +1 for accelerate;
		// decelerate is listed first.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot decelerate = new Aliquot(APP.getString(R.string.decelerate), R.drawable.default_rect_round_bg_selector,
				ALIQUOT_AUTO_SMALL);
		decelerate.mAliquotValue = -1;
		Aliquot accelerate = new Aliquot(APP.getString(R.string.accelerate), R.drawable.default_rect_round_bg_selector,
				ALIQUOT_AUTO_BIG);
		accelerate.mAliquotValue = 1;
		items.add(decelerate);
		items.add(accelerate);

		return items;
	}

	/*********************************变化大小**************************************/
	public static final ArrayList<Aliquot > initAliquotZOOM()
	{
		// Uses the constructor whose first argument is a drawable id instead of a label; ids are 1
		// and 2, steps -1 and +1, and each button has its own background selector.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot small = new Aliquot(R.drawable.icon_zoom_small, R.drawable.btn_pre_bg_selector,
				1);
		small.mAliquotValue = -1;

		Aliquot big = new Aliquot(R.drawable.icon_zoom_enlarge, R.drawable.btn_mid_bg_selector,
				2);
		big.mAliquotValue = 1;

		items.add(small);
		items.add(big);

		return items;
	}

	/*********************************变化字级**************************************/
	public static final ArrayList<Aliquot > initAliquotFont()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		// Three slots in order: reduce with step -1, a middle slot with empty text, no drawable,
		// id 0 and step 0, and enlarge with step +1.
		Aliquot small = new Aliquot("", R.drawable.font_size_reduce_selector,
				1);
		small.mAliquotValue = -1;

		Aliquot middle = new Aliquot("", 0, 0);
		middle.mAliquotValue = 0;

		Aliquot big = new Aliquot("", R.drawable.font_size_add_selector,
				2);
		big.mAliquotValue = 1;

		items.add(small);
		items.add(middle);
		items.add(big);

		return items;
	}

	/*********************************设置自动滑的方式**************************************/
	public static final String initSetAutoScrollMode()
	{
		// Maps mAutoScrollMode to its label, 0 full and 1 scroll; any other value returns the
		// empty string rather than null.
		switch (ConfigMgr.getInstance().getReadConfig().mAutoScrollMode)
		{
			case 0:
				return APP.getString(R.string.autoscroll_effect_full);
			case 1:
				return APP.getString(R.string.autoscroll_effect_scroll);
		}

		return "";
	}

	/*********************************自动滑的方式**************************************/
	public static final ArrayList<Aliquot > initAliquotAutoScrollEffect()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot full = new Aliquot(APP.getString(R.string.autoscroll_effect_full),
				R.drawable.bg_list_plus_selector, ALIQUOT_AUTO_FULL);
		Aliquot scroll = new Aliquot(APP.getString(R.string.autoscroll_effect_scroll),
				R.drawable.bg_list_plus_selector, ALIQUOT_AUTO_SCROLL);

		// The stored values come from string resources through Integer.parseInt; each resource
		// must hold a plain decimal integer, or NumberFormatException is thrown and no list is
		// returned.
		full.mAliquotValue = Integer.parseInt(APP.getString(R.string.autoscroll_effect_full_value));
		full.mSrcRightDrawableId = R.drawable.switch_off;

		scroll.mAliquotValue = Integer.parseInt(APP.getString(R.string.autoscroll_effect_scroll_value));
		scroll.mSrcRightDrawableId = R.drawable.switch_off;

		// Both toggles start at switch_off and the switch turns on only the entry for the current
		// mode; a mode other than 0 or 1 leaves both off.
		switch (ConfigMgr.getInstance().getReadConfig().mAutoScrollMode)
		{
			case 0:
				full.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 1:
				scroll.mSrcRightDrawableId = R.drawable.switch_on;
				break;
		}

		items.add(full);
		items.add(scroll);
		return items;
	}

	/*********************************设置翻页方式**************************************/
	public static final String initSetPageTurnMode()
	{
		// Maps mBookEffectMode 0 to 3 to the none, page, full and scroll labels; any other value
		// returns an empty string.
		switch (ConfigMgr.getInstance().getReadConfig().mBookEffectMode)
		{
			case 0:
				return APP.getString(R.string.pageturn_effect_null);
			case 1:
				return APP.getString(R.string.pageturn_effect_page);
			case 2:
				return APP.getString(R.string.pageturn_effect_full);
			case 3:
				return APP.getString(R.string.pageturn_effect_scroll);
		}

		return "";
	}

	/*********************************翻页方式**************************************/
	public static final ArrayList<Aliquot > initAliquotPageTurnEffect(boolean current)
	{
		// All four entries are built even when scroll is later left out; scroll alone uses
		// bg_list_selector, the others bg_list_plus_selector.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot none = new Aliquot(APP.getString(R.string.pageturn_effect_null),
				R.drawable.bg_list_plus_selector, ALIQUOT_PAGETURN_NULL);
		Aliquot page = new Aliquot(APP.getString(R.string.pageturn_effect_page),
				R.drawable.bg_list_plus_selector, ALIQUOT_PAGETURN_PAGE);
		Aliquot full = new Aliquot(APP.getString(R.string.pageturn_effect_full),
				R.drawable.bg_list_plus_selector, ALIQUOT_PAGETURN_FULL);
		Aliquot scroll = new Aliquot(APP.getString(R.string.pageturn_effect_scroll),
				R.drawable.bg_list_selector, ALIQUOT_PAGETURN_SCROLL);

		none.mAliquotValue = Integer.parseInt(APP.getString(R.string.pageturn_effect_null_value));
		none.mSrcRightDrawableId = R.drawable.switch_off;

		page.mAliquotValue = Integer.parseInt(APP.getString(R.string.pageturn_effect_page_value));
		page.mSrcRightDrawableId = R.drawable.switch_off;

		full.mAliquotValue = Integer.parseInt(APP.getString(R.string.pageturn_effect_full_value));
		full.mSrcRightDrawableId = R.drawable.switch_off;

		scroll.mAliquotValue = Integer.parseInt(APP.getString(R.string.pageturn_effect_scroll_value));
		scroll.mSrcRightDrawableId = R.drawable.switch_off;

		switch (ConfigMgr.getInstance().getReadConfig().mBookEffectMode)
		{
			case 0:
				none.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 1:
				page.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 2:
				full.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 3:
				// With mode 3 and current true, page is turned on instead of scroll because scroll
				// is not added below. Example: mode 3, current true gives [none, page on, full];
				// mode 3, current false gives all four with scroll on.
				if (current)
				{
					page.mSrcRightDrawableId = R.drawable.switch_on;
				}
				else
				{
					scroll.mSrcRightDrawableId = R.drawable.switch_on;
				}
				break;
		}

		items.add(none);
		items.add(page);
		items.add(full);
		// scroll is appended only when current is false, so the list has three or four entries.
		if (!current)
		{
			items.add(scroll);
		}

		return items;
	}

	/*********************************设置亮屏时间**************************************/
	public static final String initSetLightMode(View v)
	{
		// Compares the stored light-up time with 0, 5, 15 and 12000 (200 * 60); each match calls
		// Util.setContentDesc on v with its own string and returns the label. Any other value
		// returns an empty string and does not touch v.
		switch (ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime)
		{
			case 0:
				Util.setContentDesc(v, "screen_close/系统");
				return APP.getString(R.string.Light_Sys);
			case 5:
				Util.setContentDesc(v, "screen_close/5分钟");
				return APP.getString(R.string.Light_5m);
			case 15:
				Util.setContentDesc(v, "screen_close/15分钟");
				return APP.getString(R.string.Light_15m);
			case 200 * 60:
				Util.setContentDesc(v, "screen_close/常亮");
				return APP.getString(R.string.Light_Continus);
		}

		return "";
	}

	/*********************************设置读书进度模式**************************************/
	public static final String initSetReadProgStyle()
	{
		// 0 gives the percent label, 1 the page label, and anything else an empty string.
		switch (ConfigMgr.getInstance().getReadConfig().mCustomReadProgStyle)
		{
			case 0:
				return APP.getString(R.string.ReadProg_Percent);
			case 1:
				return APP.getString(R.string.ReadProg_Page);
		}

		return "";
	}

	/*********************************亮屏时间**************************************/
	public static final ArrayList<Aliquot > initAliquotLight()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot sys = new Aliquot(APP.getString(R.string.Light_Sys), R.drawable.bg_list_plus_selector,
				ALIQUOT_LIGHT_SYS);
		Aliquot min5 = new Aliquot(APP.getString(R.string.Light_5m), R.drawable.bg_list_plus_selector,
				ALIQUOT_LIGHT_5);
		Aliquot min15 = new Aliquot(APP.getString(R.string.Light_15m), R.drawable.bg_list_plus_selector,
				ALIQUOT_LIGHT_15);
		Aliquot alway = new Aliquot(APP.getString(R.string.Light_Continus), R.drawable.bg_list_selector,
				ALIQUOT_LIGHT_CONTINUS);

		// As in the other pickers, each value comes from an integer string resource through
		// Integer.parseInt.
		sys.mAliquotValue = Integer.parseInt(APP.getString(R.string.Light_Sys_value));
		sys.mSrcRightDrawableId = R.drawable.switch_off;

		min5.mAliquotValue = Integer.parseInt(APP.getString(R.string.Light_5m_value));
		min5.mSrcRightDrawableId = R.drawable.switch_off;

		min15.mAliquotValue = Integer.parseInt(APP.getString(R.string.Light_15m_value));
		min15.mSrcRightDrawableId = R.drawable.switch_off;

		alway.mAliquotValue = Integer.parseInt(APP.getString(R.string.Light_Continus_value));
		alway.mSrcRightDrawableId = R.drawable.switch_off;

		// The cases use the stored times 0, 5, 15 and 12000, not the ALIQUOT_LIGHT ids. Example: a
		// stored 15 turns on min15 only, while a stored 10 leaves all four off.
		switch (ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime)
		{
			case 0:
				sys.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 5:
				min5.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 15:
				min15.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 200 * 60:
				alway.mSrcRightDrawableId = R.drawable.switch_on;
				break;
		}

		items.add(sys);
		items.add(min5);
		items.add(min15);
		items.add(alway);
		return items;
	}

	/*********************************设置定时模式**************************************/
	public static final String initSetSleepMode(View v)
	{
		// Same shape as initSetLightMode for mRestMindTime 0, 45, 90 and 120: call
		// Util.setContentDesc on v and return the label; other values return an empty string
		// without touching v.
		switch (ConfigMgr.getInstance().getReadConfig().mRestMindTime)
		{
			case 0:
				Util.setContentDesc(v, "sleep_time/关闭");
				return APP.getString(R.string.Sleep_close);
			case 45:
				Util.setContentDesc(v, "sleep_time/45分钟");
				return APP.getString(R.string.Sleep_45m);
			case 90:
				Util.setContentDesc(v, "sleep_time/90分钟");
				return APP.getString(R.string.Sleep_90m);
			case 120:
				Util.setContentDesc(v, "sleep_time/120分钟");
				return APP.getString(R.string.Sleep_120m);
		}

		return "";
	}

	/*********************************设置显示**************************************/
	public static ArrayList<Aliquot > initDisplaySetting()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot showImmersive = new Aliquot(APP.getString(R.string.setting_show_immersive),
				R.drawable.bg_list_plus_selector, ALIQUOT_SHOW_IMMERSIVE);
		Aliquot showState = new Aliquot(APP.getString(R.string.setting_showState),
				R.drawable.bg_list_plus_selector, ALIQUOT_SHOW_STATE);
		Aliquot showTopbar = new Aliquot(APP.getString(R.string.setting_showtopbar),
				R.drawable.bg_list_plus_selector, ALIQUOT_SHOW_TOPBAR);
		Aliquot showBottombar = new Aliquot(APP.getString(R.string.setting_showbottombar),
				R.drawable.bg_list_plus_selector, ALIQUOT_SHOW_BOTTOMBAR);
		Aliquot showPercentBattery = new Aliquot(APP.getString(R.string.setting_showpercentBattery),
				R.drawable.bg_list_plus_selector, ALIQUOT_SHOW_PERCENTBATTERY);

		// Each toggle mirrors one boolean of the read config, true giving switch_on and false
		// switch_off; getReadConfig is called afresh for every toggle.
		showImmersive.mSrcRightDrawableId =
				ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive ? R.drawable.switch_on
						: R.drawable.switch_off;
		showState.mSrcRightDrawableId =
				ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar ? R.drawable.switch_on
						: R.drawable.switch_off;
		showTopbar.mSrcRightDrawableId =
				ConfigMgr.getInstance().getReadConfig().mEnableShowTopInfobar ? R.drawable.switch_on
						: R.drawable.switch_off;
		showBottombar.mSrcRightDrawableId =
				ConfigMgr.getInstance().getReadConfig().mEnableShowBottomInfobar ? R.drawable.switch_on
						: R.drawable.switch_off;
		showPercentBattery.mSrcRightDrawableId =
				ConfigMgr.getInstance().getReadConfig().mEnableShowBatteryNumber ? R.drawable.switch_on
						: R.drawable.switch_off;

		// The immersive toggle is added only when DeviceInfor.isCanImmersive returns true;
		// otherwise the list starts with the status-bar toggle and holds four entries instead of
		// five.
		if(DeviceInfor.isCanImmersive(APP.getAppContext())){
			items.add(showImmersive);
		}
		items.add(showState);
		items.add(showTopbar);
		items.add(showBottombar);
		items.add(showPercentBattery);
		return items;
	}

	/*********************************定时模式**************************************/
	public static final ArrayList<Aliquot > initAliquotSleep()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot min45 = new Aliquot(APP.getString(R.string.Sleep_45m), R.drawable.bg_list_plus_selector,
				ALIQUOT_SLEEP_45);
		Aliquot min90 = new Aliquot(APP.getString(R.string.Sleep_90m), R.drawable.bg_list_plus_selector,
				ALIQUOT_SLEEP_90);
		Aliquot min120 = new Aliquot(APP.getString(R.string.Sleep_120m), R.drawable.bg_list_plus_selector,
				ALIQUOT_SLEEP_120);
		Aliquot min0 = new Aliquot(APP.getString(R.string.Sleep_close), R.drawable.bg_list_selector,
				ALIQUOT_SLEEP_CLOSE);

		// Values come from integer string resources; a stored mRestMindTime of 0 turns on the
		// close entry, and values other than 0, 45, 90 and 120 leave all four off.
		min45.mAliquotValue = Integer.parseInt(APP.getString(R.string.Sleep_45m_value));
		min45.mSrcRightDrawableId = R.drawable.switch_off;

		min90.mAliquotValue = Integer.parseInt(APP.getString(R.string.Sleep_90m_value));
		min90.mSrcRightDrawableId = R.drawable.switch_off;

		min120.mAliquotValue = Integer.parseInt(APP.getString(R.string.Sleep_120m_value));
		min120.mSrcRightDrawableId = R.drawable.switch_off;

		min0.mAliquotValue = Integer.parseInt(APP.getString(R.string.Sleep_close_value));
		min0.mSrcRightDrawableId = R.drawable.switch_off;

		switch (ConfigMgr.getInstance().getReadConfig().mRestMindTime)
		{
			case 0:
				min0.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 45:
				min45.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 90:
				min90.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 120:
				min120.mSrcRightDrawableId = R.drawable.switch_on;
				break;
		}

		// Display order is 45, 90, 120, then close; close alone uses bg_list_selector.
		items.add(min45);
		items.add(min90);
		items.add(min120);
		items.add(min0);

		return items;
	}

	public static final ArrayList<Aliquot > initAliquotBookSort()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot  time = new Aliquot(APP.getString(R.string.bookshelf_sort_by_time), R.drawable.bg_list_plus_selector, BOOKSHELF_SORT_BY_TIME);
		Aliquot  name = new Aliquot(APP.getString(R.string.bookshelf_sort_by_name),R.drawable.bg_list_plus_selector,BOOKSHELF_SORT_BY_NAME);
		Aliquot  folder = new Aliquot(APP.getString(R.string.bookshelf_sort_by_folder),R.drawable.bg_list_plus_selector,BOOKSHELF_SORT_BY_FOLDER);
		Aliquot  local = new Aliquot(APP.getString(R.string.bookshelf_sort_by_local),R.drawable.bg_list_selector,BOOKSHELF_SORT_BY_LOCAL);
		Aliquot  color = new Aliquot(APP.getString(R.string.settings_shake_sort_book_mode_color),R.drawable.bg_list_selector,BOOKSHELF_SORT_BY_COLOR);

		time.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_time_value));
		time.mSrcRightDrawableId = R.drawable.switch_off;
		name.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_name_value));
		name.mSrcRightDrawableId = R.drawable.switch_off;
		folder.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_file_value));
		folder.mSrcRightDrawableId = R.drawable.switch_off;
		local.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_to_lead_value));
		local.mSrcRightDrawableId = R.drawable.switch_off;
		color.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_color_value));
		color.mSrcRightDrawableId=R.drawable.switch_off;

		// mBookLordeTiaMode uses its own numbering: 3 time, 1 name, 2 folder, 4 local, 5 color.
		// Example: a stored 5 turns on color, while a stored 0 or 6 leaves every entry off.
		int sort= ConfigMgr.getInstance().getReadConfig().mBookLordeTiaMode;
	    switch(sort){
	      case 3:
	    	  time.mSrcRightDrawableId=R.drawable.switch_on;
	    	  break;
	      case 1:
	    	  name.mSrcRightDrawableId=R.drawable.switch_on;
		    	 break;

	      case 2:
	    	  folder.mSrcRightDrawableId=R.drawable.switch_on;
		    	 break;
	      case 4:
	    	  local.mSrcRightDrawableId=R.drawable.switch_on;
		    	 break;
	      case 5:
	    	  color.mSrcRightDrawableId=R.drawable.switch_on;
		      break;

	    }
	    // Display order time, name, color, folder, local differs from creation order; color and
	    // local use bg_list_selector, the rest bg_list_plus_selector.
	    items.add(time);
		items.add(name);
		items.add(color);
		items.add(folder);
		items.add(local);
		return items;
	}
	/*
	 * 文件排序方式
	 */
	public static final ArrayList<Aliquot > initBookSortPageLeft()
	{
		// The ids 2, 1, 3 given to time, name and size are the same numbers the saved choice is
		// compared against below.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot  time = new Aliquot(APP.getString(R.string.bookshelf_sort_by_time),
				R.drawable.bg_list_plus_selector, 2);
		Aliquot  name = new Aliquot(APP.getString(R.string.bookshelf_sort_by_name),
				R.drawable.bg_list_plus_selector, 1);
		Aliquot  size = new Aliquot(APP.getString(R.string.bookshelf_sort_by_size),
				R.drawable.bg_list_plus_selector, 3);

		time.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_imenu_time_value));
		time.mSrcRightDrawableId = R.drawable.switch_off;
		name.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_imenu_name_value));
		name.mSrcRightDrawableId = R.drawable.switch_off;
		size.mAliquotValue=Integer.parseInt(APP.getString(R.string.bookrack_imenu_memory_value));
		size.mSrcRightDrawableId = R.drawable.switch_off;

		// Reads the saved choice from the SPHelper key "fileSortTypeIndex" with default 2, so with
		// nothing saved the time entry is on; an unknown value leaves all three off.
		int sort= SPHelper.getInstance().getInt("fileSortTypeIndex", 2);
		switch(sort){
			case 2:
				time.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 1:
				name.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 3:
				size.mSrcRightDrawableId = R.drawable.switch_on;
				break;
		}
		items.add(time);
		items.add(name);
		items.add(size);
		return items;
	}
	public static final ArrayList<Aliquot > initBookSortPageRight()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot  time = new Aliquot(APP.getString(R.string.bookshelf_sort_by_time),
				R.drawable.bg_list_plus_selector, 2);
		Aliquot  name = new Aliquot(APP.getString(R.string.bookshelf_sort_by_name),
				R.drawable.bg_list_plus_selector, 1);
		Aliquot  size = new Aliquot(APP.getString(R.string.bookshelf_sort_by_size),
				R.drawable.bg_list_plus_selector, 3);

		time.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_imenu_time_value));
		time.mSrcRightDrawableId = R.drawable.switch_off;
		name.mAliquotValue=Integer.parseInt(APP.getString(R.string.Bookrack_imenu_name_value));
		name.mSrcRightDrawableId = R.drawable.switch_off;
		size.mAliquotValue=Integer.parseInt(APP.getString(R.string.bookrack_imenu_memory_value));
		size.mSrcRightDrawableId = R.drawable.switch_off;

		// Builds the same entries as initBookSortPageLeft but reads the key "fileSortType" with
		// default 1, so with nothing saved the name entry is on. The two keys are separate, so the
		// two pages can show different selections.
		int sort= SPHelper.getInstance().getInt("fileSortType", 1);
		switch(sort){
			case 2:
				time.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 1:
				name.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 3:
				size.mSrcRightDrawableId = R.drawable.switch_on;
				break;
		}
		items.add(time);
		items.add(name);
		items.add(size);
		return items;
	}

	/*********************************阅读进度模式**************************************/
	public static final ArrayList<Aliquot > initAliquotReadProgStyle()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot percent = new Aliquot(APP.getString(R.string.ReadProg_Percent),
				R.drawable.bg_list_plus_selector, ALIQUOT_READ_PERCENT);
		Aliquot page = new Aliquot(APP.getString(R.string.ReadProg_Page),
				R.drawable.bg_list_plus_selector, ALIQUOT_READ_PAGE);

		percent.mAliquotValue = Integer.parseInt(APP.getString(R.string.ReadProg_Percent_Value));
		percent.mSrcRightDrawableId = R.drawable.switch_off;

		page.mAliquotValue = Integer.parseInt(APP.getString(R.string.ReadProg_Page_Value));
		page.mSrcRightDrawableId = R.drawable.switch_off;

		// 0 turns on percent and 1 turns on page; the ids 4097 and 4098 are only tags and are not
		// compared.
		switch (ConfigMgr.getInstance().getReadConfig().mCustomReadProgStyle)
		{
			case 0:
				percent.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 1:
				page.mSrcRightDrawableId = R.drawable.switch_on;
				break;
		}

		items.add(percent);
		items.add(page);

		return items;
	}

	/*********************************书籍纠错**************************************/
	public static final ArrayList<Aliquot > initAliquotError()
	{
		// Every row gets id 0, so the six are told apart only by mAliquotValue 0 to 5, assigned in
		// list order; the last row, other, uses bg_list_selector.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot error_lack = new Aliquot(APP.getString(R.string.book_error_font), R.drawable.bg_list_plus_selector, 0);
		Aliquot error_compelete = new Aliquot(APP.getString(R.string.book_error_content), R.drawable.bg_list_plus_selector, 0);
		Aliquot error_chapter = new Aliquot(APP.getString(R.string.book_error_chapSort), R.drawable.bg_list_plus_selector, 0);
		Aliquot error_ad = new Aliquot(APP.getString(R.string.book_error_ad), R.drawable.bg_list_plus_selector, 0);
		Aliquot error_catamap = new Aliquot(APP.getString(R.string.book_error_contentTitle), R.drawable.bg_list_plus_selector, 0);
		Aliquot error_other = new Aliquot(APP.getString(R.string.book_error_other), R.drawable.bg_list_selector, 0);

		error_lack.mAliquotValue = 0;
		error_compelete.mAliquotValue = 1;
		error_chapter.mAliquotValue = 2;
		error_ad.mAliquotValue = 3;
		error_catamap.mAliquotValue = 4;
		error_other.mAliquotValue = 5;

		items.add(error_lack);
		items.add(error_compelete);
		items.add(error_chapter);
		items.add(error_ad);
		items.add(error_catamap);
		items.add(error_other);

		return items;
	}

	/*********************************书架详情**************************************/
	public static final ArrayList<Aliquot > initAliquotBookDetail(boolean canShare)
	{
		// Share, with the literal id 4, is added first and only when canShare is true; classify
		// and remove are always present, so the list has two or three entries.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot share = new Aliquot(APP.getString(R.string.read_share),
				R.drawable.bg_list_plus_selector, 4);
		Aliquot classify = new Aliquot(APP.getString(R.string.book_detail_class),
				R.drawable.bg_list_plus_selector, ALIQUOT_BOOKDETAIL_CLASS);
		Aliquot removeBook = new Aliquot(APP.getString(R.string.book_detail_removeBook),
				R.drawable.bg_list_selector, ALIQUOT_BOOKDETAIL_REMOVEBOOK);

		if(canShare){
			items.add(share);
		}
		items.add(classify);
		items.add(removeBook);
		return items;
	}

	/*********************************章节、书签**************************************/
	public static final ArrayList<Aliquot > initAliquotBookChap(int color)
	{
		// All three tabs take the color passed in, copied from chap to the others. They are added
		// in reverse, bz, mark, chap, so chap with the chap_head_l background ends up last in the
		// list.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot chap = new Aliquot(APP.getString(R.string.read_chap), R.drawable.chap_head_l,
				ALIQUOT_READ_CHAP);
		Aliquot mark = new Aliquot(APP.getString(R.string.read_mark), R.drawable.chap_head_r,
				ALIQUOT_READ_MARK);
		Aliquot bz = new Aliquot(APP.getString(R.string.read_bz),R.drawable.chap_head_r,
				ALIQUOT_READ_BZ);
		chap.mAliquotColor = color;
		mark.mAliquotColor = chap.mAliquotColor;
		bz.mAliquotColor = chap.mAliquotColor;
		items.add(bz);
		items.add(mark);
		items.add(chap);
		return items;
	}

	/*********************************章节、书签CHM**************************************/
	public static final ArrayList<Aliquot > initAliquotBookChap_CHM(int mAliquotColor)
	{
		// Only chapter and bookmark tabs, added in that order; both take the color passed in.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot chap = new Aliquot(APP.getString(R.string.read_chap), R.drawable.chap_head_l,
				ALIQUOT_READ_CHAP);
		Aliquot mark = new Aliquot(APP.getString(R.string.read_mark), R.drawable.chap_head_r,
				ALIQUOT_READ_MARK);
		chap.mAliquotColor = mAliquotColor;
		mark.mAliquotColor = mAliquotColor;
		items.add(chap);
		items.add(mark);
		return items;
	}


	/*********************************笔记MENU**************************************/
	public static final ArrayList<Aliquot > initAliquotMenuNote()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		// Resources.getColor(int) is deprecated, and the annotation silences that warning for this
		// one declaration only.
		@SuppressWarnings("deprecation")
		int color = APP.getResources().getColor(R.color.color_ff333333);

		// These entries use the constructor that takes the background first, then text, id and
		// color. The labels are literal strings, not resources, and the ids run 3, 1, 2 in list
		// order.
		items.add(new Aliquot(R.drawable.bg_list_plus_selector, "修改笔记", 3, color));
		items.add(new Aliquot(R.drawable.bg_list_plus_selector, "删除笔记", 1, color));
		items.add(new Aliquot(R.drawable.bg_list_selector, "清空笔记", 2, color));

		return items;
	}

	/*********************************划线MENU**************************************/
	public static final ArrayList<Aliquot > initAliquotMenuMark()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		// Delete gets id 1 and clear id 2; initAliquotMenuMrakPDF builds an identical list.
		Aliquot delete = new Aliquot(APP.getString(R.string.mark_delete),
				R.drawable.bg_list_plus_selector, 1);
		Aliquot clear = new Aliquot(APP.getString(R.string.mark_clear),
				R.drawable.bg_list_selector, 2);

		items.add(delete);
		items.add(clear);

		return items;
	}

	/*********************************标注菜单**************************************/
	public static final int[] initMenuMark()
	{

		// Returns string resource ids, not items, in order delete then clear; a new array is built
		// on each call, so callers may change it.
		int mId[] = new int[] { R.string.mark_delete,
			R.string.mark_clear };

		return mId;
	}

	/*********************************笔记菜单**************************************/
	public static final int[] initMenuNote()
	{

		// Three string ids in order rename, delete, clear, in a new array on each call.
		int mId[] = new int[] { R.string.notes_rename,
		R.string.notes_delete, R.string.notes_clear };

		return mId;
	}

	/*********************************添加书籍菜单**************************************/
	public static final int[] initMenuAdd()
	{
		// The wifi string comes before the local string in the returned array.
		int mId[] = new int[] { R.string.dialog_menu_wifi,
				R.string.dialog_menu_local };
		return mId;
	}

	/*********************************PDF标注菜单**************************************/
	public static final ArrayList<Aliquot > initAliquotMenuMrakPDF()
	{
		// Same two entries as initAliquotMenuMark: delete with id 1, then clear with id 2.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot delete = new Aliquot(APP.getString(R.string.mark_delete),
				R.drawable.bg_list_plus_selector, 1);
		Aliquot clear = new Aliquot(APP.getString(R.string.mark_clear),
				R.drawable.bg_list_selector, 2);

		items.add(delete);
		items.add(clear);

		return items;
	}

	/*********************************设置小标题**************************************/
	public static final ArrayList<Aliquot > initSettingTab()
	{
		// Two tabs on the chap_head_l and chap_head_r backgrounds with ids 3 and 1;
		// initSkinAndFontTab uses the same pair of ids.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot chap = new Aliquot(APP.getString(R.string.soft_Setting), R.drawable.chap_head_l,
				3);
		Aliquot mark = new Aliquot(APP.getString(R.string.read_Setting), R.drawable.chap_head_r,
				1);

		items.add(chap);
		items.add(mark);
		return items;
	}

	/*********************************自定义主题设置菜单**************************************/
	public static final ArrayList<Aliquot > initReadCustomTab()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		// Both entries pass 0 for the background and take their color from APP.mITheme.loadColor,
		// so the color follows whatever theme is loaded when this runs.
		Aliquot bg_reset = new Aliquot(APP.getString(R.string.read_custom_bgColor),  0,
				3);
		Aliquot font_reset = new Aliquot(APP.getString(R.string.read_custom_fontColor), 0,
				1);

		bg_reset.mAliquotColor =  APP.mITheme.loadColor(R.color.color_font_box_Subject);
		font_reset.mAliquotColor = APP.mITheme.loadColor(R.color.color_font_box_Subject);
		items.add(bg_reset);
		items.add(font_reset);
		return items;
	}

	/*********************************MENU本地书籍**************************************/
	public static final int[] initAliquotMenuLocal(boolean isAdd)
	{
		// With isAdd the add-to-shelf string takes index 0 and the array has three entries;
		// without it only rename and delete remain, so index 0 names a different action in each
		// case.
		int mId[];
		if (isAdd)
		{
			mId = new int[3];

			mId[0] = R.string.local_item_addshelf;
			mId[1] = R.string.local_item_rename;
			mId[2] = R.string.local_item_delete;
		}
		else
		{
			mId = new int[2];

			mId[0] = R.string.local_item_rename;
			mId[1] = R.string.local_item_delete;
		}

		return mId;
	}
	
	/*********************************MENU留言**************************************/
	public static final ArrayList<Aliquot > initAliquotMenuBookListComment()
	{

		// One entry, the delete label tagged MENU_ID_BOOKLIST_COMMENT_DELETE, on bg_list_selector.
		ArrayList<Aliquot > aliquots = new ArrayList<Aliquot > ();
		aliquots.add(new Aliquot(APP.getString(R.string.local_item_delete),
				R.drawable.bg_list_selector, MENU_ID_BOOKLIST_COMMENT_DELETE));

		return aliquots;
	}

	/*********************************添加书籍**************************************/
	public static final ArrayList<Aliquot > initAliquotAddBook()
	{

		ArrayList<Aliquot > aliquots = new ArrayList<Aliquot > ();
		// Wifi (id 7) then local (id 5), each with a left-side icon set through
		// mSrcLeftDrawableId.
		Aliquot wifi = new Aliquot(APP.getString(R.string.bookshelf_wifi_transfer),
				R.drawable.bg_list_plus_selector, ALIQUOT_ADD_BOOK_WIFI);
		Aliquot local = new Aliquot(APP.getString(R.string.bookshelf_add_local_book),
				R.drawable.bg_list_selector, ALIQUOT_ADD_BOOK_LOCAL);

		wifi.mSrcLeftDrawableId = R.drawable.book_shelf__add_book_menu__wifi_transfer_icon;
		local.mSrcLeftDrawableId = R.drawable.mobile_book;
		aliquots.add(wifi);
		aliquots.add(local);
		return aliquots;
	}

	/*********************************导出**************************************/
	public static final ArrayList<Aliquot > initAliquotDAOCHU()
	{

		// Local export (id 5) then other (id 6).
		ArrayList<Aliquot > aliquots = new ArrayList<Aliquot > ();
		Aliquot local = new Aliquot(APP.getString(R.string.cloud_my_notebook_daochu_local),
				R.drawable.bg_list_plus_selector, ALIQUOT_DAOCHU_LOCAL);
		Aliquot other = new Aliquot(APP.getString(R.string.cloud_my_notebook_daochu_other),
				R.drawable.bg_list_selector, ALIQUOT_DAOCHU_OTHER);
		aliquots.add(local);
		aliquots.add(other);
		return aliquots;
	}

	/*********************************云书库导出**************************************/
	public static final ArrayList<Aliquot > initAliquotDAOCHUByCloud()
	{

		// Builds the same two entries as initAliquotDAOCHU, as new objects on every call.
		ArrayList<Aliquot > aliquots = new ArrayList<Aliquot > ();
		Aliquot local = new Aliquot(APP.getString(R.string.cloud_my_notebook_daochu_local),
				R.drawable.bg_list_plus_selector, ALIQUOT_DAOCHU_LOCAL);
		Aliquot other = new Aliquot(APP.getString(R.string.cloud_my_notebook_daochu_other),
				R.drawable.bg_list_selector, ALIQUOT_DAOCHU_OTHER);
		aliquots.add(local);
		aliquots.add(other);
		return aliquots;
	}

	/*********************************下载器 删除文件**************************************/
	public static final ArrayList<Aliquot > initAliquotDownloadUninstall()
	{

		// A single delete-file entry; initAliquotPluginUninstall tags its entry with the same
		// ALIQUOT_DWONLOAD_UNINSTALL id.
		ArrayList<Aliquot > aliquots = new ArrayList<Aliquot > ();
		Aliquot local = new Aliquot(APP.getString(R.string.market_delete_file),
				R.drawable.bg_list_plus_selector, ALIQUOT_DWONLOAD_UNINSTALL);
		aliquots.add(local);
		return aliquots;
	}

	/*********************************下载器 取消下载**************************************/
	public static final ArrayList<Aliquot > initAliquotDownloadCancel()
	{

		ArrayList<Aliquot > aliquots = new ArrayList<Aliquot > ();
		// A single cancel-download entry tagged ALIQUOT_DWONLOAD_CANCEL (6).
		Aliquot local = new Aliquot(APP.getString(R.string.cancel_download),
				R.drawable.bg_list_plus_selector, ALIQUOT_DWONLOAD_CANCEL);
		aliquots.add(local);
		return aliquots;
	}

	/*********************************插件卸载**************************************/
	public static final ArrayList<Aliquot > initAliquotPluginUninstall()
	{

		ArrayList<Aliquot > aliquots = new ArrayList<Aliquot > ();
		Aliquot local = new Aliquot(APP.getString(R.string.plugin_uninstall),
				R.drawable.bg_list_plus_selector, ALIQUOT_DWONLOAD_UNINSTALL);
		aliquots.add(local);
		return aliquots;
	}

	/*********************************皮肤、字体标题**************************************/
	public static final ArrayList<Aliquot > initSkinAndFontTab()
	{
		// Skin tab with id 3 on chap_head_l, font tab with id 1 on chap_head_r.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot left = new Aliquot(APP.getString(R.string.setting_soft_skin), R.drawable.chap_head_l,
				3);
		Aliquot right = new Aliquot(APP.getString(R.string.setting_soft_font), R.drawable.chap_head_r,
				1);

		items.add(left);
		items.add(right);
		return items;
	}


	/*********************************下载管理列表标题**************************************/
	public static final ArrayList<Aliquot > initDownloadManagerTab()
	{
		// Downloading tab id 1, downloaded tab id 2.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot left = new Aliquot(APP.getString(R.string.download_text_downloading), R.drawable.chap_head_l,
				1);
		Aliquot right = new Aliquot(APP.getString(R.string.download_text_downloaded), R.drawable.chap_head_r,
				2);
		items.add(left);
		items.add(right);
		return items;
	}

	/*********************************本地列表标题**************************************/
	public static final ArrayList<Aliquot > initLocalFileTab()
	{
		// Both tabs pass 0 for the background; import has id 1 and phone directory id 2.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot left = new Aliquot(APP.getString(R.string.import_book), 0,
				1);
		Aliquot right = new Aliquot(APP.getString(R.string.phone_dir), 0,
				2);
		items.add(left);
		items.add(right);
		return items;
	}

	/*********************************在线底部按钮**************************************/
	public static final ArrayList<Aliquot > initOnlineButtom()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();

		// The id argument repeats 1, 2, 1, 2, 1, so among these five tabs only list position is
		// unique. Each tab's image goes in mBackgroundId, and all five share the color_online_tab
		// color.
		Aliquot home = new Aliquot(APP.getString(R.string.online_homePage), 0, 1);
		Aliquot category = new Aliquot(APP.getString(R.string.online_category), 0, 2);
		Aliquot rank = new Aliquot(APP.getString(R.string.online_rank), 0, 1);
		Aliquot person = new Aliquot(APP.getString(R.string.online_person), 0, 2);
		Aliquot discover = new Aliquot(APP.getString(R.string.online_discover), 0, 1);

		home.mBackgroundId = R.drawable.tabbar_home;
		category.mBackgroundId = R.drawable.tabbar_cate;
		rank.mBackgroundId = R.drawable.tabbar_top;
		person.mBackgroundId = R.drawable.tabbar_fov;
		discover.mBackgroundId = R.drawable.tabbar_discover;

		home.mAliquotColor = APP.getResources().getColor(R.color.color_online_tab);
		category.mAliquotColor = APP.getResources().getColor(R.color.color_online_tab);
		rank.mAliquotColor = APP.getResources().getColor(R.color.color_online_tab);
		person.mAliquotColor = APP.getResources().getColor(R.color.color_online_tab);
		discover.mAliquotColor = APP.getResources().getColor(R.color.color_online_tab);

		items.add(home);
		items.add(category);
		items.add(rank);
		items.add(person);
		items.add(discover);

		return items;
	}

	/*********************************登录获取p码失败页**************************************/
	public static final ArrayList<Aliquot > initLoginGetPcodeFail()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();

		// Only the service entry, with the literal id 2 equal to
		// ALIQUOT_LOGIN_GETPCODEFAIL_SERVICE and a left icon.
		Aliquot service = new Aliquot(APP.getString(R.string.login_menu_getpcodefail_phone), R.drawable.bg_list_plus_selector, 2);

		service.mSrcLeftDrawableId = R.drawable.img_login_service;

		items.add(service);

		return items;
	}

	public static final ArrayList<MenuItem > initReadShareImage()
	{
		// Share then save, both with image argument 0, ids MENU_ID_IMAGE_SHARE (1) and
		// MENU_ID_IMAGE_SAVE (2).
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();
		MenuItem share2weixin = new MenuItem(APP.getString(R.string.weixin_share_text),
				0, MENU_ID_IMAGE_SHARE);
		MenuItem save2sd = new MenuItem(APP.getString(R.string.save_note),
				0, MENU_ID_IMAGE_SAVE);
		arrayList.add(share2weixin);
		arrayList.add(save2sd);

		return arrayList;
	}

	public static final ArrayList<MenuItem > initReadLongImage()
	{
		// Share (MENU_ID_HIGH_SHARE, 2) then save (MENU_ID_HIGH_SAVE, 7), both on the rounded-rect
		// background selector.
		ArrayList<MenuItem > arrayList = new ArrayList<MenuItem > ();
		MenuItem mark = new MenuItem(APP.getString(R.string.high_line_share),
				R.drawable.default_rect_round_bg_selector, MENU_ID_HIGH_SHARE);
		MenuItem note = new MenuItem(APP.getString(R.string.save_note),
				R.drawable.default_rect_round_bg_selector, MENU_ID_HIGH_SAVE);
		arrayList.add(mark);
		arrayList.add(note);

		return arrayList;
	}

	public static final List<TextLayout> initModuleSavePic()
	{
		// One bold button whose end is MODULE_SAVE_PIC (1).
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		txtl.end = MODULE_SAVE_PIC;
		txtl.start = R.drawable.common_buttons_selector;
		txtl.text = APP.getString(R.string.save_note);
		txtl.bold = true;
		layouts.add(txtl);
		return layouts;
	}

	public static final List<TextLayout> initModuleSharePic()
	{
		// One bold button whose end is MODULE_SHARE_PIC (2).
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		txtl.end = MODULE_SHARE_PIC;
		txtl.start = R.drawable.common_buttons_selector;
		txtl.text = APP.getString(R.string.read_share_title);
		txtl.bold = true;
		layouts.add(txtl);
		return layouts;
	}

	/*******************************************全局设置页*******************************/
	public static final ArrayList<Aliquot > initModuleAboutBackUp()
	{
		// All four rows use bg_list_plus_selector, unlike most lists here where the last row uses
		// bg_list_selector.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();

		Aliquot mClearCache = new Aliquot(APP.getString(R.string.setting_cache_clean),
				R.drawable.bg_list_plus_selector, MENU_ID_ABOUT_CLEAR_CACHE);
		Aliquot mBackup = new Aliquot(APP.getString(R.string.setting_soft_backUp),
				R.drawable.bg_list_plus_selector, MENU_ID_ABOUT_BACKUP);
		Aliquot mRestore = new Aliquot(APP.getString(R.string.setting_soft_recovery),
				R.drawable.bg_list_plus_selector, MENU_ID_ABOUT_RESTORE);
		Aliquot mDefault = new Aliquot(APP.getString(R.string.setting_data_reset),
				R.drawable.bg_list_plus_selector, MENU_ID_ABOUT_RESTORE_DEF);

		items.add(mClearCache);
		items.add(mBackup);
		items.add(mRestore);
		items.add(mDefault);

		return items;
	}

	/*******************************************图标编辑*******************************/
	public static final ArrayList<Aliquot> initIconButton()
	{
		// Take-photo (UPLOAD_ICON_PHOTOGRAPH, 1) then pick-local (UPLOAD_ICON_PHOTOLOCAL, 2).
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();

		Aliquot mTakePhoto = new Aliquot(APP.getString(R.string.upload_icon_take_photo),
				R.drawable.bg_list_plus_selector, UPLOAD_ICON_PHOTOGRAPH);
		Aliquot mPhotoLocal = new Aliquot(APP.getString(R.string.upload_icon_take_local),
				R.drawable.bg_list_plus_selector, UPLOAD_ICON_PHOTOLOCAL);

		items.add(mTakePhoto);
		items.add(mPhotoLocal);

		return items;
	}

	public static final List<TextLayout> initIconEditReelect()
	{
		// end 0 equals UPLOAD_REELECT; the button uses the left background and plain text.
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		txtl.end=0;
		txtl.start=R.drawable.btn_left_selector;
		txtl.text = APP.getString(R.string.upload_icon_edit_reelect);
		layouts.add(txtl);
		return layouts;
	}
	public static final List<TextLayout>  initIconEditEnter(){
		List<TextLayout> layouts = new ArrayList<TextLayout>();
		TextLayout txtl = new TextLayout();
		txtl.end=1;
		txtl.start=R.drawable.btn_right_selector;
		// The OK label is wrapped in a font tag and passed through file2ShelfHTML, so the result
		// is a Spanned carrying a color span; formatting with 0 leaves the string unchanged unless
		// the label itself holds a format specifier.
		txtl.text = file2ShelfHTML("<font color=\"#65a7ff\">" + APP.getString(R.string.btn_ok) + "</font>", 0);
		layouts.add(txtl);
		return layouts;
	}

	/*********************************更多菜单信息标题**************************************/
	public static final ArrayList<Aliquot> getCartoonMoreInfoList(Context context)
	{
		// The first entry has the status-bar label and MENU_ID_CARTOON_SETTING_SHOW_STATE_BAR, the
		// second the bottom-bar label and MENU_ID_CARTOON_SETTING_SHOW_BOTTOM_INFO; no switch
		// state is set on either.
		ArrayList<Aliquot> mList = new ArrayList<Aliquot>();
		Aliquot showImmersive = new Aliquot(APP.getString(R.string.setting_showState),
				R.drawable.icon_item_directory, MENU_ID_CARTOON_SETTING_SHOW_STATE_BAR);
		Aliquot showTopbar = new Aliquot(APP.getString(R.string.setting_showbottombar),
				R.drawable.icon_adjust_bright_large, MENU_ID_CARTOON_SETTING_SHOW_BOTTOM_INFO);

		mList.add(showImmersive);
		mList.add(showTopbar);
		return mList;
	}


	public static final ArrayList<Aliquot> initAliquotLabSortMode()
	{
		// Ids 16 to 18 are tags; mAliquotValue 1 to 3 equals the shakeSortMode value each row
		// stands for. Example: a stored 2 turns on type only.
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot color = new Aliquot(APP.getString(R.string.settings_shake_sort_book_mode_color), R.drawable.bg_list_plus_selector, 16);
		Aliquot type = new Aliquot(APP.getString(R.string.settings_shake_sort_book_mode_type), R.drawable.bg_list_plus_selector, 17);
		Aliquot time = new Aliquot(APP.getString(R.string.settings_shake_sort_book_mode_time), R.drawable.bg_list_plus_selector, 18);


		color.mAliquotValue = 1;
		color.mSrcRightDrawableId = R.drawable.switch_off;
		type.mAliquotValue = 2;
		type.mSrcRightDrawableId = R.drawable.switch_off;
		time.mAliquotValue = 3;
		time.mSrcRightDrawableId = R.drawable.switch_off;

		// Reads the general config, not the read config used by the other pickers.
		switch (ConfigMgr.getInstance().getGeneralConfig().shakeSortMode)
		{
			case 1:
				color.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 2:
				type.mSrcRightDrawableId = R.drawable.switch_on;
				break;
			case 3:
				time.mSrcRightDrawableId = R.drawable.switch_on;
				break;
		}

		items.add(color);
		items.add(type);
		items.add(time);
		return items;
	}

	public static final ArrayList<Aliquot > initAliquotLabSortRecover()
	{
		ArrayList<Aliquot > items = new ArrayList<Aliquot > ();
		Aliquot sort = new Aliquot(APP.getString(R.string.settings_shake_sort_book), R.drawable.bg_list_plus_selector, ALIQUOT_SHAKE_SORT);
		Aliquot recover = new Aliquot(APP.getString(R.string.settings_shake_recover_sort_book), R.drawable.bg_list_plus_selector, ALIQUOT_SHAKE_RECOVER);

		// The switch states are fixed: sort is always on and recover always off, whatever is
		// stored.
		sort.mAliquotValue = 1;
		sort.mSrcRightDrawableId = R.drawable.switch_on;
		recover.mAliquotValue = 2;
		recover.mSrcRightDrawableId = R.drawable.switch_off;
		items.add(sort);
		items.add(recover);
		return items;
	}

	public static final ArrayList<Aliquot > initReport() {
		// Three entries in id order 1 to 3, all on bg_list_plus_selector.
		ArrayList<Aliquot> mList = new ArrayList<Aliquot>();
		Aliquot lowQu = new Aliquot(APP.getString(R.string.report_low),
				R.drawable.bg_list_plus_selector, MENU_ID_REPORT_LOW);
		Aliquot ad =new Aliquot(APP.getString(R.string.report_ad),
				R.drawable.bg_list_plus_selector,MENU_ID_REPORT_AD);
	    Aliquot useless =new Aliquot(APP.getString(R.string.report_useless), 
	    		R.drawable.bg_list_plus_selector, MENU_ID_REPORT_USELESS);	    
	    mList.add(lowQu);
	    mList.add(ad);
	    mList.add(useless);  
	    return mList;
	}
}
