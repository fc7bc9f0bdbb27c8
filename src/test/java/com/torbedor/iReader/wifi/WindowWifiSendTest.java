package com.torbedor.iReader.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.tools.SDCARD;

import app.bookshelf.Shelf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

/**
 * Wi-Fi transfer, opened from the shelf: the window shows the phone's address and starts the server
 * on port 10123; a book posted to it from a computer (here from this machine, on loopback) is saved
 * and put on the shelf, the window counts it, and the server's book list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowWifiSendTest {
    private static final String BOUNDARY = "----transfer42";
    private FileChannel portLock;

    @Before
    public void connectWifi() throws Exception {
        // port 10123 is the machine's: a build beside this one waits here until its test lets it go
        portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "wifi-transfer-10123.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        portLock.lock();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    @After
    public void stopServer() throws Exception {
        WifiSendMgr.getInstance().stop();
        // the stopped server's socket closes only when its accepting thread wakes, and that thread may yet
        // take one more connection: the port is let go once it can be bound again
        Shelf.until(() -> {
            try (ServerSocket port = new ServerSocket()) {
                port.setReuseAddress(true);
                port.bind(new InetSocketAddress(WifiSendMgr.PORT));
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        portLock.close();
    }

    private static String post(byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:10123/upload").openConnection();
        c.setDoOutput(true);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        assertEquals(200, c.getResponseCode());
        return read(c.getInputStream());
    }

    private static byte[] form(String fileName, byte[] content) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes("UTF-8"));
        body.write(content);
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void aBookSentFromAComputerLandsOnTheShelf() throws Exception {
        HomeActivity home = Shelf.home();
        home.findViewById(R.id.bookshelf_head_add).performClick();
        Shelf.pick(IMenu.ALIQUOT_ADD_BOOK_WIFI);
        WindowWifiSend window = (WindowWifiSend) Shelf.find(home.getWindow().getDecorView(),
                v -> v instanceof WindowWifiSend);
        assertEquals("http://192.168.1.20:10123", window.httpIpView.getText().toString());

        byte[] text = "The sea was calm.\r\n--not a boundary--\r\nThe end.".getBytes("UTF-8");
        String answer = post(form("Calm Sea.txt", text));

        assertTrue(answer, answer.contains("\"status\":0"));
        File saved = new File(PATH.getBooksDir(), "Calm Sea.txt");
        assertEquals(new String(text, "UTF-8"), read(new FileInputStream(saved)));
        assertNotNull(DBAdapter.getInstance().queryBook(saved.getAbsolutePath()));
        TextView count = (TextView) window.findViewById(R.id.book_shelf__wifi_transfer_window__upload_success);
        Shelf.until(() -> count.getText().toString().contains("1"));
        assertEquals("Books received: 1", count.getText().toString());
        String books = read(new URL("http://127.0.0.1:10123/books").openStream());
        assertTrue(books, books.contains("Calm Sea.txt"));
    }

    @Test
    public void aBookWhoseUploadEndsBeforeItsLastBoundaryIsRefused() throws Exception {
        HomeActivity home = Shelf.home();
        home.findViewById(R.id.bookshelf_head_add).performClick();
        Shelf.pick(IMenu.ALIQUOT_ADD_BOOK_WIFI);

        byte[] whole = form("Cut Short.txt", "The sea was calm.\r\nThe end.".getBytes("UTF-8"));
        String answer = post(Arrays.copyOf(whole, whole.length - ("\r\n--" + BOUNDARY + "--\r\n").length()));

        assertTrue(answer, answer.contains("\"status\":1"));
        File saved = new File(PATH.getBooksDir(), "Cut Short.txt");
        assertFalse(saved.exists());
        assertNull(DBAdapter.getInstance().queryBook(saved.getAbsolutePath()));
    }

    @Test
    public void aFormWithoutAFileIsRefused() throws Exception {
        WifiSendMgr.getInstance().start();
        String answer = post(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nhello\r\n--"
                + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        assertTrue(answer, answer.contains("\"status\":1"));
    }
}
