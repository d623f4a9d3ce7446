/*
 * Wraps one SQLite table, store, keyed by the pair (cls, key) with a single text column, and
 * offers upsert, lookup, delete and wipe. getInstance shares a single helper. Callers pass a class
 * name as cls, so keys of different bean classes do not collide.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: one value per (bean class, key), for saved settings, favourites,
 * praise and column order.
 */
public class FinalDb extends SQLiteOpenHelper {
    private static FinalDb instance;
    private final Context context;

    private FinalDb(Context context) {
        super(context, "zenbefen.db", null, 1);
        this.context = context;
    }

    public static synchronized FinalDb getInstance(Context context) {
        // A new helper is made whenever a different Context is passed, so passing the same context
        // each time keeps one helper.
        if (instance == null || instance.context != context) {
            instance = new FinalDb(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key makes each (cls, key) pair unique, which save relies on to
        // replace rows.
        db.execSQL("CREATE TABLE store (cls TEXT NOT NULL, key TEXT NOT NULL, data TEXT, PRIMARY KEY (cls, key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(String cls, String key, String data) {
        ContentValues values = new ContentValues();
        values.put("cls", cls);
        values.put("key", key);
        values.put("data", data);
        // CONFLICT_REPLACE turns a second save with the same cls and key into an overwrite instead
        // of an error.
        getWritableDatabase().insertWithOnConflict("store", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String find(String cls, String key) {
        Cursor c = getReadableDatabase().query("store", new String[]{"data"}, "cls = ? AND key = ?", new String[]{cls, key}, null, null, null);
        try {
            // Returns null both when no row matches and when the stored data is SQL NULL.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void delete(String cls, String key) {
        getWritableDatabase().delete("store", "cls = ? AND key = ?", new String[]{cls, key});
    }

    /** Removes every saved value. */
    public void clear() {
        // A null where clause deletes every row; the table itself remains.
        getWritableDatabase().delete("store", null, null);
    }
}
