/*
 * Looks up one stored user by phone number in the user table of the shared database.
 */
package com.zensavan.wifi.data.local.dao;

import android.database.Cursor;

import com.zensavan.wifi.data.db.DatabaseHelper;
import com.zensavan.wifi.model.User;

/**
 * Finds the users kept in the local store.
 */
public class UserDao {
    private final DatabaseHelper helper = DatabaseHelper.getInstance();

    /** The user with this phone number, or null when none is stored. */
    public User findByPhone(String phone) {
        // A null phone returns at once, because SQLite can't bind a null selection argument.
        if (phone == null) {
            return null;
        }
        Cursor cursor = helper.getReadableDatabase().query("user", new String[] { "phone", "name" }, "phone = ?",
                new String[] { phone }, null, null, null);
        try {
            // phone is the table's primary key, so there is at most one row; moveToFirst returns
            // false when there is none.
            if (!cursor.moveToFirst()) {
                return null;
            }
            User user = new User();
            user.phone = cursor.getString(0);
            user.name = cursor.getString(1);
            return user;
        } finally {
            // The finally block also runs after the early return, so the cursor is always closed.
            cursor.close();
        }
    }
}
