// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener, the long name of l.
package com.facebook.ads;

public interface InterstitialAdListener extends l {
}
