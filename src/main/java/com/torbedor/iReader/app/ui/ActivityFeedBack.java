/*
 * Collects user feedback on the same alert_ask_confirm layout as the book-request screen, with a
 * feedback hint and title and one select button whose item value is 1. onCreate sets the layout,
 * looks up the views, gets the input method manager and then attaches listeners, each of which
 * receives this activity. buildPostData encodes the phone and message into a form body.
 * startUploadThread runs MonitorConfigUploadRunnable on its own named thread.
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

public class ActivityFeedBack extends ActivityBase
{
    private static final int maxInputLength = 200;
    EditText phoneEdit;
    private TextView titleText;
    InputMethodManager inputMethodManager;
    EditText messageEdit;
    private GroupButtonUnSelected selectButton;

    private void initViews()
    {
        phoneEdit = (EditText)findViewById(R.id.phonenumbox);
        messageEdit = (EditText)findViewById(R.id.messagebox);
        titleText = (TextView)findViewById(R.id.public_top_text_Id);
        selectButton = (GroupButtonUnSelected)findViewById(R.id.buttom_unselected);
        messageEdit.setHint(IreaderApplication.getInstance().getString(R.string.feedbackmessage));
        titleText.setText(IreaderApplication.getInstance().getString(R.string.dialog_menu_feed));
        titleText.setVisibility(View.VISIBLE);
        Integer input[] = {Integer.valueOf(1)};
        selectButton.setColor(R.color.public_white);
        selectButton.setItemBackgrounds(R.drawable.select_btn_selector, 
                R.drawable.select_btn_selector, 
                R.drawable.select_btn_selector);
        selectButton.setItemTexts(R.array.ok);
        selectButton.setItemValue(input);
    }

    private void initInputMethod()
    {
        // Stays null until onCreate reaches this call.
        inputMethodManager = (InputMethodManager)getSystemService("input_method");
    }

    private void initListeners()
    {
        messageEdit.addTextChangedListener(new FeedBackTextWatcher(this));
        findViewById(R.id.public_top_btn_l).setOnClickListener(new FeedBackCloseListener(this));
        selectButton.setCompoundChangeListener(new FeedBackSubmitListener(this));
        // Queued on the message view, so the keyboard runnable runs only after onCreate has
        // returned.
        messageEdit.post(new FeedBackShowKeyboardRunnable(this));
    }

    /**
     * Example: an empty phone field and the message " slow page " give
     * telphone=&message=slow%20page&qq=.
     */
    public String buildPostData()
    {
        StringBuffer stringbuffer = null;
        // Returns null for an empty or whitespace-only message. Otherwise it returns
        // "telphone=…&message=…&qq=" with trimmed, URL-encoded fields and qq left empty.
        if(messageEdit.getText().toString().replace("\r", "").replace("\n", " ").length() > 0 && !messageEdit.getText().toString().trim().equals(""))
            stringbuffer = (new StringBuffer()).append("telphone=").append(Uri.encode(phoneEdit.getText().toString().trim())).append("&message=").append(Uri.encode(messageEdit.getText().toString().trim())).append("&qq=");
        return stringbuffer == null ? null : stringbuffer.toString().trim();
    }

    @Override
    public void finish()
    {
        super.finish();
        // The transition is set after super.finish so that closing slides right. The base class's
        // finishNoAnim skips this override.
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

    /**
     * Each call starts a separate thread, so two calls run the upload runnable twice at the same
     * time.
     */
    final void startUploadThread()
    {
        Thread thread = new Thread(new MonitorConfigUploadRunnable(this));
        thread.setName("Thread_MonitorUpload");
        thread.start();
    }
}
