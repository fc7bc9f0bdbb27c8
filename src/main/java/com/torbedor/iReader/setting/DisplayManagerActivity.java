package com.torbedor.iReader.setting;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.setting.ui.DefaultReadSettingsDialog;

/**
 * The reader's display settings, opened over the reader for a result: it keeps the reader's
 * orientation (the "orientation" extra), shows the display check boxes and finishes when they are
 * dismissed, so that the reader reloads its render config.
 */
public class DisplayManagerActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        DefaultReadSettingsDialog.show(this).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
