package com.torbedor.iReader.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * A forgotten app lock password: signing in to the account again turns the lock off (a new
 * password can then be set in the settings); giving up goes back to the lock.
 */
public class ActivityForgetPassword extends ActivityBase {

    static final int REQUEST_LOGIN = 28673;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent login = new Intent(this, LoginActivity.class);
        login.putExtra("LauncherBy", LauncherByType.AppLock);
        startActivityForResult(login, REQUEST_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                ActivitySetPassword.clearPassword();
            }
            setResult(resultCode);
            finish();
        }
    }
}
