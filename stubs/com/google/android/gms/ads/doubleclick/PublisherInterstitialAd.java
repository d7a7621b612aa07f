// Stand-in for the ads SDK's interstitial ad, which no registry here serves. There is no ad
// server: nothing ever loads, so isLoaded answers false and show does nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd {

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The SDK's loadAd throws IllegalStateException with no ad unit ID set; this stub never
     * checks.
     */
    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
