package com.torbedor.iReader.networkDiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ShownToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The network check, against the stand-in service on this machine, and its report. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNetworkDiagnoseTest {

    @Test
    public void theCheckFindsTheServiceAndItsReportIsSavedAsAPicture() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            final ActivityNetworkDiagnose check = finished();
            assertEquals(check.getString(R.string.diagnose_result_normal), check.resultText.getText().toString());
            assertTrue(check.linkResultText.getText().toString().endsWith(check.getString(R.string.diagnose_normal)));
            assertTrue(check.cdnResultText.getText().toString().endsWith(check.getString(R.string.diagnose_normal)));
            assertTrue(check.checkingText3.getText().toString().contains("127.0.0.1"));

            check.screenshotText.performClick();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return check.getString(R.string.diagnose_save_success).equals(ShownToast.latest());
                }
            });
            File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            assertTrue(pictures != null && pictures.length == 1 && pictures[0].length() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServiceDownTheCheckReportsTheFailingRows() throws Exception {
        BackendServer server = BackendServer.start();
        String url = server.baseUrl();
        server.stop();
        System.setProperty(BackendServer.HOST_SETTING, url);
        try {
            ActivityNetworkDiagnose check = finished();
            assertEquals(check.getString(R.string.diagnose_result_abnormal), check.resultText.getText().toString());
            assertTrue(check.linkResultText.getText().toString().endsWith(check.getString(R.string.diagnose_abnormal)));
            assertTrue(check.cdnResultText.getText().toString().endsWith(check.getString(R.string.diagnose_abnormal)));
        } finally {
            System.clearProperty(BackendServer.HOST_SETTING);
        }
    }

    /** The check screen once all its checks are done. */
    private static ActivityNetworkDiagnose finished() throws Exception {
        final ActivityNetworkDiagnose check = Robolectric.buildActivity(ActivityNetworkDiagnose.class).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(check.baseDelay, java.util.concurrent.TimeUnit.MILLISECONDS);
                return check.screenshotText.getVisibility() == View.VISIBLE;
            }
        });
        return check;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
