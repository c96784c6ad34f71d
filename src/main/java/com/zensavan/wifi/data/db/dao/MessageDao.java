/*
 * Reads every row of the message table into MessageRecord objects and marks a group's messages
 * read, through the shared DatabaseHelper.
 */
package com.zensavan.wifi.data.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensavan.wifi.data.db.DatabaseHelper;
import com.zensavan.wifi.data.db.entity.MessageRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the stored messages and marks them read.
 */
public class MessageDao {
    /**
     * Taken once for each DAO from the singleton, so every DAO works on the same database file.
     */
    private final DatabaseHelper helper = DatabaseHelper.getInstance();

    /** Every stored message, newest first. */
    public List<MessageRecord> findAll() {
        List<MessageRecord> records = new ArrayList<MessageRecord>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Rows with the same time fall back to _id descending, so of two messages with equal times
        // the one inserted later comes first.
        Cursor cursor = db.query("message", new String[] { "category", "group_id", "name", "content", "time", "read" },
                null, null, null, null, "time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                MessageRecord record = new MessageRecord();
                // The indexes follow the projection order, from 0 for category to 5 for read.
                record.category = cursor.getInt(0);
                record.groupId = cursor.getInt(1);
                record.name = cursor.getString(2);
                record.content = cursor.getString(3);
                // time is stored as epoch milliseconds. read is 0 or nonzero, and only 0, the
                // column default, counts as unread.
                record.time = new Date(cursor.getLong(4));
                record.read = cursor.getInt(5) != 0;
                records.add(record);
            }
        } finally {
            // Closed in finally so that a failed read doesn't leave the cursor open.
            cursor.close();
        }
        return records;
    }

    /** Marks the messages of one Wi-Fi or user (of the given kind) read. */
    public void markRead(int category, Integer groupId) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Both values are bound as strings. Every matching row is marked, and when no row matches
        // nothing changes.
        helper.getWritableDatabase().update("message", values, "category = ? AND group_id = ?",
                new String[] { String.valueOf(category), String.valueOf(groupId) });
    }
}
