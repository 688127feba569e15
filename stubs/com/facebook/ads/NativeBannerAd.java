// Stand-in for the Facebook Audience Network SDK's NativeBannerAd: j() loads nothing, so the
// listener is never called and there is no ad text.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    /** Loads an ad: nothing is fetched. */
    public void j() {
    }

    /** Called before the ad view is filled in; nothing to clear. */
    public void x() {
    }

    /** Call-to-action text. */
    public String q() {
        return null;
    }

    /** Whether there is a call to action. */
    public boolean m() {
        return false;
    }

    /** Title. */
    public String p() {
        return null;
    }

    /** Social context. */
    public String r() {
        return null;
    }

    /** Sponsored label. */
    public String s() {
        return null;
    }

    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
    }
}
