// Stand-in for the Facebook Audience Network SDK's AdError: never created here, as no ad fails.
package com.facebook.ads;

public class AdError {
}
