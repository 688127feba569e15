/*
 * Shows a live camera preview through a filter pipeline and lets the user choose a glitch effect
 * from a horizontal list, capture the filtered frame to a JPEG for the share screen, or pick a
 * gallery image to edit. onCreate binds the views, ads and filter list, onResume opens the camera
 * and builds the pipeline, and onPause releases the camera again, so the pipeline only exists
 * between those calls. Every filter change hands the old filter to pipeline.c and the new one to
 * pipeline.b, always in that order. Settings for the other screens, such as the filter size, the
 * picked image and the captured path, travel through static FilterConfig fields rather than
 * intents alone.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.ezandroid.ezfilter.core.e;
import cn.ezandroid.ezfilter.core.environment.i;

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
import java.util.List;

import world.media.glitchphoto.glitchvideo.effect.maker.filters.DefaultFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.EffectManager;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterAdapter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;
import world.media.glitchphoto.glitchvideo.effect.maker.util.RecyclerItemClickListener;

public class World_CameraPhotoActivity extends AppCompatActivity {

    /**
     * Holds the activity from its latest onCreate until it is destroyed, so other classes can reach
     * it statically.
     */
    public static World_CameraPhotoActivity instance;
    /**
     * Set to this activity in onCreate and used for toasts, adapters and intents.
     */
    Context context;
    /**
     * Index into FilterConfig.filterNames; openCamera's delayed task reads it, so reopening the
     * camera keeps the chosen effect.
     */
    int selectedFilter;
    LinearLayout bottomLayout;
    RecyclerView filterList;
    ImageView captureButton, switchCameraButton, filterToggleButton;
    int screenWidth, screenHeight;
    InterstitialAd interstitialAd;
    FilterAdapter filterAdapter;
    ArrayList<String> filterNames = new ArrayList<>();
    /**
     * Created anew on every openCamera, so list clicks and touches always reach the manager of the
     * current pipeline.
     */
    EffectManager effectManager;
    /**
     * Request code for the gallery picker; onActivityResult acts only on results carrying this
     * value.
     */
    int pickRequestCode = 102;
    /**
     * Built in openCamera, so capture and filter clicks depend on onResume having opened the
     * camera first.
     */
    private e pipeline;
    private i renderView;
    /**
     * Starts on camera 1, which configureCamera gives the 360 - info.orientation rotation, or on
     * camera 0 when it is the only one.
     */
    private int cameraId = Camera.getNumberOfCameras() > 1 ? 1 : 0;
    private Camera camera;
    /**
     * The filter last passed to pipeline.b; each swap passes this value to pipeline.c before
     * replacing it.
     */
    private cn.ezandroid.ezfilter.core.b_2 currentFilter;
    /**
     * Assigned only when the pipeline's g() result is of this type, otherwise it keeps its earlier
     * value.
     */
    private cn.ezandroid.ezfilter.a.e cameraFilter;
    private OrientationListener orientationListener;
    /**
     * Last snapped angle, starting at 0 and updated only by the orientation listener.
     */
    private int deviceOrientation;

    // Snaps to the nearest right angle once the reading is far enough from the last one
    private int snapToRightAngle(int rawDegrees, int lastDegrees) {
        boolean needSnap;
        // An unknown last value means no earlier reading, so that reading always snaps.
        if (lastDegrees == OrientationEventListener.ORIENTATION_UNKNOWN)
            needSnap = true;
        else {
            int diff = Math.abs(rawDegrees - lastDegrees);
            // Takes the shorter way round the circle: raw 340 against last 0 gives 340, then 20,
            // so no snap.
            diff = Math.min(diff, 360 - diff);
            needSnap = diff >= 50;
        }
        // Adding 45 before the integer division rounds to the nearest multiple of 90: raw 100
        // gives 145 / 90 = 1, so 90; raw 350 gives 395 / 90 = 4, so 360, which % 360 turns into 0.
        return needSnap ? (rawDegrees + 45) / 90 * 90 % 360 : lastDegrees;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and returns its absolute path, or null if it could
     * not be written.
     */
    private String saveBitmap(Bitmap bmp) {
        ByteArrayOutputStream outStr = null;
        FileOutputStream fos = null;
        File file;
        String filename = null;
        try {
            // The millisecond timestamp gives each capture its own file name in the image
            // directory.
            file = new File(FileUtils.getImageDirectory(context) + "/glitch-" + System.currentTimeMillis() + ".jpg");

            if (!file.exists()) {
                file.createNewFile();
            }
            // The whole JPEG is built in memory first and then written to the file in one call.
            outStr = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStr);
            fos = new FileOutputStream(file);
            fos.write(outStr.toByteArray());
            // The path is taken only once the JPEG is written, so any failure returns null.
            filename = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whichever path was taken; a failed close is only printed and
            // leaves the return value as it was.
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (outStr != null)
                try {
                    outStr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return filename;
    }

    private void setupAds() {

        AdView mAdView = findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Raises the banner above its sibling views so the preview does not draw over it.
        mAdView.bringToFront();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Each time an interstitial is closed, the next one starts loading straight away.
            @Override
            public void onAdClosed() {
                reloadAd();
            }
        });

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void reloadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Expects renderView to be bound and any earlier camera released, as onResume and switchCamera
     * arrange.
     */
    private void openCamera(int cameraId) {
        this.camera = Camera.open(cameraId);
        // Runs before the pipeline is built, so the preview size read below already reflects the
        // 1280 by 720 request.
        configureCamera();

        // Create the pipeline
        pipeline = cn.ezandroid.ezfilter.a_2.a(camera, camera.getParameters().getPreviewSize())
                //Set the filter
                .b(currentFilter)
                .b(FileUtils.getVideoDirectory(context) + "/glitch-" + System.currentTimeMillis() + ".mp4", true, true)
                //Set RenderView
                .c(renderView);

        // These sizes are stored ahead of the filter swaps below; the delayed task later
        // overwrites them with the render view's measured size.
        FilterConfig.screenWidth = pipeline.d();
        FilterConfig.screenHeight = pipeline.c();

        // Kept hidden until the delayed task has put the chosen effect in place.
        renderView.setVisibility(View.INVISIBLE);
        effectManager = new EffectManager(context);
        // Set default filter
        pipeline.c(currentFilter);
        // A DefaultFilter is used first; 500 ms later the task swaps in the effect for
        // selectedFilter.
        currentFilter = new DefaultFilter();
        pipeline.b(currentFilter);
        // Created on the UI thread inside onResume, so the task runs there as well.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pipeline.c(currentFilter);

                FilterConfig.screenWidth = renderView.getWidth();
                FilterConfig.screenHeight = renderView.getHeight();

                currentFilter = effectManager.getFilter(selectedFilter);
                pipeline.b(currentFilter);
                renderView.setVisibility(View.VISIBLE);
            }
        }, 500);
        cn.ezandroid.ezfilter.core.a_2 cameraSource = pipeline.g();
        if (cameraSource instanceof cn.ezandroid.ezfilter.a.e) {
            this.cameraFilter = (cn.ezandroid.ezfilter.a.e) cameraSource;

        }
    }

    /**
     * Called once from onCreate; the orientation listener made here is only enabled in onResume.
     */
    private void setupFilters() {

        // Resets the selection to the first effect both here and in the adapter's static field,
        // which drives the highlight.
        selectedFilter = 0;
        FilterAdapter.selectedPosition = 0;

        renderView.setScaleType(cn.ezandroid.ezfilter.core.environment.b_2.a_2.CENTER_CROP);
        orientationListener = new OrientationListener(this);

        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterList.setItemAnimator(new DefaultItemAnimator());
        filterNames = new ArrayList<>(Arrays.asList(FilterConfig.filterNames));

        filterAdapter = new FilterAdapter(context, filterNames);
        filterList.setAdapter(filterAdapter);
        // Starts hidden; the filter button toggles it.
        filterList.setVisibility(View.GONE);

        filterList.addOnItemTouchListener(new RecyclerItemClickListener(context, filterList, new RecyclerItemClickListener.OnItemClickListener() {
            // Swaps filters the same way openCamera's delayed task does, but takes the size from
            // the pipeline instead of the render view.
            @Override
            public void onItemClick(View view, int position) {

                selectedFilter = position;
                FilterAdapter.selectedPosition = position;
                filterAdapter.notifyDataSetChanged();
                pipeline.c(currentFilter);
                // Refresh the filter size from the pipeline output
                FilterConfig.screenWidth = pipeline.d();
                FilterConfig.screenHeight = pipeline.c();
                currentFilter = effectManager.getFilter(position);
                pipeline.b(currentFilter);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        renderView.setOnTouchListener(new View.OnTouchListener() {
            // Feeds each touch point to the effect manager; returning true consumes the event so
            // the view keeps getting the rest of the gesture.
            @Override
            public boolean onTouch(View view, MotionEvent e) {

                effectManager.applyAdjustment(e.getX(), e.getY());
                return true;
            }
        });
    }

    // Configure the camera parameters
    private void configureCamera() {
        // Changes are gathered on one Parameters object and applied together by the single
        // setParameters call at the end.
        Camera.Parameters parameters = camera.getParameters();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // The orientation and rotation values are set as raw string keys, alongside the
            // display rotation.
            parameters.set("orientation", "portrait");
            int rotation;
            // Camera 1 gets rotation 360 - info.orientation, so 270 becomes 90 and 0 stays 0; any
            // other camera uses info.orientation directly, such as 90.
            if (cameraId == 1) {
                parameters.set("rotation", 270);
                rotation = (360 - info.orientation) % 360;
            } else {
                parameters.set("rotation", 90);
                rotation = info.orientation;
            }
            camera.setDisplayOrientation(rotation);
            renderView.a(0);
        } else {
            parameters.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
            renderView.a(1);
        }
        // Preview and picture size are fixed at 1280 by 720, whatever the device lists as
        // supported.
        parameters.setPreviewSize(1280, 720);
        parameters.setPictureSize(1280, 720);
        parameters.setJpegQuality(100);

        List<String> flashModes = parameters.getSupportedFlashModes();
        // Flash and focus modes change only when the supported list exists and contains the mode;
        // otherwise the defaults stay.
        if (flashModes != null) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
        camera.setParameters(parameters);
    }

    private void releaseCamera() {
        // The null check and the reset make a second call harmless, for example onPause after a
        // camera switch.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void switchCamera() {
        // cycle to the next available camera
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        releaseCamera();
        openCamera(cameraId);
    }

    /**
     * Stores the picked image URI in FilterConfig.inputUri for the edit screen; a cancel and any
     * other result only show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode) {
            if (resultCode == RESULT_OK) {
                FilterConfig.inputUri = data.getData();
                startActivity(new Intent(context, World_ImageEditActivity.class));
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(context, "Cancelled image load", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void openGallery(int rCode) {
        // ACTION_PICK on the external images collection lets the user choose one existing photo.
        Intent photoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPicker, rCode);
    }

    /**
     * The layout must be set before the views are looked up, and setupFilters must come after,
     * since it uses renderView and filterList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        instance = this;

        renderView = findViewById(R.id.cprender_view);
        filterList = findViewById(R.id.cprcvfilter);
        switchCameraButton = findViewById(R.id.cpswitch_camera);
        captureButton = findViewById(R.id.cpcapture);
        filterToggleButton = findViewById(R.id.cpchange_filter);
        bottomLayout = findViewById(R.id.linearpbottom);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        setupAds();
        setupFilters();
    }

    /**
     * Clears the static reference only when it still points here, so a newer instance is not
     * dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this)
            instance = null;
    }

    /**
     * The camera is released whenever the activity leaves the foreground, and onResume opens it
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        releaseCamera();
    }

    /**
     * Reopens the camera that was last used, so a switched camera survives a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        openCamera(cameraId);
    }

    public void switchCamera(View view) {
        switchCamera();
    }

    /**
     * The bitmap callback is posted to the UI thread, where the file is saved and the toast or the
     * share screen is started.
     */
    public void capture(View view) {
        pipeline.a(new cn.ezandroid.ezfilter.core.b.a_2.a_3() {
            @Override
            public void a(final Bitmap bmp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String imagePath = saveBitmap(bmp);
                        if (imagePath == null) {
                            Toast.makeText(context, "Sorry! Failed to save image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The share screen reads the saved path from the "path" extra.
                        FilterConfig.contentType = 0;
                        FilterConfig.sourceMode = 0;
                        FilterConfig.currentName = imagePath;
                        startActivity(new Intent(context, World_ShareActivity.class).putExtra("path", imagePath));
                    }
                });
            }
        }, true);
    }

    /**
     * Toggles the filter list between visible and gone.
     */
    public void filter(View view) {
        if (filterList.getVisibility() == View.VISIBLE)
            filterList.setVisibility(View.GONE);
        else
            filterList.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the gallery picker with the request code that onActivityResult checks.
     */
    public void gimage(View view) {
        openGallery(pickRequestCode);
    }

    /**
     * Ignores unknown readings and passes every other reading through snapToRightAngle into
     * deviceOrientation.
     */
    private class OrientationListener extends OrientationEventListener {

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            if (orientation != ORIENTATION_UNKNOWN) {
                deviceOrientation = snapToRightAngle(orientation, deviceOrientation);
            }
        }
    }
}
