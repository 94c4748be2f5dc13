/*
 * Screen where the user searches for a random chat partner and is sent to the chat screen once a
 * partner is linked. A search tap needs a network connection and a connected chat client. It asks
 * for terms confirmation once per instance, may show an interstitial ad on alternate taps, and
 * stops if the stored blocked flag is set. It then asks the server for candidates and publishes a
 * "new" request to the first one. ConnectionReceiver handles the two connection broadcasts: it
 * saves the peer, creates its message table and opens MyUserChattingCall. onResume refreshes the
 * blocked flag from the server on every sixth resume.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import com.chatapp.lib.shared.common.core.ChatDbHelper;
import app.chat.core.shared.common.data.ChatSession;
import app.chat.core.shared.common.dialogs.NotFoundDialogListener;
import com.chatapp.lib.shared.common.util.AdCallback;
import com.chatapp.lib.shared.common.util.Decryptor;
import app.chat.core.common.base.data.ChatConnector;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import common.helpers.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

public class MyUserMSGSearch extends AppCompatActivity {

    /**
     * Shared by searchUser and onResume; each one overwrites it with its own endpoint before
     * queueing its request.
     */
    public String requestUrl;

    public SharedPreferences prefs = null;
    /**
     * Held only in memory, so each new instance of this screen asks for the terms again before the
     * first search.
     */
    public boolean termsAccepted = false;
    public Button searchButton;
    public LottieAnimationView searchAnimation;
    public ConnectionReceiver connectionReceiver;
    public AlertDialog.Builder termsDialogBuilder;

    public LinearLayout admobNative;
    public RelativeLayout adLoadView;
    public NativeAdLayout nativeAdContainer;

    /**
     * Created once in onCreate and reused by the search click handler to flip the "adshownpref"
     * flag.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Queues one GET for the candidate list; only the first entry is used. It either publishes a
     * chat request to that entry, retries, or reports that no user was found.
     */
    public void searchUser() {
        try {

            SharedPreferences prefs15 = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            // The stored domain is read encrypted under a key from CipherClient, with a
            // CipherClient default, and decrypted before the path suffix is appended.
            String domEnc = prefs15.getString(CipherClient.livetalk(), CipherClient.ip());
            requestUrl = new String(Decryptor.decrypt(domEnc) + CipherClient.cturlg());

            JsonObjectRequest stringRequest1 = new JsonObjectRequest(Request.Method.GET,
                    requestUrl,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                // An empty "data" array means nobody is available;
                                // NotFoundDialogListener handles the OK press.
                                if (dataArray.length() == 0)
                                    // No user in the list
                                    new AlertDialog.Builder(MyUserMSGSearch.this, R.style.AlertDialog)
                                            .setTitle("User not Found")
                                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                                            .setPositiveButton("OK", new NotFoundDialogListener(MyUserMSGSearch.this)).show();
                                else {
                                    String s = dataArray.getJSONObject(0).get("uuid").toString();
                                    // A candidate that AppHelper says to skip triggers a whole new
                                    // request, so the server's next answer is checked the same
                                    // way.
                                    if ( AppHelper.shouldSkipUser(MyUserMSGSearch.this, s, false) ) {
                                        searchUser();
                                    } else {
                                        // Case-insensitive comparison with our own id: if the
                                        // server returns this device, the not-found dialog is
                                        // shown instead of a request to ourselves.
                                        if (!s.equalsIgnoreCase(ServiceMyChat.uniqueId)) {
                                            sendNewRequest(s);
                                        } else {
                                            new AlertDialog.Builder(MyUserMSGSearch.this, R.style.AlertDialog)
                                                    .setTitle("User not Found")
                                                    .setMessage("Right Now We didn't find any online user please try in sometime.")
                                                    .setPositiveButton("OK", new NotFoundDialogListener(MyUserMSGSearch.this)).show();
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // On a parse failure the screen stays in its searching state
                                // (button hidden, animation visible); onPause is what restores it.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network failure the search controls come back so the user can
                            // tap again.
                            searchButton.setEnabled(true);
                            searchButton.setVisibility(View.VISIBLE);
                            searchAnimation.setVisibility(View.GONE);
                            MyAppClass.instance.showErrorDialog(MyUserMSGSearch.this, "Oops! Something went wrong!", "Please try after some time", "OK");
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> params1 = new HashMap<String, String>();
                    // Our own uuid goes in a request header, not in the URL.
                    params1.put("uuid", ServiceMyChat.uniqueId);
                    return params1;
                }
            };
            AppHelper.getRequestQueue(MyUserMSGSearch.this).add(stringRequest1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Resume counter stored in preferences, default 0 on first run.
        int checkNum = prefs.getInt(CipherClient.checknum(), 0);

        // Example: resumes one to five read 0 to 4 and store 1 to 5. The sixth resume reads 5,
        // sends the check and stores 0, so the check runs on every sixth resume.
        if ( checkNum >= 5 ) {

            try {
                SharedPreferences prefs17 = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                String domEnc = prefs17.getString(CipherClient.livetalk(), CipherClient.ip());
                // Same stored domain as searchUser, but with a different path suffix.
                requestUrl = Decryptor.decrypt(domEnc) + CipherClient.iub2();
            } catch (Exception e) {
                e.printStackTrace();
            }

            JsonObjectRequest stringRequest1 = new JsonObjectRequest(Request.Method.GET,
                    requestUrl,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {

                                // The server's "error" boolean is saved as the blocked flag that
                                // the search click handler reads.
                                boolean isBlocked = jsonObject.getBoolean("error");

                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), isBlocked).apply();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        // Failures are ignored, so the previously stored blocked flag stays in
                        // effect.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> params1 = new HashMap<String, String>();
                    params1.put("uuid", ServiceMyChat.uniqueId);
                    return params1;
                }
            };

            AppHelper.getRequestQueue(MyUserMSGSearch.this).add(stringRequest1);
            // The counter resets as soon as the request is queued, whether or not a response
            // arrives.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), 0).apply();
        } else {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.checknum(), ++checkNum).apply();
        }
    }

    /**
     * Replies to a peer with a "c":"ack" JSON message carrying our uuid, nickname, country and
     * gender. It returns the JSON text, or "" if building the JSON failed.
     */
    public String sendAck(String uuid) {

        String messageData = "";
        // Reloads the profile statics from preferences each time, so profile edits made elsewhere
        // are sent; gender defaults to "1".
        ChatSession.nickName = AppHelper.getPreference(getApplicationContext(), "nm", "");
        ChatSession.gender = AppHelper.getPreference(getApplicationContext(), "gndr", "1");

        ChatSession.country = AppHelper.getPreference(getApplicationContext(), "ctr", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("c", "ack");
            jsonObject.put("uuid", ServiceMyChat.uniqueId);
            jsonObject.put("nm", ChatSession.nickName);
            jsonObject.put("ctr", ChatSession.country);
            jsonObject.put("gndr", ChatSession.gender);
            // The text is set before publishing, so it is still returned if publish throws.
            messageData = jsonObject.toString();

            ServiceMyChat.publish(uuid, messageData, 1, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageData;
    }

    /**
     * Same as sendAck, but with "c":"new"; it is the first message sent to a candidate found by
     * searchUser.
     */
    public String sendNewRequest(String uuid) {

        String messageData = "";
        ChatSession.nickName = AppHelper.getPreference(getApplicationContext(), "nm", "");
        ChatSession.gender = AppHelper.getPreference(getApplicationContext(), "gndr", "1");
        ChatSession.country = AppHelper.getPreference(getApplicationContext(), "ctr", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("c", "new");
            jsonObject.put("uuid", ServiceMyChat.uniqueId);
            jsonObject.put("nm", ChatSession.nickName);
            jsonObject.put("ctr", ChatSession.country);
            jsonObject.put("gndr", ChatSession.gender);
            messageData = jsonObject.toString();

            ServiceMyChat.publish(uuid, messageData, 1, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myusermsgsearch);

        searchButton = findViewById(R.id.searchchatBtn);

        searchAnimation = findViewById(R.id.animfind);

        admobNative = findViewById(R.id.admobNative);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        adLoadView = findViewById(R.id.adloadview);

        // The interstitial is loaded here so it can be ready by the time the click handler calls
        // MyAppClass.showAd.
        MyAppClass.loadInterstitial(MyUserMSGSearch.this);

        AppHelper.loadNativeAd(MyUserMSGSearch.this, adLoadView, admobNative, nativeAdContainer);

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Resetting the flag on each creation means the first confirmed search tap tries to show
        // an ad.
        prefsEditor.putBoolean("adshownpref", false);
        prefsEditor.apply();

        ChatSession.nickName = AppHelper.getPreference(getApplicationContext(), "nm", "");
        ChatSession.gender = AppHelper.getPreference(getApplicationContext(), "gndr", "1");

        ChatSession.country = AppHelper.getPreference(getApplicationContext(), "ctr", "");

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the tap is ignored with no feedback.
                if (!AppHelper.isOnline(MyUserMSGSearch.this))  {
                    return;
                }

                // Reconnects if the client is missing or disconnected; a connect failure is only
                // logged, and the tap goes on.
                if (ServiceMyChat.client == null || !ServiceMyChat.client.isConnected() ) {
                    try {
                        ChatConnector.instance.connect(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Until the terms are confirmed, a tap only shows the terms dialog. Confirming
                // sets the flag but does not start a search; the user must tap again.
                if ( !termsAccepted ) {
                    termsDialogBuilder = new AlertDialog.Builder(MyUserMSGSearch.this);
                    termsDialogBuilder.setTitle("Terms & Conditions");
                    termsDialogBuilder.setMessage(getResources().getString(R.string.dia_terms));
                    termsDialogBuilder.setCancelable(false);
                    termsDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            termsAccepted = true;
                            dialog.dismiss();
                        }
                    });

                    // Opens the full terms page; AlertDialog dismisses itself on any button, and
                    // termsAccepted stays false.
                    termsDialogBuilder.setNegativeButton("Review All Terms", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(MyUserMSGSearch.this, ShowWebPolicyTermsCall.class));
                        }
                    });

                    termsDialogBuilder.show();
                } else {
                    // Ads alternate between taps. Example: the flag is false, the ad shows, the
                    // flag becomes true and the tap ends without searching. The next tap sees
                    // true, resets it to false and searches. If no ad could be shown, the search
                    // goes ahead on the same tap.
                    if (!prefs.getBoolean("adshownpref", false)) {
                        boolean adShown = MyAppClass.showAd(MyUserMSGSearch.this, new AdCallback() {
                            @Override
                            public void onComplete() {
                            }
                        });
                        if (adShown) {
                            prefsEditor.putBoolean("adshownpref", true);
                            // commit writes synchronously, so the flag is stored before the method
                            // returns.
                            prefsEditor.commit();
                            return;
                        }
                    } else {
                        prefsEditor.putBoolean("adshownpref", false);
                        prefsEditor.commit();
                    }

                    SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                    // The flag is written by onResume's periodic check; false when never written.
                    boolean isBlocked = prefs.getBoolean(CipherClient.blckedcheck(), false);

                    if (isBlocked) {
                        MyAppClass.instance.showErrorDialog(MyUserMSGSearch.this,getResources().getString(R.string.blocked_title),getResources().getString(R.string.blocked_description),"OK");
                        return;
                    }

                    // Controls are hidden before the request; the error listener or onPause brings
                    // them back.
                    searchButton.setEnabled(false);
                    searchButton.setVisibility(View.GONE);
                    searchAnimation.setVisibility(View.VISIBLE);

                    searchUser();
                }
            }
        });
        connectionReceiver = new ConnectionReceiver();
        // The same receiver is registered under two filters; onReceive tells them apart by action.
        registerReceiver(connectionReceiver, new IntentFilter("CONNECTION_ESTABLISH"));
        registerReceiver(connectionReceiver, new IntentFilter("CONNECTION_ACKNOWLEDGE"));

        // The connect below only runs when online; the receiver is already registered either way.
        if (!AppHelper.isOnline(MyUserMSGSearch.this))  {
            return;
        }

        if (ServiceMyChat.client == null || !ServiceMyChat.client.isConnected()) {
            try {
                ChatConnector.instance.connect(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(connectionReceiver);
        if (AppHelper.facebookNativeAd != null) {
            AppHelper.facebookNativeAd.destroy();
        }
        if (AppHelper.googleNativeAd != null) {
            AppHelper.googleNativeAd.a();
        }
        super.onDestroy();
        // The same cleanup of the shared handler callback and loading dialog runs in onPause, so
        // either path clears them.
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
        // Resets the search controls whenever the screen is left, for example when the chat screen
        // opens, so they are ready on return.
        searchButton.setEnabled(true);
        searchButton.setVisibility(View.VISIBLE);
        searchAnimation.setVisibility(View.GONE);
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null) {
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        }
        if (MyAppClass.loadingDialog != null) {
            MyAppClass.loadingDialog.dismiss();
        }
    }

    /**
     * Handles broadcasts whose "data" extra is a JSON peer profile with uuid, nm, ctr and gndr
     * fields. It stores the peer, creates the message table and opens the chat screen.
     */
    public class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("CONNECTION_ESTABLISH")) {
                    Bundle bundle = intent.getExtras();
                    // A missing bundle or "data" extra is ignored without opening anything.
                    if (bundle == null) {
                        return;
                    }
                    if (!bundle.containsKey("data")) {
                        return;
                    }
                    String message = bundle.getString("data");
                    JSONObject jsonObject = new JSONObject(message);
                    String uuid = jsonObject.get("uuid").toString();
                    String nickName1 = jsonObject.get("nm").toString();
                    String country1 = jsonObject.get("ctr").toString();
                    String gender1 = jsonObject.get("gndr").toString();
                    long timeInLong = System.currentTimeMillis();
                    // The time is stored as the decimal string of epoch milliseconds.
                    String time = new StringBuilder().append(timeInLong).toString();
                    // Only this branch applies the skip check; a skipped peer starts a fresh
                    // search instead of a chat.
                    if(AppHelper.shouldSkipUser(MyUserMSGSearch.this, uuid, false)) {
                        searchUser();
                        return;
                    }
                    // A disallowed nickname is replaced with "User_" plus a random number from 0
                    // to 99998, for example "User_4821".
                    String nickName = MyAppClass.isAllowed(nickName1) ? nickName1 : "User_" + new Random().nextInt(99999);
                    ChatDbHelper database1 = new ChatDbHelper(context);
                    SQLiteDatabase db1 = database1.getWritableDatabase();
                    ContentValues values1 = new ContentValues();
                    values1.put("fuuid", uuid);
                    values1.put("fname", nickName);
                    values1.put("fgender", gender1);
                    values1.put("fcountry", country1);
                    values1.put("time", time);
                    values1.put("message", "");
                    // Delete-then-insert keeps one row per peer uuid and replaces any older
                    // profile and time.
                    db1.delete("users", "fuuid = ?", new String[]{uuid});
                    db1.insert("users", null, values1);
                    db1.close();
                    database1.close();
                    // The ack goes out only after the peer row is saved; the acknowledge branch
                    // below sends none.
                    sendAck(uuid);
                    String tableName = "user" + uuid;
                    ChatDbHelper databaseHelper = new ChatDbHelper(getApplicationContext());
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    // Each peer gets its own table, for example uuid abc gives "userabc". Doubling
                    // quotes keeps the name one quoted identifier, and IF NOT EXISTS keeps earlier
                    // history.
                    db.execSQL("CREATE TABLE IF NOT EXISTS \"" + tableName.replace("\"", "\"\"") + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                    db.close();
                    databaseHelper.close();

                    Intent intent1 = new Intent(MyUserMSGSearch.this, MyUserChattingCall.class);
                    intent1.putExtra("uuid", uuid);
                    intent1.putExtra("nm", nickName);
                    intent1.putExtra("ctr", country1);
                    intent1.putExtra("gndr", gender1);
                    MyUserMSGSearch.this.startActivity(intent1);
                } else if (intent.getAction().equals("CONNECTION_ACKNOWLEDGE")) {
                    Bundle bundle = intent.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (!bundle.containsKey("data")) {
                        return;
                    }
                    String message = bundle.getString("data");
                    JSONObject jsonObject = new JSONObject(message);
                    String uuid = jsonObject.get("uuid").toString();
                    String nickName1 = jsonObject.get("nm").toString();
                    String country1 = jsonObject.get("ctr").toString();
                    String gender1 = jsonObject.get("gndr").toString();
                    long timeInLong = System.currentTimeMillis();
                    String time = new StringBuilder().append(timeInLong).toString();
                    String nickName = MyAppClass.isAllowed(nickName1) ? nickName1 : "User_" + new Random().nextInt(99999);
                    ChatDbHelper database1 = new ChatDbHelper(context);
                    SQLiteDatabase db1 = database1.getWritableDatabase();
                    ContentValues values1 = new ContentValues();
                    values1.put("fuuid", uuid);
                    values1.put("fname", nickName);
                    values1.put("fgender", gender1);
                    values1.put("fcountry", country1);
                    values1.put("time", time);
                    values1.put("message", "");
                    db1.delete("users", "fuuid = ?", new String[]{uuid});
                    db1.insert("users", null, values1);
                    db1.close();
                    database1.close();
                    String tableName = "user" + uuid;
                    ChatDbHelper databaseHelper = new ChatDbHelper(getApplicationContext());
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    db.execSQL("CREATE TABLE IF NOT EXISTS \"" + tableName.replace("\"", "\"\"") + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                    db.close();
                    databaseHelper.close();

                    Intent intent1 = new Intent(MyUserMSGSearch.this, MyUserChattingCall.class);
                    intent1.putExtra("uuid", uuid);
                    intent1.putExtra("nm", nickName);
                    intent1.putExtra("ctr", country1);
                    intent1.putExtra("gndr", gender1);
                    MyUserMSGSearch.this.startActivity(intent1);
                }
            } catch (Exception e) {
                // Malformed JSON or a missing field only logs the error, and no chat is opened.
                e.printStackTrace();
            }
        }
    }


}
