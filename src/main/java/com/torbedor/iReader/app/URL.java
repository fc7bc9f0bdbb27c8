/*
 * Holds the client's endpoint strings and the helpers that turn them into request URLs.
 * toAbsoluteUrl puts a relative path onto ABS_HOST. appendUserParams first asks isTrustedHost
 * whether the URL may receive the session. If it may, appendUserParams adds the session, device,
 * language, country, locale and sales query block, and resolveAbsoluteUrl chains these two steps.
 * appendSignature adds a session id and an encrypted, URL-encoded signature of the URL as given.
 * Because it joins with '&', the URL must already have a query. Several static fields are
 * non-final and shared by every caller in the process, and the alias methods at the end forward to
 * the helpers unchanged.
 */
package com.torbedor.iReader.app;

import android.net.Uri;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.account.AreaHelper;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.BackendHost;

/**
 * Has only static members, so callers use URL.X directly. The non-final static fields below are
 * one copy for the whole process, and nothing here synchronizes writes to them.
 */
public class URL {
    /** Comments page opened from a book reached through the web; empty otherwise. */
    public static String commentFromUrl = "";
    /**
     * From here down most constants are complete request strings. Those ending in '=' expect the
     * caller to concatenate a value, so COVER_PIC + "42" gives "...getCoverPic?bookId=42". No
     * encoding happens on the way.
     */
    public static final String BOOK_INFO = "http://abs.pageturnm.example/zyhw/u/p/book.php?key=1K1";
    public static final String BOOK_PAGE = "http://abs.pageturnm.example/zyhw/u/p/book.php?key=1P1";
    public static final String SEARCH = "http://abs.pageturnm.example/zyhw/u/p/search.php?key=1S1";
    /**
     * The keyword is added by plain concatenation, so a keyword containing spaces, '&' or '#' must
     * be URL-encoded by the caller or it will split or cut the query.
     */
    public static final String SEARCH_KEYWORD = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=searchKeyword&keyword=";
    public static final String USER_INFO = "http://abs.pageturnm.example/zyhw/u/p/user.php?key=1U1";
    /**
     * Ends in "usr=". getUsrQueryParam can read that value back: for CART_NUM + "abc" it returns
     * "abc".
     */
    public static final String CART_NUM = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Cart.Num&usr=";
    /**
     * Also ends in "usr=", after fixed ca and key parameters, so the user value goes last.
     */
    public static final String CART_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Cart.Index&key=GW1&usr=";
    public static final String CHANNEL_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Channel.Index&key=FDA";
    public static final String COVER_PIC = "http://cps.pageturnm.example/cps/v1/getCoverPic?bookId=";
    public static final String DOWNLOAD_BOOK_BID = "http://abs.pageturnm.example/r/download?type=3&bid=";
    public static final String ORDER_TMP_INFO = "http://abs.pageturnm.example/zyhw/u/p/order.php?Act=getOrderTmpInfo&bid=";
    public static final String READ_HISTORY = "http://abs.pageturnm.example/zyhw/u/p/history.php?key=1U12";
    /**
     * Already carries a '?' query, which is why getVersionUpdateUrl adds the package with '&'
     * rather than '?'.
     */
    public static final String VERSION_UPDATE = "http://cps.pageturnm.example/cps/getVersionUpdateInfoNew?key=fromClientManual";
    public static final String BOOK_STATUS = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=getBookStatus&bookId=";
    public static final String AUTO_REGISTER = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=autoRegister";
    public static final String FEEDBACK = "http://abs.pageturnm.example/zyhw/u/p/api.php?key=1U9&Act=feedback";
    public static final String FIND_BOOK = "http://abs.pageturnm.example/zyhw/u/p/api.php?key=1U10&Act=findBook";
    public static final String FIND_ERROR = "http://abs.pageturnm.example/zyhw/u/p/api.php?key=1U11&Act=findError";
    public static final String SOURCE_LIST = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=getSource&type=";
    public static final String FEEDBACK_RANDOM = "http://abs.pageturnm.example/zyhw/u/p/feedback.php?key=1U9&random=1";
    /**
     * Its host is none of the literal hosts isTrustedHost lists. So appendUserParams adds nothing
     * to it unless BackendHost accepts it. The phrase to search for is concatenated after
     * "as_epq=".
     */
    public static final String URL_GOOGLE_SEARCH = "https://www.google.com/search?&as_epq=";
    public static final String FEEDBACK_FIND_BOOK_RANDOM = "http://abs.pageturnm.example/zyhw/u/p/feedback.php?key=1U10&random=1";
    public static final String SAFE_ENTRY = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=safe26Entry";
    public static final String BOOK_130B = "http://abs.pageturnm.example/zyhw/u/p/book.php?key=130B";
    public static final String CPT_UPDATE_ADD = "http://abs.pageturnm.example/zyhw/u/p/api.php?key=4U5&Act=UC2BusiAll&action=cptUpdAdd&bookId=";
    public static final String CHAPTER_LIST_VERSION = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=getChapterListVersion&dt=xml";
    public static final String API_HOST = "https://api.pageturnm.example";
    public static final String BAIDU_LBS_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=BaiduLbs.Index&site=lc";
    public static final String BAIDU_LBS_CLEAR_COORD = "http://abs.pageturnm.example/zyhw/app/app.php?ca=BaiduLbs.ClearCoord";
    /**
     * The cloud storage endpoints share this host. isTrustedHost names "icloud.pageturnm.example"
     * outright, so they pass that check even if BackendHost.isAppHost does not accept the host.
     */
    public static final String CLOUD_USER_DATA_VERSION = "http://icloud.pageturnm.example/cloud/storage2/getUserDataVer";
    public static final String CLOUD_DOWNLOAD_DATA = "http://icloud.pageturnm.example/cloud/storage2/downloadData";
    public static final String CLOUD_UPLOAD_DATA = "http://icloud.pageturnm.example/cloud/storage2/uploadData";
    public static final String CLOUD_BOOK_LIST = "http://icloud.pageturnm.example/cloud/storage2/getCloudBookList";
    public static final String CLOUD_BOOK_LIST_V2 = "http://icloud.pageturnm.example/cloud/storage2/getCloudBookListV2";
    public static final String CLOUD_BOOK_INFO_V2 = "http://icloud.pageturnm.example/cloud/storage2/getCloudBookInfoV2";
    public static final String CLOUD_DEL_MARK_OR_NOTE = "http://icloud.pageturnm.example/cloud/storage2/delMarkOrNote";
    public static final String CLOUD_USER_NOTEBOOKS = "http://icloud.pageturnm.example/cloud/storage2/getUserNotebooks";
    /**
     * Ends in "bookIds=". The caller supplies the id list text in whatever form the server reads,
     * since nothing here joins or encodes it.
     */
    public static final String CLOUD_DEL_BOOKS = "http://icloud.pageturnm.example/cloud/storage2/delBooks?bookIds=";
    public static final String USER_UPDATE_STATUS = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=getUserUpdateStatus&key=1U1";
    public static final String SHELF_RECOMMEND = "http://desk.pageturnm.example/zyhw/u/p/api.php?Act=shelfRecommend&pk=ps";
    public static final String READ_EXP_UPLOAD = "http://exp.pageturnm.example/behavior/readExp/upload";
    public static final String READ_EXP_USER = "http://exp.pageturnm.example/behavior/readExp/getUserReadExp";
    public static final String PUSH_GETUI = "three://push/getui";
    public static final String PUSH_ADD_GID_INFO = "http://push.pageturnm.example/message/advice/addGidBaseInfo";
    public static final String ISBN_BOOK = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=isbnBook";
    public static final String LOG_AGENT = "http://logs.pageturnm.example/log-agent/log";
    public static final String SDK_AUTH_CONF = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=userSdkAuthConf";
    public static final String SDK_AUTH_POST = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=userSdkAuthPost";
    public static final String BAIDU_LBS_GIFT_ROOM = "http://abs.pageturnm.example/zyhw/app/app.php?ca=BaiduLbs.GiftRoom";
    public static final String FACEBOOK_LOGIN = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=facebook";
    public static final String ADVICE_INFO = "http://msg.pageturnm.example/zyhw/u/p/api.php?key=4U5&Act=UC2BusiAll&action=getAdviceInfo";
    public static final String ALIPAY_LOGIN = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=alipayLogin";
    public static final String TXT_RECOMMEND = "http://ah2.storyhub.example/zyhw/u/p/api.php?Act=txtRecommend";
    /**
     * Ends in '?', so the caller appends its first parameter directly with no leading '&'.
     */
    public static final String RESOURCE_PACK = "http://abs.pageturnm.example/download_ext/rec/getResourcePack?";
    /**
     * Also ends in '?'. The query text is concatenated by the caller.
     */
    public static final String AD_INTERNAL = "http://m.ad.pageturnm.example/api/internal.do?";
    public static final String SIDE_APP = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=sideApp";
    public static final String GAME_CENTER = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=gameCenter";
    public static final String SYS_INI = "http://sys.pageturnm.example/zyhw/u/p/api.php?Act=sysini2";
    public static final String MESSAGE_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Message.Index";
    public static final String COMIC_CHAPTER = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=ComicChapter";
    public static final String ORDER_BATCH_CLIENT = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Order_Batch.Index&from=client";
    /**
     * Unlike PENDING_URL and commentFromUrl, these two start as null, not empty, so a reader must
     * handle null until something assigns them.
     */
    public static String EXTRA_URL;
    public static String EXTRA_PARAMS;
    public static final String ORDER_SET = "http://abs.pageturnm.example/zyhw/u/p/user.php?action=orderSet";
    public static final String APP_DOWNLOAD_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=AppDownload.index";
    public static final String FEEDBACK_PAGE = "http://abs.pageturnm.example/zyhw/u/p/feedback.php";
    public static final String APP_AUTH = "http://abs.pageturnm.example/zyhw/app/app.php?ca=ClientApi.appAuth";
    public static final String LOCAL_CHECK_UPDATE = "local://CheckUpdateOnline";
    public static final String LOCAL_SOFT_UPDATE_CHECK = "local://SoftUpdateCheck";
    public static final String LOCAL_SOFT_DOWN = "local://SoftDown";
    public static final String LOCAL_SOFT_PAGE = "local://SoftPage";
    public static final String LOCAL_LBS = "local://LBS";
    public static final String SPLASH_URL = "splash://url";
    public static final String SPLASH_WELCOME = "splash://welcome";
    public static final String SIDE_GUESS = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=sideGuess&pk=SE";
    public static final String SIDEBAR_DOWNLOAD = "http://abs.pageturnm.example/r/sidebar/dl_sidebar?type=10";
    public static final String HOME_PAGE = "http://i.storyhub.example/";
    public static final String UC_USER_INFO = "https://uc.pageturnm.example/user/scomm/user_info";
    public static final String UC_GEN_AUTH_CODE = "https://uc.pageturnm.example/user/slogin/genauthcode";
    public static final String UC_AUTH_CODE_GENERATE = "https://uc.pageturnm.example/open/authcode/generate";
    public static final String UC_TOKEN_CLIENT_CRED = "https://uc.pageturnm.example/open/token/clientcred";
    public static final String UC_TASK_REPORT = "https://uc.pageturnm.example/user/scomm/task_report";
    public static final String UC_SHARE_REPORT = "https://uc.pageturnm.example/user/scomm/share_report";
    public static final String UC_SET_QRCODE = "https://uc.pageturnm.example/user/slogin/setqrcode";
    public static final String UC_PLATFORM_LIST = "https://uc.pageturnm.example/user/sbind/platformlist";
    public static final String UC_OAUTH_SHARE = "http://uc.pageturnm.example/user/oauth/share/byclient";
    public static final String TASK_CONFIGURE = "http://sys.pageturnm.example/message/taskConfigure";
    public static final String TAG_MANU_INFO = "http://uc.pageturnm.example/smart/tag/manu_info";
    public static final String TAG_SAVE = "http://uc.pageturnm.example/smart/tag/save";
    public static final String BOOK_COMMENTS = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Book_Comments.Comments&bid=";
    public static final String BOOK_REWARD = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=reward&key=AR100&bookId=";
    public static final String BOOK_COMMENT_LIST = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Book_Comments.CommentListApi&bid=";
    public static final String MAGAZINE_BY_VERSION = "http://cps.pageturnm.example/cps/v1/getMagazineByVersion";
    public static final String ORDER_PAGE = "http://abs.pageturnm.example/zyhw/u/p/order.php";
    public static final String PUSH_ALIAS_GEN = "http://push.pageturnm.example/cocoon/alias/gen";
    public static final String PUSH_CLICK_SAVE = "http://push.pageturnm.example/cocoon/click/save";
    /**
     * Ends in "bid=", so the book id is concatenated onto it. The same path without that parameter
     * is held in the mutable bookChapDownloadURL below.
     */
    public static final String BATCH_DOWNLOAD_CHAPTERS = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=batchDownloadChapteres&bid=";
    /** Chapter downloads of online books (Util appends the book and chapter ids). */
    public static String bookChapDownloadURL = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=batchDownloadChapteres";
    /**
     * Takes the value bookChapDownloadURL holds when the class is initialized; the field above is
     * declared first, so it is already set. Reassigning either field later does not change the
     * other.
     */
    public static String bookChapTmpDownloadURL = bookChapDownloadURL;
    public static final String BOOK_DETAIL_PAGE = "http://abs.pageturnm.example/zyhw/u/p/book.php?pk=CLIENT_BOOK_DETAIL&key=17B";
    public static final String BOOK_VIEW_1 = "http://abs.pageturnm.example/zyhw/u/p/book.php?pk=client_bookView1&key=17B";
    public static final String BOOK_VIEW_2 = "http://abs.pageturnm.example/zyhw/u/p/book.php?pk=client_bookView2&key=17B";
    public static final String BOOK_VIEW_0 = "http://abs.pageturnm.example/zyhw/u/p/book.php?pk=client_bookView0&key=17B";
    /**
     * Ends in "scheme_id=". buildCommonParams fills a parameter of that name with the country
     * code.
     */
    public static final String MENU_CONF = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=menuconf&scheme_id=";
    public static final String DRM_AUTH_PINKLOVE = "https://api.pageturnm.example/download/drm/auth/pinklove";
    public static final String WEIBO_LOGIN = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=weibo";
    public static final String LOCAL_DOWNLOAD_NOTIFICATION = "local://download/notification";
    public static final String USER_INFO_BY_NAME = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=userInfo&userName=";
    public static final String EYESHIELD_PAGE = "http://sys.pageturnm.example/zyhw/app/app.php?ca=TopicPage.Eyeshield";
    public static final String ORDER_INFO_BATCH = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Order_Info.clientBatch&pk=RUI";
    public static final String UC_ZYEID_EMPTY_SET = "https://uc.pageturnm.example/user/szyeid/get_on_empty_set";
    public static final String LOGIN_AUTO = "https://api.pageturnm.example/user/login/auto";
    public static final String LOGIN_SMS = "https://uc.pageturnm.example/user/slogin/sms";
    public static final String LOGIN_BINDING = "https://uc.pageturnm.example/user/slogin/binding";
    public static final String LOGIN_BINDING_API = "https://api.pageturnm.example/user/login/binding";
    public static final String LOGIN_PHONE = "https://uc.pageturnm.example/user/slogin/phone";
    public static final String LOGIN_EMAIL = "https://uc.pageturnm.example/user/slogin/email";
    public static final String MAIL_VERIFY = "https://uc.pageturnm.example/user/smail/verify";
    public static final String MAIL_ACTIVATE = "https://uc.pageturnm.example/user/smail/activate";
    public static final String MAIL_LOGIN_PCODE = "https://uc.pageturnm.example/user/smail/login/pcode";
    public static final String MAIL_BIND_PCODE = "https://uc.pageturnm.example/user/smail/bind/pcode";
    public static final String MAIL_PASSWORD_FORGET = "https://uc.pageturnm.example/user/smail/password/forget";
    public static final String LOGIN = "https://uc.pageturnm.example/user/slogin";
    public static final String LOGIN_AUTH_CODE = "https://uc.pageturnm.example/user/slogin/authcode";
    public static final String PCODE_SEND = "https://uc.pageturnm.example/user/spcode/send";
    public static final String BIND_ALL = "https://uc.pageturnm.example/user/sbind/all";
    public static final String BIND_THIRD = "https://uc.pageturnm.example/user/sbind/third";
    public static final String BIND_PHONE = "https://uc.pageturnm.example/user/sbind/phone";
    public static final String PASSWORD_SSRESET = "https://uc.pageturnm.example/user/spassword/ssreset";
    public static final String PASSWORD_CHANGE_BY_SID = "https://uc.pageturnm.example/user/spassword/change_by_sid";
    public static final String PASSWORD_CHANGE = "https://uc.pageturnm.example/user/spassword/change";
    /**
     * Base for toAbsoluteUrl and toAppPageUrl. It has no trailing slash, which is why
     * toAbsoluteUrl inserts '/' before a relative path that lacks one.
     */
    public static final String ABS_HOST = "http://abs.pageturnm.example";
    public static final String BOOKLIST_QREPLY = "http://uc.pageturnm.example/cmnt/booklist/client/client_qreply_v1?";
    public static final String BOOKLIST_DELETE_COMMENT = "http://uc.pageturnm.example/cmnt/booklist/client/client_delete_comment_v1?";
    public static final String BOOKLIST_INDEX_PAGE = "http://uc.pageturnm.example/cmnt/booklist/client/client_indexpage_v1";
    public static final String BOOKLIST_ALL_TAGS = "http://uc.pageturnm.example/cmnt/booklist/client/client_all_tags_v1";
    public static final String BOOKLIST_LIST = "http://uc.pageturnm.example/cmnt/booklist/client/client_list_v1";
    public static final String BOOKLIST_LIST_BY_TAG = "http://uc.pageturnm.example/cmnt/booklist/client/client_list_by_tag_v1";
    public static final String BOOKLIST_GET_FAVORITE = "http://uc.pageturnm.example/cmnt/booklist/client/client_get_favorite_v1";
    public static final String BOOKLIST_MY_LIST = "http://uc.pageturnm.example/cmnt/booklist/client/client_my_list_v1";
    public static final String BOOKLIST_DEL_FAVORITE = "http://uc.pageturnm.example/cmnt/booklist/client/client_del_favorite_v1";
    public static final String BOOKLIST_DELETE = "http://uc.pageturnm.example/cmnt/booklist/client/client_delete_booklist_v1";
    public static final String UNINSTALL_CODE = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=uninstall&code=";
    public static final String BOOKLIST_MULTI_SHARE = "http://uc.pageturnm.example/cmnt/booklist/client/client_multi_book_share_v1?";
    /**
     * A bare host with no scheme or path, so it compares against Uri.getHost() results, not whole
     * URLs. The same holds for BOOK_DOWNLOAD_HOST.
     */
    public static final String AH2_HOST = "ah2.storyhub.example";
    public static final String BOOK_DOWNLOAD_HOST = "book.d.pageturn.example";
    public static final String NETWORK_CHECK_PAGE = "http://ah2.storyhub.example/zyhw/network.html";
    /**
     * Its host "book.d.pageturn.example" ends with "d.pageturn.example", which isTrustedHost
     * excludes. appendUserParams therefore returns this URL unchanged unless
     * BackendHost.isBackendUrl accepts it.
     */
    public static final String BOOK_TXT_FILE = "http://book.d.pageturn.example/group1/M00/77/AD/wKgHPVVa2CWEV2TCAAAAAHkj3Uc317259337.txt";
    public static final String NOTIFY_HAS_NEW = "http://notify.pageturn.example/notify/snotice/hasnew";
    public static final String CLICK_LOG = "http://click.log.tracker.example/zyopen/clicklog/";
    public static final String GET_IPS = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=get_ips";
    public static final String GET_SALES = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=get_sales";
    public static final String GET_COUNTRY_CODE = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=getCountryCode";
    /**
     * Ends in "locale=". appendUserParams adds its own locale parameter from LanguageUtil, which
     * is a separate value.
     */
    public static final String GET_LOCALE = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=locale&locale=";
    public static final String FEEDBACK_PAGE_ALT = "http://abs.pageturnm.example/zyhw/u/p/feedback.php";
    public static final String FB_ADS = "http://abs.pageturnm.example/zyhw/app/app.php?ca=ClientApi_Sys.FbAds";
    public static final String STORE_BOOK_DETAIL = "https://api.pageturnm.example/store/book/detail";
    public static final String STORE_BOOK_CHAPTERS = "https://api.pageturnm.example/store/book/chapters";
    public static final String DRM_CARTOON_PINKLOVE = "https://api.pageturnm.example/download/drm/cartoon/pinklove";
    public static final String DRM_TIMESTAMP = "https://api.pageturnm.example/download/drm/timestamp";
    public static final String SHELF_BOOK_BY_PUSH = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=getBookShelfBookByPush";
    public static final String ORDER_BATCH_SOURCE_CLIENT = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Order_Batch.Index&source=client";
    public static final String BOOKLIST_INFO_V2 = "http://uc.pageturnm.example/cmnt/booklist/client/client_booklist_info_v2?";
    public static final String BOOKLIST_ADDITION_BOOKS_V2 = "http://uc.pageturnm.example/cmnt/booklist/client/client_get_addition_books_v2?";
    public static final String BOOKLIST_LIKE = "http://uc.pageturnm.example/cmnt/booklist/client/client_like_v1?";
    public static final String BOOKLIST_MORE_BOOKS_INFO_V2 = "http://uc.pageturnm.example/cmnt/booklist/client/client_more_books_info_v2?";
    public static final String BOOKLIST_ADDITION_BOOKS_V1 = "http://uc.pageturnm.example/cmnt/booklist/client/client_get_addition_books_v1?";
    public static final String BOOKLIST_ADD_FAVORITE = "http://uc.pageturnm.example/cmnt/booklist/client/client_add_favorite_v1?";
    public static final String BOOKLIST_DEL_FAVORITE_NO_QUERY = "http://uc.pageturnm.example/cmnt/booklist/client/client_del_favorite_v1";
    public static final String BOOKLIST_DELETE_BOOK = "http://uc.pageturnm.example/cmnt/booklist/client/client_delete_book_v1?";
    public static final String BOOKLIST_UPDATE = "http://uc.pageturnm.example/cmnt/booklist/client/client_update_booklist_v1?";
    /**
     * Ends in "bid=" for concatenating the book id.
     */
    public static final String ONE_KEY_DOWNLOAD = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=getOneKeyDown&bid=";
    public static final String BOOKLIST_DETAIL_4B552 = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Booklist.Detail&key=4B552_";
    public static final String BOOKLIST_DETAIL_MBS = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Booklist.Detail&key=MBS_";
    /**
     * The four ISBN entries end in "isbnCode=" and differ only in their pk value. The caller
     * appends the code.
     */
    public static final String BOOK_ISBN = "http://abs.pageturnm.example/zyhw/u/p/book.php?key=4BISBN1&isbnCode=";
    public static final String BOOK_ISBN_VIEW_0 = "http://abs.pageturnm.example/zyhw/u/p/book.php?pk=client_bookView0&key=4BISBN1&isbnCode=";
    public static final String BOOK_ISBN_VIEW_1 = "http://abs.pageturnm.example/zyhw/u/p/book.php?pk=client_bookView1&key=4BISBN1&isbnCode=";
    public static final String BOOK_ISBN_VIEW_2 = "http://abs.pageturnm.example/zyhw/u/p/book.php?pk=client_bookView2&key=4BISBN1&isbnCode=";
    public static final String BOOKLIST_ADDITION_BOOKS_V2_QUERY = "http://uc.pageturnm.example/cmnt/booklist/client/client_get_addition_books_v2?";
    public static final String BOOKLIST_LIKE_ADDITION = "http://uc.pageturnm.example/cmnt/booklist/client/client_like_addition_v1?";
    public static final String BOOKLIST_COMMENT_LIST = "http://uc.pageturnm.example/cmnt/booklist/client/client_list_booklist_comment_v1?";
    public static final String BOOKLIST_REPLY_SPECIALIST = "http://uc.pageturnm.example/cmnt/booklist/client/client_reply_specialist_v1?";
    public static final String BOOKLIST_REPLY_ALL = "http://uc.pageturnm.example/cmnt/booklist/client/client_reply_allist_v1?";
    public static final String BOOKLIST_SUBMIT_COMMENT = "http://uc.pageturnm.example/cmnt/booklist/client/client_submit_booklist_comment_v1?";
    public static final String PAY_HOST = "http://pay.pageturnm.example";
    public static final String CHARGE_INFO_PINKLOVE = "https://api.pageturnm.example/account/charge/info/android/pinklove";
    public static final String CHARGE_NOTIFY_PINKLOVE = "https://api.pageturnm.example/account/charge/notify/android/pinklove";
    public static final String CHARGE_RESULT = "https://api.pageturnm.example/account/charge/result/android";
    public static final String VIP_PROTOCOL = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Vip.VipProtocol";
    public static final String VIP_PROBLEM = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Vip.VipProblem";
    public static final String TRIAL_PINKLOVE = "https://api.pageturnm.example/download/trial/pinklove";
    public static final String STORE_BOOK_PRICE = "https://api.pageturnm.example/store/book/price";
    public static final String RECHARGE_IN_PAGE = "http://pay.pageturnm.example/Recharge/rechargeInPage";
    public static final String BATCH_OPTIONS = "https://api.pageturnm.example/download/batch_options";
    public static final String FEE_TPL_BOOK_PINKLOVE = "/download/fee_tpl/book/pinklove";
    public static final String FEE_TPL_CHAPTER_BATCH = "/download/fee_tpl/chapter/batch";
    public static final String FEE_TPL_CHAPTER_PINKLOVE = "/download/fee_tpl/chapter/pinklove";
    public static final String FEE_TPL_CHAPTER_DISCRETE = "/download/fee_tpl/chapter/discrete";
    public static final String DOWNLOAD_CHAPTER_PATH = "/download/chapter";
    public static final String DOWNLOAD_CHAPTER_BATCH_PATH = "/download/chapter/batch";
    public static final String DOWNLOAD_BOOK_PATH = "/download/book";
    public static final String DOWNLOAD_CHAPTER_DISCRETE_PATH = "/download/chapter/discrete";
    public static final String TASK_INFO_146 = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Task.TaskInfo&taskid=146";
    public static final String NOTICE_GET = "https://api.pageturnm.example/user/notice/get";
    public static final String NOTICE_EMPTY = "https://api.pageturnm.example/user/notice/empty";
    public static final String NOTICE_SINGLE_EMPTY = "https://api.pageturnm.example/user/notice/single/empty";
    public static final String CHAT_STORY_LIST = "https://api.pageturnm.example/chatstory/list";
    public static final String RECOMMEND_ONE = "https://api.pageturnm.example/store/act_and_book/recommend_one";
    public static final String USER_PROFILE_INFO = "https://api.pageturnm.example/user/info";
    public static final String RECHARGE_GOOGLE_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Recharge_Google.Index";
    public static final String SIGN_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Sign.Index";
    public static final String COMMENT_LIKE = "https://api.pageturnm.example/store/comment/like";
    public static final String DOWNLOAD_TRIAL = "https://api.pageturnm.example/download/trial";
    public static final String STORE_BOOK_RELATED = "https://api.pageturnm.example/store/book/related";
    public static final String STORE_BOOK_DOWNLOAD_URL = "https://api.pageturnm.example/store/book/download_url";
    public static final String COMMENT_ADD = "https://api.pageturnm.example/store/comment/add";
    public static final String COMMENT_LIST = "https://api.pageturnm.example/store/comment/list";
    public static final String COMMENT_INFO = "https://api.pageturnm.example/store/comment/info";
    public static final String COMMENT_DELETE = "https://api.pageturnm.example/store/comment/delete";
    public static final String COMMENT_DETAIL = "https://api.pageturnm.example/store/comment/detail";
    public static final String STORE_BOOK_TAG = "https://api.pageturnm.example/store/book/tag";
    public static final String COMMON_CONFIG = "https://api.pageturnm.example/common/config";
    public static final String STORE_INDEX = "https://api.pageturnm.example/store/index";
    public static final String STORE_CHANNEL = "https://api.pageturnm.example/store/channel";
    public static final String STORE_SECTION_BOOKS = "https://api.pageturnm.example/store/section/books";
    /**
     * Same string as STORE_CHANNEL. UGIFT_COLLAR_LIST_ALT likewise equals UGIFT_COLLAR_LIST, so
     * either name of each pair reaches the same endpoint.
     */
    public static final String STORE_CHANNEL_ALT = "https://api.pageturnm.example/store/channel";
    public static final String STORE_CATEGORY_BOOKS = "https://api.pageturnm.example/store/category/books";
    public static final String STORE_CATEGORY = "https://api.pageturnm.example/store/category";
    /**
     * The three activity entries end in "activeId=" for the caller's id.
     */
    public static final String CHRISTMAS_DRAW_REWARD = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Activity_Christmas.DrawReward&activeId=";
    public static final String CHRISTMAS_CHANCE_BY_PAY = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Activity_Christmas.GetChanceByPay&activeId=";
    public static final String CHRISTMAS_INDEX_SHARE = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Activity_Christmas.Index&type=share&activeId=";
    public static final String CHRISTMAS_IMAGE = "http://abs.pageturnm.example/zyhw/app/static/i/activity/christmas/christmas.png";
    public static final String CERTIFICATION_WAIT_PAGE = "http://abs.pageturnm.example/zyhw/app/app.php?ca=User_Certification.WaitPage";
    public static final String CHECK_BOOK_UPDATE_ONLINE = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=checkBookUpdateOnline";
    public static final String CHARGE_VIP = "https://api.pageturnm.example/account/charge/vip";
    public static final String CHARGE_VIP_PINKLOVE = "https://api.pageturnm.example/account/charge/vip/pinklove";
    public static final String CHARGE_INFO_ANDROID = "https://api.pageturnm.example/account/charge/info/android";
    public static final String SYS_HOST = "http://sys.pageturnm.example";
    public static final String SIGN_GIFT = "https://api.pageturnm.example/activity/sign/gift";
    public static final String SIGN_GET_GIFT = "https://api.pageturnm.example/activity/sign/get_gift";
    /**
     * Ends in "rev_sign_date=". The caller appends the date text in whatever format the server
     * reads.
     */
    public static final String SIGN_RESIGN = "https://api.pageturnm.example/activity/sign/resign?rev_sign_date=";
    public static final String PROFILE_GET = "https://api.pageturnm.example/user/profile/get";
    public static final String PROFILE_UPDATE = "https://api.pageturnm.example/user/profile/update";
    public static final String NOVICE_GIFT = "https://api.pageturnm.example/user/novice/gift";
    public static final String USER_UPLOAD_PHOTO = "http://abs.pageturnm.example/zyhw/u/p/api.php?Act=userUploadPhoto";
    public static final String CHARGE = "https://api.pageturnm.example/account/charge";
    public static final String AD_RECORD = "https://api.pageturnm.example/activity/ad/record";
    public static final String AD_LIST = "https://api.pageturnm.example/activity/ad/list";
    public static final String PREFERENCE_SET = "https://api.pageturnm.example/store/preference/set";
    public static final String CLIENT_LOGS = "http://abs.pageturnm.example/zyhw/app/app.php?ca=ClientLog.ClientLogs";
    public static final String BOOKCLUB_POST_LIST = "https://api.pageturnm.example/bookclub/post/list";
    public static final String BOOKCLUB_POST_LIKE_UPDATE = "https://api.pageturnm.example/bookclub/post/like/update";
    public static final String BOOKCLUB_POST_PUBLISH = "https://api.pageturnm.example/bookclub/post/publish";
    public static final String BOOKCLUB_POST_INFO = "https://api.pageturnm.example/bookclub/post/info";
    public static final String BOOKCLUB_COMMENT_LIST = "https://api.pageturnm.example/bookclub/comment/list";
    public static final String BOOKCLUB_COMMENT_PUBLISH = "https://api.pageturnm.example/bookclub/comment/publish";
    public static final String BOOKCLUB_REPLY_LIST = "https://api.pageturnm.example/bookclub/reply/list";
    public static final String BOOKCLUB_REPLY_PUBLISH = "https://api.pageturnm.example/bookclub/reply/publish";
    public static final String BOOKCLUB_REPLY_DELETE = "https://api.pageturnm.example/bookclub/reply/delete";
    public static final String BOOKCLUB_POST_DELETE = "https://api.pageturnm.example/bookclub/post/delete";
    public static final String BOOKCLUB_POST_REPORT = "https://api.pageturnm.example/bookclub/post/report";
    public static final String BOOKCLUB_COMMENT_LIKE_UPDATE = "https://api.pageturnm.example/bookclub/comment/like/update";
    public static final String BOOKCLUB_COMMENT_DELETE = "https://api.pageturnm.example/bookclub/comment/delete";
    public static final String BOOKCLUB_USER_INFO = "https://api.pageturnm.example/bookclub/user/info";
    public static final String TASK_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Task.Index";
    public static final String GIFT_CENTER = "http://abs.pageturnm.example/zyhw/app/app.php?ca=User_GiftCenter.Index";
    public static final String MY_ASSETS = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Myassets.Index";
    public static final String COMMENT_API_NEW_TAB = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Book_Comments.CommentApi&launch=newtabpage";
    public static final String FEEDBACK_1U11 = "http://abs.pageturnm.example/zyhw/u/p/feedback.php?key=1U11";
    public static final String USER_SPACE_PROFILE = "http://abs.pageturnm.example/zyhw/app/app.php?ca=User_Space.Profile";
    public static final String BOXEDSET_BOOKS = "https://api.pageturnm.example/store/book/boxedset_books";
    public static final String SUBJECT_LIST = "https://api.pageturnm.example/store/subject/list";
    public static final String ACTIVITY_LIST = "https://api.pageturnm.example/store/activity/list";
    public static final String SUBJECT_INFO = "https://api.pageturnm.example/store/subject/info";
    public static final String DRM_EBK_PINKLOVE = "https://api.pageturnm.example/download/drm/ebkdrm/pinklove";
    public static final String SHARE_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Share.Index";
    public static final String APP_DOWNLOAD_HIDE_ICON = "http://abs.pageturnm.example/zyhw/app/app.php?ca=AppDownload.index&hideRicon=1";
    public static final String MY_ASSETS_RECHARGE = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Myassets.Index&show=recharge";
    public static final String MY_ASSETS_VOUCHER = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Myassets.Index&show=voucher";
    public static final String MY_ASSETS_CONSUME = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Myassets.Index&show=consume";
    public static final String ASSET_LIST = "https://api.pageturnm.example/account/asset/list";
    public static final String OTHERS_RECHARGE_LIST = "https://api.pageturnm.example/account/others_recharge/list";
    public static final String CHAPTERS_LIST = "https://api.pageturnm.example/account/chapters/list";
    public static final String SINGLE_CHAPTER_LIST = "https://api.pageturnm.example/account/single_chapter/list";
    public static final String CHAPTER_NEW = "https://api.pageturnm.example/download/chapter/new";
    public static final String RECHARGE_LIST = "https://api.pageturnm.example/account/recharge/list";
    public static final String COUPON_INFO = "https://api.pageturnm.example/account/coupon/info";
    public static final String MY_FEEDBACK = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Feedback.MyFeedBack";
    public static final String PALM_REPORT = "https://api.pageturnm.example/user/palm/report";
    public static final String SIGN_INFO = "https://api.pageturnm.example/activity/sign/info";
    public static final String UC_HOST = "http://uc.pageturnm.example";
    public static final String BOOKCLUB_READ_BOOKS_LIST = "https://api.pageturnm.example/bookclub/read/books/list";
    public static final String BOOKWORM_REPORT = "https://api.pageturnm.example/activity/bookworm/report";
    public static final String ACTIVITY_OPERATOR = "http://abs.pageturnm.example/zyhw/app/app.php?ca=Activity_Operator.Index";
    public static final String BOOKCLUB_SHOW_STATUS_UPDATE = "https://api.pageturnm.example/bookclub/show_status/update";
    public static final String BOOKCLUB_RECOMMEND_PUBLISH = "https://api.pageturnm.example/bookclub/recommend_book/publish";
    public static final String GIFT_OBTAIN = "https://api.pageturnm.example/activity/gift/obtain";
    public static final String READ_DATA_REPORT = "https://api.pageturnm.example/activity/read_data/report";
    public static final String RECHARGE_PAGE_JUDGE = "https://api.pageturnm.example/common/recharge_page/judge";
    public static final String WELFARE_LIST = "https://api.pageturnm.example/store/welfare/list";
    public static final String UTASK_LIST = "https://api.pageturnm.example/itask/utask/list";
    public static final String UGIFT_LIST = "https://api.pageturnm.example/itask/ugift/list";
    public static final String UTASK_REWARD = "https://api.pageturnm.example/itask/utask/reward";
    public static final String UTASK_BATCH_REWARD = "https://api.pageturnm.example/itask/utask/batchreward";
    public static final String WELFARE_INIT = "https://api.pageturnm.example/store/welfare/init";
    public static final String CAMPAIGN_INFO = "https://api.pageturnm.example/activity/campaign/info";
    public static final String CAMPAIGN_GIFT_DRAW = "https://api.pageturnm.example/activity/campaign/gift/draw";
    public static final String UGIFT_COLLAR_LIST = "https://api.pageturnm.example/itask/ugift/collarlist";
    public static final String SHARE_REPORT = "https://api.pageturnm.example/activity/share/report";
    public static final String UGIFT_COLLAR_LIST_ALT = "https://api.pageturnm.example/itask/ugift/collarlist";
    public static final String PRESALE_LIST = "https://api.pageturnm.example/store/presale/list";
    public static final String PRESALE_INFO = "https://api.pageturnm.example/store/presale/info";
    public static final String PRESALE_PRE_ORDER = "https://api.pageturnm.example/store/presale/pre_order";
    public static final String UC_HTTPS_HOST = "https://uc.pageturnm.example";
    /**
     * ABS_HOST_ALT, ABS_HOST_2 and ABS_HOST_3 are each the same string as ABS_HOST.
     */
    public static final String ABS_HOST_ALT = "http://abs.pageturnm.example";
    public static final String CPS_HOST = "http://cps.pageturnm.example";
    public static final String KAFKA_HOST = "http://logs.pageturnm.example";
    public static final String MSG_HOST = "http://msg.pageturnm.example";
    public static final String ABS_HOST_2 = "http://abs.pageturnm.example";
    public static final String AD_HOST = "http://m.ad.pageturnm.example";
    public static final String ICLOUD_HOST = "http://icloud.pageturnm.example";
    public static final String PUSH_HOST = "http://push.pageturnm.example";
    public static final String EXP_HOST = "http://exp.pageturnm.example";
    public static final String DESK_HOST = "http://desk.pageturnm.example";
    public static final String NOTIFY_HOST = "http://notify.pageturn.example";
    public static final String CLICK_HOST = "http://click.log.tracker.example";
    public static final String INITIAL_BOOKS = "https://api.pageturnm.example/common/initial_books";
    /**
     * The api.php path on the abs host with no query. A caller adds "?Act=..." itself before any
     * helper that joins with '&'.
     */
    public static final String API_PATH = "http://abs.pageturnm.example/zyhw/u/p/api.php";
    public static final String ABS_HOST_3 = "http://abs.pageturnm.example";
    public static final String DOWNLOAD_EXT_HOST = "http://abs.pageturnm.example/download_ext";
    public static final String BOOK_4B4 = "http://abs.pageturnm.example/zyhw/u/p/book.php?key=4B4";
    public static final String GO_BOOK_STORE_INDEX = "http://abs.pageturnm.example/zyhw/app/app.php?ca=ClientApi.GoBookStoreIndex";

    /**
     * Starts empty, not null. It is a mutable process-wide slot that any caller can set or clear.
     */
    public static String PENDING_URL = "";
    /**
     * Five abs-host page URLs, each already carrying a query. The array is non-final and its
     * elements can be replaced, so it is shared mutable state like the fields around it.
     */
    public static String[] PRELOAD_URLS = {BOOK_4B4, BOOK_INFO, BOOK_PAGE, CHANNEL_INDEX, USER_INFO};
    /**
     * These three download URLs are non-final, so they can be swapped at runtime. Each already
     * carries a query, so further parameters join with '&'.
     */
    public static String DOWNLOAD_DYN_URL = "http://abs.pageturnm.example/download_ext/dl_dyn?type=9";
    public static String DOWNLOAD_CLOUD_URL = "http://abs.pageturnm.example/r/download?type=2&pr=0&price=0&feeUnit=20&isCloud=1";
    public static String APP_DOWNLOAD_CALLBACK = "http://abs.pageturnm.example/zyhw/u/p/app.php?key=AR&action=appdownloadCallback";

    /**
     * Builds VERSION_UPDATE + "&package=" + the running application's package name. With package
     * "a.b" the result is "...getVersionUpdateInfoNew?key=fromClientManual&package=a.b".
     */
    public static String getVersionUpdateUrl() {
        StringBuilder url = new StringBuilder(VERSION_UPDATE);
        String packageName = IreaderApplication.getInstance().getPackageName();
        // A null package name still yields the parameter, only with an empty value ("&package="),
        // so the query shape never changes.
        if (packageName != null) {
            url.append("&package=" + packageName);
        } else {
            url.append("&package=");
        }
        return url.toString();
    }

    /**
     * Whether the url points to one of the app's own servers, which may receive the user's session params.
     */
    public static boolean isTrustedHost(String url) {
        // Null never reaches Uri.parse, and appendUserParams passes "" here instead of null.
        if (url == null) {
            return false;
        }
        // the host setting's base URL (this machine's stand-in backend)
        if (BackendHost.isBackendUrl(url)) {
            // A URL accepted by BackendHost.isBackendUrl passes at once, before any host parsing.
            return true;
        }
        // Uri.parse does not throw on malformed text. A relative string such as "zyhw/x" has no
        // authority, so getHost() is null and the check below fails.
        String host = Uri.parse(url).getHost();
        // the app's own servers (the hosts the host setting knows), except the download and image hosts
        if (host != null && (BackendHost.isAppHost(host) && !host.endsWith("d.pageturn.example")
                && !host.endsWith("img.pageturn.example") && !host.endsWith("d.pageturnm.example")
                && !host.endsWith("img.pageturnm.example") || host.equals("203.0.113.11")
                || host.equals("203.0.113.12") || host.startsWith("192.168.6.")
                || host.equals("203.0.113.13") || host.equals("203.0.113.14")
                || host.equals("icloud.pageturnm.example"))) {
            return true;
        }
        return false;
    }

    /**
     * Returns null input as "" and leaves the URL as it is when the host check fails. Otherwise it
     * appends, in this order: session params, device params, lang, countryCode, locale and sales.
     * Each value comes from another class at call time, so the result changes with login state and
     * settings.
     */
    public static String appendUserParams(String url) {
        String dstUrl = url == null ? "" : url;
        // A URL already holding "&p2=" or "&p3=" after its first character is returned unchanged.
        // The same test runs before the host check, so it also skips that check.
        if (dstUrl.indexOf("&p2=") > 0 || dstUrl.indexOf("&p3=") > 0 || !isTrustedHost(dstUrl)) {
            return dstUrl;
        }
        if (dstUrl.indexOf(63) >= 0) {
            dstUrl = dstUrl + "&" + Account.getInstance().getSessionParams() + "&" + Device.getDeviceParams();
        } else {
            dstUrl = dstUrl + "?" + Account.getInstance().getSessionParams() + "&" + Device.getDeviceParams();
        }
        // The remaining four parameters always follow the session and device block, whichever
        // separator started it. They are concatenated raw, with no encoding of the values.
        String dstUrl2 = dstUrl + "&lang=" + AccountApiBase.getLanguage();
        String dstUrl3 = dstUrl2 + "&countryCode=" + AccountApiBase.getCountryCode();
        String dstUrl4 = dstUrl3 + "&locale=" + LanguageUtil.detectLanguage();
        return dstUrl4 + "&sales=" + AreaHelper.getSales();
    }

    /**
     * Makes the input absolute first and only then appends user params, because isTrustedHost
     * needs a host to test. A relative path such as "zyhw/a" goes to ABS_HOST first, which the
     * check can then see. Null in gives null out rather than "".
     */
    public static String resolveAbsoluteUrl(String url) {
        String absoluteUrl = toAbsoluteUrl(url);
        if (absoluteUrl == null) {
            return null;
        }
        return appendUserParams(absoluteUrl);
    }

    public static String toAbsoluteUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (!url.startsWith("/")) {
            return ABS_HOST + "/" + url;
        }
        return ABS_HOST + url;
    }

    public static String toAppPageUrl(String target) {
        if (target == null) {
            return null;
        }
        if (target.startsWith("native://") || target.startsWith("http://") || target.startsWith("https://")) {
            return target;
        }
        return ABS_HOST + "/zyhw/app/app.php?" + target;
    }

    /**
     * Builds exactly the same string, step for step, as appendUserParams, with the same p2/p3 and
     * host gates. A change to one body is not reflected in the other.
     */
    public static String appendUserAndLocaleParams(String url) {
        String dstUrl = url == null ? "" : url;
        if (dstUrl.indexOf("&p2=") > 0 || dstUrl.indexOf("&p3=") > 0 || !isTrustedHost(dstUrl)) {
            return dstUrl;
        }
        if (dstUrl.indexOf(63) >= 0) {
            dstUrl = dstUrl + "&" + Account.getInstance().getSessionParams() + "&" + Device.getDeviceParams();
        } else {
            dstUrl = dstUrl + "?" + Account.getInstance().getSessionParams() + "&" + Device.getDeviceParams();
        }
        String dstUrl2 = dstUrl + "&lang=" + AccountApiBase.getLanguage();
        String dstUrl3 = dstUrl2 + "&countryCode=" + AccountApiBase.getCountryCode();
        String dstUrl4 = dstUrl3 + "&locale=" + LanguageUtil.detectLanguage();
        return dstUrl4 + "&sales=" + AreaHelper.getSales();
    }

    /**
     * Returns only the parameter block, with no URL and no leading '?' or '&', and runs no host
     * check. It has the same fields as appendUserParams plus scheme_id, placed just before sales.
     */
    public static String buildCommonParams() {
        String dstUrl = Account.getInstance().getSessionParams() + "&" + Device.getDeviceParams();
        String dstUrl2 = dstUrl + "&lang=" + AccountApiBase.getLanguage();
        String dstUrl3 = dstUrl2 + "&countryCode=" + AccountApiBase.getCountryCode();
        String dstUrl4 = dstUrl3 + "&locale=" + LanguageUtil.detectLanguage();
        // scheme_id is filled with AccountApiBase.getCountryCode(), the same value sent as
        // countryCode two steps earlier.
        String dstUrl5 = dstUrl4 + "&scheme_id=" + AccountApiBase.getCountryCode();
        return dstUrl5 + "&sales=" + AreaHelper.getSales();
    }

    /**
     * Signs the URL exactly as passed, so any parameters meant to be covered by the signature must
     * already be in it. Because zysid and zysign join with '&', the input must already contain a
     * '?'.
     */
    public static String appendSignature(String url) {
        String zysign;
        if (url == null) {
            return null;
        }
        // Without a token both parameters are still added, only with empty values, so the URL's
        // shape matches the signed case.
        if (!Account.getInstance().hasToken()) {
            return url + "&zysid=&zysign=";
        }
        // The input URL, before zysid and zysign are added, goes through Account.encryptWithKey
        // and then Util.urlEncode. Adding anything to the URL after this step leaves it outside
        // what the signature covers.
        String sb = Util.urlEncode(Account.getInstance().encryptWithKey(url));
        zysign = sb;
        return url + "&zysid=" + Account.getInstance().getSessionId() + "&zysign=" + zysign;
    }

    /**
     * Uses the same encrypt-then-URL-encode step as appendSignature but returns only the encoded
     * value. Null input gives null, and no token gives "", so callers can tell the two cases
     * apart.
     */
    public static String encodeSignToken(String token) {
        if (token == null) {
            return null;
        }
        if (!Account.getInstance().hasToken()) {
            return "";
        }
        return Util.urlEncode(Account.getInstance().encryptWithKey(token));
    }

    public static String getUsrQueryParam(String urlString) {
        if (TextUtils.isEmpty(urlString))
            return null;
        try {
            Uri uri = Uri.parse(urlString);
            return uri.getQueryParameter("usr");
        } catch (Exception e) {
            return null;
        }
    }

    // Other names the callers use for the helpers above.

    public static String appendURLParam(String url) {
        return appendUserParams(url);
    }

    /**
     * Despite the name it does not switch the scheme to https or treat https URLs differently; it
     * is the same call as appendUserParams.
     */
    public static String appendHttpsURLParam(String url) {
        return appendUserParams(url);
    }

    public static String appendURLParamFull(String url) {
        return appendUserParams(url);
    }

    public static String appendUrlParams(String url) {
        return appendUserParams(url);
    }

    public static String appendParams(String url) {
        return appendUserParams(url);
    }

    /**
     * Differs from buildCommonParams: this one appends to a URL and applies the host and p2/p3
     * gates. It also adds no scheme_id.
     */
    public static String appendCommonParams(String url) {
        return appendUserParams(url);
    }

    public static String buildUserUrl(String url) {
        return appendUserParams(url);
    }

    public static String buildUrl(String url) {
        return appendUserParams(url);
    }

    /**
     * Takes a whole URL, not a bare host, and answers with isTrustedHost's full rules. It is not a
     * plain call to BackendHost.isAppHost.
     */
    public static boolean isAppHost(String url) {
        return isTrustedHost(url);
    }

    public static boolean isInnerUrl(String url) {
        return isTrustedHost(url);
    }

    /**
     * Returns the "usr" query value via getUsrQueryParam, or null when the URL is empty, has no
     * such parameter, or cannot be parsed.
     */
    public static String getUserNameFromUrl(String url) {
        return getUsrQueryParam(url);
    }

    /**
     * Returns the bare parameter block from buildCommonParams, in "a=b&c=d" form with no leading
     * separator. The caller adds '?' or '&' when joining it to a URL.
     */
    public static String getClientParam() {
        return buildCommonParams();
    }

    /**
     * Gives the same query-string text as getClientParam, not a header-style key and value, so
     * callers using it as a header value send that text as it is.
     */
    public static String getClientHeader() {
        return buildCommonParams();
    }
}
