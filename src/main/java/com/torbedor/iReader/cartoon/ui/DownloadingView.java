/*
 * Grid page listing a book's chapters so the user can pick chapters to order. Selection lives in
 * CartoonSelectionHelper under the key Cartoon_Chapter_Edit: clicks toggle it, and each change
 * recomputes the selected total size for the start button and redraws the visible cells.
 * startDownload runs a CartoonDownloadTask with the callback given to setCallback, and the loading
 * and error overlays appear only while no chapters are shown. The start button collects the
 * selected ids, checks free storage and then runs a network check whose callback opens the batch
 * order page.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.DownloadTask2;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonDownloadTask;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.cartoon.view.CartoonDownloadView;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class DownloadingView extends BaseEditPage {
    private GridView gridView;
    private TextView startButton;
    LinearLayout startLayout;
    private Context context;
    private View rootView;
    private List<CartoonChapter> chapters;
    /**
     * Ids of loaded chapters that are not among the page's selected ids; rebuilt from scratch by
     * updatePendingIds.
     */
    private ArrayList<Integer> pendingIds;
    String bookId;
    private CartoonDownloadDeletePage page;
    private TextView sizeText;
    private CartoonDownloadCallback callback;
    private int gridSpacing;
    /**
     * Sum of sizes of the currently selected chapters. updateStartButton recomputes it, and
     * checkStorage compares it with free space.
     */
    private long totalSize;
    ChapterGridAdapter adapter;
    /**
     * Built during field initialisation, before the constructor body runs, so bindViews can attach
     * it.
     */
    private View.OnClickListener startClickListener = new DownloadStartClickListener(this);

    public DownloadingView(Context mContext, String bid, CartoonDownloadDeletePage page) {
        super();
        this.context = mContext;
        this.bookId = bid;
        this.page = page;
        // page is assigned before init because bindViews ends in onDataLoaded, which calls
        // updatePendingIds and reads page.getSelectedIds().
        init();
    }

    private void init() {
        this.rootView = View.inflate(this.context, R.layout.cartoon_download_layout, null);
        // 15dp converted to pixels, used for both the horizontal and vertical grid spacing.
        this.gridSpacing = Util.dipToPixel2(this.context, 15);
        this.chapters = new ArrayList();
        this.pendingIds = new ArrayList();
        bindViews();
    }

    private void bindViews() {
        this.gridView = (GridView) this.rootView.findViewById(R.id.cartoon_download_gv);
        this.startButton = (TextView) this.rootView.findViewById(R.id.cartoon_download_start);
        this.sizeText = (TextView) this.rootView.findViewById(R.id.cartoon_download_start_size);
        this.startLayout = (LinearLayout) this.rootView.findViewById(R.id.cartoon_download_start_layout);
        this.startLayout.setOnClickListener(this.startClickListener);
        // Starts disabled; updateStartButton enables it once a selection exists.
        this.startLayout.setEnabled(false);
        this.gridView.setNumColumns(CartoonUtils.getGridColumnCount(this.context));
        this.gridView.setHorizontalSpacing(this.gridSpacing);
        this.gridView.setVerticalSpacing(this.gridSpacing);
        this.gridView.setOnItemClickListener(new ChapterGridItemClickListener(this));
        this.adapter = new ChapterGridAdapter(this.context);
        this.adapter.setSelectable(true);
        this.adapter.setEditMode(false);
        this.gridView.setAdapter(this.adapter);
        // Loading an empty list also clears any selection left in CartoonSelectionHelper, so the button
        // that follows starts disabled with no size shown.
        onDataLoaded(new ArrayList(), null);
        updateStartButton();
    }

    public void setCallback(CartoonDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Rebuilds pendingIds as every loaded chapter whose id is absent from the page's selected ids,
     * using a nested linear scan. For example, chapters 1, 2 and 3 with selection [2] give [1, 3];
     * a null id list makes every chapter pending.
     */
    private void updatePendingIds() {
        this.pendingIds.clear();
        ArrayList<Integer> ids = this.page.getSelectedIds();
        int count = ids == null ? 0 : ids.size();
        int listSize = this.chapters == null ? 0 : this.chapters.size();
        for (int i = 0; i < listSize; i++) {
            CartoonChapter chapter = this.chapters.get(i);
            boolean selected = false;
            int j = 0;
            while (true) {
                if (j < count) {
                    if (chapter.chapterId != ids.get(j).intValue()) {
                        j++;
                    } else {
                        selected = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!selected) {
                this.pendingIds.add(Integer.valueOf(chapter.chapterId));
            }
        }
    }

    protected int itemCount() {
        return this.chapters == null ? 0 : this.chapters.size();
    }

    @Override
    protected void updateStartButton() {
        // Selection is read from the shared prefs store, the same store toggleChapter writes to,
        // not from the page.
        ArrayList<Integer> selectedIds = CartoonSelectionHelper.getSelection("Cartoon_Chapter_Edit");
        int selectedCount = selectedIds == null ? 0 : selectedIds.size();
        int chapterCount = this.adapter.getCount();
        this.totalSize = 0;
        Boolean hasSelection = false;
        if (selectedCount > 0) {
            hasSelection = true;
            // For each selected id, adds the size of every adapter chapter with that id; ids [5,
            // 7] with sizes 100 and 250 give 350. Selected ids not in the adapter add nothing but
            // still count in selectedCount.
            for (int i = 0; i < selectedCount; i++) {
                Integer selectedId = selectedIds.get(i);
                for (int j = 0; j < chapterCount; j++) {
                    CartoonChapter chapter = this.adapter.getChapterAt(j);
                    if (chapter.chapterId == selectedId.intValue()) {
                        this.totalSize += chapter.size;
                    }
                }
            }
        }
        if (hasSelection.booleanValue()) {
            this.startLayout.setEnabled(true);
            this.startButton.setEnabled(true);
            String sizeText = CartoonUtils.formatSize(this.totalSize);
            this.sizeText.setVisibility(View.VISIBLE);
            // The format string receives the selected count and the formatted total size.
            this.sizeText.setText(String.format(this.context.getString(R.string.chapter_start_download_size), new Object[]{Integer.valueOf(selectedCount), sizeText}));
            return;
        }
        // With no selection, both views are disabled and the size text is emptied and hidden.
        this.startLayout.setEnabled(false);
        this.startButton.setEnabled(false);
        this.sizeText.setText("");
        this.sizeText.setVisibility(View.GONE);
    }

    @Override
    protected void onEditModeChanged() {
    }

    @Override
    protected void refreshAll() {
        // Pending ids are rebuilt before redrawing and recomputing, so all three reflect the same
        // selection.
        updatePendingIds();
        refreshVisibleItems();
        updateStartButton();
    }

    @Override
    protected void onDataLoaded(List items, List pendingList) {
        // New data drops the previous selection before swapping the list, so ids from an earlier
        // list never count toward the size.
        CartoonSelectionHelper.clearSelection("Cartoon_Chapter_Edit");
        this.chapters = items;
        this.adapter.setChapters(this.chapters);
        updatePendingIds();
    }

    @Override
    protected void onSelectionChanged(ArrayList<Integer> selectedIds) {
        updatePendingIds();
        refreshVisibleItems();
        updateStartButton();
    }

    @Override
    protected void onModeChanged(ChapterPanelMode panelMode) {
    }

    @Override
    protected void refreshVisibleItems() {
        // Only views currently attached to the grid are rebound, each using the chapter stored in
        // its own tag.
        int count = this.gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.gridView.getChildAt(i);
            if (child instanceof CartoonDownloadView) {
                CartoonDownloadView itemView = (CartoonDownloadView) child;
                CartoonChapter chapter = (CartoonChapter) itemView.getTag(R.id.tag_key);
                this.adapter.bindView(itemView, chapter, null);
            }
        }
    }

    public void startDownload() {
        // Without a callback nothing happens; with an empty book id, only a network error toast is
        // shown.
        if (this.callback != null) {
            if (!TextUtils.isEmpty(this.bookId)) {
                showLoading();
                CartoonDownloadTask task = new CartoonDownloadTask(new CartoonDownloadTask.ChapterListLoadParams(true, false, this.bookId));
                task.setCallback(this.callback);
                task.start();
                return;
            }
            APP.showToast(R.string.online_net_error_tip);
        }
    }

    @Override
    protected void showLoading() {
        // The progress overlay appears only when no chapters are shown, so reloading over an
        // existing list shows no spinner.
        if (this.chapters == null || this.chapters.size() < 1) {
            View loadView = this.rootView.findViewById(R.id.layout_loading_anim);
            loadView.setVisibility(View.VISIBLE);
            TextView loadText = (TextView) this.rootView.findViewById(R.id.loading_anim_txt);
            ImageView loadImg = (ImageView) this.rootView.findViewById(R.id.loading_anim_image);
            View pgrBar = this.rootView.findViewById(R.id.loading_progress);
            loadText.setVisibility(View.GONE);
            loadImg.setVisibility(View.GONE);
            pgrBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showLoadError() {
        if (this.chapters == null || this.chapters.size() < 1) {
            ImageView loadImg = (ImageView) this.rootView.findViewById(R.id.loading_anim_image);
            TextView loadText = (TextView) this.rootView.findViewById(R.id.loading_anim_txt);
            this.rootView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            loadImg.setVisibility(View.VISIBLE);
            loadImg.setImageResource(R.drawable.cartoon_chapter_error_prompt);
            String errorMsg = APP.getString(R.string.cartoon_chapter_load_error);
            SpannableStringBuilder span = new SpannableStringBuilder(errorMsg);
            // Colours the part of the message after the first comma; with no comma, indexOf gives
            // -1 and the whole message is coloured.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#e8554d")), errorMsg.indexOf(',') + 1, errorMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            loadText.setText(span);
            loadText.setVisibility(View.VISIBLE);
            // Tapping the error text retries through startDownload.
            loadText.setOnClickListener(new DownloadRetryClickListener(this));
            this.rootView.findViewById(R.id.layout_loading_anim).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideLoading() {
        this.rootView.findViewById(R.id.layout_loading_anim).setVisibility(View.GONE);
    }

    public View getRootView() {
        return this.rootView;
    }

    void toggleChapter(CartoonChapter chapter) {
        if (chapter != null) {
            // Chapters already downloaded or downloading can't be selected, so the click does
            // nothing.
            if (chapter.isDownloaded() || chapter.isDownloading()) {
            } else if (CartoonSelectionHelper.isSelected("Cartoon_Chapter_Edit", chapter.chapterId)) {
                // If the chapter is already selected, it is removed, then the cells are redrawn
                // and the size is recomputed.
                CartoonSelectionHelper.removeSelection("Cartoon_Chapter_Edit", Integer.valueOf(chapter.chapterId));
                refreshVisibleItems();
                updateStartButton();
            } else {
                // If the chapter is not yet selected, it is added, with the same redraw and
                // recompute.
                CartoonSelectionHelper.addSelection("Cartoon_Chapter_Edit", chapter.chapterId);
                refreshVisibleItems();
                updateStartButton();
            }
        }
    }

    @Override
    protected void onDownloadProgress(DownloadTask2 event) {
        if (event != null) {
            // Updates only the visible cell whose chapter matches both the event's chapterId and
            // its file key, then stops; if that chapter is off-screen, nothing changes.
            int count = this.gridView == null ? 0 : this.gridView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = this.gridView.getChildAt(i);
                if (child instanceof CartoonDownloadView) {
                    CartoonDownloadView itemView = (CartoonDownloadView) child;
                    CartoonChapter chapter = (CartoonChapter) itemView.getTag(R.id.tag_key);
                    if (event.chapterId == chapter.chapterId && chapter.bookId.equals(event.bookId)) {
                        this.adapter.bindView(itemView, chapter, event.info);
                        return;
                    }
                }
            }
        }
    }

    void confirmDownload(String chapterIds) {
        // Storage is checked first, using totalSize from the last updateStartButton; only then is
        // the network checked, and BatchOrderCallback handles the answer.
        if (checkStorage()) {
            CartoonSelectionHelper.checkNetwork(APP.getCurrActivity(), R.array.cartoon_download_net_alert, new BatchOrderCallback(this, chapterIds), new Boolean[]{false, false, true});
        }
    }

    private boolean checkStorage() {
        boolean canDownload = true;
        long freeSize = SDCARD.getAvailableBytes();
        // If the selected size exceeds the bytes reported by SDCARD.getAvailableBytes, an OK
        // dialog is shown and the download is blocked.
        if (this.totalSize > freeSize) {
            APP.showDialog_OK(this.context.getString(R.string.tanks_tip), this.context.getString(R.string.storage_not_min_freeSpcae), null, true);
            canDownload = false;
        }
        return canDownload;
    }
}
