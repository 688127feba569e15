/*
 * Runs a camera preview through a filter pipeline and records the filtered video to a new
 * timestamped file. onCreate sizes the controls and sets up the filter strip. onResume opens the
 * camera and builds the pipeline through startCamera, and onPause releases it, so the camera is
 * held only while the screen is in front. filterIndex, sourceFilter, effectManager and recorder
 * are shared between startCamera, the filter-strip click handler and the record button. Stopping a
 * recording with a recorder present hands the file path to World_ShareActivity and closes this
 * screen, while picking a stored video leads to World_VideoEditActivity.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.camera2.CameraDevice;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ezandroid.ezfilter.a.e;
import cn.ezandroid.ezfilter.core.c_2;
import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import world.media.glitchphoto.glitchvideo.effect.maker.util.EffectManager;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterAdapter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;
import world.media.glitchphoto.glitchvideo.effect.maker.util.RecyclerItemClickListener;

public class World_CameraVideoActivity extends AppCompatActivity {

    int screenHeight;
    Context context;
    /**
     * Static, and cleared when this activity is destroyed.
     */
    public static World_CameraVideoActivity instance;
    int screenWidth;
    /**
     * Request code for the video picker started in vimage; onActivityResult acts only on results
     * that carry this value.
     */
    int requestCode = 102;
    e filter;
    SurfaceFitView renderView;
    RecyclerView filterList;
    /**
     * Full path of the file the current pipeline records to; every startCamera rebuilds it, so
     * each reopen or camera switch targets a new file name.
     */
    String videoPath;
    ImageView switchCameraButton, recordButton, changeFilterButton, recIndicator;
    LinearLayout bottomLayout;
    /**
     * Position chosen in the filter strip; it is kept across startCamera calls, so a reopened or
     * switched camera gets the same filter back.
     */
    int filterIndex;
    cn.ezandroid.ezfilter.d.a.b_2 recorder;
    EffectManager effectManager;
    FilterAdapter filterAdapter;
    ArrayList<String> filterNames = new ArrayList<>();
    private Camera camera;
    // The front camera's id on two-camera devices; a device with one camera has only id 0.
    private int cameraId = Camera.getNumberOfCameras() > 1 ? CameraInfo.CAMERA_FACING_FRONT : 0;
    private Size previewSize;
    private cn.ezandroid.ezfilter.core.e pipeline;
    private cn.ezandroid.ezfilter.core.b_2 sourceFilter;
    private CameraDevice cameraDevice;
    private CameraOrientationListener orientationListener;
    /**
     * Last smoothed device angle written by the orientation listener, always 0, 90, 180 or 270; it
     * starts at 0.
     */
    private int orientation;

    // Keeps the old orientation until the device has turned far enough, else snaps to the nearest multiple of 90
    private int smoothOrientation(int newOrientation, int oldOrientation) {
        // The gap is measured around the circle, so an old 0 and a new 350 differ by 10, not 350,
        // and the old value is kept. An unknown old angle skips this jitter guard.
        if (oldOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            int diff = Math.abs(newOrientation - oldOrientation);
            if (Math.min(diff, 360 - diff) < 50) {
                newOrientation = oldOrientation;
            }
        }
        // Adding 45 before the integer division rounds to the nearest quarter turn: 160 gives 205
        // / 90 = 2, so 180; 330 gives 375 / 90 = 4, so 360, which % 360 turns into 0.
        return (newOrientation + 45) / 90 * 90 % 360;
    }

    /**
     * Builds the 14-digit day-month-year-hour-minute-second stamp used in recording file names, in
     * the device's default time zone.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
        Date resultdate = new Date(timestamp);
        return sdf.format(resultdate).toUpperCase();
    }

    /**
     * Scales the bottom bar padding, the filter button and the recording indicator from a 1080 x
     * 1920 reference to the real screen. For example, on a 720-pixel-wide screen the 84-pixel
     * button width becomes 84 * 720 / 1080 = 56. Multiplying before dividing keeps the integer
     * result from collapsing to 0. screenWidth and screenHeight must be set first, as onCreate
     * does.
     */
    private void layoutControls() {
        bottomLayout.setPadding(0, 50 * screenWidth / 1080, 0, 40 * screenWidth / 1080);

        LinearLayout.LayoutParams cap = new LinearLayout.LayoutParams(104 * screenWidth / 1080, 84 * screenHeight / 1920);
        cap.gravity = Gravity.CENTER_VERTICAL;
        cap.setMargins(0, 0, 10 * screenWidth / 1080, 0);

        LinearLayout.LayoutParams sw = new LinearLayout.LayoutParams(84 * screenWidth / 1080, 84 * screenHeight / 1920);
        sw.setMargins(40 * screenWidth / 1080, 0, 0, 0);

        LinearLayout.LayoutParams ok = new LinearLayout.LayoutParams(84 * screenWidth / 1080, 84 * screenHeight / 1920);
        ok.setMargins(0, 0, 40 * screenWidth / 1080, 0);
        changeFilterButton.setLayoutParams(ok);

        RelativeLayout.LayoutParams ivRec = new RelativeLayout.LayoutParams(86 * screenWidth / 1080, 30 * screenHeight / 1920);
        ivRec.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivRec.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ivRec.setMargins(0, 10 * screenHeight / 1920, 0, 0);
        recIndicator.setLayoutParams(ivRec);
    }


    /**
     * The camera with this id is opened and configured before the pipeline is built.
     */
    private void startCamera(int cameraId) {
        // Camera.open throws if the camera is still held, so the previous camera has to be
        // released first, as switchCamera and onPause do.
        camera = Camera.open(cameraId);
        // configureCamera must run before the pipeline is built, because the pipeline is given
        // camera.getParameters().getPreviewSize(), which is read only after those parameters are
        // applied.
        configureCamera();
        String videoName = "vid_" + formatTimestamp(System.currentTimeMillis()) + ".mp4";
        videoPath = FileUtils.getVideoDirectory(context) + File.separator + videoName;

        // A new EffectManager is made on each open, and the filter is rebuilt from filterIndex, so
        // the strip's last choice survives pauses and camera switches.
        effectManager = new EffectManager(context);
        sourceFilter = effectManager.getFilter(filterIndex);

        // The chain is given, in order, the camera with its preview size, the current filter, the
        // recording path with two true flags, and the render view.
        pipeline = cn.ezandroid.ezfilter.a_2.a(camera, camera.getParameters().getPreviewSize())
                .b(sourceFilter)
                .b(FileUtils.getVideoDirectory(context) + File.separator + videoName, true, true)
                .c(renderView);
        FilterConfig.takeScreenSizeAfterLayout(renderView);

        // filter and recorder are picked out of the built pipeline by type. If nothing matches,
        // the old values stay, and recorder can remain null, which capture2 checks.
        cn.ezandroid.ezfilter.core.a_2 lastFilter = pipeline.g();
        if (lastFilter instanceof e) {
            filter = (e) lastFilter;
        }
        // When several elements match, the last one in iteration order is the one kept.
        for (c_2 effect : pipeline.h()) {
            if (effect instanceof cn.ezandroid.ezfilter.d.a.b_2) {
                recorder = (cn.ezandroid.ezfilter.d.a.b_2) effect;
            }
        }
    }

    /**
     * Runs once from onCreate. It resets the filter choice to the first entry, sets the render
     * view's scale and render mode, creates the orientation listener that onResume and onPause
     * use, and fills the hidden horizontal strip from FilterConfig.filterNames.
     */
    private void setupFilters() {
        filterIndex = 0;
        // selectedPosition is static on FilterAdapter, so it is reset together with filterIndex to
        // keep the highlighted item and the applied filter in step.
        FilterAdapter.selectedPosition = 0;
        renderView.setScaleType(cn.ezandroid.ezfilter.core.environment.b_2.a_2.CENTER_CROP);
        renderView.setRenderMode(1);
        orientationListener = new CameraOrientationListener(this);

        LinearLayoutManager ll = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(ll);
        filterList.setItemAnimator(new DefaultItemAnimator());
        filterNames = new ArrayList<String>(Arrays.asList(FilterConfig.filterNames));
        filterAdapter = new FilterAdapter(context, filterNames);
        filterList.setAdapter(filterAdapter);
        filterList.setVisibility(View.GONE);

        filterList.addOnItemTouchListener(new RecyclerItemClickListener(context, filterList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Swaps filters in place. The old sourceFilter is taken out of the pipeline, the
                // pipeline's two sizes are copied into FilterConfig, and only then is the new
                // filter built and added. This keeps sourceFilter naming the filter actually in
                // the pipeline for the next swap.
                filterIndex = position;
                FilterAdapter.selectedPosition = position;
                filterAdapter.notifyDataSetChanged();
                pipeline.c(sourceFilter);
                FilterConfig.screenWidth = pipeline.d();
                FilterConfig.screenHeight = pipeline.c();
                sourceFilter = effectManager.getFilter(filterIndex);
                pipeline.b(sourceFilter);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        renderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch on the preview is passed with its coordinates to effectManager;
                // returning true consumes the whole gesture so no other handler sees it.
                effectManager.applyAdjustment(motionEvent.getX(), motionEvent.getY());
                return true;
            }
        });
    }

    private void startRecording() {
        try {
            // The stop icon is set first and put back if starting throws, with the exception text
            // shown in a toast.
            recordButton.setImageResource(R.drawable.ic_camera_video_recording_stop);

            if (recorder != null) {
                recorder.b_();
            }
        } catch (Exception e) {
            recordButton.setImageResource(R.drawable.ic_camera_video_recording);
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        recordButton.setImageResource(R.drawable.ic_camera_video_recording);

        if (recorder != null) {
            recorder.c_();
            // Both FilterConfig values are set before World_ShareActivity starts. finish then
            // closes this screen, and its onPause releases the camera. With no recorder, only the
            // icon changes.
            FilterConfig.contentType = 1;
            FilterConfig.sourceMode = 0;
            Intent resultIntent = new Intent(getApplicationContext(), World_ShareActivity.class);
            resultIntent.putExtra("path", videoPath);
            startActivity(resultIntent);
            finish();
        }
    }

    /**
     * Applies focus, orientation and size settings to the open camera in a single setParameters
     * call; it must run after Camera.open.
     */
    private void configureCamera() {
        Camera.Parameters params = camera.getParameters();

        // Set the auto focus mode
        List<String> FocusModes = params.getSupportedFocusModes();
        if (FocusModes != null) {
            if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }

        // Set the focus mode
        List<String> focusModes = params.getSupportedFocusModes();
        // This is checked after the auto-focus step, so continuous-picture wins whenever the
        // device supports both modes.
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }

        // The branch is picked from the screen's current configuration, not from the sensor-based
        // orientation field.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            params.set("orientation", "portrait");
            int rotation;
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            if (cameraId == CameraInfo.CAMERA_FACING_FRONT) {
                // For the front camera the sensor angle is measured the other way, e.g. a sensor
                // orientation of 270 gives 90, and 0 stays 0.
                rotation = (360 - info.orientation) % 360; // compensate the mirror
                params.set("rotation", 270);
            } else { // back-facing
                // For the other camera the sensor angle is used as it is; for example, a sensor
                // mounted at 90 gives a display rotation of 90.
                rotation = info.orientation;
                params.set("rotation", 90);
            }
            camera.setDisplayOrientation(rotation);
            renderView.a(0);
        } else {

            params.set("orientation", "landscape");
            camera.setDisplayOrientation(0);

            renderView.a(1);

        }

        // Set the preview size
        params.setPreviewSize(1280, 720);

        // Set the picture size
        params.setPictureSize(1280, 720);
        // Set the JPEG quality
        params.setJpegQuality(100);
        // Nothing above takes effect until this call. Preview and picture are both requested at
        // 1280 x 720, and JPEG quality at its maximum of 100.
        camera.setParameters(params);
    }

    /**
     * The null check and the reset to null let onPause and switchCamera both call this without
     * releasing one camera twice. The preview is stopped before release.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void switchCamera() {
        // Cycles through camera ids: with two cameras, 1 becomes 0 and 0 becomes 1; with one
        // camera the id stays 0. The old camera is released before the next one is opened.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        releaseCamera();
        startCamera(cameraId);
    }

    /**
     * Record-button handler. It does nothing until startCamera has found a recorder; otherwise it
     * stops or starts depending on what recorder.a_() returns.
     */
    public void capture2(View view) {

        if (recorder == null) return;

        if (recorder.a_()) {

            stopRecording();
            recIndicator.setVisibility(View.GONE);
            recordButton.setImageResource(R.drawable.ic_camera_video_recording);

        } else {

            startRecording();
            // Shown only when the recorder did start.
            if (recorder.a_()) {
                recIndicator.setVisibility(View.VISIBLE);
                recordButton.setImageResource(R.drawable.ic_camera_video_recording_stop);
            }

        }

    }

    /**
     * Shows or hides the filter strip, which setupFilters starts hidden.
     */
    public void filter(View view) {

        if (filterList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.GONE);
        } else {
            filterList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker launched by vimage are handled, and a cancelled pick changes
        // nothing. The chosen video's Uri is passed on through the static FilterConfig.videoUri,
        // not through the intent.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                FilterConfig.videoUri = data.getData();
                startActivity(new Intent(context, World_VideoEditActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        // instance is published here and cleared only by this same object's onDestroy.
        instance = this;
        renderView = findViewById(R.id.cvrender_view);
        filterList = findViewById(R.id.cvrcvfilter);
        switchCameraButton = findViewById(R.id.cvswitch_camera);
        recordButton = findViewById(R.id.cvcapture);
        changeFilterButton = findViewById(R.id.cvchange_filter);
        bottomLayout = findViewById(R.id.linearvbottom);
        recIndicator = findViewById(R.id.ivrec);
        // The screen size is read before layoutControls, which scales every control from it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        layoutControls();
        // setupFilters has to run here, before the first onResume, because onResume enables the
        // orientation listener it creates.
        setupFilters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points here, so destroying an older
        // instance does not wipe a newer one.
        if (instance == this)
            instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        // Frees the camera for other apps. onResume reopens it with the current cameraId.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is enabled only while the screen is resumed, matching the disable call in
        // onPause.
        orientationListener.enable();
        startCamera(cameraId);
    }


    public void switchCamera(View view) {
        switchCamera();
    }

    /**
     * Opens a system chooser for any video type; the result arrives in onActivityResult under
     * requestCode. A failure to start the chooser is only logged.
     */
    public void vimage(View view) {
        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Video"), requestCode);

        } catch (Exception e) {
            FileUtils.logMessage("EEE", e.toString());
        }

    }

    /**
     * Feeds raw sensor angles into smoothOrientation and stores the result in the activity's
     * orientation field.
     */
    private class CameraOrientationListener extends OrientationEventListener {

        CameraOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings are dropped, so the last smoothed value stays.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            World_CameraVideoActivity.this.orientation = smoothOrientation(orientation,
                    World_CameraVideoActivity.this.orientation);
        }
    }
}
