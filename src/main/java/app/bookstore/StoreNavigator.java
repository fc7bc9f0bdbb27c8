/*
 * Turns clicks on native book store items into page opens. dispatchItemClick reads the item's
 * style. Book-list styles are cast to ChapterInfo, logged to Umeng and opened as book detail; bar
 * styles are cast to TitledItem and open a book list. Everything else is cast to StoreLinkItem and
 * routed by sectionType to a custom tab, NativeUrlHandler, the online web view or one of the open
 * methods. Those methods build a Bundle, attach pre-page info, send GA or Umeng events, and either
 * start a BookStoreFragmentManager page by numeric id or launch the chat story plugin.
 */
package app.bookstore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.model.TitledItem;
import com.torbedor.iReader.nativeBookStore.model.StoreLinkItem;
import com.torbedor.iReader.online.NativeUrlHandler;
import com.torbedor.iReader.plugin.PluginFactory;

import app.bookdetail2.BookDetailFragment;
import app.bookdetail2.BookListFragment;

public class StoreNavigator {

    /**
     * These are the sectionType values for the inner switch of dispatchItemClick; because they are
     * compile-time constants, they can serve as case labels.
     */
    public static final String TYPE_BOOK="book";
    public static final String TYPE_CATEGORY="category";
    public static final String TYPE_CHANNEL="channel";
    public static final String TYPE_CHATSTORY="chatstory";
    public static final String TYPE_OUTER="outer";
    public static final String TYPE_INNER="inner";
    public static final String TYPE_NATIVE="native";
    public static final String TYPE_SECTION="section";

    /**
     * 处理商店区块条目点击，根据样式和跳转类型分发到对应的页面
     * @param sectionType 跳转类型（book / section / inner / outer 等）
     * @param bookItem 被点击的条目数据
     * @param view 转场动画锚定视图
     */
    public static void openStoreItem(String sectionType, BaseStoreItem bookItem, View view) {
        // eventCategory is null here, so flow ids become home_1_null and the Umeng channel_id is
        // null.
        dispatchItemClick(null, sectionType, bookItem, view);
    }

    /**
     * 按样式分发商店条目点击事件，跳转到对应页面或打开外部链接
     * @param eventCategory 来源频道 ID
     * @param sectionType 跳转类型（inner / outer / category / chatstory / channel / native 等）
     * @param bookItem 被点击的条目数据
     * @param view 转场动画锚定视图
     */
    public static void dispatchItemClick(String eventCategory, String sectionType, BaseStoreItem bookItem, View view) {
        // This is read before the try, so a null item throws to the caller. A null or empty style
        // becomes other, which matches no case and takes the StoreLinkItem default path.
        String style = bookItem.mStyle;
        if(TextUtils.isEmpty(style)){
            style = "other";
        }
        // Any exception inside is caught and ignored, such as a ClassCastException when an item's
        // class doesn't match its style, or a null sectionType reaching the inner switch. Steps
        // already done stay done, and nothing further opens.
        try
        {
            switch (style) {
                // The four ChapterInfo styles differ only in the Umeng type label: singlelist,
                // discountlist, list (also used for style 13) and textlist; each then opens the
                // book detail through openBookListItem.
                case "SECTION_STYLE_SINGLE":
                    ChapterInfo chapterInfo2 = (ChapterInfo) bookItem;
                    String type = "singlelist";
                    BEvent.umEvent("booklist_operation", UmengParams.buildParams("type", type,
                            "book_id",String.valueOf(chapterInfo2.getIndex()),"book_name",chapterInfo2.getTitle(),
                            "list_id",chapterInfo2.url,"list_name",chapterInfo2.coverUrl,
                            "channel_id", eventCategory));
                    openBookListItem(chapterInfo2, view, eventCategory);
                    break;
                case "SECTION_STYLE_HORIZON_DISCOUNT":
                    ChapterInfo chapterInfo = (ChapterInfo) bookItem;
                    // type was declared in the first case; later cases share the switch block's
                    // scope, so they assign it rather than redeclare it.
                    type = "discountlist";
                    BEvent.umEvent("booklist_operation", UmengParams.buildParams("type", type,
                            "book_id",String.valueOf(chapterInfo.getIndex()),"book_name",chapterInfo.getTitle(),
                            "list_id",chapterInfo.url,"list_name",chapterInfo.coverUrl,
                            "channel_id", eventCategory));
                    openBookListItem(chapterInfo, view, eventCategory);
                    break;
                case "SECTION_STYLE_HORIZON":
                case "13":
                    ChapterInfo chapterInfo3 = (ChapterInfo) bookItem;
                    type = "list";
                    BEvent.umEvent("booklist_operation", UmengParams.buildParams("type", type,
                            "book_id",String.valueOf(chapterInfo3.getIndex()),"book_name",chapterInfo3.getTitle(),
                            "list_id",chapterInfo3.url,"list_name",chapterInfo3.coverUrl,
                            "channel_id", eventCategory));
                    openBookListItem(chapterInfo3, view, eventCategory);
                    break;
                case "SECTION_STYLE_TEXT":
                    ChapterInfo chapterInfo4 = (ChapterInfo) bookItem;
                    type = "textlist";
                    BEvent.umEvent("booklist_operation", UmengParams.buildParams("type", type,
                            "book_id",String.valueOf(chapterInfo4.getIndex()),"book_name",chapterInfo4.getTitle(),
                            "list_id",chapterInfo4.url,"list_name",chapterInfo4.coverUrl,
                            "channel_id", eventCategory));
                    openBookListItem(chapterInfo4, view, eventCategory);
                    break;
                // These styles must carry a TitledItem.
                case "STYLE_BAR":
                case "active_time":
                    // eventCategory becomes the pageId used in the GA flow id.
                    openBookListPage(eventCategory, (TitledItem) bookItem);
                    break;
                case "AD_STYLE_SMALL_IMAGE":
                case "AD_STYLE_TOP_IMAGE":
                case "SECTION_STYLE_CUSTOM_IMAGE":
                case "sps_image":
                default:
                    // The named ad and image styles, and every unmatched style, land here and are
                    // cast to StoreLinkItem.
                    StoreLinkItem storeLinkItem = (StoreLinkItem) bookItem;
                    switch (sectionType) {
                        case TYPE_OUTER:
                        case TYPE_INNER:
                        case TYPE_NATIVE:
                            String uri = storeLinkItem.getValue();
                            if (!TextUtils.isEmpty(uri))
                            {
                                boolean handled = false;
                                // Outer links open in a custom tab with the raw URI; inner and
                                // native links first go to NativeUrlHandler with the source
                                // storeLink.
                                if (sectionType.equals(TYPE_OUTER)) {
                                    APP.openCustomTab(uri);
                                } else {
                                    handled = NativeUrlHandler.handleUrl(uri, "storeLink");
                                    if(!handled || sectionType.equals(TYPE_OUTER))
                                    {
                                        // Only an unhandled inner link falls back to the online
                                        // web view, with user params appended; an unhandled native
                                        // link opens nothing, as does an empty URI.
                                        if(sectionType.equals(TYPE_INNER))
                                        {
                                            Online.openOnlineWithOptions(URL.appendUserParams(uri),0, null,false);
                                        }

                                    }
                                }
                            }
                            break;
                        case TYPE_SECTION:
                            openMoreList(eventCategory, storeLinkItem);
                            break;
                        case TYPE_CATEGORY:
                            openKeyedPage(storeLinkItem);
                            break;
                        case TYPE_CHATSTORY:
                            openChatStory(storeLinkItem);
                            break;
                        case TYPE_CHANNEL:
                            openIdPage(storeLinkItem);
                            break;
                        case TYPE_BOOK:
                            // The Umeng type here is the item's value type and book_id is its
                            // value. The event is sent before openBookDetailPage checks the value,
                            // so it fires even when nothing opens.
                            BEvent.umEvent("booklist_operation", UmengParams.buildParams("type",storeLinkItem.getValueType(), "book_id", String.valueOf(storeLinkItem.getValue()),"book_name",storeLinkItem.getText(),"channel_id", eventCategory));
                            openBookDetailPage(storeLinkItem);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }catch (Exception e)
        {}
    }

    /**
     * 打开书单中某本书的书籍详情页（带转场动画）
     * @param item 章节条目信息（包含书籍 ID、标题等）
     * @param view 转场动画锚定视图
     * @param pageId 来源页面 ID
     */
    public static void openBookListItem(ChapterInfo item, View view, String pageId)
    {
        // Always passes false as the detail page flag.
        openBookDetail(item, view, pageId, false);
    }

    /**
     * 打开书籍详情页并上报 ga 事件
     * @param item 章节条目信息（包含书籍 ID、标题等）
     * @param view 转场动画锚定视图
     * @param pageId 来源页面 ID
     * @param flag 传给详情页的标志
     */
    public static void openBookDetail(ChapterInfo item, View view, String pageId, boolean flag)
    {
        if(!TextUtils.isEmpty(String.valueOf(item.getIndex()))){
            BEvent.gaEvent("NativeStoreActivity", "bookdetail", "bookdetail_home_" + item.getIndex(), null);
            // With pageId 12, the GA action is home_1_12 and the label is home_1_12_booklist_ plus
            // mID; the label uses mID while the page is opened by getIndex.
            String flowPageId = "home_"+"1"+"_"+pageId;
            BEvent.gaEvent("NativeStoreActivity", flowPageId, flowPageId + "_booklist_"+item.mID, null);
            // A null getPriceInfo() throws NullPointerException here, which dispatchItemClick's
            // catch absorbs when the call comes through it.
            BookStoreFragmentManager.getInstance().startFragmentAtView(String.valueOf(item.getIndex()), item.getSummary(), item.getTitle(), item.getPriceInfo().getAuthor(),item.getPriceInfo().isKrForbid(), item.getPrePageInfo(), view, flag);
        }
    }

    /**
     * 打开书单列表页
     * @param pageId 来源页面 ID
     * @param sectionTitle 区块标题信息（包含列表 ID、名称等）
     */
    public static void openBookListPage(String pageId, TitledItem sectionTitle)
    {
        if(!TextUtils.isEmpty(String.valueOf(sectionTitle.getTimestamp()))){
            Bundle bundle = new Bundle();
            // The section id comes from getTimestamp and opens page 7, the same page as
            // openMoreList, which passes getValue instead.
            bundle.putString(BookListFragment.sectionIdKey, String.valueOf(sectionTitle.getTimestamp()));
            bundle.putString("TITLE_NAME", sectionTitle.mName);
            String flowPageId = "home_"+"1"+"_"+pageId;
            BEvent.gaEvent("NativeStoreActivity", flowPageId, flowPageId + "_booklist_"+sectionTitle.getTimestamp(), null);
            DeviceInfoUploader.attachPrePageInfo(bundle, sectionTitle.getPrePageInfo());
            BookStoreFragmentManager.getInstance().startFragment(7, bundle);
        }
    }

    /**
     * 打开书籍详情页
     * @param item 链接条目数据（包含书籍 ID、名称等）
     */
    public static void openBookDetailPage(StoreLinkItem item)
    {
        // This opener, like the keyword, channel and more-list ones, does nothing for an empty
        // value. GA gets bookdetail_home_ plus the id, e.g. bookdetail_home_123, and page 1
        // receives the id and name.
        if(!TextUtils.isEmpty(item.getValue())){
            BEvent.gaEvent("NativeStoreActivity", "bookdetail", "bookdetail_home_" + item.getValue(), null);
            Bundle bundle = new Bundle();
            bundle.putString(BookDetailFragment.bookIdKey, String.valueOf(item.getValue()));
            bundle.putString(BookDetailFragment.bookNameKey, item.getText());
            DeviceInfoUploader.attachPrePageInfo(bundle, item.getPrePageInfo());
            BookStoreFragmentManager.getInstance().startFragment(1, bundle);
        }
    }

    /**
     * 打开分类关键词页
     * @param item 链接条目数据（包含关键词、名称等）
     */
    public static void openKeyedPage(StoreLinkItem item)
    {
        if(!TextUtils.isEmpty(item.getValue())){
            // Uses the same GA category and action as openBookDetailPage, with the keyword in the
            // label; the keyword goes under KEY to page 3.
            BEvent.gaEvent("NativeStoreActivity", "bookdetail", "bookdetail_home_" + item.getValue(), null);
            Bundle bundle = new Bundle();
            bundle.putString("KEY", String.valueOf(item.getValue()));
            bundle.putString("TITLE_NAME", item.getText());
            DeviceInfoUploader.attachPrePageInfo(bundle, item.getPrePageInfo());
            BookStoreFragmentManager.getInstance().startFragment(3, bundle);
        }
    }

    /**
     * 打开 ChatStory 章节或跳转到对话故事列表页
     * @param item 链接条目数据（包含章节 ID 等）
     */
    public static void openChatStory(StoreLinkItem item)
    {
        // Fixed to active, so the unknow fallback in the GA call below never applies.
        String fromPage = "active";
        if(!TextUtils.isEmpty(item.getValue())){
            // A non-empty value opens that story directly with only its id and no fly animation.
            // An empty one opens list page 8 like ChatStoryRouter.openStoryList, but also attaches
            // pre-page info.
            Bundle args = new Bundle();
            args.putString("id", item.getValue());
            args.putBoolean("hasFlyAnimation", false);
            PluginFactory.startChatStoryFromView(APP.getCurrActivity(), 1, args, null);
        }else {
            Bundle args = new Bundle();
            args.putBoolean("TITLE", true);
            args.putString("fromPage", fromPage);
            DeviceInfoUploader.attachPrePageInfo(args, item.getPrePageInfo());
            BookStoreFragmentManager.getInstance().startFragment(8, args);
            BEvent.gaEvent("ChatStory", "openStoryList", TextUtils.isEmpty(fromPage) ? "unknow" : fromPage, null);
        }
    }

    /**
     * 打开频道 ID 对应的商店页
     * @param item 链接条目数据（包含频道 ID 等）
     */
    public static void openIdPage(StoreLinkItem item)
    {
        if(!TextUtils.isEmpty(item.getValue())){
            Bundle bundle = new Bundle();
            // The channel id and title go to page 6.
            bundle.putString("ID", item.getValue());
            bundle.putString("TITLE_NAME", item.getText());
            DeviceInfoUploader.attachPrePageInfo(bundle, item.getPrePageInfo());
            BookStoreFragmentManager.getInstance().startFragment(6, bundle);
        }
    }

    /**
     * 打开更多列表页并上报 umeng 事件
     * @param eventCategory 来源频道 ID
     * @param item 链接条目数据（包含列表 ID、名称等）
     */
    public static void openMoreList(String eventCategory, StoreLinkItem item)
    {
        if(!TextUtils.isEmpty(item.getValue())){
            // The Umeng list_id comes from getID while the opened section uses getValue, so the
            // two may differ.
            BEvent.umEvent("booklist_operation", UmengParams.buildParams("operation","click_more",
                    "list_id",String.valueOf(item.getID()),"list_name",item.getText(),"type",item.getValueType(), "channel_id", eventCategory));

            Bundle bundle = new Bundle();
            bundle.putString(BookListFragment.sectionIdKey, String.valueOf(item.getValue()));
            bundle.putString("TITLE_NAME", item.getText());
            DeviceInfoUploader.attachPrePageInfo(bundle, item.getPrePageInfo());
            BookStoreFragmentManager.getInstance().startFragment(7, bundle);
        }
    }
}
