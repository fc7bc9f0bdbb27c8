/*
 * Declares a flat catalogue of string labels: screen and class names, hyphen- and
 * underscore-separated keys, key prefixes that end in an underscore, plain single words, and
 * dotted package-style names. The class has no methods and no state. Every field is a public
 * static final String set from a literal, so each is a compile-time constant that the Java
 * compiler copies into any class that reads it. A changed value therefore reaches a reader only
 * when that reader is recompiled too. Many values repeat across fields, so a value alone does not
 * say which field produced it.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so Java supplies an
 * implicit public no-argument one. An instance would carry nothing, since every member is static.
 */
public final class JumpCallback {

    /**
     * setting页面 activity
     */

    /**
     * 设置-账号-解绑界面
     */
    public final static String activityAccountSetting = "ActivityAccountSetting";


    /**
     * 密码锁-更换密码页面
     */
    public final static String activityAppLock = "ActivityAppLock";


    /**
     * 密码锁-设置密码页面
     */
    public final static String activitySetPassword = "ActivitySetPassword";
    /**
     * 密码锁-忘记密码页面
     */
    public final static String activityForgetPassword = "ActivityForgetPassword";


    /**
     * 阅览室页面
     */
    public final static String activityIReaderLab = "ActivityIReaderLab";


    /**
     * 设置中多语言切换界面
     */
    public final static String activitySettingLanguage = "ActivitySettingLanguage";


    /**
     * 关于
     */
    public final static String activityAbout = "ActivityAbout";


    /**
     * 使用条款
     */
    public final static String activityLegalProvision = "ActivityLegalProvision";


    /**
     * 隐私政策
     */
    public final static String activityPolicy = "ActivityPolicy";


    /**
     * 在线书城
     */
    public final static String activityOnline = "ActivityOnline";


    /**
     * 插件
     */
    public final static String activityPluginMain = "ActivityPluginMain";


    /**
     * 所有字体
     */
    public final static String activityAllFont = "ActivityAllFont";


    /**
     * 文本阅读界面
     */
    public final static String activityBookBrowserTxt = "Activity_BookBrowser_TXT";
    /**
     * 网页阅读界面
     */
    public final static String activityBookBrowserHtml = "Activity_BookBrowser_HTML";


    /**
     * 漫画阅读界面
     */
    public final static String activityCartoon = "ActivityCartoon";


    /**
     * 阅读界面设置工具栏
     */
    public final static String activitySettingDefault = "ActivitySettingDefault";
    /**
     * 漫画设置工具栏
     */
    public final static String activitySettingCartoon = "ActivitySettingCartoon";


    /**
     * 新版本漫画下载
     */
    public final static String activityCartoonDownloadNew = "ActivityCartoonDownloadNew";


    /**
     * chm阅读模式设置工具栏
     */
    public final static String activitySettingChm = "ActivitySettingCHM";
    /**
     * This value joins its words with an underscore after "Activity", unlike the camel-case screen
     * names around it. Any equals comparison must use this exact spelling.
     */
    public final static String activityRestMinder = "Activity_RestMinder";


    /**
     * 本地书城
     */
    public final static String activityLocalBook = "ActivityLocalBook";


    /**
     * 云+
     */
    public final static String activityCloud = "ActivityCloud";


    /**
     * 书内笔记列表
     */
    public final static String activityBookNoteList = "ActivityBookNoteList";


    /**
     * 云笔记列表
     */
    public final static String activityMyCloudNoteList = "ActivityMyCloudNoteList";
    /**
     * 笔记详情
     */
    public final static String activityEditNote = "ActivityEditNote";


    /**
     * 登录
     */
    public final static String loginActivity = "LoginActivity";

    /**
     * 启动界面
     */
    public final static String welcomeActivity = "WelcomeActivity";

    /**
     * Each Done value in this block is its own literal, not the base value plus a suffix.
     * clickFacebook + "done" gives "click-FBdone", which does not equal clickFacebookDone
     * ("click-Fbdone"), because String.equals is case-sensitive.
     */
    public final static String clickGooglePlus = "click-G+";
    public final static String clickFacebook = "click-FB";
    public final static String clickWechat = "click-Wechat";
    public final static String clickPhone = "click-Phone";
    /**
     * The base value here is all lower case ("click-line"), while click1Line further down
     * capitalises its suffix ("click1-Line"). The two families cannot be mapped onto each other by
     * swapping the prefix alone.
     */
    public final static String clickLine = "click-line";
    public final static String clickMail = "click-mail";
    public final static String clickGooglePlusDone = "click-G+done";
    public final static String clickFacebookDone = "click-Fbdone";
    public final static String clickWechatDone = "click-Wechatdone";
    public final static String clickPhoneDone = "click-Phonedone";
    /**
     * These last two Done values switch from a hyphen to an underscore after "click". Splitting on
     * "-" leaves them whole, while the other Done values in the block split into two parts.
     */
    public final static String clickLineDone = "click_linedone";
    public final static String clickMailDone = "click_maildone";


    /**
     * 是否已登陆
     */
    public final static String firstLogin = "first-login";


    /**
     * 电话号码登录界面
     */
    public final static String click1Phone = "click1-Phone";
    /**
     * This block mirrors the click block with the prefix "click1-", but its suffixes differ. For
     * example, the wechat variant uses "Wx" here against "Wechat" above, so values from one family
     * cannot be turned into the other by a prefix swap.
     */
    public final static String click1Facebook = "click1-FB";
    public final static String click1GooglePlus = "click1-G+";
    public final static String click1Mail = "click1-Mail";
    public final static String click1Line = "click1-Line";
    public final static String click1Wechat = "click1-Wx";
    /**
     * Unlike the first click block, each Done value in this family is exactly its base value plus
     * "done". click1Phone + "done" equals "click1-Phonedone", and the same holds for all six
     * pairs, "click1-G+done" included.
     */
    public final static String click1PhoneDone = "click1-Phonedone";
    public final static String click1FacebookDone = "click1-FBdone";
    public final static String click1GooglePlusDone = "click1-G+done";
    public final static String click1MailDone = "click1-Maildone";
    public final static String click1LineDone = "click1-Linedone";
    public final static String click1WechatDone = "click1-Wxdone";
    /**
     * The only value in this block whose prefix is "login1-" instead of "click1-". A
     * startsWith("click1-") test does not match it.
     */
    public final static String login1Skip = "login1-skip";


    /**
     * 邮箱登录
     */
    public final static String loginMailActivity = "LoginMailActivity";


    /**
     * 选择国家地区界面
     */
    public final static String chooseRegionActivity = "ChooseRegionActivity";


    /**
     * 网络搜索界面
     */
    public final static String activitySearchPlugin = "ActivitySearchPlugin";


    /**
     * 商城榜单书籍列表页面
     */
    public final static String storeChannelView = "StoreChannelView";


    /**
     * 商城首页
     */
    public final static String homePageView = "HomePageView";


    /**
     * 书籍详情
     */
    public final static String bookDetailFragment = "BookDetailFragment";


    /**
     * 详情评论页面
     */
    public final static String detailCommentFragment = "DetailCommentFragment";


    /**
     * 分类首页
     */
    public final static String categoryHomeFragment = "CategoryHomeFragment";
    /**
     * 分类列表页面
     */
    public final static String categoryDetailFragment = "CategoryDetailFragment";


    /**
     * 榜单更多页面
     */
    public final static String moreListFragment = "MoreListFragment";


    /**
     * 首页故事界面
     */
    public final static String storyPageFragment = "StoryPageFragment";


    /**
     * 故事列表界面
     */
    public final static String storySinglePageFragment = "StorySinglePageFragment";


    /**
     * 选册界面
     */
    public final static String bookVolumesListFragment = "BookVolumesListFragment";


    /**
     * 消息中心
     */
    public final static String messageCenterActivity = "MessageCenterActivity";

    /**
     * button_press
     */
    public final static String buttonPress = "button_press";
    /**
     * scroll
     */
    public final static String scroll = "scroll";
    /**
     * book_city
     * 书城页 BookStoreMainActivity
     */
    public final static String bookCity = "book_city";
    /**
     * side_bar
     * 点击侧边栏
     */
    public final static String sideBar = "side_bar";
    /**
     * search
     * 点击搜索按钮
     */
    public final static String search = "search";
    /**
     * import_book
     * 进入导入书籍页面
     */
    public final static String importBook = "import_book";
    /**
     * import_local_book
     * 点击本地导入
     */
    public final static String importLocalBook = "import_local_book";
    /**
     * import_wifi_book
     * 点击wifi导入
     */
    public final static String importWifiBook = "import_wifi_book";
    /**
     * Login_now
     * 点击立即登录
     */
    public final static String loginNow = "Login_now";
    /**
     * open_book
     * 书籍打开方式
     */
    public final static String openBook = "open_book";
    /**
     * user_center
     * 点击书架页面头像
     */
    public final static String userCenter = "user_center";
    /**
     * online_search
     * 点击全网搜索按钮
     */
    public final static String onlineSearch = "online_search";

    /*WelcomeActivity*/
    /**
     * 启动界面
     */
    public final static String welcomeActivityPage = "WelcomeActivity Page";

    /*SelectBookActivity*/
    /**
     * 选书界面
     */
    public final static String selectBookActivity = "SelectBookActivity";

    /*LoginActivity*/
    /**
     * 登录界面
     */
    public final static String loginActivityTag = "LoginActivity";

    /*DeleteBook*/
    /**
     * 删除书籍文件
     */
    public final static String threadDeleteBook = "Thread_DeleteBook";

    /*ActivityBookShelf*/
    /**
     * 书架
     */
    public final static String bookShelfTag = "ActivityBookShelf";
    /**
     * Holds the same text as bookShelfTag above and activityBookShelf further down, so all three
     * compare equal. The same text is also the start of bookShelfDialog
     * ("ActivityBookShelf_dialog"), so startsWith on this value matches that field too.
     */
    public final static String bookShelfPage = "ActivityBookShelf";

    /*CrashHandler*/
    /**
     * CrashHandler
     */
    public final static String crashHandler = "CrashHandler";

    /*DBAdapter*/
    /**
     * DBAdapter
     */
    public final static String dbAdapter = "DBAdapter";

    /*ActivityPluginMain*/
    /**
     * ActivityPluginMain
     */
    public final static String pluginMainTag = "ActivityPluginMain";

    /*ActivityLocalBook*/
    /**
     * ActivityLocalBook
     */
    public final static String localBookTag = "ActivityLocalBook";

    /*ActivityOnline*/
    /**
     * ActivityOnline
     */
    public final static String onlineTag = "ActivityOnline";

    /*ProxyFragmentActivity*/
    /**
     * ProxyFragmentActivity
     */
    public final static String proxyFragmentActivity = "ProxyFragmentActivity";

    /*Activity_BookBrowser_TXT*/
    /**
     * Activity_BookBrowser_TXT
     */
    public final static String bookBrowserTxtTag = "Activity_BookBrowser_TXT";

    /*ActivityCartoon*/
    /**
     * ActivityCartoon
     */
    public final static String cartoonTag = "ActivityCartoon";

    /*ActivitySettingDefault*/
    /**
     * ActivitySettingDefault
     */
    public final static String settingDefaultTag = "ActivitySettingDefault";

    /*FileUploadHandler*/
    /**
     * FileUploadHandler
     */
    public final static String fileUploadHandler = "FileUploadHandler";

    /*LoginMailActivity*/
    /**
     * LoginMailActivity
     */
    public final static String loginMailTag = "LoginMailActivity";

    /*ActivityIReaderLab*/
    /**
     * ActivityIReaderLab
     */
    public final static String iReaderLabTag = "ActivityIReaderLab";


    /*NativeStoreActivity*/
    /**
     * NativeStoreActivity
     */
    public final static String nativeStoreActivity = "NativeStoreActivity";

    /*ActivityBookShelf*/
    /**
     * ActivityBookShelf
     */
    public final static String activityBookShelf = "ActivityBookShelf";

    /*BookStoreMainActivity*/
    /**
     * BookStoreMainActivity
     */
    public final static String bookStoreMainActivity = "BookStoreMainActivity";

    /*ActivitySettingAbroad*/
    /**
     * ActivitySettingAbroad
     */
    public final static String activitySettingAbroad = "ActivitySettingAbroad";

    /*ActivitySettingNotification*/
    /**
     * ActivitySettingNotification
     */
    public final static String activitySettingNotification = "ActivitySettingNotification";

    /*ActivitySettingRead*/
    /**
     * ActivitySettingRead
     */
    public final static String activitySettingRead = "ActivitySettingRead";

    /*background*/
    /**
     * 用户行为 background
     */
    public final static String behaviorBackground = "background";

    /**
     * The load_phone_ family is split in two: umd, mobi, office and others sit here, while pdf,
     * epub, txt and chm come later. Together they cover the same eight suffixes as the load_wifi_
     * family.
     */
    public final static String loadPhoneUmd = "load_phone_umd";
    public final static String loadPhoneMobi = "load_phone_mobi";
    public final static String loadPhoneOffice = "load_phone_office";
    public final static String loadPhoneOthers = "load_phone_others";
    /**
     * Add and delete share the "manage_book_" prefix. A startsWith test on that prefix matches
     * both, but not manageSbookClick or manageSbookDelete, whose prefix is "manage_sbook_".
     */
    public final static String manageBookAdd = "manage_book_add";
    public final static String manageBookDelete = "manage_book_delete";
    /**
     * These two values differ by the single letter "s" before "book". A comparison must use the
     * whole value, because a startsWith("read_") test matches both.
     */
    public final static String readBookId = "read_book_id";
    public final static String readSbookId = "read_sbook_id";
    public final static String manageSbookClick = "manage_sbook_click";
    public final static String manageSbookDelete = "manage_sbook_delete";
    /**
     * The "searchbar_" prefix is shared by exactly these two values; a check on the suffix after
     * it yields "have" or "no".
     */
    public final static String searchbarHave = "searchbar_have";
    public final static String searchbarNo = "searchbar_no";
    /**
     * Both values are single lower-case words with no separator. "firststart" and "coldstart"
     * share no prefix, so a prefix test cannot group them.
     */
    public final static String firstStart = "firststart";
    public final static String coldStart = "coldstart";


    /**
     * 崩溃统计
     */
    public final static String crash = "Crash";


    /**
     * 选择选项 男
     */
    public final static String clickGenderMale = "click_gender_male";
    /**
     * 选择选项 女
     */
    public final static String clickGenderFemale = "click_gender_female";
    /**
     * 选择类型 宅
     */
    public final static String clickBookC = "click_book_c";
    /**
     * 选择类型 轻小说
     */
    public final static String clickBookW = "click_book_w";
    /**
     * 选择类型 大众文学
     */
    public final static String clickBookM = "click_book_m";
    /**
     * 选择类型 宅 + 轻小说
     */
    public final static String clickBookCw = "click_book_cw";
    /**
     * 选择类型 宅 + 大众文学
     */
    public final static String clickBookCm = "click_book_cm";
    /**
     * 选择类型 轻小说 + 大众文学
     */
    public final static String clickBookWm = "click_book_wm";
    /**
     * 选择类型 宅 + 轻小说 + 大众文学
     */
    public final static String clickBookCwm = "click_book_cwm";
    /**
     * 跳过
     */
    public final static String clickBookSkip = "click_book_skip";
    /**
     * 授权成功界面的跳过按钮
     */
    public final static String clickGenderSkip = "click_gender_skip";
    /**
     * The mail login values below mostly start with "c-mail-", but the success and failure values
     * start with "login-mail-", and the register and forgot values start with "c-reg-" and
     * "c-for-". No single prefix selects the whole mail group.
     */
    public final static String clickMailOk = "c-mail-ok";
    /**
     * 邮箱登录成功
     */
    public final static String loginMailSuccess = "login-mail-succ";
    /**
     * 邮箱登录失败
     */
    public final static String loginMailFail = "login-mail-fail";
    /**
     * 邮箱注册
     */
    public final static String clickRegisterMail = "c-reg-mail";
    /**
     * 邮箱找回密码
     */
    public final static String clickForgetMail = "c-for-mail";
    /**
     * 邮箱登录
     */
    public final static String clickMailAccount = "c-mail-acc";
    /**
     * 邮箱登录 密码
     */
    public final static String clickMailPassword = "c-mail-pwd";
    /**
     * 邮件激活
     */
    public final static String clickMailActive = "c-mail-active";
    /**
     * 邮件激活
     */
    public final static String clickMailActived = "c-mail-actived";
    /**
     * 邮件激活
     */
    public final static String clickMailResend = "c-mail-resend";
    /**
     * 邮件激活
     */
    public final static String clickMailChange = "c-mail-change";
    /**
     * 邮件激活
     */
    public final static String clickMailPhone = "c-mail-phone";
    /**
     * 邮件激活回调
     */
    public final static String mailActiveSuccess = "mail-active_succ";
    /**
     * 邮件激活回调
     */
    public final static String mailActiveFail = "mail-active_fail";
    /**
     * "load_wifi_epub";
     */
    public final static String loadWifiEpub = "load_wifi_epub";
    /**
     * wifi导入统计
     */
    public final static String loadWifiTxt = "load_wifi_txt";
    /**
     * wifi导入统计
     */
    public final static String loadWifiPdf = "load_wifi_pdf";
    /**
     * wifi导入统计
     */
    public final static String loadWifiChm = "load_wifi_chm";
    /**
     * wifi导入统计
     */
    public final static String loadWifiUmd = "load_wifi_umd";
    /**
     * wifi导入统计
     */
    public final static String loadWifiMobi = "load_wifi_mobi";
    /**
     * wifi导入统计
     */
    public final static String loadWifiOffice = "load_wifi_office";
    /**
     * wifi导入统计
     */
    public final static String loadWifiOthers = "load_wifi_others";
    /**
     * 本地导入统计
     */
    public final static String loadPhonePdf = "load_phone_pdf";
    /**
     * 本地导入统计
     */
    public final static String loadPhoneEpub = "load_phone_epub";
    /**
     * 本地导入统计
     */
    public final static String loadPhoneTxt = "load_phone_txt";
    /**
     * 本地导入统计
     */
    public final static String loadPhoneChm = "load_phone_chm";
    /**
     * These two fields put static before final. Modifier order has no effect in Java; both are
     * constants just like their neighbours.
     */
    public static final String notice = "notice";
    /**
     * Like the rest of this group, the value is lower case with underscores. The notice values
     * that follow mix joined words ("recenotice", "opennotice") with underscored ones
     * ("switch_off").
     */
    public static final String gcmPush = "gcm_push";
    /**
     * "recenotice";
     */
    public final static String receiveNotice = "recenotice";
    /**
     * "switch_off";
     */
    public final static String switchOff = "switch_off";
    /**
     * "parse_error";
     */
    public final static String parseError = "parse_error";
    /**
     * "type_error";
     */
    public final static String typeError = "type_error";
    /**
     * "show_succ";
     */
    public final static String showSuccess = "show_succ";
    /**
     * "opennotice";
     */
    public final static String openNotice = "opennotice";
    /**
     * "update_off";
     */
    public final static String updateOff = "update_off";
    /**
     * "recommend_off";
     */
    public final static String recommendOff = "recommend_off";
    /**
     * "activity_off";
     */
    public final static String activityOff = "activity_off";
    /**
     * "sign_off";
     */
    public final static String signOff = "sign_off";
    /**
     * "TICKET_off";
     */
    public final static String ticketOff = "TICKET_off";
    /**
     * "open_bdetail";
     */
    public final static String openBookDetail = "open_bdetail";
    /**
     * "open_list";
     */
    public final static String openList = "open_list";
    /**
     * "open_channel";
     */
    public final static String openChannel = "open_channel";
    /**
     * "open_category";
     */
    public final static String openCategory = "open_category";


    //TTS
    public final static String ttsClickDownload = "TTS_click_download";
    /**
     * The TTS values keep "TTS" in upper case, and some join it directly to the next word
     * ("TTSread_", "TTSuse_"). startsWith("TTS_") therefore matches only the first three fields of
     * this group.
     */
    public final static String ttsClickSuccess = "TTS_click_success";
    public final static String ttsClickStop = "TTS_click_stop";
    public final static String ttsReadClickDownload = "TTSread_click_download";
    public final static String ttsReadClickCancel = "TTSread_click_cancel";
    public final static String ttsUseClick = "TTSuse_click";

    //rateus
    public final static String rateUsClick5 = "rateus_click_5";
    /**
     * The rateus values share the "rateus_click_" prefix, followed by "5", "dislike" or "close".
     * The rs_c_ family below uses the same three outcomes.
     */
    public final static String rateUsClickDislike = "rateus_click_dislike";
    public final static String rateUsClickClose = "rateus_click_close";

    public final static String buttonClickClose = "button_clicik_close";
    /**
     * Five values share the prefix "sequence_click_". The text after it ("time", "name", "folder",
     * "load", "color") is all that tells them apart.
     */
    public final static String sequenceClickTime = "sequence_click_time";
    public final static String sequenceClickName = "sequence_click_name";
    public final static String sequenceClickFolder = "sequence_click_folder";
    public final static String sequenceClickLoad = "sequence_click_load";
    public final static String sequenceClickColor = "sequence_click_color";
    /**
     * Six values share "read_flip_" and differ only in their two-letter suffix. Comparisons must
     * use the full value; there is no shorter form that tells them apart.
     */
    public final static String readFlipFz = "read_flip_fz";
    public final static String readFlipFg = "read_flip_fg";
    public final static String readFlipHd = "read_flip_hd";
    public final static String readFlipZd = "read_flip_zd";
    public final static String readFlipNo = "read_flip_no";
    public final static String readFlipHp = "read_flip_hp";
    /**
     * Not part of the read_flip_ set, even though it sits next to it. Its prefix is "read_icare_".
     */
    public final static String readIcareClick = "read_icare_click";

    /**
     * Seven values share the "read_show_" prefix. Because the suffixes are free text and not a
     * number, each case must be matched by its full value.
     */
    public final static String readShowPage = "read_show_page";
    public final static String readShowPercent = "read_show_baifenbi";
    public final static String readShowStatusBar = "read_show_statuebar";
    public final static String readShowTop = "read_show_top";
    public final static String readShowBottom = "read_show_buttom";
    public final static String readShowPower = "read_show_power";
    public final static String readShowFull = "read_show_full";

    /**
     * The rs_c_ fields follow the shape "rs_c_" + outcome + "_" + context, where the outcome is
     * "5", "dislike" or "close". Here the contexts are "wifi" and "local"; for example,
     * rsClickCloseLocal is "rs_c_" + "close" + "_" + "local".
     */
    public final static String rsClick5Wifi = "rs_c_5_wifi";
    public final static String rsClickDislikeWifi = "rs_c_dislike_wifi";
    public final static String rsClickCloseWifi = "rs_c_close_wifi";
    public final static String rsClick5Local = "rs_c_5_local";
    public final static String rsClickDislikeLocal = "rs_c_dislike_local";
    public final static String rsClickCloseLocal = "rs_c_close_local";

    /**
     * The pattern continues for six more contexts: icons, checkin, addbook, backbook, readfinish
     * and bookshelf. That makes eight contexts times three outcomes, 24 fields in all. Camel-case
     * parts of the field names such as AddBook map to all-lower-case contexts such as "addbook".
     */
    public final static String rsClick5Icons = "rs_c_5_icons";
    public final static String rsClickDislikeIcons = "rs_c_dislike_icons";
    public final static String rsClickCloseIcons = "rs_c_close_icons";
    public final static String rsClick5Checkin = "rs_c_5_checkin";
    public final static String rsClickDislikeCheckin = "rs_c_dislike_checkin";
    public final static String rsClickCloseCheckin = "rs_c_close_checkin";
    public final static String rsClick5AddBook = "rs_c_5_addbook";
    public final static String rsClickDislikeAddBook = "rs_c_dislike_addbook";
    public final static String rsClickCloseAddBook = "rs_c_close_addbook";
    public final static String rsClick5BackBook = "rs_c_5_backbook";
    public final static String rsClickDislikeBackBook = "rs_c_dislike_backbook";
    public final static String rsClickCloseBackBook = "rs_c_close_backbook";
    public final static String rsClick5ReadFinish = "rs_c_5_readfinish";
    public final static String rsClickDislikeReadFinish = "rs_c_dislike_readfinish";
    public final static String rsClickCloseReadFinish = "rs_c_close_readfinish";
    public final static String rsClick5Bookshelf = "rs_c_5_bookshelf";
    public final static String rsClickDislikeBookshelf = "rs_c_dislike_bookshelf";
    public final static String rsClickCloseBookshelf = "rs_c_close_bookshelf";

    /**
     * "bookmark_down";
     */
    public final static String bookmarkDown = "bookmark_down";
    /**
     * "bookmark_more";
     */
    public final static String bookmarkMore = "bookmark_more";
    /**
     * "back_up";
     */
    public final static String backUp = "back_up";
    /**
     * "back_click";
     */
    public final static String backClick = "back_click";
    /**
     * "change_type";
     */
    public final static String changeType = "change_type";
    /**
     * "change_type_up";
     */
    public final static String changeTypeUp = "change_type_up";
    /**
     * "change_type_down";
     */
    public final static String changeTypeDown = "change_type_down";
    /**
     * "change_bg";
     */
    public final static String changeBg = "change_bg";


    /**
     * "add_login";登录界面
     */
    public final static String addLogin = "add_login";
    /**
     * Each value equals "add_login_" plus a suffix that keeps the case of the field's last word
     * ("Phone", "FB", "G+", "Wechat", "Line"). Unlike the first click block, it has no mail
     * variant.
     */
    public final static String addLoginPhone = "add_login_Phone";
    public final static String addLoginFacebook = "add_login_FB";
    /**
     * The value contains "+". If it is put unescaped into a URL query or form body, decoders that
     * follow application/x-www-form-urlencoded read "+" as a space. It would then arrive as
     * "add_login_G ".
     */
    public final static String addLoginGooglePlus = "add_login_G+";
    public final static String addLoginWechat = "add_login_Wechat";
    public final static String addLoginLine = "add_login_Line";

    /**
     * addLoginDone joins "done" to "login" with no underscore. Each value after it is addLoginDone
     * + "_" + the same suffix used by the matching addLogin value, so addLoginDoneLine is
     * "add_logindone" + "_" + "Line".
     */
    public final static String addLoginDone = "add_logindone";
    public final static String addLoginDonePhone = "add_logindone_Phone";
    public final static String addLoginDoneFacebook = "add_logindone_FB";
    public final static String addLoginDoneGooglePlus = "add_logindone_G+";
    public final static String addLoginDoneWechat = "add_logindone_Wechat";
    public final static String addLoginDoneLine = "add_logindone_Line";


    //change
    public final static String changeTrad = "change_trad";
    /**
     * These sit under the same "change" heading as changeTrad and share its "change_" prefix with
     * changeType and changeBg above. A startsWith("change_") test therefore matches all of them.
     */
    public final static String changeY = "change_y";
    public final static String changeRow = "change_row";

    /**
     * These two values are a shared prefix with no separator, followed by two letters. They are
     * not part of the "share_types_" family below.
     */
    public final static String shareBs = "sharebs";
    public final static String shareRd = "sharerd";
    /**
     * shareTypes is the base. The five fields after it equal shareTypes + "_" + suffix. Note the
     * suffix "g+" here is lower case, while the add_login values use "G+".
     */
    public final static String shareTypes = "share_types";
    public final static String shareTypesFacebook = "share_types_fb";
    public final static String shareTypesGooglePlus = "share_types_g+";
    public final static String shareTypesLine = "share_types_line";
    public final static String shareTypesMore = "share_types_more";
    public final static String shareTypesMail = "share_types_mail";
    /**
     * Starts with "mail_" and not "share_", so a prefix test for "share_" does not pick it up.
     */
    public final static String mailShareDialog = "mail_share_dialog";

    /**
     * Two dialogs, each with a "_show" and an "_ok" value: "dialog_back_" and "dialog_finish_" are
     * the prefixes. No cancel value is declared for either.
     */
    public final static String dialogBackShow = "dialog_back_show";
    public final static String dialogBackOk = "dialog_back_ok";
    public final static String dialogFinishShow = "dialog_finish_show";
    public final static String dialogFinishOk = "dialog_finish_ok";
    public final static String shareLoad = "share_load";
    /**
     * storeGo is the base. The next three values are storeGo + "_" + "nava", "float" or "sidebar",
     * so startsWith(storeGo) matches all four fields.
     */
    public static final String openGbook = "open_gbook";
    public static final String storeGo = "store_go";
    public static final String storeGoNava = "store_go_nava";
    public static final String storeGoFloat = "store_go_float";
    public static final String storeGoSidebar = "store_go_sidebar";
    /**
     * Every value here starts with "sidebar_". The earlier sideBar field holds "side_bar", with an
     * underscore inside the word, so it shares no prefix with this group.
     */
    public final static String sidebarClick = "sidebar_click";
    public final static String sidebarRecharge = "sidebar_recharge";
    public final static String sidebarCheckin = "sidebar_checkin";
    public final static String sidebarFacebook = "sidebar_fb";
    public final static String sidebarShare = "sidebar_share";
    public final static String sidebarRate = "sidebar_rate";
    public final static String sidebarCloudShelf = "sidebar_cloudshelf";
    public final static String sidebarPlugin = "sidebar_plugin";
    public final static String sidebarApp = "sidebar_app";
    public final static String sidebarFeedback = "sidebar_feedback";
    public final static String sidebarSettings = "sidebar_settings";
    /**
     * After nightModeClick, six values follow the shape "night_" + on|off + "_" + read|auto|theme.
     * For example, nightOffTheme is "night_" + "off" + "_" + "theme".
     */
    public final static String nightModeClick = "nightmode_click";
    public final static String nightOnRead = "night_on_read";
    public final static String nightOffRead = "night_off_read";
    public final static String nightOnAuto = "night_on_auto";
    public final static String nightOffAuto = "night_off_auto";
    public final static String nightOnTheme = "night_on_theme";
    public final static String nightOffTheme = "night_off_theme";
    /**
     * fbFullScreenAd ("fb_fs_ad") does not start with "fb_ad_". A startsWith("fb_ad_") test
     * matches only the six fields after it.
     */
    public final static String fbFullScreenAd = "fb_fs_ad";
    public final static String fbAdLoad = "fb_ad_load";
    public final static String fbAdLoadSuccess = "fb_ad_load_succ";
    public final static String fbAdLoadError = "fb_ad_load_error";
    public final static String fbAdShow = "fb_ad_show";
    public final static String fbAdDismiss = "fb_ad_dismiss";
    public final static String fbAdClick = "fb_ad_click";
    /**
     * sfBook is the base. The eight values after it equal sfBook + "_" + a format word, and
     * "unknown" is one of those words.
     */
    public static final String sfBook = "sfbook";
    public static final String sfBookTxt = "sfbook_txt";
    public static final String sfBookEpub = "sfbook_epub";
    public static final String sfBookHtml = "sfbook_html";
    public static final String sfBookPdf = "sfbook_pdf";
    public static final String sfBookOffice = "sfbook_office";
    public static final String sfBookEbk = "sfbook_ebk";
    public static final String sfBookMobi = "sfbook_mobi";
    public static final String sfBookUnknown = "sfbook_unknown";
    /**
     * The three values for the free sample import do not share one prefix: "import_free_",
     * "import_sample_" and "importt_" each start a different one.
     */
    public static final String importFreeSampleBook = "import_free_sample_book";
    public static final String importSampleConfirm = "import_sample_comfirm";
    public static final String importSampleCancel = "importt_sample_cancel";
    /**
     * "choosebg" is a prefix of both numbered values. startsWith(chooseBg) matches all three, so
     * equals is needed to tell the base from "choosebg1" and "choosebg2".
     */
    public static final String chooseBg = "choosebg";
    public static final String chooseBg1 = "choosebg1";
    public static final String chooseBg2 = "choosebg2";
    //wps
    public static final String openWps = "open_wps";
    /**
     * Its prefix is "compet_", so it is grouped with none of the other values under the wps
     * heading.
     */
    public static final String competitorExist = "compet_exist";
    /**
     * This and the next seven values are dotted, package-style application ids. Android matches
     * package names exactly and case-sensitively, so each string must match an installed app's id
     * character for character.
     */
    public static final String wpsPackage = "cn.wps.moffice_eng";
    public static final String kindlePackage = "com.amazon.kindle";
    public static final String googleBooksPackage = "com.google.android.apps.books";
    public static final String moonReaderPackage = "com.flyersoft.moonreader";
    public static final String lineWebtoonPackage = "com.naver.linewebtoon";
    public static final String comicoPackage = "tw.comico";
    public static final String naverBooksPackage = "com.nhn.android.nbooks";
    public static final String kakaoPagePackage = "com.kakao.page";
    //书架权益优惠
    public static final String bookShelfDialog = "ActivityBookShelf_dialog";
    /**
     * The guide values for the bookshelf dialog share "guide_" with the login guide values below.
     * "guide_signin_" and "guide_unsignin_" are different prefixes, so startsWith("guide_signin")
     * does not match the unsignin values.
     */
    public static final String guideVouchers = "guide_vouchers";
    public static final String guideSignInClick = "guide_signin_click";
    public static final String guideSignInShow = "guide_signin_show";
    public static final String guideUnsignInShow = "guide_unsignin_show";
    public static final String guideUnsignInClick = "guide_unsignin_click";
    //书架icon
    public static final String guideLoginClick = "guide_login_click";
    /**
     * guideLoginShow and guideLoginClick form one pair under "guide_login_", the only login values
     * in the guide group.
     */
    public static final String guideLoginShow = "guide_login_show";
    /**
     * Each value equals labSettings ("labsettings"), declared further down, plus "_1" or "_2".
     */
    public static final String labSettings1 = "labsettings_1";
    public static final String labSettings2 = "labsettings_2";
    /**
     * The three values share "arrange_" but are not built from arrangeSettings, declared further
     * down, which is the joined word "arrangesettings".
     */
    public static final String arrange1 = "arrange_1";
    public static final String arrange2 = "arrange_2";
    public static final String arrange3 = "arrange_3";


    /**
     * Each of the next values starts with arrangeDialog ("arrange_dialog", declared further down).
     * The type values equal "arrange_dialogtype" + "_" + digit, and that base text is held by both
     * arrangeDialogType and arrangeDialogTypeKey.
     */
    public static final String arrangeDialogShow = "arrange_dialog_show";
    public static final String arrangeDialog1 = "arrange_dialog_1";
    public static final String arrangeDialog2 = "arrange_dialog_2";
    public static final String arrangeDialog3 = "arrange_dialog_3";
    public static final String arrangeDialogType1 = "arrange_dialogtype_1";
    public static final String arrangeDialogType2 = "arrange_dialogtype_2";
    /**
     * "lab" is a plain word and also the start of "labsettings". startsWith(lab) matches
     * labSettings, labSettings1 and labSettings2 as well.
     */
    public static final String lab = "lab";
    public static final String bookDetailOther = "bookdetail_other";
    /**
     * Ends with an underscore, so any text appended to it stays separated from "bookdetail_more"
     * by that underscore. This prefix also matches bookDetailMoreComment
     * ("bookdetail_more_comment").
     */
    public static final String bookDetailMorePrefix = "bookdetail_more_";
    /**
     * nativeStore1 is nativeStore + "_1". The five source values after it are nativeStore1 + "_" +
     * a word such as "push", so startsWith(nativeStore1) matches all six.
     */
    public static final String nativeStore = "nativestore";
    public static final String nativeStore1 = "nativestore_1";
    public static final String nativeStore1TitleBar = "nativestore_1_titlebar";
    public static final String nativeStore1SideBar = "nativestore_1_sidebar";
    public static final String nativeStore1ColdBoot = "nativestore_1_coldboot";
    public static final String nativeStore1Push = "nativestore_1_push";
    public static final String nativeStore1Button = "nativestore_1_button";
    /**
     * The home prefixes use "home_" + digit + "_". home3 has no trailing underscore, and
     * home3Prefix is home3 + "_".
     */
    public static final String home1Prefix = "home_1_";
    /**
     * These four are plain words with no prefix. Any combined key has to be built by whatever code
     * joins them.
     */
    public static final String ad = "ad";
    public static final String bookList = "booklist";
    public static final String video = "video";
    public static final String plainText = "plaintext";
    public static final String home2Prefix = "home_2_";
    public static final String searchPrefix = "search_";
    public static final String home3 = "home_3";
    public static final String home3Prefix = "home_3_";
    public static final String bookDetailOpen = "bookdetail_open";
    /**
     * This value joins "bookdetail" and "catalog" with no underscore. startsWith("bookdetail_")
     * misses it, while startsWith("bookdetail") matches it.
     */
    public static final String bookDetailCatalogChapter = "bookdetailcatalog_chapter";
    public static final String bookDetailCatalog = "bookdetail_catalog";
    public static final String bookDetailComment = "bookdetail_comment";
    public static final String bookDetailCommentSuccess = "bookdetail_comment_suc";
    public static final String bookDetailLike = "bookdetail_like";
    public static final String bookDetailMayLike = "bookdetail_maylike";
    public static final String bookDetailMayLikeChange = "bookdetail_maylike_change";
    /**
     * Same text as arrangeDialogTypeKey below, so the two compare equal. Either field works in an
     * equals test against the other.
     */
    public static final String arrangeDialogType = "arrange_dialogtype";
    /**
     * Three values with the prefix "openbook_dialog_", for show, click and close. "openbook" is
     * one word here, while openBook above holds "open_book".
     */
    public static final String openBookDialogShow = "openbook_dialog_show";
    public static final String openBookDialogClick = "openbook_dialog_click";
    public static final String openBookDialogClose = "openbook_dialog_close";
    public static final String labSettings = "labsettings";
    public static final String arrangeSettings = "arrangesettings";
    public static final String arrangeDialog = "arrange_dialog";
    public static final String arrangeDialogTypeKey = "arrange_dialogtype";
    /**
     * These equal behaviorBackground ("background") + "_1" and + "_2".
     * startsWith(behaviorBackground) matches all three.
     */
    public static final String background1 = "background_1";
    public static final String background2 = "background_2";
    public static final String loadSize = "load_size";
    /**
     * The load_ format family has nine suffixes: the eight used by load_wifi_ and load_phone_,
     * plus "ebk". loadSize shares the "load_" prefix but no format.
     */
    public static final String loadPdf = "load_pdf";
    public static final String loadEpub = "load_epub";
    public static final String loadTxt = "load_txt";
    public static final String loadChm = "load_chm";
    public static final String loadUmd = "load_umd";
    public static final String loadMobi = "load_mobi";
    public static final String loadOffice = "load_office";
    public static final String loadEbk = "load_ebk";
    public static final String loadOthers = "load_others";
    /**
     * Both switch values equal schedule + "_" + "on" or "off", so startsWith(schedule) matches all
     * three.
     */
    public static final String schedule = "schedule";
    public static final String scheduleOn = "schedule_on";
    public static final String scheduleOff = "schedule_off";
    public static final String readChapter = "readchapter";
    /**
     * This value is readChapter with one leading letter added. endsWith("readchapter") therefore
     * matches both fields, while equals tells them apart.
     */
    public static final String wReadChapter = "wreadchapter";
    public static final String readProgress = "read_progress";
    /**
     * encryption is the base. Click, on and off each add "_" + a word, so startsWith(encryption)
     * matches all four.
     */
    public static final String encryption = "encryption";
    public static final String encryptionClick = "encryption_click";
    public static final String encryptionOn = "encryption_on";
    public static final String encryptionOff = "encryption_off";
    /**
     * The values after this one mostly join words with no separator ("catchgift", "getivouch",
     * "nochance"). The share and option variants add "_" + a word to their base, for example
     * "nochance" + "_getchance".
     */
    public static final String activityChristmas = "activity_christmas";
    public static final String catchGift = "catchgift";
    public static final String catchClick = "catch_click";
    public static final String getIVoucher = "getivouch";
    public static final String getIVoucherShare = "getivouch_share";
    public static final String getBlessing = "getblessing";
    public static final String getBlessingShare = "getblessing_share";
    public static final String noChance = "nochance";
    public static final String noChanceIcoinsBuyChance = "nochance_icoinsbuychance";
    public static final String noChanceGetChance = "nochance_getchance";
    /**
     * Each class level pairs a base word ("class1" to "class4") with keys that add "_" + text.
     * class1Enter is class1 + "_enter", and class2ListPrefix is class2 + "_list_".
     */
    public static final String class1 = "class1";
    public static final String class1Enter = "class1_enter";
    public static final String class1Open = "class1_open";
    public static final String class1TopPrefix = "class1_top_";
    public static final String class2IdPrefix = "class2_id_";
    public static final String class2 = "class2";
    public static final String class2ListPrefix = "class2_list_";
    public static final String class3 = "class3";
    public static final String class3IdPrefix = "class3_id_";
    public static final String class4 = "class4";
    public static final String class4Prefix = "class4_";
    public static final String bookDetail = "bookdetail";
    public static final String bookDetailReadNow = "bookdetail_readnow";
    /**
     * Unlike its lower-case neighbours, this value keeps capital letters ("addBookShelf"). Since
     * equals is case-sensitive, "bookdetail_addbookshelf" would not match it.
     */
    public static final String bookDetailAddBookShelf = "bookdetail_addBookShelf";
    public static final String bookDetailFullLoad = "bookdetail_fullload";
    public static final String bookDetailBatchOrder = "bookdetail_batchorder";
    public static final String homeAddShelf = "home_addshelf";
    public static final String bookDetailLogin = "bookdetail_login";
    public static final String bookDetailHome = "bookdetail_home";
    public static final String bookDetailSearch = "bookdetail_search";
    /**
     * Both prefixes end with an underscore. They also share "bookdetail_" with every other
     * bookDetail value, so code that recognises them must test the full prefix.
     */
    public static final String bookDetailClassPrefix = "bookdetail_class_";
    public static final String bookDetailPushPrefix = "bookdetail_push_";
    /**
     * Holds "search", the same text as the earlier search field and publishSearch further down. An
     * equals test cannot tell these three fields apart.
     */
    public static final String searchSource = "search";
    /**
     * The comment prefixes mostly start with "homecomment_". homeChannelCommentAllPrefix starts
     * with "homechannel_" instead, so startsWith(homeComment + "_") misses it.
     */
    public static final String homeComment = "homecomment";
    public static final String homeCommentPublishMainPrefix = "homecomment_publishmaincomm_";
    public static final String homeCommentReplyAdditionalPrefix = "homecomment_replyadditionalcomm_";
    public static final String homeCommentDeletePrefix = "homecomment_delete_";
    public static final String homeChannelCommentAllPrefix = "homechannel_comment_allcomm_";
    public static final String homeCommentAllByHotPrefix = "homecomment_all_byhot_";
    public static final String homeCommentAllByTimePrefix = "homecomment_all_bytime_";
    public static final String homeCommentAllSelectEditorPrefix = "homecomment_all_selecteditor_";
    /**
     * Both prefixes start with "channel_" and end with an underscore, so appended text stays
     * separated by that underscore.
     */
    public static final String channelMoreCommentPrefix = "channel_more_comment_";
    public static final String channelCommentLikePrefix = "channel_comment_like_";
    public static final String bookDetailAllComment = "bookdetail_all_comment";
    public static final String bookDetailDelComment = "bookdetail_del_comment";
    public static final String bookDetailMoreComment = "bookdetail_more_comment";
    public static final String bookDetailReplyPrefix = "bookdetail_reply_";
    /**
     * The KORdetails values keep "KOR" in capitals. korDetails, declared further down, is the
     * base, and both "_more" values here start with it.
     */
    public static final String webShare = "web_share";
    public static final String korDetailsMore = "KORdetails_more";
    public static final String korDetailsMoreBooks = "KORdetails_morebooks";
    /**
     * "homepage" is one word, so it does not share the "home_" prefix of the home1, home2 and
     * home3 values.
     */
    public static final String homepage = "homepage";
    //底部导航栏
    public static final String tabBar = "tabbar";
    /**
     * tabBarClick is tabBar + "_click". The tab names that follow are plain words, and two of them
     * repeat values held by me fields further down.
     */
    public static final String tabBarClick = "tabbar_click";
    public static final String tabShelf = "shelf";
    public static final String tabStore = "store";
    public static final String tabDiscover = "discover";
    public static final String tabCartoon = "cartoon";
    /**
     * Same text ("me") as meEntry below, and tabDiscover equals meDiscover. Equality tests cannot
     * tell a tab value from its me counterpart.
     */
    public static final String tabMe = "me";
    /**
     * The me values are plain words. Several are also held by other fields: "account" by
     * accountPage and "recharge" by accountRecharge and firstRechargeRecharge.
     */
    public static final String meDiscover = "discover";
    public static final String meSign = "sign";
    public static final String meTask = "task";
    public static final String meGift = "gift";
    public static final String meShare = "share";
    public static final String meFacebook = "fb";
    public static final String meCloud = "cloud";
    public static final String mePlugins = "plugins";
    public static final String meApps = "apps";
    public static final String meNightMode = "nightmode";
    public static final String meEntry = "me";
    public static final String meProfile = "profile";
    public static final String meAccount = "account";
    public static final String meRecharge = "recharge";
    public static final String meVip = "vip";
    public static final String meNews = "news";
    /**
     * These two prefixes use camel case followed by an underscore, unlike the all-lower-case
     * prefixes elsewhere.
     */
    public static final String shareActivePrefix = "shareActive_";
    public static final String shareTypePrefix = "shareType_";
    /**
     * The three result values share "pay_" but not wxPay's "wx_pay" form. errCodePrefix keeps a
     * capital C, so appended codes follow "errCode_".
     */
    public static final String wxPay = "wx_pay";
    public static final String paySuccess = "pay_success";
    public static final String payCancel = "pay_cancel";
    public static final String payFailure = "pay_failure";
    public static final String errCodePrefix = "errCode_";
    /**
     * These values start with capital letters ("ChatStory", "ClickStory"), while dialogNovelPrefix
     * and clickNovelPrefix are lower case. The two sets cannot be matched by one case-sensitive
     * prefix.
     */
    public static final String chatStory = "ChatStory";
    public static final String dialogNovelPrefix = "dialognovel_";
    public static final String clickNovelPrefix = "clicknovel_";
    public static final String clickPersonal = "clickpersonal";
    public static final String openStoryList = "openStoryList";
    public static final String chatStoryList = "ChatStoryList";
    public static final String chatStoryWrite = "ChatStoryWrite";
    public static final String clickStory = "ClickStory";
    /**
     * message is the base for most of this group: "message_enter_id", "message_mymessage",
     * "message_system" and the clean and delete values. defaultMyMessage, clickMyMessage and
     * myMessageClick do not start with it.
     */
    public static final String message = "message";
    public static final String messageEnterId = "message_enter_id";
    public static final String messageMyMessage = "message_mymessage";
    public static final String defaultMyMessage = "default_mymessage";
    public static final String clickMyMessage = "click_mymessage";
    public static final String messageSystem = "message_system";
    public static final String myMessageClick = "mymessage_click";
    public static final String messageTypePrefix = "message_type_";
    /**
     * messageClean is a prefix of the two values after it. The delete values use "message_delete_"
     * and share no prefix with the clean set beyond "message_".
     */
    public static final String messageClean = "message_clean";
    public static final String messageCleanSystem = "message_clean_system";
    public static final String messageCleanUser = "message_clean_user";
    public static final String messageDeleteSystem = "message_delete_system";
    public static final String messageDeleteUser = "message_delete_user";
    /**
     * Three rank values end in a word ("new", "hot", "default"), and rankButton is the fourth
     * under "rank_".
     */
    public static final String rankNew = "rank_new";
    public static final String rankHot = "rank_hot";
    public static final String rankDefault = "rank_default";
    public static final String rankButton = "rank_button";
    /**
     * Same text as firstRechargeActivity, and popupOpen below equals firstRechargePopupOpen.
     * Values from the two groups compare equal.
     */
    public static final String activity = "activity";
    public static final String activityEnter = "activity_enter";
    public static final String bookEnter = "book_enter";
    public static final String popup = "popup";
    public static final String popupReceive = "popup_receive";
    public static final String popupOpen = "popup_open";
    public static final String popupClose = "popup_close";
    /**
     * The mycomment values add "_" + a word to myComment. The link values add a further "_link".
     */
    public static final String myComment = "mycomment";
    public static final String myCommentClick = "mycomment_click";
    public static final String myCommentReply = "mycomment_reply";
    public static final String myCommentBookLink = "mycomment_book_link";
    public static final String myCommentChatLink = "mycomment_chat_link";
    /**
     * The shortest prefix here. Any value appended to it stays separated from "id" by the
     * underscore.
     */
    public static final String idPrefix = "id_";
    public static final String reopenPush = "reopenpush";
    public static final String reopenPushOpen = "reopenpush_open";
    public static final String reopenPushLater = "reopenpush_later";
    public static final String invite = "invite";
    public static final String inviteClick = "invite_click";
    public static final String korDetails = "KORdetails";
    public static final String korDetailsClickBooks = "KORdetails_clickbooks";
    /**
     * The man_ and women_ values name categories after an underscore. "swordsman", "school" and
     * "comic" appear under both prefixes, so the suffix alone does not identify the field.
     */
    public static final String manSchool = "man_school";
    public static final String manSwordsman = "man_swordsman";
    public static final String manComic = "man_comic";
    public static final String womenCross = "women_cross";
    public static final String womenAncient = "women_ancient";
    public static final String womenModern = "women_modern";
    public static final String womenSwordsman = "women_swordsman";
    public static final String womenSchool = "women_school";
    public static final String womenComic = "women_comic";
    public static final String sexEn = "sex_en";
    public static final String bookTypeEn = "booktype_en";
    /**
     * These English values start with a capital letter, unlike the other category values. Equals
     * tests must keep that case.
     */
    public static final String biographies = "Biographies";
    public static final String comics = "Comics";
    public static final String literature = "Literature";
    public static final String thrillers = "Thrillers";
    public static final String nonfiction = "Nonfiction";
    public static final String romance = "Romance";
    public static final String bookTypeKor = "booktype_kor";
    public static final String sexKor = "sex_kor";
    /**
     * These values hold non-ASCII text. The source file must be compiled with the encoding it was
     * saved in, or the literals end up with different characters. Any channel that carries them
     * must handle Unicode.
     */
    public static final String korFantasy = "판타지";
    public static final String korRomance = "로맨스";
    public static final String korMartialArtsComic = "무협 만화";
    public static final String korRomanceComic = "로맨스 만화";
    public static final String korMartialArts = "무협";
    public static final String korMystery = "추리";
    /**
     * Same text as accountMyVoucher below. Likewise accountPage equals meAccount and
     * accountRecharge equals meRecharge, so these value pairs compare equal.
     */
    public static final String myVoucher = "myvoucher";
    public static final String meSet = "set";
    public static final String meHelp = "help";
    public static final String accountPage = "account";
    public static final String accountCheckVoucher = "checkvoucher";
    public static final String accountRecharge = "recharge";
    public static final String accountRechargeRecord = "rechargerecord";
    public static final String accountPayRecord = "payrecord";
    public static final String accountMyVoucher = "myvoucher";
    /**
     * bootSkip and bootFinish are single words with no "bootpage" prefix, so they equal other
     * plain values such as "finish" held under different names.
     */
    public static final String bootPage = "bootpage";
    public static final String bootSkip = "skip";
    public static final String sexCn = "sex_cn";
    public static final String bootFinish = "finish";
    /**
     * These three plain words are shared with no prefix. "man" and "women" are also the start of
     * every man_ and women_ value above.
     */
    public static final String man = "man";
    public static final String women = "women";
    public static final String none = "none";
    public static final String bookTypeCn = "booktype_cn";
    /**
     * Six category values under "currency_". The "man_" values after them add fantasy, magic and
     * city to the man_ set above.
     */
    public static final String currencyAncient = "currency_ancient";
    public static final String currencyModern = "currency_modern";
    public static final String currencyFantasy = "currency_fantasy";
    public static final String currencyMagic = "currency_magic";
    public static final String currencySwordsman = "currency_swordsman";
    public static final String currencyComic = "currency_comic";
    public static final String manFantasy = "man_fantasy";
    public static final String manMagic = "man_magic";
    public static final String manCity = "man_city";
    public static final String buyChapter = "buychapter";
    /**
     * These values are text that begins with digits ("10chapter" through "200chapter"); none is a
     * number. allchapter has no digits, so code that parses a count would need to handle that case
     * separately.
     */
    public static final String buy10Chapters = "10chapter";
    public static final String buy20Chapters = "20chapter";
    public static final String buy50Chapters = "50chapter";
    public static final String buy100Chapters = "100chapter";
    public static final String buy200Chapters = "200chapter";
    public static final String buyAllChapters = "allchapter";
    public static final String newUsers = "newusers";
    public static final String newUsersClose = "close";
    public static final String chargePage = "chargepage";
    public static final String chargePageCharge = "charge";
    /**
     * Many ad values are plain words also held elsewhere: "sign" by meSign and signPageSign,
     * "charge" by chargePageCharge, and "close" by newUsersClose and others. An equals test cannot
     * tell them apart.
     */
    public static final String adGp = "ad_gp";
    public static final String adSign = "sign";
    public static final String adTask = "task";
    public static final String adBill = "bill";
    public static final String adCharge = "charge";
    public static final String adSuccess = "success";
    public static final String adFail = "fail";
    public static final String adReward = "reward";
    public static final String adOpen = "open";
    public static final String adStart = "start";
    public static final String adClose = "close";
    /**
     * The numbered ad values add "_1" to the plain forms above, so adOpen1 is adOpen + "_1".
     * adShowFail1 has no plain counterpart in this group.
     */
    public static final String adOpen1 = "open_1";
    public static final String adStart1 = "start_1";
    public static final String adClose1 = "close_1";
    public static final String adShowFail1 = "show_fail_1";
    public static final String voucherGet = "get";
    public static final String voucherNoUsed = "noused";
    /**
     * signPage is the base word. The values after it are separate plain words such as "supply" and
     * "draw", not signPage + "_" + a word.
     */
    public static final String signPage = "signpage";
    public static final String signPageSign = "sign";
    public static final String signPageSupply = "supply";
    public static final String signPageCharge = "charge";
    public static final String signPageDraw = "draw";
    public static final String signPageFlop = "flop";
    public static final String signPageClick = "click";
    public static final String signPageClose = "close";
    public static final String signPageGoToStore = "gotostore";
    /**
     * supplySign shares "charge" and "close" with signPage's values. Only the field name shows
     * which page a value belongs to.
     */
    public static final String supplySign = "supplysign";
    public static final String supplySignCharge = "charge";
    public static final String supplySignClose = "close";
    public static final String guessLike = "guesslike";
    public static final String guessLikeClick = "click";
    public static final String guessLikeGoToStore = "gotostore";
    public static final String readingProcess = "readingprocess";
    public static final String downloadChapter = "downloadchapter";
    public static final String downloadMore = "downloadmore";
    public static final String page = "page";
    public static final String autoBuy = "autobuy";
    /**
     * These two values start with a capital letter, unlike the surrounding plain lower-case words.
     * An equals test against "checked" would fail.
     */
    public static final String checked = "Checked";
    public static final String unchecked = "Unchecked";
    public static final String clickCharge = "clickcharge";
    public static final String buyClose = "close";

    /**
     * Pairs with adOpen1, adStart1 and adClose1 as a "_1" variant, here built on "click".
     */
    public static final String adClick1 = "click_1";
    public static final String adMv = "ad_mv";
    /**
     * sourceCrash ("crash") differs from the earlier crash field ("Crash") only in case. equals
     * keeps them apart, while equalsIgnoreCase treats them as the same.
     */
    public static final String sourceDeepLink = "deeplink";
    public static final String sourceAppsFlyer = "appflayer";
    public static final String sourceGoogle = "google";
    public static final String sourceCrash = "crash";
    /**
     * The group values are plain words; "findbook", "recommendbook" and "discuss" are also held by
     * the matching post fields below.
     */
    public static final String enterGroup = "entergroup";
    public static final String bookShelfShare = "bookshelfshare";
    public static final String bookDetailShare = "bookdetailshare";
    public static final String bookGroup = "bookgroup";
    public static final String groupNew = "new";
    public static final String groupHot = "hot";
    public static final String groupFindBook = "findbook";
    public static final String groupRecommendBook = "recommendbook";
    public static final String groupDiscuss = "discuss";
    public static final String groupLike = "like";
    public static final String groupDetail = "detail";
    public static final String groupPublish = "publish";
    /**
     * The post, reply and comment values repeat words such as "click", "send", "like" and
     * "delete". Each text is held by more than one field, so values cannot be mapped back to a
     * single field.
     */
    public static final String postDetail = "postdetail";
    public static final String postFindBook = "findbook";
    public static final String postRecommendBook = "recommendbook";
    public static final String postDiscuss = "discuss";
    public static final String postBookDetail = "bookdetail";
    public static final String postReply = "reply";
    public static final String replyClick = "click";
    public static final String replySend = "send";
    public static final String postLike = "like";
    public static final String firstReply = "firstreply";
    public static final String secondReply = "secondreply";
    public static final String commentClick = "click";
    public static final String commentSend = "send";
    public static final String commentMore = "more";
    public static final String commentClose = "close";
    public static final String commentDelete = "delete";
    /**
     * publishPage is "publish_page", while the values after it are plain words. "search" is shared
     * with the search and searchSource fields.
     */
    public static final String publishPage = "publish_page";
    public static final String publishAddBook = "addbook";
    public static final String publishClick = "click";
    public static final String publishDelete = "delete";
    public static final String publishSearch = "search";
    public static final String publishSelect = "select";
    public static final String publishConfirm = "confirm";
    /**
     * bookshelf is a plain word. It is not the same text as the "ActivityBookShelf" values, and it
     * is all lower case.
     */
    public static final String parent = "parant";
    public static final String bookshelf = "bookshelf";
    /**
     * The recharge page values are plain words. "close" and "recharge" also belong to several
     * other groups, so the field name is what tells them apart.
     */
    public static final String rechargePage = "rechargepage";
    public static final String rechargePageClickButton = "clickbutton";
    public static final String rechargePageClose = "close";
    public static final String fromShelf = "fromshelf";
    public static final String fromCharge = "fromcharge";
    /**
     * firstRecharge uses an underscore ("first_recharge"). Its sub-values repeat texts such as
     * "activity", "popup_open" and "recharge" that other fields already hold.
     */
    public static final String firstRecharge = "first_recharge";
    public static final String firstRechargeActivity = "activity";
    public static final String firstRechargePopupOpen = "popup_open";
    public static final String firstRechargeRecharge = "recharge";
    /**
     * "recharge_list" shares "recharge" with several fields, while rechargeActivityList and
     * couponList both hold "list" and compare equal.
     */
    public static final String rechargeList = "recharge_list";
    public static final String popupFinish = "popup_finish";
    public static final String rechargeActivityDetail = "detail";
    public static final String rechargeActivityList = "list";
    public static final String rechargeBanner = "banner";
    public static final String rechargeBannerClose = "close";
    /**
     * The coupon values are plain words. "list" equals rechargeActivityList and "click" equals
     * several other click fields, so these too are told apart only by field name.
     */
    public static final String couponList = "list";
    public static final String clickCoupon = "clickcoupon";
    public static final String couponPage = "couponpage";
    public static final String couponChoose = "choose";
    public static final String couponGiveUp = "giveup";
    public static final String myAccount = "myaccount";
    public static final String myCoupon = "mycoupon";
    public static final String couponGot = "geted";
    public static final String couponNoUse = "nouse";
    public static final String couponClick = "click";
    /**
     * The last plain word in the me set ("books"), declared apart from the other me values.
     */
    public static final String meBooks = "books";
}
