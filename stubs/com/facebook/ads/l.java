// Stand-in for the Facebook Audience Network SDK's interstitial listener (short name l): its
// callbacks are never called here.
package com.facebook.ads;

public interface l {
    void a(Ad ad);

    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
