package com.torbedor.iReader.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.fragment.PluginIntent;
import com.torbedor.iReader.plugin.fragment.PluginManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.bookfile.BookFileCheck;

/** Office files open in the office app; fragment plug-ins start only once installed. */
@RunWith(RobolectricTestRunner.class)
public class PluginOfficeTest {

    @Test
    public void anOfficeFileIsHandedToTheOfficeApp() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.docx");
        FileOutputStream out = new FileOutputStream(doc);
        out.write("report".getBytes());
        out.close();

        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        APP.setCurrActivity(shelf); // as the shelf screen does when it shows

        assertFalse(PluginFactory.createPlugin("plugin_office").isInstall(0, false));
        assertTrue(BookFileCheck.openFile(doc.getPath()));
        Intent open = shadowOf(shelf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(doc), open.getData());
    }

    @Test
    public void aFragmentPlugInThatIsNotInstalledDoesNotStart() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        int status = PluginManager2.getInstance(home).startPlugin(home, new PluginIntent("pluginweb_search_fenai"));
        assertEquals(PluginManager2.STATUS_PACKAGE_NOT_FOUND, status);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
