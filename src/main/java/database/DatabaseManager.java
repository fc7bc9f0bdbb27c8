package database;

import android.content.Context;

import java.io.File;

/**
 * Prepares the folder of the app's databases (books, chapters and the rest) before the first one
 * is opened, so that they can be created in it.
 */
public class DatabaseManager {

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        File dir = context.getDatabasePath("iReader.db").getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
    }
}
