package com.im.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.im.lib.db.entity.MessageEntity;

/**
 * The messages of the account logged in, in a database of its own (im_LOGINID.db).
 */
public class DBInterface {
    private static final DBInterface INSTANCE = new DBInterface();
    static final String TABLE_MESSAGE = "message";
    private SQLiteOpenHelper helper;

    public static DBInterface instance() {
        return INSTANCE;
    }

    public synchronized void initDbHelp(Context context, int loginId) {
        close();
        helper = new SQLiteOpenHelper(context, "im_" + loginId + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, msgId INTEGER, fromId INTEGER, toId INTEGER, sessionKey TEXT, content TEXT, msgType INTEGER, displayType INTEGER, status INTEGER, created INTEGER, updated INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        helper.getWritableDatabase();
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * A message with an id replaces its row; one without gets a new row and its id.
     */
    public synchronized void insertOrUpdateMessage(MessageEntity message) {
        ContentValues values = new ContentValues();
        values.put("msgId", message.getMsgId());
        values.put("fromId", message.getFromId());
        values.put("toId", message.getToId());
        values.put("sessionKey", message.getSessionKey());
        values.put("content", message.getContent());
        values.put("msgType", message.getMsgType());
        values.put("displayType", message.getDisplayType());
        values.put("status", message.getStatus());
        values.put("created", message.getCreated());
        values.put("updated", message.getUpdated());
        SQLiteDatabase db = helper.getWritableDatabase();
        if (message.getId() != null) {
            values.put("id", message.getId());
            db.replace(TABLE_MESSAGE, null, values);
        } else {
            message.setId(db.insert(TABLE_MESSAGE, null, values));
        }
    }
}
