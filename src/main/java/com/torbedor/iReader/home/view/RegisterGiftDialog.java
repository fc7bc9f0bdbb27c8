package com.torbedor.iReader.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;

/**
 * The new user's gift pop-up on the home screen (NewUserWelfareLayout): the gift of the current
 * day after sign-up (registerInterval 1 to 3). It is shown once per day: showing it sets that
 * day's IntervalShow_ flag. A guest who taps the gift is taken to the login screen.
 */
public class RegisterGiftDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final int interval;

    public RegisterGiftDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        interval = SPHelper.getInstance().getInt("registerInterval", 0);
        NewUserWelfareLayout layout = new NewUserWelfareLayout(activity);
        layout.setWillNotDraw(false);
        TextView title = text(R.id.new_user_gift_dialog_title,
                activity.getString(R.string.new_user_gift_dialog_title), 20);
        TextView content = text(R.id.new_user_gift_dialog_content,
                activity.getString(R.string.new_user_gift_dialog_content, interval), 16);
        TextView close = text(R.id.new_user_gift_dialog_close, activity.getString(R.string.new_user_gift_dialog_close), 16);
        content.setOnClickListener(this);
        close.setOnClickListener(this);
        layout.addView(title);
        layout.addView(content);
        layout.addView(close);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView text(int id, String value, int size) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void show() {
        super.show();
        SPHelper.getInstance().setBoolean("IntervalShow_" + interval, true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.new_user_gift_dialog_content && !Account.getInstance().hasToken()) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 28672);
        }
    }
}
