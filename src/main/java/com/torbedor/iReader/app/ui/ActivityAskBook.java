/*
 * Shows a form for asking for a book. It inflates alert_ask_confirm, fills the title, the message
 * hint and the top-right button text from string resources, and sets up a one-value select button.
 * onCreate runs initViews, initInputMethod and initListeners in that order, so the listeners
 * attach only after the views are looked up. Each listener object receives this activity.
 * buildPostData turns the phone and message fields into an encoded form body, or returns null when
 * there is no message.
 */
package com.torbedor.iReader.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.GroupButtonUnSelected;
import com.torbedor.iReader.ui.extension.view.TitleTextView;

public class ActivityAskBook extends ActivityBase
{
    private static final int maxInputLength = 200;
    private EditText phoneEdit;
    private TextView titleText;
    private TitleTextView rightButton;
    InputMethodManager inputMethodManager;
    EditText messageEdit;
    private GroupButtonUnSelected selectButton;

    public ActivityAskBook()
    {
    }

    private void initViews()
    {
        phoneEdit = (EditText)findViewById(R.id.phonenumbox);
        messageEdit = (EditText)findViewById(R.id.messagebox);
        rightButton = (TitleTextView)findViewById(R.id.public_top_btn_r);
        titleText = (TextView)findViewById(R.id.public_top_text_Id);
        selectButton = (GroupButtonUnSelected)findViewById(R.id.buttom_unselected);
        messageEdit.setHint(IreaderApplication.getInstance().getString(R.string.ask_book_hint));
        titleText.setText(IreaderApplication.getInstance().getString(R.string.dialog_menu_online_use_book));
        titleText.setVisibility(View.VISIBLE);
        rightButton.setText(IreaderApplication.getInstance().getString(R.string.ask_book_response));
        selectButton.setColor(R.color.public_white);
        selectButton.setItemBackgrounds(R.drawable.select_btn_selector, 
                R.drawable.select_btn_selector, 
                R.drawable.select_btn_selector);
        // The select button gets a single item value, 1, to go with the item texts from
        // R.array.ok.
        Integer itemValues[] = {
            Integer.valueOf(1)
        };
        selectButton.setItemTexts(R.array.ok);
        selectButton.setItemValue(itemValues);
    }

    private void initInputMethod()
    {
        // Stays null until onCreate reaches this call.
        inputMethodManager = (InputMethodManager)getSystemService("input_method");
    }

    private void initListeners()
    {
        messageEdit.addTextChangedListener(new AskBookTextWatcher(this));
        rightButton.setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.public_top_btn_l).setOnClickListener(new AskBookCloseListener(this));
        selectButton.setCompoundChangeListener(new AskBookSubmitListener(this));
        // Posting to the message view queues the keyboard runnable, so it runs only after onCreate
        // has returned.
        messageEdit.post(new AskBookShowKeyboardRunnable(this));
    }

    public String buildPostData()
    {
        StringBuffer stringbuffer = null;
        // The first test rejects an empty message and the second rejects a message of only
        // whitespace. Example: phone " 555 " and message "need title" give
        // telphone=555&message=need%20title&qq=.
        if(messageEdit.getText().toString().replace("\r", "").replace("\n", " ").length() > 0 && !messageEdit.getText().toString().trim().equals(""))
            stringbuffer = (new StringBuffer()).append("telphone=").append(Uri.encode(phoneEdit.getText().toString().trim())).append("&message=").append(Uri.encode(messageEdit.getText().toString().trim())).append("&qq=");
        return stringbuffer == null ? null : stringbuffer.toString().trim();
    }

    @Override
    public void finish()
    {
        super.finish();
        // The transition is set after super.finish so that the closing screen slides out to the
        // right.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.alert_ask_confirm);
        initViews();
        initInputMethod();
        initListeners();
    }
}
