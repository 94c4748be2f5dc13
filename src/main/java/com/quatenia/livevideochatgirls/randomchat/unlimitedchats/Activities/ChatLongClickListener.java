/*
 * Long-press handler for one chat row that asks for confirmation in a dialog naming the chat
 * partner. On OK it hands itself to DeleteConfirmListener, which reads its adapter and item to
 * delete that chat.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyChatListUser.ChatListAdapter;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import app.chat.core.common.base.model.ChatItem;
import app.text.util.helper.DbNames;

public class ChatLongClickListener implements View.OnLongClickListener{
    public final ChatListAdapter adapter;
    public final ChatItem item;

    @Override
    public boolean onLongClick(View view) {
        // Cancel only closes the dialog, and only the positive button leads to deletion.
        new AlertDialog.Builder(adapter.context, R.style.AlertDialog).setTitle("Delete Chat").setMessage(DbNames.startMessage("Do you Want to delete Chat with ").append(item.name).append(" ?").toString()).setPositiveButton("OK", new DeleteConfirmListener(this)).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
        // Returning false reports the long press as not consumed.
        return false;
    }

    public ChatLongClickListener(ChatListAdapter adapter2, ChatItem chatItem) {
        this.adapter = adapter2;
        this.item = chatItem;
    }
}
