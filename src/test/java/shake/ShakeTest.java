package shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.lab.ActivityShakeCompatProxy;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.Config_General;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;

import app.bookshelf.Shelf;
import labdialog.AliquotListDialog;
import labdialog.ButtonDialog;

/** Shaking the phone: it opens a shelf book, or sorts the shelf after backing the database up. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    private static Sensor accelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(sensor);
        return sensor;
    }

    /** Two strong jolts, 400 ms apart. */
    private static void shake(Sensor sensor) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        SensorEvent jolt = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{30f, 30f, 30f}).build();
        shadowOf(sensors).sendSensorEventToListeners(jolt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(sensors).sendSensorEventToListeners(jolt);
        Shelf.idle();
    }

    /** With sorting by type on, shakes on the home screen and confirms the sort. */
    private static HomeActivity shakeToSortByType() {
        Config_General config = ConfigMgr.getInstance().getGeneralConfig();
        config.setShakeOpenBook(false);
        config.setShakeSortBook(true);
        config.setShakeRecoverBook(false);
        config.setShakeSortMode(2);
        Sensor sensor = accelerometer();
        HomeActivity home = Shelf.home();

        shake(sensor);
        ((ButtonDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        return home;
    }

    @Test
    public void aShakeOnTheHomeScreenOpensAShelfBook() throws Exception {
        BookItem book = Shelf.putBook("Night Train");
        Config_General config = ConfigMgr.getInstance().getGeneralConfig();
        config.setShakeOpenBook(true);
        config.setShowShakeOpenBookDialog(false);
        Sensor sensor = accelerometer();
        HomeActivity home = Shelf.home();

        shake(sensor);

        Intent reader = Shelf.started(home, Activity_BookBrowser_TXT.class);
        assertNotNull(DBAdapter.getInstance().queryBook(reader.getStringExtra("FilePath")));
        assertNotEquals("Net_Book_Path", reader.getStringExtra("FilePath"));
    }

    @Test
    public void aShakeSortsTheShelfIntoTypeFoldersAfterABackup() throws Exception {
        final BookItem first = Shelf.putBook("Ash");
        BookItem second = Shelf.putBook("Birch");
        Shelf.putBook("Cedar");

        shakeToSortByType();

        Shelf.until(() -> !"书架".equals(DBAdapter.getInstance().queryBook(first.mFile).mClass));
        String folder = DBAdapter.getInstance().queryBook(first.mFile).mClass;
        assertEquals(folder, DBAdapter.getInstance().queryBook(second.mFile).mClass);
        assertTrue(new File(new File(PATH.getBackupDir() + "shakebackup.db").getAbsolutePath() + "iReader.db").exists());
    }

    @Test
    public void aSortWhoseBackupCannotBeWrittenSaysSo() throws Exception {
        final BookItem first = Shelf.putBook("Hazel");
        Shelf.putBook("Ivy");
        Shelf.putBook("Juniper");
        // a folder stands where the backup copy goes, so the copy fails
        new File(new File(PATH.getBackupDir() + "shakebackup.db").getAbsolutePath() + "iReader.db").mkdirs();

        HomeActivity home = shakeToSortByType();

        Shelf.until(() -> !"书架".equals(DBAdapter.getInstance().queryBook(first.mFile).mClass));
        Shelf.idle();
        assertEquals(home.getString(R.string.backup_data_fail), ShownToast.latest());
    }

    @Test
    public void aSecondShakeRestoresTheShelfAsItWasBeforeTheSort() throws Exception {
        final BookItem first = Shelf.putBook("Elm");
        Shelf.putBook("Fir");
        Shelf.putBook("Gum");
        Config_General config = ConfigMgr.getInstance().getGeneralConfig();
        config.setShakeOpenBook(false);
        config.setShakeSortBook(true);
        config.setShakeRecoverBook(true);
        config.setShakeSortMode(2);
        Sensor sensor = accelerometer();
        Shelf.home();

        shake(sensor);
        AliquotListDialog options = (AliquotListDialog) ShadowDialog.getLatestDialog();
        options.getConfirmButton().performClick();
        Shelf.until(() -> !"书架".equals(DBAdapter.getInstance().queryBook(first.mFile).mClass));

        Thread.sleep(700);
        shake(sensor);
        Shelf.find(options.getWindow().getDecorView(), v -> v.getTag() instanceof Aliquot
                && ((Aliquot) v.getTag()).mAliquotValue == 2).performClick();
        options.getConfirmButton().performClick();
        Shelf.until(() -> "书架".equals(DBAdapter.getInstance().queryBook(first.mFile).mClass));
    }

    @Test
    public void theShakeDialogOfOtherScreensOpensABookAndCloses() throws Exception {
        Shelf.putBook("Far Shore");
        ConfigMgr.getInstance().getGeneralConfig().setShakeOpenBook(true);
        ConfigMgr.getInstance().getGeneralConfig().setShowShakeOpenBookDialog(true);
        ActivityShakeCompatProxy proxy = Robolectric.buildActivity(ActivityShakeCompatProxy.class).setup().get();
        Shelf.idle();

        ButtonDialog ask = (ButtonDialog) ShadowDialog.getLatestDialog();
        ask.getConfirmButton().performClick();
        Shelf.idle();

        assertNotNull(Shelf.started(proxy, Activity_BookBrowser_TXT.class));
        assertTrue(proxy.isFinishing());
    }
}
