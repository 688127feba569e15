// Stand-in for the AdMob SDK's InterstitialAd: never loads, so a() is false and b() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void a(String id) {
        setAdUnitId(id);
    }

    public void setAdListener(AdListener l) {
    }

    public void a(AdListener l) {
        setAdListener(l);
    }

    public void loadAd(AdRequest request) {
    }

    public void a(AdRequest request) {
        loadAd(request);
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }
}
