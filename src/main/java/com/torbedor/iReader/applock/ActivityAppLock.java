package com.torbedor.iReader.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * The lock over the app (settings, app lock): the password opens it; a forgotten password is
 * replaced by signing in again (ActivityForgetPassword). Back leaves the app instead of passing
 * the lock.
 */
public class ActivityAppLock extends ActivityBase implements View.OnClickListener {

    static final int REQUEST_FORGET = 28674;

    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.app_lock);
        passwordEdit = (EditText) findViewById(R.id.app_lock_password_input);
        findViewById(R.id.app_lock_unlock).setOnClickListener(this);
        findViewById(R.id.app_lock_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_lock_forget) {
            startActivityForResult(new Intent(this, ActivityForgetPassword.class), REQUEST_FORGET);
        } else if (ActivitySetPassword.checkPassword(passwordEdit.getText().toString())) {
            APP.screenFilterEnabled = false;
            finish();
        } else {
            passwordEdit.setText("");
            APP.showToast(R.string.app_lock_password_wrong);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FORGET && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
