// Stand-in for Facebook Audience Network's NativeAdBase: see NativeAd.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    boolean loaded;
    boolean destroyed;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        // Fixed text here; the real ad returns the served advertiser name.
        return loaded ? "Test Ad" : null;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
