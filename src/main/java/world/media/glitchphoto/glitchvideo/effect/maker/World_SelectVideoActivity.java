/*
 * Lets the user record a video on the camera screen or pick one through the system content
 * chooser, then opens the video editor, with the same ad handling as the image selection screen. A
 * pick returns in onActivityResult under galleryRequest, where the URI goes into the static
 * FilterConfig.videoUri before World_VideoEditActivity starts. Ads are set up in onCreate only
 * when isNetworkAvailable reports a connection, so offline the ad fields stay null. Back
 * navigation may show a Facebook interstitial, and the activity finishes when that ad is
 * dismissed.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Entry screen for recording a video or picking one from the gallery. The chosen URI reaches the
 * editor through FilterConfig.videoUri.
 */
public class World_SelectVideoActivity extends AppCompatActivity {
    private NativeAd nativeAd;
    RelativeLayout adLayout;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    LinearLayout nativeAdContainer;
    AdView bannerAdView;
    InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate; onActivityResult and video() build their intents from it.
     */
    Context context;
    /**
     * Points at the most recently created instance; it is assigned in onCreate and never cleared
     * here.
     */
    public static World_SelectVideoActivity instance;

    ImageView videoButton;
    ImageView videoGalleryButton;

    /**
     * Request code passed by vgallery; onActivityResult acts only on results that carry it.
     */
    int galleryRequest =102;

    ActionBar actionBar;
    ImageView backArrow;
    TextView toolbarTitle;

    /**
     * Starts loading the AdMob banner and interstitial and the Facebook native ad and
     * interstitial. It must run after nativeAdContainer is looked up, because the native ad
     * callbacks use that container.
     */
    private void setupAds() {

        bannerAdView = findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Each loaded interstitial is shown once, so a fresh one is requested on close for
                // the next showFullscreenAd.
                loadFullscreenAd();
            }
        });
        loadFullscreenAd();

        setupNativeAd();

        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FB_Intretial));
        facebookInterstitial.loadAd();
        facebookInterstitial.setAdListener(new InterstitialAdListener() {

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
                // Completes the back navigation that onBackPressed put off by showing this ad.
                finish();


            }
        });
    }

    private void loadFullscreenAd() {
        // Needs interstitialAd to be non-null, so it is called only from setupAds and that ad's
        // listener.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showFullscreenAd() {
        // Ads are only set up when the network was available in onCreate
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * A loaded native ad is rendered at 300 height into nativeAdContainer. On failure that
     * container is hidden and the AdMob banner is shown instead.
     */
    private void setupNativeAd() {

        nativeAd = new NativeAd(this, getResources().getString(R.string.FB_Native));
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(World_SelectVideoActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                bannerAdView.setVisibility(View.VISIBLE);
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
        });
        nativeAd.loadAd();
    }


    /**
     * The action bar title is turned off in favour of the custom TextView. The back arrow calls
     * onBackPressed so it gets the same ad-then-finish handling.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.bar_lay);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.app_name));
        toolbarTitle.setTextSize(25);
        backArrow = findViewById(R.id.arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }



    /**
     * True only when an active network exists and reports connected-or-connecting, available and
     * connected; failing any one check gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting() || (!conMgr.getActiveNetworkInfo().isAvailable()) || (!conMgr.getActiveNetworkInfo().isConnected())) {
            return false;
        }
        return true;
    }

    public void vgallery(View v){

        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Video"), galleryRequest);

        } catch (Exception ex) {
            FileUtils.logMessage("EEE", ex.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a failed pick or any other request code does nothing here.
        if (requestCode == galleryRequest && resultCode == RESULT_OK) {
            // The selected video is stored in videoUri, not inputUri, and the editor reads it
            // from there.
            FilterConfig.videoUri = data.getData();
            Intent intent = new Intent(context, World_VideoEditActivity.class);
            startActivity(intent);
            // The interstitial is attempted after the editor starts, and only when online and
            // loaded.
            if (isNetworkAvailable()) {
                showFullscreenAd();
            }
        }
    }
    /**
     * Both branches open World_CameraVideoActivity, the video camera screen. Relies on context set
     * in onCreate.
     */
    public void video(View v){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent in = new Intent(context, World_CameraVideoActivity.class);
            startActivity(in);
            if (isNetworkAvailable()) {
                showFullscreenAd();
            }
        } else {
            Intent in = new Intent(context, World_CameraVideoActivity.class);
            startActivity(in);
            if (isNetworkAvailable()) {
                showFullscreenAd();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Online with a loaded Facebook interstitial, the ad is shown and finishing waits for its
        // dismissal. Otherwise the activity finishes at once; the null check covers the offline
        // start, where the ad was never created.
        if (isNetworkAvailable()) {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_main);

        // The ad views must be found before setupAds runs, because its native ad callbacks use
        // nativeAdContainer.
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        adLayout = findViewById(R.id.ad_lay);
        if (isNetworkAvailable()) {
            setupAds();
        } else {
            // Offline, no ad objects are created and the ad area is hidden.
            adLayout.setVisibility(View.GONE);
        }

        setupToolbar();
        instance = this;
        // Set after setupAds, which uses this directly; the click handlers and onActivityResult
        // depend on context.
        context = this;
        videoButton = findViewById(R.id.btn_video);
        videoGalleryButton = findViewById(R.id.btn_vgvideo);
    }


}
