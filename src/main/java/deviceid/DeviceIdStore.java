package deviceid;

import android.content.Context;

import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * The id this installation reports as its device: made once (24 hex digits) and kept in the app's
 * own folder, so that it stays the same across starts.
 */
public class DeviceIdStore {

    static final String FILE_NAME = "device_id";

    private static DeviceIdStore instance;

    private final File file;

    private DeviceIdStore(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    public static synchronized DeviceIdStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The kept id; one is made on the first read. */
    public synchronized String readId() {
        try {
            byte[] data = FILE.readToByte(file.getAbsolutePath());
            if (data != null && data.length > 0) {
                return new String(data, "UTF-8");
            }
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            FILE.writeFile(id.getBytes("UTF-8"), file.getAbsolutePath());
            return id;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
