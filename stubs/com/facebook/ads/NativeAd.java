// Stand-in for the Facebook Audience Network SDK's NativeAd: loadAd() loads nothing, so the
// listener is never called.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    public void loadAd() {
    }
}
