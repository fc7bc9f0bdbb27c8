package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jhq.fenai.R;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.window.WindowReadTTS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Listening settings of the reader: the speech window's speed and sleep timer, and the headset
 * keys. The speech plug-in is absent, so no voice plays; the settings and keys go as far as the
 * reader's own code takes them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookBrowserTtsTest {

    @Test
    public void speedAndSleepTimerAreSetInTheSpeechWindowAndHeadsetKeysAreForwarded() throws Exception {
        ConfigMgr.getInstance().getGeneralConfig().openBookAnim = false;
        Activity_BookBrowser_TXT reader = BookBrowserTxtTest.open(BookBrowserTxtTest.putBook("Soft Rain"));

        // the reading menu's "listen" button opens the speech window
        BookBrowserTxtTest.pressMenuButton(reader, R.id.menu_head_tts);
        WindowReadTTS window = (WindowReadTTS) reader.mControl.getWindow(900000004);
        dragToEnd((Slider) window.findViewById(R.id.slider_voice_speed));
        assertEquals(100, ConfigMgr.getInstance().getReadConfig().mTTSSpeed);
        dragToEnd((Slider) window.findViewById(R.id.slider_voice_time));
        assertEquals(60, reader.ttsController.getRemainingTime());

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
