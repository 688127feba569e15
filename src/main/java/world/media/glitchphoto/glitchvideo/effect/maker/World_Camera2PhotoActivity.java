/*
 * Camera screen built on camera2: it opens one camera, picks a preview stream size and hands the
 * device, that size, a filter, an .mp4 output path and the SurfaceFitView to the ezfilter builder
 * chain. onResume opens the camera named by cameraId and onPause closes it, while
 * stateCallback.onOpened builds the session and the EffectManager. Because of this, effectManager
 * stays null until the first open, and the filter-click, touch and capture handlers all check it
 * first. The chosen effect index lives in selectedIndex and FilterAdapter.selectedPosition.
 * Captured or picked images go to later screens through static FilterConfig fields and intent
 * extras, and banner and interstitial ads load alongside.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import world.media.glitchphoto.glitchvideo.effect.maker.filters.DefaultFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.EffectManager;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterAdapter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;
import world.media.glitchphoto.glitchvideo.effect.maker.util.RecyclerItemClickListener;

/**
 * Requires API 21, since every camera call here uses camera2 types such as CameraManager and
 * CameraDevice.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class World_Camera2PhotoActivity extends AppCompatActivity {
    // general
    public static World_Camera2PhotoActivity instance;
    /**
     * Display size in pixels, read once in onCreate from the display metrics.
     */
    int screenWidth;
    int screenHeight;
    Context context;
    // ad views
    InterstitialAd fullscreenAd;
    /**
     * Tags the gallery pick; onActivityResult ignores results carrying any other code.
     */
    int requestCode = 102;
    ImageView switchButton, captureButton, filterToggle;
    LinearLayout bottomLayout;
    // filter
    EffectManager effectManager;
    ArrayList<String> filterNames = new ArrayList<>();    // record all filter names in one array
    RecyclerView filterList;
    FilterAdapter adapter;
    /**
     * Written on every filter click, even before the camera opens, so the delayed task in onOpened
     * can apply the latest choice.
     */
    int selectedIndex;          // preview current selected item in Recycler View
    // camera
    // The first listed camera, the back one on most devices and the only one on some.
    private int cameraId = 0;
    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    /**
     * Main-looper handler passed to openCamera, so stateCallback runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by openCamera just before the device is opened and read in onOpened; it keeps its old
     * value if the characteristics lookup fails.
     */
    private Size previewSize;
    //filter
    public static cn.ezandroid.ezfilter.core.e filterSession;
    /**
     * The filter currently in the session; each swap first passes the old object to c and then the
     * replacement to b.
     */
    private cn.ezandroid.ezfilter.core.b_2 renderFilter;
    private cn.ezandroid.ezfilter.a.e cameraFilter;
    private SurfaceFitView renderView;
    private OrientationListener orientationListener;
    /**
     * Last smoothed device rotation in degrees; it starts at 0 and afterwards holds whatever
     * smoothOrientation returns.
     */
    private int orientation;
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // A new session is built on each open with a fresh timestamped .mp4 path under the
            // video directory, and the current renderFilter is passed to its first b call.
            filterSession = cn.ezandroid.ezfilter.a_2.a(cameraDevice, previewSize)
                    .b(renderFilter)
                    .b(FileUtils.getVideoDirectory(context) + "/glitch-" + System.currentTimeMillis() + ".mp4", true, true)
                    .c(renderView);
            // The screen-size fields are refreshed from the new session before DefaultFilter and
            // EffectManager are created, and again from renderView's measured size in the delayed
            // task.
            FilterConfig.screenWidth = filterSession.d();
            FilterConfig.screenHeight = filterSession.c();

            // Stays invisible until the delayed task has swapped in the selected effect, so the
            // default filter is never shown on screen.
            renderView.setVisibility(View.INVISIBLE);

            // Creating EffectManager here is what unlocks the click, touch and capture handlers.
            effectManager = new EffectManager(context);
            filterSession.c(renderFilter);
            renderFilter = new DefaultFilter();
            filterSession.b(renderFilter);

            // Runs 500 ms later on this callback's thread, which is the main looper; by then
            // renderView has a laid-out width and height. If the user picked item 3 before the
            // camera opened, getFilter(3) is applied here.
            new Handler().postDelayed(new Runnable(){
                public void run(){
                    filterSession.c(renderFilter);
                    FilterConfig.screenWidth = renderView.getWidth();
                    FilterConfig.screenHeight = renderView.getHeight();
                    renderFilter = effectManager.getFilter(selectedIndex);
                    filterSession.b(renderFilter);
                    renderView.setVisibility(View.VISIBLE);
                }
            }, 500);

            // cameraFilter is updated only when g returns an a.e; otherwise it keeps its previous
            // value.
            cn.ezandroid.ezfilter.core.a_2 filter = filterSession.g();
            if (filter instanceof cn.ezandroid.ezfilter.a.e)
                cameraFilter = (cn.ezandroid.ezfilter.a.e) filter;
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            if (cameraDevice != null)
                cameraDevice.close();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made fullscreen after the layout is set.
        setContentView(R.layout.activity_camera2_photo);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        // Publishes this activity through the static field so other code can reach it.
        instance = this;
        // init views
        renderView = findViewById(R.id.render_view);
        filterList = findViewById(R.id.rcvfilter);
        // buttons

        switchButton = findViewById(R.id.switch_camera);
        captureButton = findViewById(R.id.capture);
        filterToggle = findViewById(R.id.change_filter);
        bottomLayout = findViewById(R.id.linearpbottom);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // initViews must finish before onResume, because it creates cameraManager and
        // orientationListener, which onResume and openCamera use.
        initAds();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance that replaced it is
        // not wiped.
        if (instance == this)
            instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the screen is hidden; onResume reopens the same cameraId,
        // so a switched camera stays switched.
        orientationListener.disable();
        closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        openCamera(cameraId);
    }

    /**
     * Initiate ad stuffs
     */
    private void initAds() {
        AdView mAdView = findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
// Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // Kept above the full-screen render view so the banner stays visible.
        mAdView.bringToFront();

        fullscreenAd = new InterstitialAd(this);
        fullscreenAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        fullscreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a fresh interstitial each time one is closed, so another is ready.
                reloadAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        AdRequest adRequest2 = new AdRequest.Builder().build();
        fullscreenAd.loadAd(adRequest2);
    }

    /**
     * Reload ad
     */
    private void reloadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        fullscreenAd.loadAd(adRequest);

    }

    /**
     * Hysteresis on orientation: target is kept while value stays within 50 degrees of it,
     * measured around the circle, otherwise value snaps to the nearest multiple of 90. Target 0,
     * value 30 gives 0; value 60 gives 90; value 300 gives 270.
     */
    private int smoothOrientation(int value, int target) {
        // An unknown target forces delta to 50, so the first reading always snaps.
        int delta = target == OrientationEventListener.ORIENTATION_UNKNOWN ? 50 : Math.abs(value - target);
        // Wraps the difference, so value 350 against target 0 gives delta 10 instead of 350 and
        // keeps 0.
        delta = Math.min(delta, 360 - delta);
        if (delta < 50)
            return target;
        else
            return (value + 45) / 90 * 90 % 360;
    }

    @SuppressLint("MissingPermission")
    private void openCamera(int cameraId) {
        try {
            // Camera ids are looked up as the decimal string of cameraId.
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId + "");
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Only the aspect ratio of the largest JPEG size is used, as the ratio that preview
            // sizes must match.
            Size largestSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    new AreaComparator());
            boolean swappedDimensions = false;
            int displayOrientation = getWindowManager().getDefaultDisplay().getRotation();
            int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Dimensions swap when sensor and display axes differ; a portrait display (ROTATION_0)
            // with a 90-degree sensor gives true.
            switch (displayOrientation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (sensorOrientation == 90 || sensorOrientation == 270)
                        swappedDimensions = true;
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (sensorOrientation == 0 || sensorOrientation == 180)
                        swappedDimensions = true;
                    break;
            }
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            // The wanted preview size is 1280x720 in sensor orientation; when swapped, both the
            // wanted and the maximum sizes are flipped to match the sensor's axes.
            int rotatedPreviewWidth = 1280;
            int rotatedPreviewHeight = 720;
            int maxPreviewWidth = point.x;
            int maxPreviewHeight = point.y;
            if (swappedDimensions) {
                rotatedPreviewWidth = 720;
                rotatedPreviewHeight = 1280;
                maxPreviewWidth = point.y;
                maxPreviewHeight = point.x;
            }
            // Caps the largest allowed preview at 1920x1080 after any swap.
            if (maxPreviewWidth > 1920) {
                maxPreviewWidth = 1920;
            }
            if (maxPreviewHeight > 1080) {
                maxPreviewHeight = 1080;
            }
            previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                    rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largestSize);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // Open camera
        try {
            // CAMERA permission must already be granted, because only CameraAccessException is
            // caught here.
            cameraManager.openCamera(cameraId + "", stateCallback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the sizes that fit within the maximum and share the aspect ratio, then returns the
     * smallest one at least as large as the texture, else the largest smaller one, else
     * choices[0]. With a 4000x3000 ratio, a 1280x720 texture and a 1920x1080 maximum, 1440x1080
     * qualifies and 960x720 falls short, so 1440x1080 is returned.
     */
    private Size chooseOptimalSize(Size[] choices, int textureWidth, int textureHeight, int maxWidth, int maxHeight,
                                   Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= textureWidth &&
                        option.getHeight() >= textureHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new AreaComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new AreaComparator());
        } else {
            return choices[0];
        }
    }

    private void initViews() {
        selectedIndex = 0;
        // The static adapter selection is reset along with selectedIndex, so the highlight matches
        // the first filter.
        FilterAdapter.selectedPosition = 0;
        renderView.setScaleType(cn.ezandroid.ezfilter.core.environment.b_2.a_2.CENTER_CROP);
        orientationListener = new OrientationListener(World_Camera2PhotoActivity.this);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterList.setItemAnimator(new DefaultItemAnimator());

        // Copies the static array into a list the adapter can hold.
        filterNames = new ArrayList<>(Arrays.asList(FilterConfig.filterNames));
        adapter = new FilterAdapter(context, filterNames);

        filterList.setAdapter(adapter);
        // Hidden until the filter button toggles it on.
        filterList.setVisibility(View.GONE);

        filterList.addOnItemTouchListener(new RecyclerItemClickListener(context, filterList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                FilterAdapter.selectedPosition = position;
                // Redraws every item so the highlight moves to the new position.
                adapter.notifyDataSetChanged();
                // Before the camera has opened, onOpened applies selectedIndex itself.
                if (effectManager == null)
                    return;
                // The same swap as in onOpened: c gets the old filter, the size fields are
                // refreshed, and b gets the new one.
                filterSession.c(renderFilter);
                // Set screen size
                FilterConfig.screenWidth = filterSession.d();
                FilterConfig.screenHeight = filterSession.c();
                // Add new filter into stack
                renderFilter = effectManager.getFilter(position);
                filterSession.b(renderFilter);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Returning true takes the whole gesture, so every move event reaches applyAdjustment.
        renderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Nothing is shown to adjust until the camera has opened.
                if (effectManager != null)
                    effectManager.applyAdjustment(event.getX(), event.getY());
                return true;
            }
        });
    }

    private void closeCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        // Nulled so a later close does nothing; effectManager and filterSession are left in place.
        cameraDevice = null;
    }

    private void switchCamera() {
        try {
            // Cycles through the camera list; with two cameras the id goes 0, 1, 0.
            cameraId = (cameraId + 1) % cameraManager.getCameraIdList().length;
            closeCamera();
            openCamera(cameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();

        }
    }

    // ********** UI Functions *************

    /**
     * click to switch camera
     */
    public void switchCamera(View view) {
        switchCamera();
    }

    public void pickImage(int requestCode) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, requestCode);
    }

    /**
     * The bitmap callback is passed to a with true; the save and the activity start are posted to
     * the UI thread.
     */
    public void capture(View view) {
        // Nothing to capture until onOpened has built this screen's pipeline and effectManager.
        if (effectManager == null)
            return;
        filterSession.a(new cn.ezandroid.ezfilter.core.b.a_2.a_3() {
            @Override
            public void a(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String currentName = saveBitmap(bitmap);
                        // A null path means saveBitmap failed, so no share screen is opened.
                        if (currentName == null) {
                            Toast.makeText(context, "Sorry! Failed to save image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // These static fields plus the path extra are what World_ShareActivity
                        // receives about this capture.
                        FilterConfig.contentType = 0;
                        FilterConfig.sourceMode = 0;
                        FilterConfig.currentName = currentName;
                        Intent intent = new Intent(getApplicationContext(), World_ShareActivity.class);
                        intent.putExtra("path", currentName);
                        startActivity(intent);
                    }
                });
            }
        }, true);
    }

    /**
     * click to select filter
     */
    public void filter(View view) {
        if (filterList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.GONE);
        } else {
            filterList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * click to open gallery
     */
    public void gimage(View view) {
        pickImage(requestCode);
    }

    /**
     * Retrieve image after open gallery
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Results for other request codes are left to the super call only.
        if (requestCode != this.requestCode) {
            return;
        }

        if (resultCode == RESULT_OK) {
            // Get image uri and open new activity to edit it
            FilterConfig.inputUri = imageReturnedIntent.getData();
            Intent intent = new Intent(this.context, World_ImageEditActivity.class);
            startActivity(intent);
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this.context, "Cancelled image load", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Save bitmap as a JPEG into the image directory and return its path, or null if it could not
     * be written
     */
    private String saveBitmap(Bitmap b) {
        // Encodes to memory at JPEG quality 100, then writes the bytes to a new file named with
        // the current time in milliseconds.
        String path = null;
        File imagePath = null;
        FileOutputStream fos = null;
        ByteArrayOutputStream bs = null;
        try {
            imagePath = new File(FileUtils.getImageDirectory(context) + "/glitch-" + System.currentTimeMillis() + ".jpg");
            // The result of createNewFile is not checked; the FileOutputStream below creates or
            // truncates the file anyway.
            if (!imagePath.exists())
                imagePath.createNewFile();

            bs = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, bs);
            fos = new FileOutputStream(imagePath);
            fos.write(bs.toByteArray());
            // path is set only once the JPEG is written, so any failure returns null.
            path = imagePath.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Both streams are closed whether or not the write succeeded; a failed close is only
            // logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * Orders sizes by pixel count, so ties are possible: 1600x900 and 1200x1200 both have
     * 1,440,000 pixels and compare as equal.
     */
    class AreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

    }

    /**
     * Skips unknown readings, so the stored orientation keeps its last value, and feeds the
     * previous smoothed value back in as the target.
     */
    private class OrientationListener extends OrientationEventListener {
        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            World_Camera2PhotoActivity.this.orientation = smoothOrientation(orientation, World_Camera2PhotoActivity.this.orientation);
        }
    }
}
