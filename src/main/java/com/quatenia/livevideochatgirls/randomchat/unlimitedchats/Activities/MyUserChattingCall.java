/*
 * Runs a one-to-one text chat screen with a single peer whose id, name, country code and gender
 * arrive as intent extras. Each conversation lives in its own SQLite table named "user" plus the
 * peer id, while the peer's row in the "users" table keeps the latest message and time.
 * loadMessages reads that table through MessageStore into MessageAdapter. Sending stores the row
 * locally, then publishes over the MQTT client held by ServiceMyChat, and a
 * "CONNECTION_CHAT_REFRESH" broadcast for this peer reloads the list and marks rows read.
 * Reporting queues a GET request, blocks the peer, deletes its data and closes the screen.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;
import com.chatapp.lib.shared.common.core.ChatDbHelper;
import app.chat.core.common.base.data.ChatConnector;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.data.MessageStore;
import com.chatapp.lib.shared.common.util.AdCallback;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.helper.ChatMessage;
import com.chatapp.lib.shared.common.util.Decryptor;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.ReportDialog;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.helper.ReportListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.IssueZeroClickListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.IssueOneClickListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.IssueTwoClickListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ui.ScrollToBottom;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import common.helpers.AppHelper;

import e.h.a.e_2;
import e.h.a.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.android.service.MqttAndroidClient;

import org.json.JSONObject;

public class MyUserChattingCall extends AppCompatActivity {

    public EditText messageInput;
    public ImageView sendButton;
    public ListView chatList;

    /**
     * All four stay null when the intent has no extras, so the table name becomes "usernull" by
     * string concatenation, the female icon is shown and the country lookup is skipped.
     */
    public String userId, userName, countryCode, gender;
    public ScrollView emptyChatView;
    public TextView usernameView, countryName;
    public ImageView profileImage, blockButton, countryFlag, backButton, emojiButton;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    public ChatRefreshReceiver chatRefreshReceiver;
    public MessageAdapter messageAdapter;
    /**
     * Kept as a field only so onDestroy can tell whether this screen opened the static report
     * dialog and must dismiss it.
     */
    public ReportDialog.Builder reportDialog;

    public RelativeLayout rootLayout;
    public e_2 emojiPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myuserchattingcall);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("uuid");
            userName = bundle.getString("nm");
            countryCode = bundle.getString("ctr");
            gender = bundle.getString("gndr");
        }

        countryFlag = findViewById(R.id.country);
        countryName = findViewById(R.id.cname);
        messageInput = findViewById(R.id.myEditText);
        sendButton = findViewById(R.id.sendmsg);
        chatList = findViewById(R.id.chatListview);
        emptyChatView = findViewById(R.id.whenchatempty);
        usernameView = findViewById(R.id.username);
        profileImage = findViewById(R.id.profile);
        blockButton = findViewById(R.id.userblock);
        backButton = findViewById(R.id.backnav);
        emojiButton = findViewById(R.id.emojiopen);

        rootLayout = findViewById(R.id.layout_root);
        m.a(rootLayout, "The root View can't be null");
        EditText editText = messageInput;
        e.h.a.c_2.a.b();
        m.a(editText, "EditText can't be null");
        emojiPopup = new e_2(rootLayout, editText, null, null, 0, 0, 0, 0, null);
        MyAppClass.loadInterstitial(this);

        // If the layout has no view with this id, findViewById returns null and setText throws;
        // the catch logs it so the rest of onCreate still runs.
        try {
            TextView messageQuotText = findViewById(R.id.messagequot);
            messageQuotText.setText("Start your chat here");
        } catch (Exception e) {
            e.printStackTrace();
        }

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!emojiPopup.b()) {
                    // Open the emoji popup together with the keyboard, or close it if it is already open
                    e_2 popup = emojiPopup;
                    if (!popup.f.isShowing()) {
                        // The current IME options are stored in popup.j only while it is still -1,
                        // so the first value seen is kept across repeated opens.
                        if (m.d(popup.b, popup.g) && popup.j == -1) {
                            popup.j = popup.g.getImeOptions();
                        }
                        popup.g.setFocusableInTouchMode(true);
                        popup.g.requestFocus();
                        popup.h = true;
                        InputMethodManager mgr = (InputMethodManager) popup.b.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (m.d(popup.b, popup.g)) {
                            EditText popupInput = popup.g;
                            // Disable the fullscreen extract UI of the keyboard
                            popupInput.setImeOptions(popupInput.getImeOptions() | 0x10000000);
                            if (mgr != null) {
                                mgr.restartInput(popup.g);
                            }
                        }
                        if (mgr != null) {
                            e.h.a.g_2 resultReceiver = popup.k;
                            resultReceiver.e = popup;
                            mgr.showSoftInput(popup.g, 0, resultReceiver);
                        }
                    } else {
                        popup.a();
                    }
                } else {
                    emojiPopup.a();
                }
            }
        });

        messageInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a press while emojiPopup.b() is true is consumed (return true); every other
                // touch returns false so the EditText keeps its normal cursor and keyboard
                // handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (emojiPopup.b()) {
                        emojiPopup.a();
                        messageInput.requestFocus();
                        messageInput.setFocusableInTouchMode(true);
                        InputMethodManager mgr = (InputMethodManager) MyUserChattingCall.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                        return true;
                    }
                }
                return false;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new builder is made on every click and replaces the previous one in the field.
                reportDialog = new ReportDialog.Builder(MyUserChattingCall.this);
                reportDialog.cancelable = true;
                reportDialog.listener = new ReportListener() {
                    @Override
                    public void onReportSelected(int reportType) {
                        try {
                            // The base address is read from the app's private preferences under a
                            // CipherClient key, with a CipherClient default, passed through
                            // Decryptor, and then CipherClient.ru2() is appended.
                            String resurls = new String(Decryptor.decrypt(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).
                                    getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ru2());
                            // The request runs asynchronously: the block, the deletes and finish()
                            // below run at once without waiting. Errors are ignored, and the
                            // success toast uses MyAppClass.instance because this activity is
                            // normally finished before any response arrives.
                            AppHelper.getRequestQueue(MyUserChattingCall.this).add(new JsonObjectRequest(Request.Method.GET, resurls, null,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            Toast.makeText(MyAppClass.instance,
                                                    "This user has been banned permanently",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {}
                                    }) {
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("uuid", userId);
                                    String reason;
                                    switch (reportType) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                            reason = "Chat_Sexual_Content";
                                            break;
                                        case 4:
                                            reason = "Chat_Inappropriate";
                                            break;
                                        case 6:
                                            reason = "Chat_HarrasNRepulsive";
                                            break;
                                        default:
                                            reason = "Chat_Sexual_Content";
                                            break;
                                    }
                                    params.put("type", reason);
                                    return params;
                                }
                            });
                            // The local block happens whatever the network request later returns.
                            AppHelper.blockUser(MyUserChattingCall.this, userId, false);

                            // Remove the reported user and the whole conversation
                            Context context = MyUserChattingCall.this;
                            // The peer's summary row is deleted on one connection, which is closed
                            // before the conversation table is dropped on a second.
                            ChatDbHelper helper = new ChatDbHelper(context);
                            SQLiteDatabase db = helper.getWritableDatabase();
                            db.delete("users", "fuuid = ?", new String[]{userId});
                            db.close();
                            helper.close();

                            String tableName = "user" + userId;
                            ChatDbHelper chatDbHelper = new ChatDbHelper(MyUserChattingCall.this);
                            SQLiteDatabase db2 = chatDbHelper.getWritableDatabase();
                            // The name is quoted so that an id containing quotes or other
                            // characters still forms one identifier; IF EXISTS makes this a no-op
                            // when no conversation table was ever created.
                            db2.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(tableName));
                            db2.close();
                            chatDbHelper.close();

                            // Reached only if every step above succeeded; an exception shows the
                            // failure toast and keeps the screen open, while steps already done,
                            // such as a deleted users row, stay done.
                            MyUserChattingCall.this.finish();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Toast.makeText(MyUserChattingCall.this, "Report failed. Try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // Build and show the report dialog without a title and with a transparent background
                ReportDialog.dialog = new Dialog(reportDialog.context);
                ReportDialog.dialog.requestWindowFeature(1);
                ReportDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ReportDialog.dialog.setCancelable(reportDialog.cancelable);
                ReportDialog.dialog.setContentView(R.layout.myreportchatdialog);
                RelativeLayout reportOption0 = ReportDialog.dialog.findViewById(R.id.report_issue_0);
                RelativeLayout reportOption1 = ReportDialog.dialog.findViewById(R.id.report_issue_1);
                RelativeLayout reportOption2 = ReportDialog.dialog.findViewById(R.id.report_issue_2);
                // The listener was assigned just above, so this branch is always taken; each
                // option's click listener receives the builder, through which it reaches
                // onReportSelected.
                if (reportDialog.listener != null) {
                    reportOption0.setOnClickListener(new IssueZeroClickListener(reportDialog));
                    reportOption1.setOnClickListener(new IssueOneClickListener(reportDialog));
                    reportOption2.setOnClickListener(new IssueTwoClickListener(reportDialog));
                }
                ReportDialog.dialog.show();
            }
        });

        // Only a gender of "1", compared case-insensitively, selects the male icon; null, empty or
        // any other value keeps the female one.
        int profileResId = R.drawable.myfemaleiconlist;
        if (!TextUtils.isEmpty(gender) && gender.equalsIgnoreCase("1")) {
            profileResId = R.drawable.mymaleiconlist;
        }
        profileImage.setImageResource(profileResId);
        usernameView.setText(userName);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input empty, which hits the first branch and
                // leaves the field as typed.
                String msg = messageInput.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(MyUserChattingCall.this, "Please enter message!", Toast.LENGTH_SHORT).show();
                } else if (!MyAppClass.isAllowed(msg)) {
                    Toast.makeText(MyUserChattingCall.this,
                            "This Message can't be sent, It Contains invalid text",
                            Toast.LENGTH_SHORT).show();
                    messageInput.setText("");
                } else {
                    MyUserChattingCall activity = MyUserChattingCall.this;
                    // When offline it returns without a message, and the typed text stays in the
                    // field.
                    if (!AppHelper.isOnline(activity)) {
                        return;
                    }
                    MqttAndroidClient mqttClient = ServiceMyChat.client;
                    // With no client or a disconnected one, nothing is stored, the text is kept,
                    // and a reconnect is attempted below.
                    if (mqttClient != null && mqttClient.isConnected()) {
                        String table = "user" + userId;
                        ChatDbHelper chatDbHelper = new ChatDbHelper(activity);
                        SQLiteDatabase db = chatDbHelper.getWritableDatabase();
                        // The same timestamp string goes into the message row and the peer's
                        // summary row, so both show an identical time.
                        String timeStr = "" + System.currentTimeMillis();
                        ContentValues values = new ContentValues();
                        // Type "1" marks a message sent by this user, which the adapter shows on
                        // the sent side; isread is 1 so this user's own messages never count as
                        // unread.
                        values.put("type", "1");
                        values.put("message", msg);
                        values.put("time", timeStr);
                        values.put("isread", Integer.valueOf(1));
                        // SQLiteDatabase.insert reports a failure by returning -1 rather than
                        // throwing, so a missing conversation table does not stop the steps below.
                        db.insert(quoteIdentifier(table), null, values);
                        db.close();
                        chatDbHelper.close();

                        Context context = MyUserChattingCall.this.getApplicationContext();
                        ChatDbHelper dbHelper = new ChatDbHelper(context);
                        SQLiteDatabase db2 = dbHelper.getWritableDatabase();
                        String fuuid = userId;
                        ContentValues values2 = new ContentValues();
                        values2.put("message", msg);
                        values2.put("time", timeStr);
                        // This is an update only, so if the peer has no row in "users" nothing
                        // changes there.
                        db2.update("users", values2, "fuuid = ?", new String[]{fuuid});
                        db2.close();
                        dbHelper.close();

                        // The field is cleared before publishing, so the message stays stored and
                        // listed even if publishing fails below.
                        messageInput.setText("");

                        // Publish the message to the chat server
                        JSONObject payload = new JSONObject();
                        boolean sent = false;
                        try {
                            // The payload carries the command "ch", the text under "ms" and this
                            // device's ServiceMyChat.uniqueId, and is published with the peer's id
                            // as the first argument.
                            payload.put("c", "ch");
                            payload.put("ms", msg);
                            payload.put("uuid", ServiceMyChat.uniqueId);
                            String json = payload.toString();
                            sent = ServiceMyChat.publish(userId, json, 1, false);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // sent stays false both when publish returns false and when building or
                        // publishing throws.
                        if (!sent)
                            Toast.makeText(MyUserChattingCall.this, "Message not sent. Try again.", Toast.LENGTH_SHORT).show();
                        // The list is reloaded whatever the publish result, so the newly stored
                        // row appears either way.
                        MyUserChattingCall.this.loadMessages();
                    } else {
                        Toast.makeText(MyUserChattingCall.this,
                                "You are not connected to our server. Try again.",
                                Toast.LENGTH_SHORT).show();
                        try {
                            // Any exception from the reconnect attempt is only logged.
                            ChatConnector.instance.connect(true);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });

        chatRefreshReceiver = new ChatRefreshReceiver();
        // Broadcasts carry a peer id, and onReceive ignores any that are not for this
        // conversation.
        registerReceiver(chatRefreshReceiver, new IntentFilter("CONNECTION_CHAT_REFRESH"));
        loadMessages();
        // Runs after the first load, so rows read now lose their unread state.
        markMessagesRead();

        if (!TextUtils.isEmpty(countryCode)) {
            // Every entry is checked with no early exit, so if several codes match
            // case-insensitively, the last one's values win.
            for (e.i.a.a c : e.i.a.a.a()) {
                if (countryCode.equalsIgnoreCase(c.c)) {
                    countryFlag.setImageResource(c.f);
                    countryName.setText(c.d);
                }
            }
        }
    }

    /**
     * Reads the whole conversation again on each call. The first call creates the adapter; later
     * calls swap in the new list and notify, so the ListView keeps the same adapter. Any
     * exception, such as a missing table, is logged and leaves the current list and visibility
     * unchanged.
     */
    public void loadMessages() {
        try {
            MessageStore store = new MessageStore(this, userId);
            List<ChatMessage> messages = store.getMessages();

            if (messageAdapter == null) {
                messageAdapter = new MessageAdapter(this, messages);
                chatList.setAdapter(messageAdapter);
            } else {
                messageAdapter.messages = messages;
                messageAdapter.notifyDataSetChanged();
            }

            store.close();
            // Posting the scroll lets it run after the ListView has laid out the new rows.
            chatList.post(new ScrollToBottom(this));

            // An empty conversation shows the placeholder view and hides the list, and the reverse
            // when there is at least one message.
            if (messages.size() == 0) {
                emptyChatView.setVisibility(View.VISIBLE);
                chatList.setVisibility(View.GONE);
            } else {
                emptyChatView.setVisibility(View.GONE);
                chatList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isread to "1" on every row of this peer's table where it is not "1" yet. Unlike
     * loadMessages it has no try block, so an error from the update reaches the caller, which is
     * onCreate or the refresh receiver.
     */
    public void markMessagesRead() {
        Context context = getApplicationContext();
        String table = "user" + userId;
        ChatDbHelper chatDbHelper = new ChatDbHelper(context);
        SQLiteDatabase db = chatDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isread", "1");
        db.update(quoteIdentifier(table), values, "isread != ?", new String[]{"1"});
        db.close();
        chatDbHelper.close();
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, e.g. user ab"c becomes
     * "userab""c", so it is read as a single SQL identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    @Override
    public void onDestroy() {
        // The static dialog is dismissed only if this screen built a report dialog, so a dialog
        // from another screen is left alone.
        if (reportDialog != null) {
            Dialog dialog = ReportDialog.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
        unregisterReceiver(chatRefreshReceiver);
        // The same cleanup as in onPause runs here too, so the pending MyAppClass callback and
        // loading dialog are cleared on every exit path.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The "is_backpressed" preference defaults to false; when true, the screen closes only
        // when the ad callback's onComplete runs, otherwise it closes at once. The toolbar back
        // button also comes through here.
        if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("is_backpressed", false)) {
            MyAppClass.showAd(this, new AdCallback() {
                @Override
                public void onComplete() {
                    MyUserChattingCall.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    public class ChatRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter admits only this action, so this check only guards against other
            // senders.
            if (intent.getAction().equals("CONNECTION_CHAT_REFRESH")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey("uuid")) {
                    String uuid = bundle.getString("uuid");
                    bundle.getString("ms");
                    // The id is compared case-insensitively, and a match reloads the list from the
                    // database and marks the new rows read.
                    if (uuid.equalsIgnoreCase(userId)) {
                        MyUserChattingCall.this.loadMessages();
                        MyUserChattingCall.this.markMessagesRead();
                    }
                }
            }
        }
    }

    /**
     * One row layout holds both a sent and a received block; the holder caches all six views so
     * recycled rows skip findViewById.
     */
    public class ViewHolder {
        public LinearLayout receivedLayout;
        public TextView receivedText;
        public TextView receivedTime;
        public LinearLayout sentLayout;
        public TextView sentText;
        public TextView sentTime;
    }

    public class MessageAdapter extends BaseAdapter {
        public Context context;
        public List<ChatMessage> messages = new ArrayList<>();

        public MessageAdapter(Context context2, List<ChatMessage> messageList) {
            context = context2;
            messages = messageList;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it does not stay with a message when the list is
            // reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            // A null convertView means a fresh row that needs inflating and a holder stored as its
            // tag; otherwise the holder comes back from the recycled view's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_msgview, null);
                holder.sentLayout = view.findViewById(R.id.sentLayout);
                holder.receivedLayout = view.findViewById(R.id.receivedLayout);
                holder.sentText = view.findViewById(R.id.message_body);
                holder.sentTime = view.findViewById(R.id.time1);
                holder.receivedText = view.findViewById(R.id.message_their);
                holder.receivedTime = view.findViewById(R.id.time2);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ChatMessage msg = messages.get(position);
            // Both branches set the visibility of both blocks because a recycled row may still
            // show the other side from its previous message; type "1" is sent, and any other value
            // is shown as received.
            if (msg.type.equalsIgnoreCase("1")) {
                holder.sentLayout.setVisibility(View.VISIBLE);
                holder.receivedLayout.setVisibility(View.GONE);
                holder.sentText.setText(msg.text);
                holder.sentTime.setText(AppHelper.formatTime(msg.time));
            } else {
                holder.sentLayout.setVisibility(View.GONE);
                holder.receivedLayout.setVisibility(View.VISIBLE);
                holder.receivedText.setText(msg.text);
                holder.receivedTime.setText(AppHelper.formatTime(msg.time));
            }
            return view;
        }
    }
}
