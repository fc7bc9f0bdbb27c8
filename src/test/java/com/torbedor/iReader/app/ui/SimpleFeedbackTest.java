package com.torbedor.iReader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.AesCrypto;
import com.torbedor.iReader.ui.extension.view.GroupButtonUnSelected;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The short feedback form and the "find me a book" form both reach the service. */
@RunWith(RobolectricTestRunner.class)
public class SimpleFeedbackTest {

    @Test
    public void feedbackAndABookRequestAreKeptByTheService() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ActivityFeedBack feedback = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
            feedback.messageEdit.setText("Pages turn too slowly");
            feedback.phoneEdit.setText("5550100");
            ((GroupButtonUnSelected) feedback.findViewById(R.id.buttom_unselected)).getLayout().getChildAt(0).performClick();
            assertTrue(feedback.isFinishing());

            ActivityAskBook ask = Robolectric.buildActivity(ActivityAskBook.class).setup().get();
            ask.messageEdit.setText("The Long Way Home");
            ((GroupButtonUnSelected) ask.findViewById(R.id.buttom_unselected)).getLayout().getChildAt(0).performClick();

            for (int i = 0; i < 300 && (server.store.list("book_requests").isEmpty() || server.store.list("feedback_simple").isEmpty()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("Pages turn too slowly", server.store.list("feedback_simple").get(0).get("message"));
            assertEquals("5550100", server.store.list("feedback_simple").get(0).get("telphone"));
            assertEquals("The Long Way Home", server.store.list("book_requests").get(0).get("message"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFeedbackWithAnAmpersandReachesTheServiceWhole() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ActivityFeedBack feedback = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
            feedback.messageEdit.setText("Fonts & margins = 100% too small");
            feedback.phoneEdit.setText("+1 555 0100");
            ((GroupButtonUnSelected) feedback.findViewById(R.id.buttom_unselected)).getLayout().getChildAt(0).performClick();

            for (int i = 0; i < 300 && server.store.list("feedback_simple").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("Fonts & margins = 100% too small", server.store.list("feedback_simple").get(0).get("message"));
            assertEquals("+1 555 0100", server.store.list("feedback_simple").get(0).get("telphone"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theLogsSentWithAFeedbackOpenWithTheKeyOfTheirSeed() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            List<byte[]> logs = new CopyOnWriteArrayList<byte[]>();
            server.post("/log-agent/log", r -> {
                if ("android.ireader.user.feedback".equals(r.query("tag"))) {
                    logs.add(r.body);
                }
                return BackendServer.ok(null);
            });
            // a monitor log of an earlier run, and the monitor the start runs
            new File(PATH.getMtDir()).mkdirs();
            Files.write(new File(PATH.getMtDir(), "0").toPath(), "=====Space Info=====\r\n".getBytes("UTF-8"));
            ReflectionHelpers.callInstanceMethod(IreaderApplication.getInstance(), "initMonitor");
            ActivityFeedBack feedback = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
            feedback.messageEdit.setText("Pages turn too slowly");
            feedback.phoneEdit.setText("5550100");
            ((GroupButtonUnSelected) feedback.findViewById(R.id.buttom_unselected)).getLayout().getChildAt(0).performClick();

            for (int i = 0; i < 1000 && logs.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            byte[] zip = AesCrypto.decrypt(logs.get(0), AesCrypto.generateKeyHex("ENCRYPTION_KEY_PLACEHOLDER"));
            assertEquals("LogData", new ZipInputStream(new ByteArrayInputStream(zip)).getNextEntry().getName());
        } finally {
            server.stop();
        }
    }
}
