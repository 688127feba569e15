// Stand-in for the Facebook Audience Network SDK's NativeAdListener: its callbacks are never
// called here. The error callback has two names, a(Ad, AdError) and onError; override either.
package com.facebook.ads;

public interface NativeAdListener {
    void a(Ad ad);

    default void a(Ad ad, AdError error) {
    }

    default void onError(Ad ad, AdError error) {
    }

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
