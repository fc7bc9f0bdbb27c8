package app.bookstore;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.tools.LOG;

/**
 * 页面追踪工具.
 */

public class PageTrackUtil {

    /**
     * 频道 banner 埋点 key
     */
    public static final String BANNER_PREFIX = "pp:channel_pt:banner_pi:";

    /**
     * 频道 多本 组件 埋点 key
     */
    public static final String MANY_BOOKS_PREFIX = "pp:channel_pt:manybooks_pi:";

    /**
     * 频道 manybooksdiacount 组件 埋点 key
     */
    public static final String MANY_BOOKS_DIA_COUNT_PREFIX = "pp:channel_pt:manybooksdiacount_pi:";

    /**
     * 频道 单本 组件 埋点 key
     */
    public static final String ONE_BOOK_PREFIX = "pp:channel_pt:onebook_pi:";

    /**
     * 频道 单本文本 组件 埋点 key
     */
    public static final String ONE_BOOK_TEXT_PREFIX = "pp:channel_pt:onebooktext_pi:";

    /**
     * 频道 图文列表 组件 埋点 key
     */
    public static final String IMAGE_TEXT_LIST_PREFIX = "pp:channel_pt:imagetextlist_pi:";

    /**
     * 频道 图文 组件 埋点 key
     */
    public static final String IMAGE_TEXT_PREFIX = "pp:channel_pt:imagetext_pi:";

    /**
     * 频道 专题 组件 埋点 key
     */
    public static final String SUBJECT_PREFIX = "pp:channel_pt:subject_pi:";

    /**
     * 频道 配图 组件 埋点 key
     */
    public static final String PICTURE_PREFIX = "pp:channel_pt:picture_pi:";


    /**
     * 书单列表 埋点 key
     */
    public static final String BOOK_LIST_PREFIX = "pp:booklist_pt:pt_pi:";

    /**
     * 分类列表 埋点 key
     */
    public static final String CATEGORY_LIST_PREFIX = "pp:categorylist_pt:pt_pi:";

    /**
     * 聊书 埋点 key
     */
    public static final String CHAT_STORY_PREFIX = "pp:chatstory_pt:pt_pi:";

    /**
     * 分类 埋点 key
     */
    public static final String CATEGORY_PREFIX = "pp:category_pt:pt_pi:";


    /**
     * 页面冒泡参数的key
     */
    public static final String KEY_PRE_PAGE_INFO = "PrePageInfo";

    /**
     * 放入页面冒泡参数
     */
    public static void putPageInfo(Bundle targetBundle, String pageInfo) {
        // A null bundle or empty page info leaves the bundle untouched, so any earlier value under
        // this key is kept.
        if(targetBundle == null || TextUtils.isEmpty(pageInfo)) {
            return;
        }
        targetBundle.putString(PageTrackUtil.KEY_PRE_PAGE_INFO, pageInfo);
    }

    /**
     * 根据请求参数, 拼接 原始 url
     */
    public static String appendTrackParam(String url, String trackParams) {
        // If either value is empty, the url is returned as given, and null stays null.
        if (!TextUtils.isEmpty(trackParams) && !TextUtils.isEmpty(url)) {
            // Any '?' counts as an existing query. "a?b=1" becomes "a?b=1&track=x" and "a" becomes
            // "a?track=x". trackParams is appended exactly as given.
            if (url.contains("?")) {
                url = url + "&track=" + trackParams;
            } else {
                url = url + "?track=" + trackParams;
            }
            LOG.I("PageTrackerUrl", url);
        }
        return url;
    }

}
