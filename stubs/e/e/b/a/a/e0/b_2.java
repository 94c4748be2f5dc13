// Stand-in for Google Mobile Ads' NativeAd (obfuscated `e0.b`): a() destroys it. Loaded through com.google.android.gms.ads.AdLoader.
package e.e.b.a.a.e0;

public class b_2 {
    private final String headline;
    private final String adUnitId;
    private boolean destroyed;

    public b_2(String headline, String adUnitId) {
        this.headline = headline;
        this.adUnitId = adUnitId;
    }

    /** Test hook: the unit it was loaded for. */
    public String getAdUnitId() {
        return adUnitId;
    }

    public String getHeadline() {
        return headline;
    }

    public void a() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
