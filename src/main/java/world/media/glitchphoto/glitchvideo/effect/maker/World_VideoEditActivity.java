/*
 * Previews the video at FilterConfig.videoUri through the cn.ezandroid.ezfilter chain drawn on
 * renderView, lets the user switch effects from a horizontal list, and on capture hands a
 * timestamped .mp4 path to World_ShareActivity. onCreate sets up the layout, ads and toolbar,
 * finds the views, then calls setupPipeline, which needs renderView, filterList and context
 * already assigned. setupPipeline stores outputPath, currentEffect, recordingFilter and recorder
 * in fields that the list, touch and capture handlers read later. capture chooses between
 * startRecording and finishRecording from recorder.a_(). finishRecording writes FilterConfig's
 * static flags before opening the share screen and closing this activity.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ezandroid.ezfilter.core.e;
import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import world.media.glitchphoto.glitchvideo.effect.maker.util.EffectManager;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterAdapter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;
import world.media.glitchphoto.glitchvideo.effect.maker.util.RecyclerItemClickListener;

public class World_VideoEditActivity extends AppCompatActivity {
    int screenWidth, screenHeight;
    int filterIndex = 0;
    ImageView captureButton, filterButton;
    LinearLayout toolLayout;
    RecyclerView filterList;
    FilterAdapter adapter;
    ActionBar actionBar;
    Context context;
    SurfaceFitView renderView;
    e filterPipeline;
    ArrayList<String> effectNames = new ArrayList<>();
    EffectManager effectProcessor;
    /**
     * Effect attached to filterPipeline; each list tap passes it to filterPipeline.c before
     * replacing it with the effect for the tapped position.
     */
    cn.ezandroid.ezfilter.core.b_2 currentEffect;
    /**
     * Chosen by scanning filterPipeline.h() in setupPipeline and left null when nothing matches,
     * in which case capture returns at once.
     */
    cn.ezandroid.ezfilter.d.a.b_2 recorder;
    /**
     * Assigned only when filterPipeline.g() returns this type; otherwise it stays null.
     */
    cn.ezandroid.ezfilter.a.e recordingFilter;
    /**
     * Set in onCreate to the most recently created instance and cleared when it is destroyed.
     */
    public static World_VideoEditActivity instance = null;

    /**
     * Full path of the output .mp4; finishRecording sends it as the "path" extra to
     * World_ShareActivity.
     */
    String outputPath;
    TextView titleView;
    ImageView backButton;

    InterstitialAd interstitialAd;


    /**
     * The pattern runs day, month, four-digit year, 24-hour hour, minutes and seconds together in
     * the default time zone, giving 14 digits with no separators for use in a file name.
     */
    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat("ddMMyyyyHHmmss").format(new java.sql.Date(timestamp)).toUpperCase();
    }

    /**
     * The banner loads at once. The interstitial listener requests a new ad on every close, so
     * another is fetched after each showing, and the first request is made at the end.
     */
    private void setupAds() {
        AdView adView = findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.bringToFront();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        interstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int i) {}
            public void onAdLoaded() {}
            public void onAdClosed() {
                loadAd();
            }
        });
        loadAd();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing unless interstitialAd.isLoaded() returns true.
     */
    private void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The custom title view and back arrow take the place of the action bar's own title and up
     * button, which are both switched off after the toolbar is installed.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.bar_lay);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText("Apply Glitch Effect");
        titleView.setTextSize(25.0f);
        backButton = findViewById(R.id.arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    private void setupPipeline() {
        // Static selection read by FilterAdapter; it is reset to 0 so the highlighted entry
        // matches getFilter(0) below.
        FilterAdapter.selectedPosition = 0;
        renderView.setScaleType(cn.ezandroid.ezfilter.core.environment.b_2.a_2.FIT_CENTER);
        renderView.setRenderMode(1);
        // The name is vid_, then the 14-digit timestamp, then .mp4, inside the same video
        // directory that VideoFragment lists.
        String fileName = "vid_" + formatTimestamp(System.currentTimeMillis()) + ".mp4";
        outputPath = FileUtils.getVideoDirectory(context) + File.separator + fileName;
        // The path given to b is built from the same directory and fileName as outputPath, so both
        // name one file.
        filterPipeline = cn.ezandroid.ezfilter.a_2
                .a(FilterConfig.videoUri)
                .b(FileUtils.getVideoDirectory(context) + File.separator + fileName, true, true)
                .c(renderView);
        filterPipeline.c(currentEffect);
        FilterConfig.takeScreenSizeAfterLayout(renderView);
        effectProcessor = new EffectManager(context);
        // The starting effect is position 0, in line with selectedPosition above.
        currentEffect = effectProcessor.getFilter(0);
        filterPipeline.a((cn.ezandroid.ezfilter.core.c_2) currentEffect);
        cn.ezandroid.ezfilter.core.a_2 mainFilter = filterPipeline.g();

        if (mainFilter instanceof cn.ezandroid.ezfilter.a.e) {
            recordingFilter = (cn.ezandroid.ezfilter.a.e) mainFilter;
        }

        // If more than one element matches, the last one in h() order is kept.
        for (cn.ezandroid.ezfilter.core.c_2 effect : filterPipeline.h()) {
            if (effect instanceof cn.ezandroid.ezfilter.d.a.b_2) {
                recorder = (cn.ezandroid.ezfilter.d.a.b_2) effect;
            }
        }

        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterList.setItemAnimator(new DefaultItemAnimator());
        effectNames = new ArrayList<String>(Arrays.asList(FilterConfig.filterNames));
        adapter = new FilterAdapter(context, effectNames);
        filterList.setAdapter(adapter);
        // Hidden until filter() toggles it open.
        filterList.setVisibility(View.GONE);
        filterList.addOnItemTouchListener(new RecyclerItemClickListener(context, filterList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                filterIndex = position;
                FilterAdapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                // The old effect goes to c first. FilterConfig's static size is then refreshed
                // from d() and c(), and only after that is the new effect for this position passed
                // to b.
                filterPipeline.c(currentEffect);
                FilterConfig.screenWidth = filterPipeline.d();
                FilterConfig.screenHeight = filterPipeline.c();

                currentEffect = effectProcessor.getFilter(position);
                filterPipeline.b(currentEffect);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        renderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every touch point in view coordinates is forwarded; returning true claims the
                // gesture so that move events keep arriving.
                effectProcessor.applyAdjustment(event.getX(), event.getY());
                return true;
            }
        });
    }

    private void startRecording() {
        // Any exception becomes a short toast showing its text instead of escaping; the stop icon
        // is already set when that happens.
        try {
            captureButton.setImageResource(R.drawable.ic_camera_video_gallery_stop);
            if (recorder != null) {
                recorder.b_();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void finishRecording() {
        captureButton.setImageResource(R.drawable.ic_camera_video_gallery);

        // The flag changes, share screen and finish happen only with a recorder; without one, only
        // the icon resets.
        if (recorder != null) {
            recorder.c_();
            // contentType 1 matches what VideoFragment sets for a video, while sourceMode 0
            // differs from the 1 that both gallery fragments set.
            FilterConfig.contentType = 1;
            FilterConfig.sourceMode = 0;
            Intent shareIntent = new Intent(getApplicationContext(), World_ShareActivity.class);
            shareIntent.putExtra("path", outputPath);
            startActivity(shareIntent);
            showAd();
            finish();
        }
    }


    public void back(View v) {
        onBackPressed();
    }

    /**
     * Returns early without a recorder. Otherwise recorder.a_() picks the branch: true goes to
     * finishRecording and false to startRecording, and the matching icon is set again afterwards.
     */
    public void capture(View v) {
        if (recorder == null) return;

        if (recorder.a_()) {
            finishRecording();
            captureButton.setImageResource(R.drawable.ic_camera_video_gallery);
        } else {
            startRecording();
            captureButton.setImageResource(R.drawable.ic_camera_video_gallery_stop);
        }
    }

    /**
     * Visibility and icon flip together, so the pressed icon shows while the list is open.
     */
    public void filter(View view) {
        if (filterList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.GONE);
            filterButton.setImageResource(R.drawable.ic_effects);
        } else {
            filterList.setVisibility(View.VISIBLE);
            filterButton.setImageResource(R.drawable.ic_effects_press);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if a newer instance has not already replaced it.
        if (instance == this)
            instance = null;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        setupAds();
        setupToolbar();
        instance = this;
        context = this;

        renderView = findViewById(R.id.gprender_view);
        filterList = findViewById(R.id.rcvgpfilter);
        captureButton = findViewById(R.id.gpcapture);
        filterButton = findViewById(R.id.gpchange_filter);
        toolLayout = findViewById(R.id.linearvtool);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Runs last because it reads renderView, filterList and context, all assigned above.
        setupPipeline();
    }
}
