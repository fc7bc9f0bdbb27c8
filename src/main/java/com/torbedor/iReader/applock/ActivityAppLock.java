package com.torbedor.iReader.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * The lock over the app (settings, app lock): it is opened by signing in to the account again; back
 * leaves the app instead of passing the lock.
 */
public class ActivityAppLock extends ActivityBase implements View.OnClickListener {

    static final int REQUEST_UNLOCK = 28673;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.app_lock);
        findViewById(R.id.app_lock_unlock).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent login = new Intent(this, LoginActivity.class);
        login.putExtra("LauncherBy", LauncherByType.AppLock);
        startActivityForResult(login, REQUEST_UNLOCK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNLOCK && resultCode == Activity.RESULT_OK) {
            APP.screenFilterEnabled = false;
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
