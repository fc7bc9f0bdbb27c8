package com.vellelor.iReader.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.home.HomeActivity;
import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/**
 * The README's start command (mvn test -Dtest=ProgramStart): starts the program under Robolectric
 * from the manifest's launcher intent, with the backend stand-in running on this machine, goes
 * through the first-run screens to the home screen and its tabs, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            System.out.println("backend stand-in: " + server.baseUrl());
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);

            Activity screen = show(Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get());
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(PreferenceSetActivity.class.getName())) {
                screen = show(Robolectric.buildActivity(PreferenceSetActivity.class, next).setup().get());
                System.out.println("> tap \"" + ((TextView) screen.findViewById(R.id.preference_female)).getText() + "\"");
                screen.findViewById(R.id.preference_female).performClick();
                next = shadowOf(screen).getNextStartedActivity();
            }
            HomeActivity home = (HomeActivity) show(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
            ShadowActivity.IntentForResult guide = shadowOf(home).getNextStartedActivityForResult();
            if (guide != null && guide.intent.getComponent().getClassName().equals(SelectBookActivity.class.getName())) {
                screen = show(Robolectric.buildActivity(SelectBookActivity.class, guide.intent).setup().get());
                System.out.println("> tap \"" + ((TextView) screen.findViewById(R.id.tv_skip)).getText() + "\"");
                screen.findViewById(R.id.tv_skip).performClick();
                shadowOf(home).receiveResult(guide.intent, shadowOf(screen).getResultCode(), null);
                show(home);
            }
            BottomNavigationView tabs = home.findViewById(R.id.home_bottom_content);
            for (int i = 1; i < tabs.getMenu().size(); i++) {
                System.out.println("> tab \"" + tabs.getMenu().getItem(i).getTitle() + "\"");
                tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
                show(home);
            }
            System.out.println("backend received: " + server.log);
        } finally {
            server.stop();
        }
    }

    private static Activity show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
        return activity;
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
