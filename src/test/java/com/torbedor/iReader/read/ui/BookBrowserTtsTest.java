package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.window.WindowReadTTS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Listening in the reader: the menu's listen button, the speech window's speed and sleep timer, and
 * the headset keys. The speech plug-in is absent, so no voice plays; the settings and keys go as far
 * as the reader's own code takes them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserTtsTest {

    @Test
    public void theMenusListenButtonWithoutTheSpeechPluginOffersToInstallIt() throws Exception {
        Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.putBook("Green Valley"));

        BookBrowserTxtTest.pressMenuButton(reader, R.id.menu_head_tts);
        // the plug-in is looked for on a thread of its own
        Dialog ask = Await.until(ShadowDialog::getLatestDialog);
        assertTrue(ask.isShowing());
        String text = reader.getString(R.string.tts_dlg_notinstall_message);
        assertTrue(Views.first(ask.getWindow().getDecorView(), TextView.class, t -> text.equals(t.getText().toString())) != null);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void speedAndSleepTimerAreSetInTheSpeechWindowAndHeadsetKeysAreForwarded() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.putBook("Soft Rain"));

        // the first touch takes away the reading guide; while reading aloud (the plug-in is
        // absent here) a tap on the page makes the engine report 90049: the speech window
        BookBrowserToolsTest.touch(reader.bookView, 240, 400);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        reader.mHandler.sendEmptyMessage(90049);
        BookBrowserTxtTest.idle();
        WindowReadTTS window = (WindowReadTTS) reader.mControl.getWindow(900000004);
        for (int id : new int[] {R.id.voice_local_list_layout, R.id.voice_online_list_layout, R.id.slider_voice_speed,
                R.id.slider_voice_time, R.id.tts_exit}) {
            Views.roomy(window.findViewById(id));
        }
        dragToEnd((Slider) window.findViewById(R.id.slider_voice_speed));
        assertEquals(100, ConfigMgr.getInstance().getReadConfig().mTTSSpeed);
        dragToEnd((Slider) window.findViewById(R.id.slider_voice_time));
        assertEquals(60, reader.ttsController.getRemainingTime());

        // the timer's window, as the speech window's listener opens it: each choice sets its minutes
        int[] minutes = {15, 30, 60, 90, -1};
        int[] labels = {R.string.tts_timeout_15, R.string.tts_timeout_30, R.string.tts_timeout_60, R.string.tts_timeout_90,
                R.string.tts_timeout_off};
        for (int i = 0; i < minutes.length; i++) {
            new TtsControlListener(reader, window).onShowTimeoutSetting();
            BookBrowserTxtTest.idle();
            TextView choice = (TextView) BookBrowserToolsTest.find(reader.mControl.getWindow(900000002), reader.getString(labels[i]));
            Views.roomy(choice);
            choice.performClick();
            BookBrowserTxtTest.idle();
            assertEquals(minutes[i], reader.ttsController.getRemainingTime());
            assertTrue(!reader.mControl.isShowing(900000002));
        }

        Views.roomy(window.findViewById(R.id.tts_exit));
        window.findViewById(R.id.tts_exit).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(!reader.mControl.isShowing(900000004));

        // a press of the headset button becomes the app's play/pause broadcast
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        new MediaButtonReceiver().onReceive(reader, press);
        List<String> sent = new ArrayList<String>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent.add(i.getAction());
        }
        assertTrue(sent.contains("com.torbedor.iReader.mediabutton.playmedia"));
    }

    private static void dragToEnd(Slider slider) {
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, slider.getWidth() * 2f, 5, 0));
        BookBrowserTxtTest.idle();
    }
}
