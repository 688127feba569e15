// Stand-in for the Facebook Audience Network SDK's NativeBannerAd: loadAd() loads nothing, so the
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
    public void loadAd() {
    }

    /** Called before the ad view is filled in; nothing to clear. */
    public void unregisterView() {
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
    }
}
