package com.vellelor.iReader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

import preference.PreferenceFragment;

public class PreferenceSetActivity extends FragmentActivityBase {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // setup.
        mIsInitBaseStatusBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_preference_set);
        Window window = getWindow();
        // Translucent status bar with zero content padding lets the layout draw under the status
        // bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        decorView.findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
        BookStoreFragmentManager.getInstance().init();

        FragmentManager fragmentManager = getSupportFragmentManager();
        PreferenceFragment fragment = new PreferenceFragment();

        Bundle args = new Bundle();
        Intent passedIntent = getIntent();
        // Forwards the caller's "intentParams" extra unchanged. It is null when the caller set
        // none.
        args.putParcelable("intentParams", passedIntent.getParcelableExtra("intentParams"));
        fragment.setArguments(args);

        fragment.setFragmentId(BookStoreFragmentManager.getInstance().getMoreListFragmentId());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, fragment.getFragmentTag());
        // Allows the commit even after state was saved, at the cost of the change being lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
        setGuestureEnable(false);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave this screen with it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
