/*
 * Shows the user's saved creations in two swipeable tabs, images first and videos second,
 * surrounded by ads. onCreate requests a banner, a native banner and two interstitials only when a
 * network connection is up, then builds the toolbar and the pager. Back navigation shows the
 * Facebook interstitial when one is loaded and closes the screen once it is dismissed; otherwise
 * it closes at once. The AdMob interstitial is held in a static field so the public static
 * showInterstitial can show it while this screen exists, and it requests a new ad after each
 * close.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import world.media.glitchphoto.glitchvideo.effect.maker.gallery.ImageFragment;
import world.media.glitchphoto.glitchvideo.effect.maker.gallery.VideoFragment;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FragmentTabAdapter;

public class World_CreationActivity extends AppCompatActivity {
    /**
     * Static, and only created by loadAds. It stays null when the screen opened offline, and is
     * cleared when the screen is destroyed.
     */
    static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    AdView bannerAd;
    ImageView photosTab, videosTab, backArrow;
    LinearLayout tabBar;
    TextView toolbarTitle;
    int screenHeight;
    private LinearLayout nativeAdContainer;
    private NativeBannerAd nativeAd;
    private LinearLayout nativeAdView;
    Context activity;
    RelativeLayout adContainer;
    ActionBar actionBar;
    ViewPager viewPager;
    int screenWidth;
    private InterstitialAd fbInterstitialAd;

    /**
     * Builds the native ad view inside nativeAdContainer. It inflates the layout without attaching
     * it, adds it, inserts the ad-choices view at index 0, fills the text fields from the ad, and
     * registers only the title and the call-to-action button as clickable. unregisterView first
     * drops any earlier registration of this ad.
     */
    private void populateNativeAd(NativeBannerAd nativeAd) {
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdIcon, clickableViews);
    }

    /**
     * Does nothing while loadAds has not created adMobInterstitial.
     */
    public static void showInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    /**
     * Requests four ads: the banner, the native banner through loadFbNativeAd, the Facebook
     * interstitial used by onBackPressed, and the AdMob interstitial used by showInterstitial. It
     * is called only when isNetworkAvailable is true, so bannerAd, fbInterstitialAd and
     * adMobInterstitial stay null offline.
     */
    private void loadAds() {

        bannerAd = findViewById(R.id.google_ad_banner);
        AdRequest bnrAd = new AdRequest.Builder().build();
        bannerAd.loadAd(bnrAd);


        loadFbNativeAd();

        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.FB_Intretial));
        fbInterstitialAd.loadAd();

        InterstitialAdListener fullscreenAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the back-press interstitial ends the screen, completing the back
                // navigation that the ad interrupted.
                finish();
            }
        };

        fbInterstitialAd.setAdListener(fullscreenAdListener);


        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.admob_fullscreen_id));
        AdListener adListener2 = new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // A fresh ad is requested after each close so a later showInterstitial has one
                // ready; isLoaded stays false until it arrives.
                reloadAdMobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        };

        adMobInterstitial.setAdListener(adListener2);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void reloadAdMobInterstitial() {
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    // FACEBOOK NATIVE AD
    private void loadFbNativeAd() {
        // Each call replaces nativeAd, and the listener reads the field only when a callback
        // fires, so a late callback from an earlier ad fails the identity check below.
        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.FB_Small_Native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                if (nativeAd == null) {
                    return;
                }
                // Only show the ad this listener was loading
                if (nativeAd != ad) {
                    return;
                }

                populateNativeAd(nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // When the native ad fails, the banner is shown in its place and the native
                // container is hidden.
                bannerAd.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };


        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    /**
     * Uses a custom title view and back arrow inside the toolbar; the action bar's own title and
     * up button are turned off so they do not appear beside them.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.bar_lay);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("My Creation");
        toolbarTitle.setTextSize(25);
        backArrow = findViewById(R.id.arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    private void initViewPager() {
        setupViewPager(viewPager);
    }

    /**
     * Moves the pager and swaps the two tab icons so exactly one shows its pressed state. Any
     * index other than 0 or 1 is ignored.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                viewPager.setCurrentItem(0);
                photosTab.setImageResource(R.drawable.ic_bar_photos_press);
                videosTab.setImageResource(R.drawable.ic_bar_videos);
                break;

            case 1:
                viewPager.setCurrentItem(1);
                videosTab.setImageResource(R.drawable.ic_bar_videos_press);
                photosTab.setImageResource(R.drawable.ic_bar_photos);
                break;
        }
    }

    //Setting up ViewPager with adapter and page change listener
    public void setupViewPager(ViewPager viewPager) {
        // Fragment order must match selectTab: position 0 is ImageFragment and position 1 is
        // VideoFragment.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new ImageFragment(), "");
        adapter.addFragment(new VideoFragment(), "");
        viewPager.setAdapter(adapter);

        // Swipes keep the tab icons in step through selectTab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Each call starts on the image tab.
        selectTab(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adContainer = findViewById(R.id.ad_lay);
        // The network check is made once, here. If it fails, no ad is requested and the whole ad
        // area is hidden.
        if (isNetworkAvailable()) {
            loadAds();
        } else {
            adContainer.setVisibility(View.GONE);
        }
        setupToolbar();
        activity = this;
        viewPager = findViewById(R.id.viewpager);
        photosTab = findViewById(R.id.ivimage);
        videosTab = findViewById(R.id.ivvideo);
        tabBar = findViewById(R.id.lineartab);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        initViewPager();
    }

    /**
     * Returns true only when an active network exists and reports connected-or-connecting,
     * available and connected. The active network is queried again for the last two checks.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Tab-icon click handlers that jump straight to the image page (0) or the video page (1).
     */
    public void image(View view) {
        selectTab(0);
    }

    @Override
    public void onBackPressed() {
        // Also closes the share screen, through its static instance, if one is still open.
        if (World_ShareActivity.instance != null) {
            World_ShareActivity.instance.finish();
        }
        // The interstitial only exists when the network was up in onCreate
        if (isNetworkAvailable() && fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adMobInterstitial = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already built the pager, so it is rebuilt on every resume with a new
        // adapter and a new page listener, and goes back to the image tab each time.
        initViewPager();
    }

    public void video(View view) {
        selectTab(1);
    }
}
