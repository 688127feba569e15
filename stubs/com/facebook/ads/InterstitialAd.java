// Stand-in for the Facebook Audience Network SDK's InterstitialAd: never loads, so b() is false
// and c() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads an ad: nothing is fetched. */
    public void a() {
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void c() {
    }

    public void a(l listener) {
    }

    public void setAdListener(l listener) {
        a(listener);
    }
}
