/*
 * A small dialog that asks one question with a positive and a negative answer; the chosen button
 * goes to the OnChoiceListener, which closes the dialog itself.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;

public class PostMessageRunnable extends Dialog implements View.OnClickListener {
    public interface OnChoiceListener {
        void onChoice(View v);
    }

    private final Button positiveButton;
    private final Button negativeButton;
    private OnChoiceListener listener;

    public PostMessageRunnable(Context context, String question, String positive, String negative) {
        super(context);
        int pad = Util.dipToPixel(context, 15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(question);
        root.addView(text);
        positiveButton = new Button(context);
        positiveButton.setText(positive);
        positiveButton.setOnClickListener(this);
        root.addView(positiveButton);
        negativeButton = new Button(context);
        negativeButton.setText(negative);
        negativeButton.setOnClickListener(this);
        root.addView(negativeButton);
        setContentView(root);
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public View getPositiveButton() {
        return positiveButton;
    }

    public View getNegativeButton() {
        return negativeButton;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onChoice(v);
        }
    }
}
