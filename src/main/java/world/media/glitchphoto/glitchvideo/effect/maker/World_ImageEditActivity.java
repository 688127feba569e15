/*
 * Shows a picture loaded from FilterConfig.inputUri through a filter render pipeline on a
 * SurfaceFitView. The user picks an effect from a horizontal list that starts hidden, and a save
 * writes the rendered bitmap as a JPEG, then opens World_ImageEditActivity's share screen.
 * onCreate inflates the layout, starts the Google Mobile Ads banner and interstitial, and sets up
 * the toolbar. It then looks up the views and runs initEffects, which needs those views and
 * appContext already assigned. State is shared through static fields: FilterConfig carries the
 * input and the saved result, and FilterAdapter.selectedPosition marks the highlighted list row.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import world.media.glitchphoto.glitchvideo.effect.maker.util.EffectManager;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterAdapter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;
import world.media.glitchphoto.glitchvideo.effect.maker.util.RecyclerItemClickListener;

//PhotoEditPage
public class World_ImageEditActivity extends AppCompatActivity {

    /**
     * Set to the newest instance in onCreate and cleared when that editor is destroyed.
     */
    public static World_ImageEditActivity activeInstance = null;

    /**
     * EZ Setup
     */

    e renderPipeline;
    /**
     * Loaded once in initEffects from FilterConfig.inputUri and passed to the pipeline as its
     * source.
     */
    Bitmap sourceBitmap;
    /**
     * Filter now attached to the pipeline; each list tap replaces it with
     * filterManager.getFilter(position).
     */
    cn.ezandroid.ezfilter.core.b_2 currentFilter;
    SurfaceFitView renderView;
    /**
     * Builds a filter for each list position and also receives the touch coordinates from
     * renderView.
     */
    EffectManager filterManager;
    /**
     * Null until onCreate assigns this, so initEffects and saveBitmap must not run before that
     * assignment.
     */
    Context appContext;
    /**
     * Full display size in pixels, read from DisplayMetrics in onCreate.
     */
    int screenWidth;
    int screenHeight;


    /**
     * Last tapped list position; it starts at 0, matching the filter applied when the editor
     * opens.
     */
    int selectedIndex;

    ImageView captureButton;
    ImageView filterToggle;
    RecyclerView filterList;
    FilterAdapter effectAdapter;
    LinearLayout toolLayout;
    /**
     * Replaced in initEffects by a copy of FilterConfig.filterNames, and that copy is the list the
     * adapter holds.
     */
    ArrayList<String> effectNames = new ArrayList<>();

    /**
     * UI
     */
    TextView titleView;
    ActionBar actionBar;

    ImageView backButton;


    /**
     * Writes the bitmap as a new JPEG named glitch-<current millis>.jpg in the image directory and
     * returns its absolute path, or null if it could not be written.
     */
    private String saveBitmap(Bitmap bitmap) {
        String filepath = null;
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            // If currentTimeMillis returned 12345, the file would be glitch-12345.jpg. When that
            // name already exists, createNewFile is skipped and FileOutputStream truncates the
            // existing file.
            File imageFile = new File(FileUtils.getImageDirectory(appContext) + "/glitch-" + System.currentTimeMillis() + ".jpg");
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Compresses the whole image at quality 100 into memory first, so the file is written
            // in a single call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            fileOutputStream = new FileOutputStream(imageFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.close();
            // Set only once the JPEG is written and closed, so any failure returns null.
            filepath = imageFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            // A failed open or write lands in one of these branches, which close whichever streams
            // were created and leave filepath null.
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable th) {
            // Any other Throwable is caught here without being printed; the streams are closed and
            // null is returned, which capture2 reports with a toast.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return filepath;
    }


    InterstitialAd mInterstitialAd;

    /**
     * Creates mInterstitialAd, which showAd and reloadAd dereference, so this must run before any
     * save or ad close.
     */
    private void initAds() {

        AdView adView = findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.bringToFront();


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(this.getString(R.string.admob_fullscreen_id));

        mInterstitialAd.setAdListener(new AdListener() {
                              @Override
                              public void onAdFailedToLoad(int i) {
                              }

                              @Override
                              public void onAdLoaded() {
                              }

                              @Override
                              public void onAdClosed() {

                                  // Requests a new interstitial after each one closes, so one is
                                  // ready for the next save. A failed load is not retried, so
                                  // isLoaded stays false until another load is requested.
                                  reloadAd();
                              }
                          }

        );


        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
    }

    private void reloadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showAd()
    {
        // When no interstitial has finished loading, nothing is shown and the save flow carries
        // on.
        if (mInterstitialAd.isLoaded())
        {

            mInterstitialAd.show();
        }
    }

    /**
     * The title is drawn in a custom TextView, so the action bar's own title and up button are
     * turned off. The arrow goes through onBackPressed so that it also finishes the activity.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.bar_lay);

        titleView = findViewById(R.id.toolbar_title);
        titleView.setText("Apply Glitch Effect");
        titleView.setTextSize(25f);

        backButton = findViewById(R.id.arrow);

        backButton.setOnClickListener(new View.OnClickListener() {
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
     * EZ setup
     */

    private void initEffects() {

        // Resets the static highlight to row 0 so it matches filter 0 applied below, even if an
        // earlier editor left another row selected.
        FilterAdapter.selectedPosition = 0;

        sourceBitmap = FileUtils.loadBitmap(appContext, FilterConfig.inputUri);
        renderView.setScaleType(cn.ezandroid.ezfilter.core.environment.b_2.a_2.FIT_CENTER);
        renderView.setRenderMode(1);

        // Create a pipeline with a bitmap
        renderPipeline = cn.ezandroid.ezfilter.a_2.a(sourceBitmap).c(renderView);
        renderPipeline.c(currentFilter);
        FilterConfig.takeScreenSizeAfterLayout(renderView);

        // Filter manager that creates the filters
        filterManager = new EffectManager(appContext);
        // Starts with filter 0, which agrees with selectedPosition and selectedIndex both being 0.
        currentFilter = filterManager.getFilter(0);
        renderPipeline.a((cn.ezandroid.ezfilter.core.c_2) currentFilter);


        // Filter list to get the selected one
        filterList.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        filterList.setItemAnimator(new DefaultItemAnimator());
        effectNames = new ArrayList<>(Arrays.asList(FilterConfig.filterNames));
        effectAdapter = new FilterAdapter(appContext, effectNames);
        filterList.setAdapter(effectAdapter);
        // Hidden until filter() toggles it on.
        filterList.setVisibility(View.GONE);
        filterList.addOnItemTouchListener(new RecyclerItemClickListener(appContext, filterList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping row 3 sets selectedIndex and the static selectedPosition to 3.
                // notifyDataSetChanged then redraws every row so the highlight moves, and filter 3
                // is built below.
                selectedIndex = position;
                FilterAdapter.selectedPosition = position;
                effectAdapter.notifyDataSetChanged();

                // Swap the current filter for the selected one
                renderPipeline.c(currentFilter);

                // The pipeline's d() and c() values are stored in the static FilterConfig fields
                // before getFilter runs for the new position.
                FilterConfig.screenWidth = renderPipeline.d();
                FilterConfig.screenHeight = renderPipeline.c();

                currentFilter = filterManager.getFilter(position);
                renderPipeline.b(currentFilter);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        // Returning true consumes every touch event on the render view. Each down and move sends
        // the coordinates, in view pixels, to the manager.
        renderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forward the touch position to the effect manager
                filterManager.applyAdjustment(event.getX(), event.getY());
                return true;
            }
        });

    }

    /**
     * Basic Actions
     */

    public void back(View view) {
        onBackPressed();

    }

    /**
     * The callback receives a Bitmap and hands all its work to runOnUiThread, because that work
     * shows a Toast and starts an activity.
     */
    public void capture2(View view) {
        renderPipeline.a(new cn.ezandroid.ezfilter.core.b.a_2.a_3() {
            @Override
            public void a(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String filefullpath = saveBitmap(bitmap);
                        // A null path from saveBitmap means nothing was written, so the user is
                        // told and the share screen is not opened.
                        if (filefullpath == null) {
                            Toast.makeText(appContext, "Sorry! Failed to save image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // These static fields are written before startActivity, so they already
                        // hold this photo's path when the share screen starts.
                        FilterConfig.contentType = 0;
                        FilterConfig.sourceMode = 0;
                        FilterConfig.currentName = filefullpath;
                        Intent i = new Intent(getApplicationContext(), World_ShareActivity.class);
                        i.putExtra("path", filefullpath);
                        startActivity(i);
                        // Called after the share screen is started; it does nothing when no
                        // interstitial is loaded.
                        showAd();
                    }
                });

            }
        }, true);

    }

    /**
     * Toggles the effect list and swaps the icon: ic_effects_press while the list is shown,
     * ic_effects while it is hidden.
     */
    public void filter(View view) {


        if (filterList.getVisibility() == View.VISIBLE) {

            filterList.setVisibility(View.GONE);
            filterToggle.setImageResource(R.drawable.ic_effects);

        } else {
            filterList.setVisibility(View.VISIBLE);
            filterToggle.setImageResource(R.drawable.ic_effects_press);

        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer editor's reference intact when an older instance is
        // destroyed after it.
        if (activeInstance == this)
            activeInstance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        initAds();
        initToolbar();
        // Set after initAds and initToolbar, which use neither field, but before initEffects,
        // which passes appContext to the loader, the adapter and the filter manager.
        appContext = this;
        activeInstance = this;

        renderView = findViewById(R.id.gprender_view);
        filterList = findViewById(R.id.rcvgpfilter);
        captureButton = findViewById(R.id.gpcapture);
        filterToggle = findViewById(R.id.gpchange_filter);
        toolLayout = findViewById(R.id.linearptool);


        // Read in physical pixels for the whole display.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        // Runs last because it dereferences renderView, filterList and appContext, all assigned
        // above.
        initEffects();

    }


}
