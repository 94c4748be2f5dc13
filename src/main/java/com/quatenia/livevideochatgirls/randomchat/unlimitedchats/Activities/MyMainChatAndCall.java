/*
 * Home screen with a video-call button and a chat button. Each click first runs checkPermissions,
 * which asks for any missing runtime permissions, then shows an interstitial through
 * MyAppClass.showAd and opens MyNameCall or MyChatListUser when it completes. onCreate also loads
 * a native ad and sends a GET request carrying a uuid header, storing the reply's "error" flag in
 * app preferences. Permission results that still leave something denied open a dialog that leads
 * to the app settings page. Pausing and destroying the screen clear the handler and dialog that
 * MyAppClass shares, and destroying it also frees the native ads held in AppHelper.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;
import com.chatapp.lib.shared.common.util.AdCallback;
import com.chatapp.lib.shared.common.util.Decryptor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import common.helpers.AppHelper;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMainChatAndCall extends AppCompatActivity {
    public Button chatButton, videoCallButton;
    public LinearLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout adLoadView;
    /**
     * checkPermissions calls requestPermissions only while this is -1.
     */
    public int permissionRequestState = -1;
    /**
     * Built in onCreate; it stays null if the try block that builds it throws.
     */
    public String serverUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mymainchatandcall);
        videoCallButton = (Button) findViewById(R.id.videocallstart);
        chatButton = (Button) findViewById(R.id.chatmsgstart);
        adContainer = this.findViewById(R.id.admobNative);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        adLoadView = findViewById(R.id.adloadview);
        MyAppClass.loadInterstitial(this);
        AppHelper.loadNativeAd(this, adLoadView, adContainer, nativeAdLayout);

        // From API 31 (Build.VERSION_CODES.S) up, the chat button is hidden, so only video call
        // can be reached there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            chatButton.setVisibility(View.GONE);

        videoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any permission is missing, checkPermissions requests it and returns false,
                // and the click ends there; the user must tap again after granting.
                if (!MyMainChatAndCall.checkPermissions(MyMainChatAndCall.this, MyMainChatAndCall.this)) return;
                MyAppClass.showAd(MyMainChatAndCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(MyMainChatAndCall.this, MyNameCall.class));
                    }
                });
            }
        });
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyMainChatAndCall.checkPermissions(MyMainChatAndCall.this, MyMainChatAndCall.this)) return;
                MyAppClass.showAd(MyMainChatAndCall.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(MyMainChatAndCall.this, MyChatListUser.class));
                    }
                });
            }
        });

        try {
            // The URL is the decrypted preference value stored under the key from livetalk(), or
            // ip() as the default, followed by iub2().
            serverUrl = Decryptor.decrypt(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                    .getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response's "error" boolean is stored under the key from blckedcheck(). A missing
        // field throws JSONException, which is logged, and nothing is stored. Network errors are
        // ignored, which leaves any earlier stored value in place.
        AppHelper.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, serverUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response1) {
                try {
                    boolean removeValue = response1.getBoolean("error");
                    MyMainChatAndCall.this.getSharedPreferences(MyMainChatAndCall.this.getPackageName(), Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean(CipherClient.blckedcheck(), removeValue)
                            .apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error2) {

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every request sends the shared ServiceMyChat.uniqueId as the uuid header.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("uuid", ServiceMyChat.uniqueId);
                return headers;
            }

        });

    }

    /**
     * Below API 23 this returns true without checking. On API 23 to 30 it needs phone state,
     * camera and audio, and from API 31 also BLUETOOTH_CONNECT. Missing permissions are requested
     * with code 3 or 4, which match the cases in onRequestPermissionsResult. Example: on API 33
     * with camera denied, allGranted is false, all four permissions are requested with code 4, and
     * false is returned.
     */
    public static boolean checkPermissions(MyMainChatAndCall mainChatAndCall, Activity activity) {
        boolean allGranted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionResult = ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE");
            if (Build.VERSION.SDK_INT >= 31) {
                allGranted = (permissionResult == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED);
            } else {
                allGranted = (permissionResult == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED);
            }
        }

        if (!allGranted) {
            if (Build.VERSION.SDK_INT >= 31) {
                // The request is made only while permissionRequestState is -1; in any other state
                // this just returns false.
                if (mainChatAndCall.permissionRequestState == -1) {
                    ActivityCompat.requestPermissions(
                            activity,
                            new String[]{
                                    "android.permission.READ_PHONE_STATE",
                                    "android.permission.CAMERA",
                                    "android.permission.RECORD_AUDIO",
                                    "android.permission.BLUETOOTH_CONNECT"
                            },
                            4
                    );
                }
            } else if (mainChatAndCall.permissionRequestState == -1) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                "android.permission.READ_PHONE_STATE",
                                "android.permission.CAMERA",
                                "android.permission.RECORD_AUDIO"
                        },
                        3
                );
            }
        }

        return allGranted;
    }

    /**
     * Fills the dialog's builder.P parameters directly. Grant opens this app's details page in
     * system settings and shows a toast, and Cancel only closes the dialog.
     */
    public void showPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);

        builder.P.mTitle = "Permissions Access";
        builder.P.mMessage = "Please allow these permissions for working this app";
        builder.P.mPositiveButtonText = "Grant";

        builder.P.mPositiveButtonListener = (new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                // A package: URI carrying this app's package name targets its own settings page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);

                intent.setData(uri);
                startActivity(intent);

                Toast.makeText(MyMainChatAndCall.this, "Go to Permissions & Grant All Permissions", Toast.LENGTH_SHORT).show();
            }
        });

        builder.P.mNegativeButtonText = "Cancel";

        builder.P.mNegativeButtonListener = (new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    /**
     * The permissions are checked again through checkSelfPermission instead of reading
     * grantResults. Codes 3 and 4 match the requests in checkPermissions, and other codes go to
     * super and return without a dialog. The dialog appears whenever any permission in the set is
     * still denied.
     */
    @Override
    public void onRequestPermissionsResult(int permission, String[] permissions, int[] grantResults) {
        boolean permissionsGranted = false;
        switch (permission) {
            case 3:
                permissionsGranted = ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
                break;
            case 4:
                permissionsGranted = ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;

                break;
            default:
                super.onRequestPermissionsResult(permission, permissions, grantResults);
                return;
        }
        if (!permissionsGranted) showPermissionDialog();
    }

    @Override
    public void onDestroy() {
        // The native ads are held statically in AppHelper, so they are freed here before
        // super.onDestroy.
        NativeAdBase nativeAdBase = AppHelper.facebookNativeAd;
        if (nativeAdBase != null) {
            nativeAdBase.destroy();
        }
        e.e.b.a.a.e0.b_2 unifiedNativeAd = AppHelper.googleNativeAd;
        if (unifiedNativeAd != null) {
            unifiedNativeAd.a();
        }
        super.onDestroy();
        // here handler and delayedRunnable is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null)
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        // here loadingDialog is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.loadingDialog != null)
            MyAppClass.loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // here handler and delayedRunnable is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.handler != null && MyAppClass.delayedRunnable != null)
            MyAppClass.handler.removeCallbacks(MyAppClass.delayedRunnable);
        // here loadingDialog is the static object of the class which are globally used into Application class. so here can remove the references
        if (MyAppClass.loadingDialog != null)
            MyAppClass.loadingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The is_backpressed preference defaults to false; when it is true, back shows an
        // interstitial and finishes only after it completes, and otherwise back finishes at once.
        if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("is_backpressed", false)) {
            MyAppClass.showAd(MyMainChatAndCall.this, new AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
