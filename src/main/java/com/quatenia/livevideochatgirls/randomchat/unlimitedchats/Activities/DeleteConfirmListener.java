/*
 * Deletes one chat after the user confirms: it removes the partner's row from the users table,
 * drops that chat's own message table, then reloads the enclosing activity's list. The chat is
 * identified by the item uuid held in the long-click listener that created this one.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chatapp.lib.shared.common.core.ChatDbHelper;
import app.text.util.helper.DbNames;

public class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener{
    public final ChatLongClickListener longClickListener;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.longClickListener.adapter.context;
        SQLiteOpenHelper helper = new ChatDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The uuid is passed as a bound argument, so its content cannot change the WHERE clause.
        db.delete("users", "fuuid = ?", new String[]{this.longClickListener.item.uuid});
        db.close();
        helper.close();
        ChatLongClickListener longClickListener = this.longClickListener;
        MyChatListUser outer = longClickListener.adapter.outer;
        Context ctx = longClickListener.adapter.context;
        String tabledb = DbNames.tableName("user", longClickListener.item.uuid);
        SQLiteOpenHelper helper1 = new ChatDbHelper(ctx);
        SQLiteDatabase db1 = helper1.getWritableDatabase();
        // Table names cannot be bound, so the name is quoted with any embedded quotes doubled. IF
        // EXISTS keeps this from failing when the chat never got a table.
        db1.execSQL("DROP TABLE IF EXISTS \"" + tabledb.replace("\"", "\"\"") + "\"");
        db1.close();
        helper1.close();
        // Reloads from the database so the deleted chat disappears from the list.
        outer.loadChats();
    }

    public DeleteConfirmListener(ChatLongClickListener chatLongClickListener2) {
        this.longClickListener = chatLongClickListener2;
    }
}
