package com.torbedor.iReader.DB;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/** Ends the app's process state as a restart does: the database closes and the stored data's singletons go. */
public final class AppRestart {
    private AppRestart() {
    }

    public static void restart() throws Exception {
        Object adapter = get(DBAdapter.class, null, "instance");
        SQLiteDatabase db = adapter == null ? null : (SQLiteDatabase) get(DBAdapter.class, adapter, "db");
        if (db != null) {
            db.close();
        }
        for (Class<?> c : new Class<?>[]{DBAdapter.class, SPHelper.class, SPHelperTemp.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // the directories a former process resolved belong to that process's data
        com.torbedor.iReader.app.PATH.databasesDir = null;
        com.torbedor.iReader.app.PATH.sharedPrefsDir = null;
    }

    private static Object get(Class<?> c, Object target, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
