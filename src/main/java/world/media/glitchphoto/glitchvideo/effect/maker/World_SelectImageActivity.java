/*
 * Lets the user take a photo or pick one from the gallery, crops it with uCrop and opens the image
 * editor on the cropped result, with AdMob and Facebook ads shown around these steps. A gallery
 * pick returns in onActivityResult and goes to startCrop. The crop result comes back under
 * UCrop.REQUEST_CROP and passes through handleCropResult to openEditor, which puts the URI in the
 * static FilterConfig.inputUri. Ads are created in onCreate only when isNetworkAvailable reports a
 * connection, so offline the ad fields stay null. Back navigation goes through onBackPressed,
 * which may show a Facebook interstitial whose dismissal finishes the activity.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import android.widget.Toast;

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
import com.yalantis.ucrop.UCrop;

import java.io.File;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

public class World_SelectImageActivity extends AppCompatActivity {
    private NativeAd nativeAd;
    RelativeLayout adLayout;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    LinearLayout nativeAdContainer;
    AdView bannerAdView;
    InterstitialAd interstitialAd;
    /**
     * Set to this in onCreate; camera() builds its intents from it, so it must not run before
     * onCreate.
     */
    Context context;
    /**
     * Points at the most recently created instance; it is assigned in onCreate and never cleared
     * here.
     */
    public static World_SelectImageActivity instance;
    Uri imageUri;
    ImageView imageButton;
    ImageView videoGalleryButton;

    int galleryRequest =100;
    int imageRequest =101;
    int cropRequest=102;

    ActionBar actionBar;
    ImageView backArrow;
    TextView toolbarTitle;

    /**
     * Starts loading an AdMob banner, an AdMob interstitial, a Facebook native ad and a Facebook
     * interstitial. It is called from onCreate only when online, after nativeAdContainer has been
     * looked up, because the native ad callbacks use that container.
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
                // A loaded interstitial is shown once, so a new one is requested as soon as it
                // closes and is ready for the next showFullscreenAd call.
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
                // Finishing here completes the back navigation that onBackPressed put off by
                // showing this ad.
                finish();


            }
        });
    }

    /**
     * Shows uCrop's own error message when the result carries one, otherwise a fixed toast text.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "toast_unexpected_error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs interstitialAd to be non-null, so it is reached only from setupAds and from that ad's
     * close listener.
     */
    private void loadFullscreenAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showFullscreenAd() {
        // Ads are only set up when the network was available in onCreate
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * On success the native ad is rendered as a 300-height view into nativeAdContainer. On failure
     * the container is hidden and the AdMob banner is made visible in its place.
     */
    private void setupNativeAd() {

        nativeAd = new NativeAd(this, getResources().getString(R.string.FB_Native));
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(World_SelectImageActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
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
     * The action bar's own title is turned off in favour of the custom title TextView. The back
     * arrow calls onBackPressed, so it takes the same ad-then-finish path as the system back key.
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
     * Writes the crop to one fixed file name in the cache directory, so each crop overwrites the
     * last. The output keeps the source image's aspect ratio and is saved as PNG.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = "SampleCropImage.png";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = uCrop.useSourceImageAspectRatio();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        uCrop.withOptions(options);

        // uCrop returns its result to onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(World_SelectImageActivity.this);
    }

    public void openGallery(int reqCode){
        // ACTION_PICK on external image media, wrapped in a chooser, lets the user pick a stored
        // photo.
        Intent iGallery = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(iGallery,"Select Picture"), 1);
    }

    /**
     * The URI goes over in the static FilterConfig.inputUri, not as an intent extra. The
     * interstitial is then shown only if one is loaded and the network is up.
     */
    public void openEditor(Uri uri){
        FilterConfig.inputUri = uri;
        Intent in=new Intent(this,World_ImageEditActivity.class);
        startActivity(in);

        if (isNetworkAvailable()) {
            showFullscreenAd();
        }
    }


    /**
     * True only when an active network exists and reports itself connected-or-connecting,
     * available and connected. For example, a network that is still connecting passes the first
     * check but fails the last, so the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting() || (!conMgr.getActiveNetworkInfo().isAvailable()) || (!conMgr.getActiveNetworkInfo().isConnected())) {
            return false;
        }
        return true;
    }

        public void camera(View v){

        // Lollipop (API 21) and later open the Camera2-based photo screen; older versions open the
        // other camera screen. Either way the interstitial follows only when online.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent in = new Intent(context, World_Camera2PhotoActivity.class);
            startActivity(in);
            if (isNetworkAvailable()) {
                showFullscreenAd();
            }
        } else {
            Intent in = new Intent(context, World_CameraPhotoActivity.class);
            startActivity(in);
            if (isNetworkAvailable()) {
                showFullscreenAd();
            }
        }

    }
    public void igallery(View v){
        openGallery(imageRequest);
    }
    /**
     * Request code 1 is the gallery pick. uCrop's error result is checked after the switch for
     * every request code.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      Uri uri=null;
        switch (requestCode) {

            // Case 0 takes the URI from imageUri; when that is null, a toast asks for another
            // image and no crop starts.
            case 0:
                if (resultCode == RESULT_OK) {
                    uri = imageUri;
                    if (imageUri == null) {
                        Toast.makeText(this, "Choose Other Image", Toast.LENGTH_SHORT).show();
                    } else {
                        uri=imageUri;
                        startCrop(uri);
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // A successful pick carries the image URI in data; a null URI only shows a
                    // toast. A cancelled pick skips this whole branch.
                    if ((data.getData() == null)) {
                        Toast.makeText(this, "Choose Other Image", Toast.LENGTH_SHORT).show();
                    } else {
                        uri=data.getData();
                        startCrop(uri);
                    }
                }
                break;
            // UCrop request code
            case UCrop.REQUEST_CROP:
                // Only a successful crop moves on to the editor; a cancelled crop does nothing
                // here.
                if (resultCode == RESULT_OK) {
                    handleCropResult(data);
                }
                break;
            default:
                break;

        }
        // UCrop error result code
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void handleCropResult(Intent result) {
        // A null output means uCrop returned no cropped file, and then only a toast is shown.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            openEditor(resultUri);
        } else {
            Toast.makeText(this, "toast_cannot_retrieve_cropped_image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Online with a loaded Facebook interstitial, the ad is shown and finishing waits for its
        // dismissal. Online without a loaded ad, or offline, the activity finishes at once.
        // facebookInterstitial is null when ads were never set up, which the null check covers.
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
        setContentView(R.layout.image_main);

        // Both ad views are looked up before setupAds, whose native ad callbacks use
        // nativeAdContainer.
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        adLayout = findViewById(R.id.ad_lay);
        if (isNetworkAvailable()) {
            setupAds();
        } else {
            // Offline, no ad objects are created and the whole ad area is hidden.
            adLayout.setVisibility(View.GONE);
        }

        setupToolbar();
        // These are assigned after setupAds, which uses this directly; the click handlers depend
        // on context being set.
        instance = this;
        context = this;
        imageButton = findViewById(R.id.btn_image);
        videoGalleryButton = findViewById(R.id.btn_vgimage);
    }

}
