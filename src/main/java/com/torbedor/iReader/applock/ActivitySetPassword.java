package com.torbedor.iReader.applock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Sets the app lock's password: it is typed twice, and once both agree the lock is on (it takes
 * effect when the app starts again, see ActivitySettingAbroad). The password is kept as its hash.
 */
public class ActivitySetPassword extends ActivityBase implements View.OnClickListener {

    static final String KEY_PASSWORD = "app_lock_password";
    static final int MIN_LENGTH = 4;

    EditText passwordEdit;
    TextView tipText;
    /** The first entry, while the second one is awaited. */
    String firstEntry;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.app_lock_set_password);
        tipText = (TextView) findViewById(R.id.app_lock_password_tip);
        passwordEdit = (EditText) findViewById(R.id.app_lock_password_input);
        findViewById(R.id.app_lock_password_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = passwordEdit.getText().toString();
        passwordEdit.setText("");
        if (firstEntry == null) {
            if (password.length() < MIN_LENGTH) {
                APP.showToast(R.string.app_lock_password_short);
                return;
            }
            firstEntry = password;
            tipText.setText(R.string.app_lock_password_again);
        } else if (firstEntry.equals(password)) {
            savePassword(password);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            firstEntry = null;
            tipText.setText(R.string.app_lock_password_new);
            APP.showToast(R.string.app_lock_password_mismatch);
        }
    }

    /** Keeps the password and turns the lock on. */
    static void savePassword(String password) {
        SPHelper.getInstance().setString(KEY_PASSWORD, hash(password));
        ConfigMgr.getInstance().getGeneralConfig().setAppLockEnabled(true);
    }

    static boolean checkPassword(String password) {
        String saved = SPHelper.getInstance().getString(KEY_PASSWORD, "");
        return saved.length() > 0 && saved.equals(hash(password));
    }

    /** The password's SHA-256 hash in hex, as it is kept. */
    private static String hash(String password) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the password and turns the lock off. */
    public static void clearPassword() {
        SPHelper.getInstance().setString(KEY_PASSWORD, "");
        ConfigMgr.getInstance().getGeneralConfig().setAppLockEnabled(false);
        APP.screenFilterEnabled = false;
    }
}
