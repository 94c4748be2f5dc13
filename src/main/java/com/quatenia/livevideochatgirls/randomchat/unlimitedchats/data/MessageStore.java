/*
 * Opens the chat database, makes sure one conversation's message table exists, and reads that
 * conversation's messages. close releases the database and then the helper.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chatapp.lib.shared.common.core.ChatDbHelper;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.helper.ChatMessage;

import java.util.ArrayList;
import java.util.List;

// Reads the messages of one conversation (table "user<uuid>"), creating the table if it is missing.
public class MessageStore {
    public final ChatDbHelper helper;
    public final SQLiteDatabase db;
    public final String table;

    public MessageStore(Context context, String uuid) {
        helper = new ChatDbHelper(context);
        db = helper.getWritableDatabase();
        // Wrapping the name in double quotes and doubling any quote inside keeps it a single
        // identifier; for example, uuid ab"c gives "userab""c".
        table = "\"" + ("user" + uuid).replace("\"", "\"\"") + "\"";
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,"
                + "time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
    }

    public List<ChatMessage> getMessages() {
        List<ChatMessage> messages = new ArrayList<>();
        // Rows are sorted by id, ascending, and an empty table gives an empty list. The type
        // column is declared INTEGER but is read as a string.
        try (Cursor cursor = db.rawQuery("SELECT type, message, time FROM " + table + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                messages.add(new ChatMessage(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return messages;
    }

    public void close() {
        db.close();
        helper.close();
    }
}
