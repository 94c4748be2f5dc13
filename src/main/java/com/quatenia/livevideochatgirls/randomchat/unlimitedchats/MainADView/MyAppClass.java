package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import com.chatapp.lib.shared.common.core.BaseApp;
import com.chatapp.lib.shared.common.dialog.Dialogs;
import com.chatapp.lib.shared.common.util.AdCallback;
import com.chatapp.lib.shared.common.util.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import e.e.b.a.a.b0.a.w2;
import e.e.b.a.a.b0.a.x;
import e.e.b.a.a.b0.a.x2;
import e.e.b.a.a.b0.a.y2;
import e.e.b.a.a.b0.a.z2;
import e.e.b.a.h.a.ba0;
import e.e.b.a.h.a.kz;
import e.e.b.a.h.a.mo;
import e.e.b.a.h.a.q90;
import e.e.b.a.h.a.zp;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import net.idik.lib.cipher.so.CipherClient;

public class MyAppClass extends BaseApp {
    public static int adCounter;
    public static InterstitialAd fanInterstitial;
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    public static MyAppClass instance = null;
    public static AppConfig appConfig;
    public static Dialogs.PlaybackTask loadingDialog = null;
    public static Handler handler = null;
    public static Runnable delayedRunnable = null;
    public static InterstitialAdLoadCallback interstitialLoadCallback = null;
    public static OpenManagerAd appOpenManager;

    // A message is allowed when it contains none of the blocked words
    public static boolean isAllowed(final String message) {
        final Set blocked = BaseApp.instance.getSharedPreferences(BaseApp.instance.getPackageName(), 0)
                .getStringSet(CipherClient.userblocktext(), null);
        boolean allowed = true;
        if (blocked != null) {
            final ArrayList list = new ArrayList(blocked);
            for (int n = 0; n < list.size(); n++) {
                if (allowed && !message.toLowerCase()
                        .contains(((String) list.get(n)).toLowerCase())) {
                    allowed = true;
                } else {
                    allowed = false;
                }
            }
        }
        return allowed;
    }

    public static void loadInterstitial(final Activity activity) {
        MyAppClass.interstitialLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(final LoadAdError loadAdError) {
                MyAppClass.admobInterstitial = null;
            }

            @Override
            public void onAdLoaded(final com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                MyAppClass.admobInterstitial = interstitialAd;
            }
        };
        MyAppClass.fanInterstitial = new InterstitialAd(activity, MyAppClass.appConfig.prefs.getString("WFAud_FULL",
                MyAppClass.appConfig.context.getResources().getString(R.string.fanintid)));
        MyAppClass.fanInterstitial.loadAd();
        MyAppClass.fanInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onError(final Ad ad, final AdError adError) {
                final String adUnitId = MyAppClass.appConfig.getInterstitialId();
                final AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId, adRequest,
                        MyAppClass.interstitialLoadCallback);
            }

            @Override
            public void onAdLoaded(final Ad ad) {
            }

            @Override
            public void onAdClicked(final Ad ad) {
            }

            @Override
            public void onLoggingImpression(final Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(final Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(final Ad ad) {
            }
        });
    }

    public static boolean showAd(final Activity activity, final AdCallback adCallback) {
        final int count = MyAppClass.adCounter + 1;
        MyAppClass.adCounter = count;
        if (count >= MyAppClass.appConfig.prefs.getInt("counter_fan", 0) && MyAppClass.fanInterstitial != null
                && MyAppClass.fanInterstitial.isAdLoaded()) {
            (MyAppClass.loadingDialog = new Dialogs.PlaybackTask(activity)).cancelable = false;
            MyAppClass.loadingDialog.show();
            MyAppClass.handler = new Handler();
            MyAppClass.delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    if (MyAppClass.loadingDialog != null) {
                        MyAppClass.loadingDialog.dismiss();
                    }
                    MyAppClass.fanInterstitial.show();
                    MyAppClass.fanInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(final Ad ad, final AdError adError) {
                            final String adUnitId = MyAppClass.appConfig.getInterstitialId();
                            final AdRequest adRequest = new AdRequest.Builder().build();
                            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId, adRequest,
                                    MyAppClass.interstitialLoadCallback);
                        }

                        @Override
                        public void onAdLoaded(final Ad ad) {
                        }

                        @Override
                        public void onAdClicked(final Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(final Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(final Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(final Ad ad) {
                            MyAppClass.fanInterstitial.loadAd();
                            adCallback.onComplete();
                        }
                    });
                    MyAppClass.adCounter = 0;
                }
            };
        } else {
            final AdCallback adCallback2 = adCallback;
            if (MyAppClass.adCounter >= MyAppClass.appConfig.prefs.getInt("counter_adx", 0)
                    && MyAppClass.admobInterstitial != null) {
                (MyAppClass.loadingDialog = new Dialogs.PlaybackTask(activity)).cancelable = false;
                MyAppClass.loadingDialog.show();
                MyAppClass.handler = new Handler();
                MyAppClass.delayedRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (MyAppClass.loadingDialog != null) {
                            MyAppClass.loadingDialog.dismiss();
                        }
                        MyAppClass.admobInterstitial.show(activity);
                        MyAppClass.admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                MyAppClass.admobInterstitial = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(
                                    final com.google.android.gms.ads.AdError adError) {
                                MyAppClass.admobInterstitial = null;
                                adCallback.onComplete();
                                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                                        MyAppClass.appConfig.getInterstitialId(), new AdRequest.Builder().build(),
                                        MyAppClass.interstitialLoadCallback);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                MyAppClass.admobInterstitial = null;
                                adCallback.onComplete();
                                final String adUnitId = MyAppClass.appConfig.getInterstitialId();
                                final AdRequest adRequest = new AdRequest.Builder().build();
                                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId,
                                        adRequest, MyAppClass.interstitialLoadCallback);
                            }
                        });
                        MyAppClass.adCounter = 0;
                    }
                };
            } else {
                final Set pages = MyAppClass.instance.getSharedPreferences(MyAppClass.instance.getPackageName(), 0)
                        .getStringSet("arraypage", null);
                String url;
                if (pages != null) {
                    final ArrayList list = new ArrayList(pages);
                    url = (String) list.get(new Random().nextInt(list.size()));
                } else {
                    url = "url_none";
                }
                if (!url.equals("url_none")) {
                    final int adCounter = MyAppClass.adCounter;
                    final int urlCount = MyAppClass.appConfig.prefs.getInt("urlcount", 0);
                    if (adCounter >= urlCount) {
                        MyAppClass.adCounter = 0;
                        adCallback2.onComplete();
                        // Opens the page in a Chrome custom tab
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        final int toolbarColor = 0xFF000000 | ContextCompat.getColor(activity, R.color.colorPrimary);
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            final Bundle bundle = new Bundle();
                            BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(bundle);
                        }
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        final Bundle bundle2 = new Bundle();
                        if (Integer.valueOf(toolbarColor) != null) {
                            bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                        }
                        intent.putExtras(bundle2);
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        intent.setPackage("com.android.chrome");
                        intent.setData(Uri.parse(url));
                        ContextCompat.startActivity(activity, intent,
                                null);
                        return true;
                    }
                }
                adCallback2.onComplete();
                return false;
            }
        }
        final Handler handler = MyAppClass.handler;
        final Runnable runnable = MyAppClass.delayedRunnable;
        handler.postDelayed(runnable, 1250L);
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyAppClass.instance = this;
        MyAppClass.appConfig = new AppConfig(this);
        AudienceNetworkAds.initialize(this);
        final OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus status) {
            }
        };
        final z2 manager = z2.c();
        // Only the first call runs the initialization below; later ones just queue the listener
        boolean startInit = false;
        synchronized (manager.b) {
            if (manager.d) {
                manager.c.add(listener);
            } else if (manager.e_3) {
                manager.b();
            } else {
                manager.d = true;
                manager.c.add(listener);
                startInit = true;
            }
        }
        if (startInit) {
            synchronized (manager.f) {
                try {
                    manager.a(this);
                    manager.g.Y3(new y2(manager));
                    manager.g.X2(new kz());
                } catch (RemoteException ex) {
                    ba0.h("MobileAdsSettingManager initialization failed", ex);
                }
                mo.a(this);
                if ((Boolean) zp.a.e() && (Boolean) x.a.d.a(mo.Q8)) {
                    ba0.b("Initializing on bg thread");
                    q90.a.execute(new w2(manager, this));
                } else if ((Boolean) zp.b.e()) {
                    if ((Boolean) x.a.d.a(mo.Q8)) {
                        q90.b.execute(new x2(manager, this));
                    } else {
                        ba0.b("Initializing on calling thread");
                        manager.e(this);
                    }
                } else {
                    ba0.b("Initializing on calling thread");
                    manager.e(this);
                }
            }
        }
        MyAppClass.appOpenManager = new OpenManagerAd(this);
    }

    public boolean isNetworkConnected() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService("connectivity");
        boolean connected = false;
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            connected = true;
        }
        return connected;
    }

    public void showErrorDialog(final Activity activity, final String title, final String message, final String buttonText) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.texterrordialog);
        final TextView textView = dialog.findViewById(R.id.title_txt);
        final TextView textView2 = dialog.findViewById(R.id.msg_txt);
        final TextView textView3 = dialog.findViewById(R.id.btntext);
        final Window window = dialog.getWindow();
        window.setGravity(17);
        window.setLayout(-1, -2);
        window.setDimAmount(0.7f);
        textView.setText(title);
        textView2.setText(message);
        textView3.setText(buttonText);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
