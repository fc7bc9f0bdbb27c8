/*
 * Shows a full-width search dialog over the locally stored cloud book records and lists the
 * matches in a CloudFolderAdapter. updateSearchResult runs the query for a key; the clear button
 * calls it with an empty key. It toggles the clear button, shows a highlighted "no results" prompt
 * and swaps the list into the adapter. The helper listeners in this package read the
 * package-private views and inputMethodManager directly, and that manager exists only after show()
 * has run. refreshBook and removeSearchResult let the owner update a single row after a download
 * or a deletion.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.BaseDialog;

import app.transfer.DownloadInfo;
import cloud.sync.CloudBookDb;
import download.DownloadManager;
import cloudmodel.CloudBookItem;
import cloudbook.CloudItemListener;

import java.util.List;

public class CloudBookSearchDialog extends BaseDialog {
    private ListView resultList;
    ImageView clearButton;
    EditText searchInput;
    ImageView backButton;
    private TextView promptView;
    private CloudFolderAdapter adapter;

    /**
     * The back and clear buttons share this one listener, which tells them apart by comparing the
     * clicked view with the dialog's fields.
     */
    private View.OnClickListener clickListener = new SearchDialogClickListener(this);

    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private CloudItemListener source;
    private ActivityCloud.BookOpenListener callback;
    private int mode;

    /**
     * The listener and callback are only stored here; initViews attaches them to the adapter once
     * the dialog is created.
     */
    public CloudBookSearchDialog(Context context, CloudItemListener listener,
            ActivityCloud.BookOpenListener callback, int mode) {
        super(context, R.style.search_Dialog);
        this.source = listener;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getWindow().setFormat(PixelFormat.OPAQUE);
        // The keyboard is requested as visible when the window opens, and the window pans rather
        // than resizes when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(View.inflate(getContext(), R.layout.cloudbook_search_layout, null));

        backButton = (ImageView) findViewById(R.id.search_back);
        clearButton = (ImageView) findViewById(R.id.ivDelete);
        searchInput = (EditText) findViewById(R.id.et_search);
        resultList = (ListView) findViewById(R.id.cloudBookSearchList);

        promptView = (TextView) findViewById(R.id.tv_prompt);
        // The prompt and the clear button start hidden because the input starts empty.
        promptView.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);

        // 点击事件
        backButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        // The adapter exists only after onCreate, which is why refreshBook and removeSearchResult
        // check it for null.
        adapter = new CloudFolderAdapter(getContext());
        adapter.setListener(source);
        adapter.setMenuCallback(callback);
        resultList.setAdapter(adapter);

        resultList.setOnScrollListener(new SearchListScrollListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(textWatcher);

        // -1 is MATCH_PARENT, so the dialog spans the full width; Util derives the height from the
        // current activity.
        getWindow().setLayout(-1, Util.getDialogShowHeight(APP.getCurrActivity()));

    }

    void updateSearchResult(String key) {
        if (key != null && key.length() > 0) {
            // key 不为空的时候显示清空按钮
            clearButton.setVisibility(View.VISIBLE);
            // A null result and an empty result are treated the same: the prompt is shown, and the
            // null or empty list still goes to the adapter below.
            List<CloudBookItem> cloudList = CloudBookDb.getInstance().search(key);
            if (cloudList == null || cloudList.size() <= 0) {
                // 没数据
                promptView.setVisibility(View.VISIBLE);
                String text = APP.getString(R.string.search_no_data) + key + APP
                        .getString(R.string.search_no_data_other);
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
                Resources resources = getContext().getResources();
                int md_text_color = resources.getColor(R.color.md_text_color);
                // 更改顔色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(md_text_color);
                // The span covers exactly the key. For example, a 4-character prefix and the key
                // "abc" give a span of [4, 7) inside prefix + key + suffix.
                spanBuilder.setSpan(colorSpan, APP.getString(R.string.search_no_data).length(),
                        key.length() + APP.getString(R.string.search_no_data).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                promptView.setText(spanBuilder);
                
            }else{
                promptView.setVisibility(View.GONE);
            }
            adapter.swapData((Cursor)null, cloudList);

        } else {
            // 为空班时隐藏清空按钮,并且查询结果为空
            adapter.swapData((Cursor)null, (List)null);
            clearButton.setVisibility(View.GONE);
            promptView.setVisibility(View.GONE);
        }

    }

    /**
     * 用于下载进度的刷新
     * 
     * @param path 书籍的路径
     */
    public void refreshBook(String path, boolean isImmediate) {
        if (this.adapter != null) {
            CloudBookItem item = adapter.findItemByPath(path);
            DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(path);

            // The status becomes 4 when isImmediate is set or no download info exists for the
            // path; otherwise it copies the download's status.
            if (item != null) {
                item.status = 4;
                if (!isImmediate && downloadInfo != null) {
                    item.status = downloadInfo.status;
                }
            }

            if (item != null) {
                // 找到对应的view实现刷新
                int cnt = resultList.getChildCount();
                for (int i = 0; i < cnt; i++) {
                    View child = resultList.getChildAt(i);
                    CloudBookItem tag = (CloudBookItem) child.getTag();
                    // Rows without an item tag and rows whose itemType is not 0, such as label
                    // rows, are skipped.
                    if (tag == null || tag.itemType != 0) {
                        continue;
                    }

                    if (tag.getPath().equals(path)) {
                        // The view holder is stored under its own tag key, separate from the item
                        // tag read above.
                        CursorBaseAdapter.BookViewHolder holder = (CursorBaseAdapter.BookViewHolder) child
                                .getTag(R.id.tag_key);
                        if (holder != null) {
                            adapter.bindStatus(holder.status, item);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        super.show();
        showKeyboard();
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // Making the field focusable in touch mode lets requestFocus succeed, so showSoftInput has
        // a focused target.
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // The manager is kept in a field; hideKeyboard and the list's scroll listener do nothing
        // until this has run once.
        inputMethodManager = (InputMethodManager) this.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchInput, 0);

    }

    InputMethodManager inputMethodManager;

    /**
     * 隐藏键盘
     */
    final  void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * 移除掉特定文件id book
     * 
     * @param id book 对应的id
     */
    public void removeSearchResult(int id) {
        if (adapter != null) {
            // The row is removed by id and the list is then told to redraw.
            adapter.removeById(id);
            adapter.notifyDataSetChanged();
        }
    }
}
