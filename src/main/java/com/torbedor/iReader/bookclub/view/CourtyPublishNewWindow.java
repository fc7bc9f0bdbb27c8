/*
 * Builds the window for writing a new post: a text field with a 3000-character counter, a type
 * picker and a grid of attached books. TextCountWatcher keeps the counter and the publish label's
 * color. ReplyTypeItemClickListener stores the chosen type, and publishing hands the text, books
 * and type to the SendCommentListener. build must run before either animation, because both use
 * the views it assigns.
 */
package com.torbedor.iReader.bookclub.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.general.LimitGridView;

public class CourtyPublishNewWindow extends BasePublishWindow implements View.OnClickListener {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    EditText contentEdit;
    TextView countText;
    /**
     * Stays 0 until a type is picked from the menu, and onSend receives it as it is.
     */
    int selectedType = 0;
    TextView typeText;
    private LimitGridView bookGrid;
    private ZYTitleBar titleBar;

    TextView publishText;


    public CourtyPublishNewWindow(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public void build(int type) {
        super.build(type);
        contentView = View.inflate(getContext(), R.layout.courtyard_publish_layout, null);
        contentEdit = (EditText) contentView.findViewById(R.id.comment_edittext);
        typeText = (TextView) contentView.findViewById(R.id.tv_select_type);
        titleBar = (ZYTitleBar) contentView.findViewById(R.id.public_title);
        titleBar.addStatusBarPadding();
        titleBar.addRightTextResListener(R.id.title_tv_publish, R.string.publish_word, this);
        publishText = (TextView) titleBar.findView(R.id.title_tv_publish);
        // Starts in the dimmed color_white_50; TextCountWatcher switches it to public_white once
        // the text exceeds 5 characters.
        publishText.setTextColor(getResources().getColor(R.color.color_white_50));
        titleBar.setTitleRes(R.string.courtyard_publish);
        // The left title icon reports onAddBook to the listener through AddBookClickListener.
        titleBar.getLeftIconView().setOnClickListener(new AddBookClickListener(this));
        bookGrid = (LimitGridView) contentView.findViewById(R.id.select_book_grid_view);
        countText = (TextView) contentView.findViewById(R.id.courtyard_text_count);
        typeText.setOnClickListener(this);
        // 限制编辑字数
        contentEdit.addTextChangedListener(new TextCountWatcher(this));
        contentEdit.setOnTouchListener(new FindBookTouchListener(this));
        bookAdapter.setCoverBackground(R.drawable.bg_gray_rect);
        bookGrid.setAdapter(bookAdapter);
        bookGrid.setMaxChildCountPerRow(3);
        bookGrid.setMinSpacingX(Util.dipToPixel(getContext(), 13));
        bookGrid.setMinSpacingY(Util.dipToPixel(getContext(), 10));

        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Refreshes the grid so that books given to setSelectedBooks before build appear.
        bookAdapter.notifyDataSetChanged();
        // Touches on the background that no child consumes hide the keyboard.
        contentView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    @Override
    public void onEnterAnimation() {
        // The content stays invisible while the keyboard opens; the posted FadeInRunnable runs
        // after this call returns and fades the content in.
        contentView.setVisibility(View.INVISIBLE);
        contentEdit.requestFocus();
        ((InputMethodManager) contentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(contentEdit, InputMethodManager.SHOW_IMPLICIT);
        post(new FadeInRunnable(this));
    }

    @Override
    public void onCloseAnimation() {
        ((InputMethodManager) contentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The keyboard is hidden first; FadeOutRunnable then fades the content with the window's
        // mAnimationListener attached.
        post(new FadeOutRunnable(this));
    }

    @Override
    public void onClick(View v) {
        if (v == typeText) {
            // The string order must match ReplyTypeItemClickListener, which maps positions 0, 1
            // and 2 to TYPE_1, TYPE_2 and TYPE_3.
            ZYMenuPopWindow menu = new ZYMenuPopWindow(new int[]{R.string.courtyard_publish_type_1, R.string.courtyard_publish_type_2,
                    R.string.courtyard_publish_type_3});
            menu.setOnItemClick(new ReplyTypeItemClickListener(this));
            menu.show(v);
        } else if (v.getId() == R.id.title_tv_publish && listener != null) {
            // The text is sent at any length; the label's color only reflects the length.
            listener.onSend(contentEdit.getText().toString(), bookAdapter.getBooks(), selectedType);
        }
    }


}
