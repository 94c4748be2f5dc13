// Stand-in for Google Mobile Ads' BaseAdView (obfuscated `k`): no ad server, a load fails with no fill unless a test sets `fill`. b = loadAd, a = destroy, c = pause, d = resume.
package e.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class k extends FrameLayout {
    /** Test hook: when true, banner loads fill. */
    public static boolean fill;

    private String adUnitId;
    private g_2 adSize;
    private AdListener listener;
    private boolean destroyed;
    private boolean paused;

    public k(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void b(AdRequest request) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (filled) {
                    if (adSize != null) {
                        setMinimumHeight(adSize.b(getContext()));
                    }
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }

    public void a() {
        destroyed = true;
    }

    public void c() {
        paused = true;
    }

    public void d() {
        paused = false;
    }

    /** Test hooks: whether the app paused or destroyed this banner. */
    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
