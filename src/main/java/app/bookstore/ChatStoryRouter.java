package app.bookstore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import logging.ErrorLogger;
import app.image.StringUtils;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookItem2;
import com.torbedor.iReader.plugin.PluginFactory;

import java.util.HashMap;
import java.util.Map;

public class ChatStoryRouter {

    /**
     * 处理 chatstory URL 跳转
     * @param url native:// 格式的URL
     * @param fromPage GA 页面来源标识
     * @return 返回 true 表示已处理，false 表示不处理
     */
    public static boolean handleUrl(String url, String fromPage) {
        boolean handled = false;
        // The detail prefix is tested first; a URL matching neither prefix returns false with no
        // side effects, and a null url throws NullPointerException.
        if (url.startsWith("native://chatstorydetail")) {
            handled = true;
            BookItem2 item = parseChatStoryUrl(url);
            openChatStoryDetail(item, null, fromPage);
        } else if (url.startsWith("native://chatstorylist")) {
            handled = true;
            openStoryList(fromPage);
        }
        return handled;
    }

    /**
     * 解析 chatstory URL 参数
     * @param url native://chatstorydetail?参数
     * @return 解析后的 BookItem2 对象
     */
    public static BookItem2 parseChatStoryUrl(String url) {
        String subStr = url.substring(url.indexOf("?") + 1);
        String[] mStrArray = subStr.split("&");
        BookItem2 book = null;
        if (mStrArray != null) {
            book = new BookItem2();
            for (int i = 0; i < mStrArray.length; i++) {
                int index = mStrArray[i].indexOf("=");
                // Pairs with no '=' or an empty name are skipped. The value is everything after
                // the first '=', so des=a=b stores a=b, and a repeated key keeps its last value.
                if (index > 0) {
                    String paramName = mStrArray[i].substring(0, index);
                    String paramValue = mStrArray[i].substring(index + 1);
                    try {
                        switch (paramName) {
                            case "id": book.setTitle(paramValue); break;
                            case "name": book.setAuthor(StringUtils.decode(paramValue)); break;
                            case "author": book.setCover(StringUtils.decode(paramValue)); break;
                            case "des": book.setDescription(StringUtils.decode(paramValue)); break;
                            case "small_image": book.setLabel(paramValue); break;
                            case "normal_image": book.setCategory(paramValue); break;
                            // A non-numeric count throws NumberFormatException, which is logged
                            // below; only that field stays unset, and the remaining pairs are
                            // still read.
                            case "read_uv": book.setWordCount(Integer.parseInt(paramValue)); break;
                            case "chapter_count": book.setStatus(Integer.parseInt(paramValue)); break;
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
        }
        return book;
    }

    /**
     * 打开故事列表页
     * @param fromPage 入口来源标识
     */
    public static void openStoryList(String fromPage) {
        Bundle args = new Bundle();
        args.putBoolean("TITLE", true);
        args.putString("fromPage", fromPage);
        // Uses the same page id 8 and TITLE flag as the list branch of
        // StoreNavigator.openChatStory.
        BookStoreFragmentManager.getInstance().startFragment(8, args);
        BEvent.gaEvent("ChatStory", "openStoryList", TextUtils.isEmpty(fromPage) ? "unknow" : fromPage, null);
    }

    /**
     * 打开 ChatStory 详情页
     * @param item 故事 BookItem2 对象
     * @param view 共享元素转场视图，为 null 时表示无动画
     * @param fromPage 入口来源标识
     */
    public static void openChatStoryDetail(BookItem2 item, View view, String fromPage) {
        Bundle args = buildChatStoryArgs(item);
        // When a view is given, hasFlyAnimation is simply not put into the bundle.
        if (view == null) {
            args.putBoolean("hasFlyAnimation", false);
        }
        args.putString("fromPage", fromPage);
        if (!TextUtils.isEmpty(item.getPrePageInfo())) {
            args.putString("PrePageInfo", item.getPrePageInfo());
        }
        PluginFactory.startChatStoryFromView(APP.getCurrActivity(), 1, args, view);
        // fromPage was already stored raw in args above; only the analytics below see the unknow
        // fallback.
        if(TextUtils.isEmpty(fromPage)){
            fromPage = "unknow";
        }
        BEvent.gaEvent("ChatStory", "dialognovel_"+fromPage, "clicknovel_"+item.getTitle(), null);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", fromPage);
        eventValue.put("af_content_id", item.getTitle());
        com.appsflyer.AppsFlyerLib.getInstance().trackEvent(APP.getAppContext(), "ClickStory", eventValue);

        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "store_chatnovel_page","chatnovel_id",item.getTitle()));
    }

    /**
     * 构建 ChatStory 参数 Bundle
     * @param item 故事 BookItem2 对象
     * @return 参数 Bundle
     */
    public static Bundle buildChatStoryArgs(BookItem2 item) {
        Bundle args = new Bundle();
        args.putString("book_name", item.getAuthor());
        args.putString("author_name", item.getCover());
        args.putInt("chapter_count", item.getStatus());
        args.putString("des", item.getDescription());
        args.putString("id", item.getTitle());
        // The word count is sent as a decimal string, so 1200 becomes 1200 as text, while
        // chapter_count stays an int.
        args.putString("uv", String.valueOf(item.getWordCount()));
        args.putString("cover_small", item.getLabel());
        args.putString("cover_normal", item.getCategory());
        // Score, rank and finished are never set by parseChatStoryUrl, so URL-built items send
        // whatever BookItem2 holds when those are unset.
        args.putInt("num_like", item.getScore());
        args.putInt("num_comment", item.getRank());
        args.putBoolean("is_vote", item.isFinished());
        DeviceInfoUploader.attachPrePageInfo(args, item.getPrePageInfo());
        return args;
    }
}
