/*
 * Builds the reply window: a text field with a send button, an optional grid of attached books and
 * an optional title above the field. hideBooks and setReplyTitle only take effect if they are
 * called before build, which reads showBooks and replyTitle. The send button passes the text, the
 * books and type 0 to the SendCommentListener.
 */
package com.torbedor.iReader.bookclub.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.general.LimitGridView;

public class CourtyPublishReplyWindow extends BasePublishWindow implements View.OnClickListener {
    EditText contentEdit;
    private LimitGridView bookGrid;
    View sendView;

    /**
     * True unless hideBooks was called; only build reads it.
     */
    private boolean showBooks = true;
    private View topContainer;

    public CourtyPublishReplyWindow(Context context, Fragment fragment) {
        super(context, fragment);
    }

    private String replyTitle;

    public void hideBooks() {
        showBooks = false;
    }

    @Override
    public void build(int type) {
        super.build(type);
        contentView = View.inflate(getContext(), R.layout.courtyard_reply_layout, null);
        contentEdit = (EditText) contentView.findViewById(R.id.comment_edittext);
        sendView = contentView.findViewById(R.id.send);
        topContainer = contentView.findViewById(R.id.comment_on_top_container);
        sendView.setOnClickListener(this);
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bookGrid = (LimitGridView) contentView.findViewById(R.id.select_book_grid_view);
        setBookContentPadding(20);
        if (showBooks) {
            bookGrid.setAdapter(bookAdapter);
            bookGrid.setMaxChildCountPerRow(3);
            bookGrid.setMinSpacingX(Util.dipToPixel(getContext(), 13));
            bookGrid.setMinSpacingY(Util.dipToPixel(getContext(), 10));
            bookAdapter.notifyDataSetChanged();
        } else {
            // GONE removes the grid from layout, so it takes no space.
            bookGrid.setVisibility(View.GONE);
        }
        contentEdit.addTextChangedListener(new JumpCallback(this));
        // Logs the same find-book event as the new-post window when a touch on the field ends.
        contentEdit.setOnTouchListener(new ReplyFindBookTouchListener(this));
        contentView.setOnTouchListener(new TouchHideKeyboardListener(this));
        topContainer.setOnClickListener(new ReplyWindowDismissListener(this));

        // A non-empty reply title shows the title row, removes the edit area's background and pads
        // the field by 15 dp at the sides and bottom and 5 dp at the top.
        if (!TextUtils.isEmpty(replyTitle)) {
            contentView.findViewById(R.id.reply_title_content).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.edit_content).setBackgroundDrawable(null);
            ((TextView) contentView.findViewById(R.id.comment_reply_title)).setText(replyTitle);
            contentEdit.setPadding(Util.dipToPixel(getContext(), 15), Util.dipToPixel(getContext(), 5), Util.dipToPixel(getContext(), 15), Util.dipToPixel(getContext
                    (), 15));
        }
    }

    @Override
    public void onEnterAnimation() {
        // The content is hidden while the keyboard opens; ShowReplyAnimationRunnable is posted so
        // that it runs after this call returns.
        contentView.setVisibility(View.INVISIBLE);
        contentEdit.requestFocus();
        ((InputMethodManager) contentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(contentEdit, 0);
        post(new ShowReplyAnimationRunnable(this));

    }

    @Override
    public void onCloseAnimation() {
        ((InputMethodManager) contentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        // The keyboard is hidden before the posted HideReplyAnimationRunnable runs.
        post(new HideReplyAnimationRunnable(this));
    }

    /**
     * Must be called before build for the title row to appear.
     */
    public void setReplyTitle(String replyTitle) {
        this.replyTitle = replyTitle;
    }

    @Override
    public void onClick(View v) {
        if (v == sendView && listener != null) {
            // Replies carry no type, so 0 is sent every time.
            listener.onSend(contentEdit.getText().toString(), bookAdapter.getBooks(), 0);
        }
    }
}
