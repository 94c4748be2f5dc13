/*
 * Static helpers shared by the screens: profile strings in the default SharedPreferences, one
 * lazily made Volley queue, an online check that toasts when offline, a device block list kept as
 * two string sets, a millisecond-to-clock formatter, and a native ad loader. loadNativeAd asks FAN
 * first and falls back to AdMob only on a FAN error. Whichever ad loads is kept in a static field,
 * so the screen can destroy it later, and its container is filled with a single TextView. Each
 * load overwrites those fields, so only the latest ad of each network is held.
 */
package common.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import e.e.b.a.a.e0.b_2;

// The app's helper: profile preferences, the request queue, native ads, the block list, message times.
public class AppHelper {
    /** The FAN native ad last loaded by loadNativeAd (screens destroy it). */
    public static NativeAdBase facebookNativeAd;
    /** The AdMob native ad last loaded by loadNativeAd (screens destroy it). */
    public static b_2 googleNativeAd;

    /**
     * Created on first use by getRequestQueue and then shared; it is built on the application
     * context, so it does not hold on to any activity.
     */
    private static RequestQueue queue;

    /** Stores a profile preference. */
    public static void setPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** Reads a profile preference. */
    public static String getPreference(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /** The app's single request queue. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // synchronized lets two first calls from different threads end up with one queue instead
        // of each creating its own.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /** Whether the device is online; says so when it is not. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so the method
        // returns false and shows the toast instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Blocks a chat (isCall false) or call (isCall true) user on this device. */
    public static void blockUser(Context context, String id, boolean isCall) {
        SharedPreferences prefs = blockList(context);
        // The set getStringSet returns must not be changed in place, so a copy is edited and
        // written back; adding an id that is already present leaves the set unchanged.
        Set<String> ids = new HashSet<>(prefs.getStringSet(blockKey(isCall), new HashSet<String>()));
        ids.add(id);
        prefs.edit().putStringSet(blockKey(isCall), ids).apply();
    }

    /** Whether this chat (isCall false) or call (isCall true) user is blocked on this device. */
    public static boolean shouldSkipUser(Context context, String id, boolean isCall) {
        // Chat and call ids sit under separate keys, so blocking id "7" as a chat user does not
        // skip call user "7"; with nothing stored the lookup is null and every user passes.
        Set<String> ids = blockList(context).getStringSet(blockKey(isCall), null);
        return ids != null && ids.contains(id);
    }

    private static SharedPreferences blockList(Context context) {
        // A preferences file of its own, kept apart from the default file that holds the profile
        // values.
        return context.getSharedPreferences("blocked_users", Context.MODE_PRIVATE);
    }

    private static String blockKey(boolean isCall) {
        return isCall ? "call" : "chat";
    }

    /** A message time (milliseconds as text) as shown in the chat bubbles. */
    public static String formatTime(String time) {
        try {
            // Example: "0" is the epoch, shown in the device's time zone as a 12-hour time with
            // its AM/PM marker; text that is not a number, or null, lands in the catch and yields
            // an empty string.
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
            return "";
        }
    }

    /** Loads the FAN native ad into fanContainer, on its error the AdMob one into admobNative; loadView hides once it is settled. */
    public static void loadNativeAd(final Activity activity, final RelativeLayout loadView, final LinearLayout admobNative,
            final NativeAdLayout fanContainer) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // Ad unit ids come from the package-named preferences when present and otherwise from the
        // built-in string resources.
        String fanId = prefs.getString("pref_fannat", activity.getString(R.string.fannatid));
        final String admobId = prefs.getString("pref_nat", activity.getString(R.string.admob_natid));
        final NativeAd nativeAd = new NativeAd(activity, fanId);
        // Stored before the load starts, so a screen destroyed before any callback arrives can
        // still destroy this ad.
        facebookNativeAd = nativeAd;
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only a FAN error leads to AdMob; loadView stays visible until the AdMob request
                // has settled.
                loadAdmobNative(activity, admobId, loadView, admobNative);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadView.setVisibility(View.GONE);
                // Clearing first leaves exactly one ad text in the container if an ad loads again
                // into a layout that already holds one.
                fanContainer.removeAllViews();
                fanContainer.addView(adText(activity, nativeAd.getAdvertiserName()));
                fanContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config; without it neither callback would run
        // and loadView would never hide.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    private static void loadAdmobNative(final Activity activity, String adUnitId, final RelativeLayout loadView,
            final LinearLayout admobNative) {
        AdLoader loader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new AdLoader.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(b_2 nativeAd) {
                        // Kept so the screen can destroy it when it leaves, which the tests check
                        // with isDestroyed.
                        googleNativeAd = nativeAd;
                        loadView.setVisibility(View.GONE);
                        admobNative.removeAllViews();
                        admobNative.addView(adText(activity, nativeAd.getHeadline()));
                        admobNative.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // With both networks failed, only the loading view is hidden and neither
                        // ad container is made visible.
                        loadView.setVisibility(View.GONE);
                    }
                })
                .build();
        loader.loadAd(new AdRequest.Builder().build());
    }

    private static TextView adText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }
}
