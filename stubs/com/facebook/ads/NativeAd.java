// Stand-in for the Facebook Audience Network SDK's NativeAd: j() loads nothing, so the listener
// is never called.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void a(NativeAdListener listener) {
    }

    public void j() {
    }
}
