package com.chatapp.lib.shared.common.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The chat database: table `users` lists the conversations; each conversation's messages live in a table "user<uuid>".
public class ChatDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "chats.db";

    public ChatDbHelper(Context context) {
        // Raising version 1 makes SQLiteOpenHelper call onUpgrade on existing databases instead of
        // onCreate.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only `users` is created here; MessageStore creates each conversation table when it is
        // first opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS users (id INTEGER PRIMARY KEY, fuuid TEXT, fname TEXT,"
                + " fgender TEXT, fcountry TEXT, time TEXT, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
