/*
 * Activity that lists saved chats, newest first, with each chat's unread count taken from that
 * chat's own message table. loadChats rebuilds the list from the database; it runs in onStart, on
 * every CONNECTION_CHAT_REFRESH broadcast and after a deletion from the long-click dialog. The
 * first run creates the adapter and later runs swap its list. Taps on the new-chat button and the
 * profile image go through MyAppClass.showAd before starting the next activity. A com.facebook.ads
 * banner is loaded after layout and replaced by a gms banner if it fails.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import androidx.appcompat.app.AppCompatActivity;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ads.BannerAdListener;
import app.chat.core.common.base.data.ChatConnector;
import com.chatapp.lib.shared.common.core.ChatDbHelper;
import com.chatapp.lib.shared.common.util.AdCallback;
import app.chat.core.common.base.model.ChatItem;
import app.text.util.helper.DbNames;
import com.google.android.gms.ads.AdRequest;

import common.helpers.AppHelper;


import java.util.ArrayList;
import java.util.List;

public class MyChatListUser extends AppCompatActivity {

    public ListView chatList;
    public Button newChatButton;
    public ImageView profileImage;
    public ChatListAdapter chatAdapter;
    public LinearLayout adContainer;
    public AdView bannerAd;
    /**
     * Stays null unless the first banner fails, so each lifecycle method checks it before use.
     */
    public com.google.android.gms.ads.AdView admobBanner;
    public static final int ZERO = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy, and the two calls must stay paired.
     */
    public ChatRefreshReceiver chatReceiver;

    /**
     * Views of one row, found once when the row is inflated and kept as the row's tag so recycled
     * rows skip the lookups.
     */
    public class ChatRowHolder {

        public TextView titleText;
        public TextView descriptionText;
        public TextView timeText;
        public TextView unreadText;
        public ImageView avatar;
        public ImageView countryFlag;

    }

    public class ChatRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Matches the action of the filter registered in onCreate.
            if (action.equals("CONNECTION_CHAT_REFRESH")) {
                loadChats();
            }
        }
    }

    /**
     * Adapter over the list that loadChats builds. Its context is also what the long-click and
     * delete listeners use for the dialog and the database.
     */
    public class ChatListAdapter extends BaseAdapter {

        public Context context;
        /**
         * Replaced as a whole by loadChats on every reload rather than edited in place.
         */
        public List<ChatItem> chats = new ArrayList<>();
        // Enclosing activity, refreshed after a chat is deleted.
        final MyChatListUser outer = MyChatListUser.this;

        public ChatListAdapter(Context context, List<ChatItem> chats) {
            this.context = context;
            this.chats = chats;
        }

        @Override
        public int getCount() {
            return chats.size();
        }

        @Override
        public Object getItem(int i) {
            return chats.get(i);
        }

        /**
         * The position doubles as the id, so ids do not survive a reload that reorders chats.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        // Turns a millisecond timestamp into a relative day, month or year label.
        String calculateTimeAgo(String time) {
            // Buckets the elapsed time: under one day, or a future timestamp where diff is
            // negative, gives Today, and under two days gives Yesterday. After that it counts
            // whole days, then 30-day months, then 365-day years. For example, 45 days gives 45 /
            // 30 = 1, so "1 month ago"; 200 days gives "6 months ago"; 400 days gives "1 year
            // ago"; 360 to 364 days still show "12 months ago".
            String label;
            try {
                long diff = System.currentTimeMillis() - Long.parseLong(time);
                if (diff < 0L || diff < 86400000L) {
                    label = "Today";
                } else if (diff < 172800000L) {
                    label = "Yesterday";
                } else {
                    long days = diff / 86400000L;
                    if (days < 30L) {
                        label = days + " days ago";
                    } else if (days < 365L) {
                        if (days / 30L == 1L) {
                            label = (days / 30L) + " month ago";
                        } else {
                            label = (days / 30L) + " months ago";
                        }
                    } else if (days / 365L == 1L) {
                        label = (days / 365L) + " year ago";
                    } else {
                        label = (days / 365L) + " years ago";
                    }
                }
            } catch (Exception e) {
                // A null or non-numeric time makes parseLong throw, which yields an empty label
                // instead of failing the row.
                e.printStackTrace();
                label = "";
            }
            return label;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View row = convertView;
            final ChatRowHolder holder;
            // Recycled rows carry their holder in the tag, and only new rows are inflated and
            // looked up.
            if (convertView == null) {
                LayoutInflater chatInflater = LayoutInflater.from(context);
                row = chatInflater.inflate(R.layout.item_userview, null);
                holder = new ChatRowHolder();
                holder.titleText = (TextView) row.findViewById(R.id.title_txt);
                holder.descriptionText = (TextView) row.findViewById(R.id.description);
                holder.timeText = (TextView) row.findViewById(R.id.time);
                holder.unreadText = (TextView) row.findViewById(R.id.unread);
                holder.avatar = (ImageView) row.findViewById(R.id.dp);
                holder.countryFlag = (ImageView) row.findViewById(R.id.countryIMG);
                row.setTag(holder);
            } else {
                holder = (ChatRowHolder) row.getTag();
            }
            final ChatItem item = chats.get(i);
            holder.titleText.setText(item.name);
            holder.descriptionText.setText(item.message);
            holder.timeText.setText(calculateTimeAgo(item.time));
            // The default icon when gender is missing; only the value 1 selects the other icon.
            int res = R.drawable.myfemaleiconlist;
            if (!TextUtils.isEmpty(item.gender)) {
                if (item.gender.equalsIgnoreCase("1")) {
                    res = R.drawable.mymaleiconlist;
                } else {
                    res = R.drawable.myfemaleiconlist;
                }
            }


            holder.avatar.setImageResource(res);
            // Opens MyUserChattingCall for this partner, passing uuid, name, country and gender
            // under the keys uuid, nm, ctr and gndr.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, MyUserChattingCall.class);
                    i.putExtra("uuid", item.uuid);
                    i.putExtra("nm", item.name);
                    i.putExtra("ctr", item.country);
                    i.putExtra("gndr", item.gender);
                    context.startActivity(i);
                }
            });
            // A new listener on every bind, so a recycled row always deletes the chat it now
            // shows.
            row.setOnLongClickListener(new ChatLongClickListener(ChatListAdapter.this, item));
            try {
                if (item.unreadCount > 0) {
                    // INVISIBLE rather than GONE keeps the badge's space, so rows with and without
                    // unread messages lay out alike.
                    holder.unreadText.setVisibility(View.VISIBLE);
                    holder.unreadText.setText("" + item.unreadCount);
                } else {
                    holder.unreadText.setVisibility(View.INVISIBLE);
                }
                // Cleared first so a recycled row does not keep the previous chat's flag when no
                // entry matches.
                holder.countryFlag.setImageDrawable(null);
                if (!TextUtils.isEmpty(item.country)) {
                    for (e.i.a.a entry : ((e.i.a.a) null).a()) {
                        // Every matching entry sets the image, so with duplicate matches the last
                        // one wins.
                        if (item.country.equalsIgnoreCase(entry.c)) {
                            holder.countryFlag.setImageResource(entry.f);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in the unread or flag step is logged, and the row is still returned
                // with its text set.
                e.printStackTrace();
            }
            return row;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mychatlistuser);
        chatList = (ListView) findViewById(R.id.chatListview);
        newChatButton = (Button) findViewById(R.id.idchatnew);
        profileImage = (ImageView) findViewById(R.id.myprofile);
        adContainer = (LinearLayout) findViewById(R.id.adap_container);
        MyAppClass.loadInterstitial(this);

        newChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three profile values are read with a null default, so a profile that was
                // never saved counts as incomplete.
                String nm = AppHelper.getPreference(MyChatListUser.this, "nm", null);
                String gndr = AppHelper.getPreference(MyChatListUser.this, "gndr", null);
                String country = AppHelper.getPreference(MyChatListUser.this, "ctr", null);
                // Any missing value shows the create-profile dialog, whose OK leads to
                // MyInfoUserCall, while a full profile goes to MyUserMSGSearch. Both paths start
                // the next screen only from showAd's onComplete.
                if (TextUtils.isEmpty(nm) || TextUtils.isEmpty(gndr) || TextUtils.isEmpty(country)) {
                    final Dialog dialog = new Dialog(MyChatListUser.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    // Neither back nor an outside tap closes the dialog, so OK is the only way
                    // out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.setContentView(R.layout.texterrordialog);
                    TextView title_txt = (TextView) dialog.findViewById(R.id.title_txt);
                    TextView msg_txt = (TextView) dialog.findViewById(R.id.msg_txt);
                    TextView ok = (TextView) dialog.findViewById(R.id.btntext);

                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setDimAmount(0.7f);

                    title_txt.setText("Create Profile");
                    msg_txt.setText("Please! Create Your Profile");
                    ok.setText("Ok");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissed first so the dialog is gone whether or not onComplete ever
                            // runs.
                            dialog.dismiss();
                            MyAppClass.showAd(MyChatListUser.this, new AdCallback() {
                                @Override
                                public void onComplete() {
                                    Intent i = new Intent(MyChatListUser.this, MyInfoUserCall.class);
                                    startActivity(i);
                                }
                            });
                        }
                    });
                    dialog.show();

                } else {
                    MyAppClass.showAd(MyChatListUser.this, new AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent i = new Intent(MyChatListUser.this, MyUserMSGSearch.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAppClass.showAd(MyChatListUser.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent i = new Intent(MyChatListUser.this, MyInfoUserCall.class);
                        startActivity(i);
                    }
                });
            }
        });

        // Posted so it runs after layout, when adContainer has its real width for getAdSize.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Reserves the adaptive banner's height up front so the content below does not
                // jump when an ad arrives.
                adContainer.setMinimumHeight(getAdSize().getHeightInPixels(MyChatListUser.this));
                // The placement id comes from the WFAud_BANNER preference and falls back to the
                // fanbanid string resource when that preference is unset.
                bannerAd = new AdView(MyChatListUser.this,
                        getSharedPreferences(getPackageName(), MODE_PRIVATE)
                                .getString("WFAud_BANNER", getResources().getString(R.string.fanbanid)),
                        AdSize.BANNER_HEIGHT_50);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // When the first banner fails, a gms banner is loaded instead, using the
                        // unit id from MyAppClass.appConfig, the same adaptive size and a
                        // BannerAdListener.
                        String adUnitId = MyAppClass.appConfig.getBannerAdUnitId();
                        admobBanner = new com.google.android.gms.ads.AdView(MyChatListUser.this);
                        admobBanner.setAdUnitId(adUnitId);
                        admobBanner.setAdSize(getAdSize());
                        admobBanner.loadAd(new AdRequest.Builder().build());
                        admobBanner.setAdListener(new BannerAdListener(MyChatListUser.this));
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Cleared first so repeated loads never stack a second banner in the
                        // container.
                        adContainer.removeAllViews();
                        adContainer.addView(bannerAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                AdView.AdViewLoadConfig loadAdConfig = bannerAd.buildLoadAdConfig().withAdListener(adListener).build();
                bannerAd.loadAd(loadAdConfig);
            }
        });

        chatReceiver = new ChatRefreshReceiver();
        // Must use the same action string that ChatRefreshReceiver checks.
        IntentFilter filter = new IntentFilter("CONNECTION_CHAT_REFRESH");
        registerReceiver(chatReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        SharedPreferences sh = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // When the is_backpressed preference is true, leaving waits for the ad's onComplete;
        // otherwise the activity finishes at once.
        Boolean backv = sh.getBoolean("is_backpressed", false);
        if (backv) {
            MyAppClass.showAd(MyChatListUser.this, new AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Gives the width in dp for an anchored adaptive banner: the container width in pixels divided
     * by the display density. Before layout the container width is still 0, so the screen width is
     * used instead. For example, 1080 px at density 2.75 gives 392 dp after truncation.
     */
    public final com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float densityDpi = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / densityDpi);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onPause() {
        // Pausing and resuming the gms banner are paired across onPause and onResume.
        if (admobBanner != null) admobBanner.pause();
        super.onPause();
        // The handler, runnable and loading dialog are static state shared through MyAppClass.
        // Removing the callback and dismissing the dialog here stops the delayed task from firing
        // and the dialog from staying shown while this screen is paused.
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);

        }
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobBanner != null) admobBanner.resume();
        // Reconnects only when the device is online and the shared client is missing or
        // disconnected. A failed connect is logged and does not stop the resume.
        if (AppHelper.isOnline(MyChatListUser.this)) {
            if (ServiceMyChat.client == null || !ServiceMyChat.client.isConnected()) {
                try {
                    ChatConnector.instance.connect(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Each ad view is destroyed only if it was created, since either may still be null.
        if (admobBanner != null) admobBanner.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, because unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(chatReceiver);
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);

        }
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on each start picks up chats added or read on other screens.
        loadChats();
    }

    public void loadChats() {
        List<ChatItem> fetched = new ArrayList<>();
        SQLiteOpenHelper helper1 = new ChatDbHelper(this);
        SQLiteDatabase db1 = helper1.getWritableDatabase();
        // Reads every row of users with the most recent time first, which is the order the list
        // shows.
        Cursor cursor1 = db1.rawQuery("Select * from users ORDER BY time DESC", new String[]{});
        String name = "user";
        StringBuilder append = new StringBuilder().append(name).append("user");
        ArrayList<ChatItem> chats = new ArrayList<>();
        if (cursor1.moveToFirst()) {
            // Column indexes are looked up once for the whole cursor. getColumnIndex gives -1 for
            // a missing column, so the users table must contain all six.
            int indexFuuid = cursor1.getColumnIndex("fuuid");
            int indexFname = cursor1.getColumnIndex("fname");
            int indexFgender = cursor1.getColumnIndex("fgender");
            int indexFcountry = cursor1.getColumnIndex("fcountry");
            int indextime = cursor1.getColumnIndex("time");
            int indexmsgs = cursor1.getColumnIndex("message");
            do {
                String fuuid = cursor1.getString(indexFuuid);
                String fname = cursor1.getString(indexFname);
                String fgender = cursor1.getString(indexFgender);
                String fcountry = cursor1.getString(indexFcountry);
                String time = cursor1.getString(indextime);
                String msgs = cursor1.getString(indexmsgs);
                ChatItem chatItem = new ChatItem(fuuid, fname, fgender, fcountry, time, msgs);
                chats.add(chatItem);
            }
            while (cursor1.moveToNext());
        }
        // This connection is closed before a second one opens for the unread counts.
        cursor1.close();
        db1.close();
        helper1.close();
        List<ChatItem> chatList2 = chats;
        SQLiteOpenHelper helper = new ChatDbHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (ChatItem item : chatList2) {
            // The same per-chat table name that DeleteConfirmListener drops, built from the prefix
            // user and the chat's uuid.
            String tabledb = DbNames.tableName("user", item.uuid);
            long unread = 0;
            try {
                // Counts rows with isread = 0 in the quoted table. A chat whose table does not
                // exist throws here and keeps the count at 0.
                unread = DatabaseUtils.queryNumEntries(db, "\"" + tabledb.replace("\"", "\"\"") + "\"",
                        "isread = ?", new String[]{"0"});
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.unreadCount = (int) unread;
        }
        db.close();
        helper.close();
        // The first call creates and attaches the adapter. Later calls hand it the new list and
        // notify it, so the ListView keeps the same adapter.
        if (chatAdapter == null) {
            chatAdapter = new ChatListAdapter(this, chats);
            chatList.setAdapter(chatAdapter);
        } else {
            chatAdapter.chats = chats;
            chatAdapter.notifyDataSetChanged();
        }
        try {
            // An empty list hides the ListView entirely with GONE.
            if (chats.size() > 0) {
                chatList.setVisibility(View.VISIBLE);
            } else {
                chatList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
