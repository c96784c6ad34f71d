/*
 * Opens one SQLite file through a single helper, created lazily on the application context. Every
 * DAO shares this instance, and the tables are made only when the file is first created.
 */
package com.zensavan.wifi.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensavan.wifi.util.common.AppContext;

/**
 * The app's local store: the users known on this device and the messages of the message center.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "zensavan_wifi.db";

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Schema version 1; SQLiteOpenHelper calls onUpgrade only when this number is higher than
        // the version stored in the file.
        super(context, NAME, null, 1);
    }

    /**
     * Synchronized so that two threads can't each create a helper for the same file.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(AppContext.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // phone is the primary key, so each phone has at most one row. A message's read column
        // starts at 0, meaning unread.
        db.execSQL("CREATE TABLE user (phone TEXT PRIMARY KEY, name TEXT)");
        // category: 1 Wi-Fi message, 2 user message, 3 system message; group_id: the Wi-Fi or user it is from
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, category INTEGER, group_id INTEGER,"
                + " name TEXT, content TEXT, time INTEGER, read INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
