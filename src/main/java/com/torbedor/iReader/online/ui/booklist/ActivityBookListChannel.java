/*
 * Shows a book-list channel screen: on creation it requests an index page of book-list sections
 * and a catalogue of search tags, parses each JSON reply into shared fields (bookLists,
 * bookListIds, tagMap, paging state), then posts work to mHandler so the views are rebuilt from
 * those fields. Network callbacks reach the private parsers through the static access methods,
 * while ChannelAdapter renders bookLists into the ListView. Paging continues from the last index
 * section: parseIndexPage records its class id and next start, and loadMore requests more lists
 * for that class and feeds them to parseBookLists. Entries returned from the detail screen patch
 * the selected item's counts.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.general.LimitGridView;

import http.HttpsClient;
import app.image.BitmapUtil;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state is shared between the request methods, the parsers and the adapter, so the parsers
 * must fill the fields before the posted UI tasks read them.
 */
public class ActivityBookListChannel extends ActivityBase {
    private String classId;
    /**
     * Gate for loadMore; it is cleared as soon as a request starts, so a second call does nothing
     * until other code sets it true again.
     */
    boolean canLoadMore = false;
    String hasMore;
    /**
     * Insertion order is kept, so tag groups are shown in the order the server listed them.
     */
    private LinkedHashMap<String, ArrayList<String>> tagMap = new LinkedHashMap();
    public static final String BOOKLIST_CLASS_ID = "booklist_class_id";
    public static final String BOOKLIST_TAG_STR = "booklist_tag_str";
    public static final int SEARCH_BY_CLASS = 1;
    public static final int SEARCH_BY_TAG = 2;
    public static final Integer[] placeholderIcons;
    public static final int coverWidth;
    public static final int coverHeight;
    int total;
    /**
     * Offset sent as "start" by loadMore; parseIndexPage sets it to the last section's size plus
     * one, so a section of size 10 continues from 11.
     */
    int start = 1;
    int pageSize = 10;
    private ZYTitleBar titleBar;
    private View searchLoadingIcon;
    ArrayList<BookListInfo> bookLists = new ArrayList();
    /**
     * Ids already placed in bookLists, used to skip duplicates when pages are appended.
     */
    private HashSet<String> bookListIds = new HashSet();
    ListView listView;
    ChannelAdapter adapter;
    View footerView;
    TextView loadMoreText;
    View loadMoreProgress;
    public static final String BOOKLIST_TYPE = "booklist_type";
    public static final int BOOKLIST_TYPE_CLASS = 1;
    public static final int BOOKLIST_TYPE_TAG = 2;
    /**
     * Position in bookLists that onActivityResult updates when the detail screen returns.
     */
    int selectedIndex;
    public static final String ENTRY_TYPE = "entry_type";
    LinearLayout tagsContainer;
    View searchNoNet;
    View searchLoading;
    BookListChannelLayout channelLayout;
    View channelNoNet;

    /**
     * Static entry points that let other classes pass a raw response string to the private parse
     * methods of a given activity.
     */
    static void deliverBookLists(ActivityBookListChannel activity, String data) {
        activity.parseBookLists(data);
    }

    static void deliverIndexPage(ActivityBookListChannel activity, String data) {
        activity.parseIndexPage(data);
    }

    static void deliverTags(ActivityBookListChannel activity, String data) {
        activity.parseTags(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views, and the two loads below rely
        // on those views being assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_channel);
        AccountApiBase.prepare();
        initViews();
        loadIndexPage();
        loadAllTags();
        // Only an entry_type extra of 2 schedules the extra delayed task; a missing extra defaults
        // to 1 and skips it.
        if (getIntent().getIntExtra("entry_type", 1) == 2) {
            mHandler.postDelayed(new ChannelRefreshTask(this), 300L);
        }
    }

    /**
     * Builds one inflated block per tag group in tagMap order, each with a name label and a
     * four-column grid of that group's tags, and appends it to tagsContainer.
     */
    final void addTagViews() {
        Iterator i = tagMap.entrySet().iterator();

        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String groupName = (String) entry.getKey();
            ArrayList vals = (ArrayList) entry.getValue();
            View view = View.inflate(this, R.layout.booklist_channel_tag_item, null);
            ((TextView) view.findViewById(R.id.booklist_tags_name)).setText(groupName);
            LimitGridView limitGridView = (LimitGridView) view.findViewById(R.id.booklist_tags_limit);
            limitGridView.setGridViewMode(1);
            limitGridView.setFixedLineCount(4);
            // Row limit is size / 4 + 1, so 7 tags give 2 rows and 8 tags give 3 rows, one of them
            // spare.
            limitGridView.setMaxRowCount(vals.size() / 4 + 1);
            limitGridView.setMinSpacingX(Util.dipToPixel(this, 7.5F));
            limitGridView.setMinSpacingY(Util.dipToPixel(this, 7.5F));
            limitGridView.setItemClickListener(new BookShelfManager(this, vals));
            limitGridView.setAdapter(new HighlightUploadTask(this, vals));
            limitGridView.getAdapter().notifyDataSetChanged();
            tagsContainer.addView(view);
        }

    }

    /**
     * Cached child views for one recycled list row, stored as the row's tag so findViewById runs
     * only when a row is first inflated.
     */
    static class ViewHolder {
        BookListChannelIconView picView;
        private BookListItemTextView itemText;
        private ImageView bgImage;
        private View bottomLayout;
        private View titleBg;
        private View titleLayout;
        private TextView titleName;
        private TextView titleMore;
        String picPath;
        BookListInfo bookList;

        private ViewHolder() {
        }
    }

    /**
     * Renders its own copy of the book lists; a section header appears only on items carrying a
     * classId, which the index parser sets on the first item of each section.
     */
    class ChannelAdapter extends BaseAdapter {
        private ArrayList<BookListInfo> items;

        private ChannelAdapter() {
            this.items = new ArrayList();
        }

        /**
         * A null list is ignored; otherwise the list is cloned, a shallow copy, so later changes
         * to bookLists stay hidden until setItems is called again.
         */
        public void setItems(ArrayList<BookListInfo> items) {
            if (items != null) {
                this.items = (ArrayList) items.clone();
                this.notifyDataSetChanged();
            }

        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder viewHolder;
            if (v == null) {
                viewHolder = new ViewHolder();
                v = View.inflate(ActivityBookListChannel.this, R.layout.booklist_channel_item, null);
                viewHolder.itemText = (BookListItemTextView) v.findViewById(R.id.booklist_item_textview);
                viewHolder.bgImage = (ImageView) v.findViewById(R.id.booklist_pic_bg);
                viewHolder.bottomLayout = v.findViewById(R.id.booklist_bottom_ll);
                viewHolder.titleBg = v.findViewById(R.id.booklist_channel_title_bg);
                viewHolder.titleLayout = v.findViewById(R.id.booklist_title_ll);
                viewHolder.titleName = (TextView) v.findViewById(R.id.booklist_title_name);
                viewHolder.titleMore = (TextView) v.findViewById(R.id.booklist_title_more);
                viewHolder.picView = (BookListChannelIconView) v.findViewById(R.id.booklist_pic);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            // The divider is reset first because recycled rows may still show it from an earlier
            // position.
            viewHolder.titleBg.setVisibility(View.GONE);
            BookListInfo bookList = this.items.get(position);
            viewHolder.bookList = bookList;
            if (!TextUtils.isEmpty(bookList.classId)) {
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
                // The "more" link needs both has_more equal to "yes" and more lists than were
                // shown, e.g. total 25 with size 10 shows it, total 10 with size 10 hides it.
                if ("yes".equals(bookList.hasMore) && bookList.total > bookList.size) {
                    viewHolder.titleMore.setVisibility(View.VISIBLE);
                    viewHolder.titleMore.setOnClickListener(new CloudNoteLoader(this, viewHolder));
                } else {
                    viewHolder.titleMore.setVisibility(View.GONE);
                }

                viewHolder.titleName.setText(bookList.className);
                // No divider above the very first header, so the list does not open with a
                // separator.
                if (position != 0) {
                    viewHolder.titleBg.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

            // A placeholder background is set before the cover is known, so a recycled row never
            // briefly shows the previous cover's background.
            viewHolder.bgImage.setImageResource(ActivityBookListChannel.getPlaceholderIcon(position));
            viewHolder.picPath = FileDownloadConfig.getDownloadFullIconPathHashCode(bookList.cover);
            // The cache is queried with the same cover size used for the download below, so a
            // bitmap fetched earlier is found again.
            Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(viewHolder.picPath, ActivityBookListChannel.coverWidth, ActivityBookListChannel.coverHeight);
            // Without a usable cached bitmap the icon animates while the cover is fetched
            // asynchronously into the recorded picPath.
            if (BitmapUtil.isInvalid(bitmap)) {
                viewHolder.picView.startAnimation();
                VolleyLoader.getInstance().get(bookList.cover, viewHolder.picPath, new OnBookItemClickListener(this, viewHolder), ActivityBookListChannel.coverWidth, ActivityBookListChannel.coverHeight);
            } else {
                viewHolder.picView.setBitmap(bitmap);
            }

            // Text fields are passed in order: name, nick, tags with a label prefix, description,
            // book count with a unit suffix, user level with an LV prefix, then favourite and like
            // counts as strings.
            viewHolder.itemText.setData(bookList.name, bookList.userNick, "标签：" + bookList.tags, bookList.description, bookList.count + "本", "LV" + bookList.userLevel, String.valueOf(bookList.favNum), String.valueOf(bookList.like));
            viewHolder.bottomLayout.setOnClickListener(new SignGridSetupTask(this, position, viewHolder));
            return v;
        }
    }

    static {
        // Cover size is computed once from the application context as 90 x 120 dp in pixels, and
        // the adapter uses it for every cache lookup and download.
        int sIcon = R.drawable.bookshelf_out;
        placeholderIcons = new Integer[]{Integer.valueOf(sIcon)};
        coverWidth = Util.dipToPixel(IreaderApplication.getInstance(), 90);
        coverHeight = Util.dipToPixel(IreaderApplication.getInstance(), 120);
    }

    /**
     * Cycles through placeholderIcons by index; with the single entry here, index 5 gives 5 % 1 =
     * 0 and the same icon.
     */
    public static int getPlaceholderIcon(int index) {
        return placeholderIcons[index % placeholderIcons.length].intValue();
    }

    /**
     * Requests the next page of lists for the class recorded by parseIndexPage, using the current
     * start and pageSize.
     */
    public void loadMore() {
        if (this.canLoadMore) {
            this.canLoadMore = false;
            HttpsClient client = new HttpsClient(new LoadMoreCallback(this));
            HashMap map = new HashMap();
            map.put("user_name", Account.getInstance().getUserName());
            map.put("class_id", this.classId);
            map.put("start", String.valueOf(this.start));
            map.put("size", String.valueOf(this.pageSize));
            AccountApiBase.addSignParams(map);
            client.get(URL.appendUserAndLocaleParams("https://uc.service.example/cmnt/booklist/client/client_list_v1"), map);
            BEvent.event("bkChannel_refresh");
        }

    }

    /**
     * Appends one page from loadMore to bookLists, skipping ids already present, then posts a UI
     * task; a parse error is logged and leaves the footer as a retry button.
     */
    private void parseBookLists(String data) {
        try {
            JSONObject root = new JSONObject(data);
            JSONObject body = root.optJSONObject("body");
            JSONObject booklistJs = body.optJSONObject("booklist_info");
            // Only total is read from this page; start is not advanced here.
            this.total = booklistJs.optInt("total");
            JSONArray booklistsJs = booklistJs.optJSONArray("book_lists");

            for (int i = 0; i < booklistsJs.length(); ++i) {
                JSONObject jsObject = booklistsJs.optJSONObject(i);
                BookListInfo info = new BookListInfo();
                info.description = jsObject.optString("description");
                info.commentNum = jsObject.optInt("comment_num");
                info.createTime = jsObject.optString("create_time");
                info.userNick = jsObject.optString("user_nick");
                info.id = jsObject.optString("id");
                info.name = jsObject.optString("name");
                info.count = jsObject.optInt("count");
                info.like = jsObject.optInt("like");
                info.cover = jsObject.optString("cover");
                info.userLevel = jsObject.optInt("user_level");
                info.type = jsObject.optString("type");
                info.favNum = jsObject.optInt("fav_num");
                JSONArray tags = jsObject.optJSONArray("tags");

                int j;
                // Each tag is appended with a "、" separator, so tags A and B add "A、B、"; the
                // substring below then drops the trailing separator.
                for (j = 0; j < tags.length(); ++j) {
                    info.tags = info.tags + tags.optString(j) + "、";
                }

                if (tags.length() > 0) {
                    info.tags = info.tags.substring(0, info.tags.length() - 1);
                }

                // Duplicate ids are dropped so overlapping pages do not repeat an entry.
                if (!this.bookListIds.contains(info.id)) {
                    this.bookListIds.add(info.id);
                    this.bookLists.add(info);
                }
            }

            this.mHandler.post(new NoteUploadTask(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
            // As after a failed request, the footer offers the same page again.
            this.mHandler.post(new Runnable() {
                public void run() {
                    loadMoreProgress.setVisibility(View.GONE);
                    loadMoreText.setText(R.string.booklist_load_more_retry);
                    footerView.setEnabled(true);
                }
            });
        }

    }

    /**
     * Looks up all views and wires their listeners; listView, channelNoNet, searchNoNet,
     * searchLoading and searchLoadingIcon must be set here before either load method runs.
     */
    private void initViews() {
        this.initTitleBar();
        this.searchLoading = this.findViewById(R.id.booklist_search_loadding);
        this.searchLoadingIcon = this.findViewById(R.id.booklist_search_loadding_iv);
        this.channelNoNet = this.findViewById(R.id.booklist_channel_no_net);
        this.channelNoNet.setOnClickListener(new LoginDialogListener(this));
        this.searchNoNet = this.findViewById(R.id.booklist_search_no_net);
        this.searchNoNet.setOnClickListener(new FinishBroadcastReceiver(this));
        this.findViewById(R.id.booklist_channel_search_ll).setOnClickListener(new LanguageItemClickListener(this));
        this.channelLayout = (BookListChannelLayout) this.findViewById(R.id.channel_layout);
        this.tagsContainer = (LinearLayout) this.findViewById(R.id.booklist_channel_search_tags_ll);
        this.listView = (ListView) this.findViewById(R.id.booklist_channel_listview);
        this.footerView = View.inflate(this, R.layout.booklist_channel_footerview, null);
        this.loadMoreProgress = this.footerView.findViewById(R.id.load_more_progress);
        ((AnimationDrawable) this.loadMoreProgress.getBackground()).start();
        this.loadMoreText = (TextView) this.footerView.findViewById(R.id.load_more_text);
        this.footerView.setOnClickListener(new ShelfItemList(this));
        // The footer starts disabled and stays so until other code enables it.
        this.footerView.setEnabled(false);
        // The footer is added before setAdapter, so it shows as the last row of the list.
        this.listView.addFooterView(this.footerView);
        this.adapter = new ChannelAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new ClassifyNameDrawable(this));
    }

    /**
     * Adds a back icon, a title and two right-side text buttons built the same way: 14sp grey
     * text, centred, 5dp side padding, 33dp high with a 10dp margin.
     */
    private void initTitleBar() {
        this.titleBar = (ZYTitleBar) this.findViewById(R.id.public_title);
        this.titleBar.setIcon(R.drawable.online_selector_return_button);
        this.titleBar.setTitleText(this.getResources().getString(R.string.booklist_channel_title));
        this.titleBar.setIconOnClickListener(new BookShelfFragment(this));
        TextView searchView = new TextView(this);
        searchView.setTextSize(14.0F);
        searchView.setTextColor(Color.parseColor("#999999"));
        searchView.setBackgroundResource(R.drawable.img_btn_bg_selector);
        searchView.setGravity(Gravity.CENTER);
        searchView.setText(this.getResources().getString(R.string.booklist_channel_search));
        searchView.setOnClickListener(new BookCacheManager(this));
        searchView.setPadding(Util.dipToPixel(this, 5), 0, Util.dipToPixel(this, 5), 0);
        this.titleBar.addRightView(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dipToPixel(this, 33), 0, Util.dipToPixel(this, 10), searchView);
        TextView myListView = new TextView(this);
        myListView.setTextSize(14.0F);
        myListView.setTextColor(Color.parseColor("#999999"));
        myListView.setBackgroundResource(R.drawable.img_btn_bg_selector);
        myListView.setGravity(Gravity.CENTER);
        myListView.setText(this.getResources().getString(R.string.my_booklist_title));
        myListView.setOnClickListener(new BookListTask(this));
        myListView.setPadding(Util.dipToPixel(this, 5), 0, Util.dipToPixel(this, 5), 0);
        this.titleBar.addRightView(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dipToPixel(this, 33), 0, Util.dipToPixel(this, 10), myListView);
    }

    /**
     * Requests the index page; a device code of -1 takes the no-network branch, which shows
     * channelNoNet and hides the list while keeping its space, and sends no request.
     */
    public void loadIndexPage() {
        if (Device.getDeviceCode() == -1) {
            this.channelNoNet.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.INVISIBLE);
        } else {
            this.channelNoNet.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            HttpsClient client = new HttpsClient(new InventoryListener(this));
            HashMap map = new HashMap();
            map.put("user_name", Account.getInstance().getUserName());
            AccountApiBase.addSignParams(map);
            client.get(URL.appendUserAndLocaleParams("https://uc.service.example/cmnt/booklist/client/client_indexpage_v1"), map);
        }

    }

    /**
     * Requests the full tag catalogue, showing and animating the loading view while it runs; the
     * same device check shows searchNoNet and sends nothing.
     */
    public void loadAllTags() {
        if (Device.getDeviceCode() == -1) {
            this.searchNoNet.setVisibility(View.VISIBLE);
        } else {
            this.searchNoNet.setVisibility(View.GONE);
            this.searchLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) this.searchLoadingIcon.getBackground()).start();
            HttpsClient client = new HttpsClient(new AllTagsCallback(this));
            HashMap map = new HashMap();
            AccountApiBase.addSignParams(map);
            client.get(URL.appendUserAndLocaleParams("https://uc.service.example/cmnt/booklist/client/client_all_tags_v1"), map);
        }

    }

    /**
     * Converts index sections into book list entries and then posts a UI task; on any error a
     * different task is posted and the error is logged.
     */
    private void parseIndexPage(String data) {
        try {
            JSONObject root = new JSONObject(data);
            JSONArray body = root.optJSONArray("body");

            for (int i = 0; i < body.length(); ++i) {
                JSONObject section = body.optJSONObject(i);
                String sectionHasMore = section.optString("has_more");
                String className = section.optString("class_name");
                String sectionClassId = section.optString("id");
                int size = section.optInt("size");
                JSONObject bookList = section.optJSONObject("booklist_info");
                JSONArray bookLists = bookList.optJSONArray("book_lists");
                int total = bookList.optInt("total");
                int j;
                int k;
                // The last section decides paging: its has_more, id and size+1 become hasMore,
                // classId and start for loadMore.
                if (i == body.length() - 1) {
                    this.hasMore = sectionHasMore;
                    this.classId = sectionClassId;
                    this.start = size + 1;
                }

                for (j = 0; j < bookLists.length(); ++j) {
                    JSONObject item = bookLists.optJSONObject(j);
                    BookListInfo info = new BookListInfo();
                    // Header data goes on the first item of a section only, so the adapter draws
                    // one title per section.
                    if (j == 0) {
                        info.hasMore = sectionHasMore;
                        info.classId = sectionClassId;
                        info.total = total;
                        info.size = size;
                    }

                    info.className = className;
                    info.description = item.optString("description");
                    info.commentNum = item.optInt("comment_num");
                    info.createTime = item.optString("create_time");
                    info.userNick = item.optString("user_nick");
                    info.id = item.optString("id");
                    info.name = item.optString("name");
                    info.count = item.optInt("count");
                    info.like = item.optInt("like");
                    info.cover = item.optString("cover");
                    info.userLevel = item.optInt("user_level");
                    info.type = item.optString("type");
                    info.favNum = item.optInt("fav_num");
                    JSONArray tags = item.optJSONArray("tags");

                    for (k = 0; k < tags.length(); ++k) {
                        info.tags = info.tags + tags.optString(k) + "、";
                    }

                    if (tags.length() > 0) {
                        info.tags = info.tags.substring(0, info.tags.length() - 1);
                    }

                    // Only entries of the last section are recorded in bookListIds, since that
                    // section is the one loadMore extends; earlier sections are added without a
                    // duplicate check.
                    if (i == body.length() - 1) {
                        if (!this.bookListIds.contains(info.id)) {
                            this.bookListIds.add(info.id);
                            this.bookLists.add(info);
                        }
                    } else {
                        this.bookLists.add(info);
                    }
                }
            }

            this.mHandler.post(new BookListAdapter2(this));
        } catch (Exception e) {
            this.mHandler.post(new ChargeInfoCallback(this));
            ErrorLogger.log(e);
        }

    }

    /**
     * Rebuilds tagMap from the catalogue; clearing first means a repeated load replaces the groups
     * instead of adding to them.
     */
    private void parseTags(String data) {
        try {
            this.tagMap.clear();
            JSONObject root = new JSONObject(data);
            JSONArray body = root.optJSONArray("body");

            for (int i = 0; i < body.length(); ++i) {
                JSONObject group = body.optJSONObject(i);
                JSONArray values = group.optJSONArray("values");
                String name = group.optString("name");
                ArrayList tagNames = new ArrayList();

                for (int j = 0; j < values.length(); ++j) {
                    // getString throws on a missing or non-convertible value, which aborts the
                    // parse and takes the catch path.
                    tagNames.add(values.getString(j));
                }

                this.tagMap.put(name, tagNames);
            }

            this.mHandler.post(new MainThreadNotifier(this));
        } catch (Exception e) {
            this.mHandler.post(new AlternatePurchaseFlowSelector(this));
            ErrorLogger.log(e);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The slide transition is applied after super.finish so it replaces the default exit
        // animation.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back (key code 4) toggles channelLayout instead of leaving the screen when its state is
        // 11, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.channelLayout.state == 11) {
            this.channelLayout.toggle();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // The detail screen returns updated favourite and like counts; -1, the default for an
        // absent extra, leaves a value unchanged.
        case 65537:
            if (data != null) {
                int collect = data.getIntExtra("collect", -1);
                int doLike = data.getIntExtra("doLike", -1);
                if (this.bookLists != null) {
                    BookListInfo bookList = this.bookLists.get(this.selectedIndex);
                    if (bookList != null && this.adapter != null) {
                        if (collect != -1) {
                            bookList.favNum = collect;
                        }

                        if (doLike != -1) {
                            bookList.like = doLike;
                        }

                        // The adapter keeps a copy of the list, so it is given the list again for
                        // the changed counts to be drawn.
                        this.adapter.setItems(this.bookLists);
                    }
                }
            }
        default:
        }
    }
}
