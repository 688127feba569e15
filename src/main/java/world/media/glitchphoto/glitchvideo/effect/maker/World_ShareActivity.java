/*
 * Shows one finished glitch result, an image or a video read from the file path in the launching
 * intent, and offers share and delete actions for it. onCreate binds every view first and then
 * calls showContent, which copies the static FilterConfig flags into fields. Those flags decide
 * which panel is visible and whether the delete button shows. Each share button builds an
 * ACTION_SEND intent that carries shareText and the media. The image buttons for two of the apps
 * first copy the file into the image MediaStore and send its content Uri. The static instance lets
 * other screens close this one, and when sourceMode is 0 back navigation closes the other screens'
 * static instances and restarts HomeActivity.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Every findViewById in onCreate must run before showContent and before any click, because
 * showImage, showVideo and the listeners use these fields without null checks.
 */
public class World_ShareActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it points to a share screen that is still alive
     * (possibly finishing).
     */
    public static World_ShareActivity instance;
    /**
     * Holds this activity. It is assigned in onCreate after loadAds and setupToolbar and is used
     * for FileUtils toasts and the MediaController.
     */
    Context context;
    ImageView imagePreview;
    ImageView backArrow;
    android.support.v7.app.ActionBar actionBar;
    android.widget.TextView titleView;
    VideoView videoView;
    LinearLayout videoLayout, imageLayout, imageToolLayout, videoToolLayout;
    LinearLayout instagramImageButton, facebookImageButton, whatsappImageButton, deleteImageButton, moreImageButton;
    LinearLayout whatsappVideoButton, facebookVideoButton, instagramVideoButton, deleteVideoButton, moreVideoButton;
    /**
     * mediaPath comes from the "path" extra and must be non-null before any button is tapped,
     * because new File(null) throws NullPointerException. shareText is built once and attached as
     * EXTRA_TEXT to every share intent.
     */
    String mediaPath, shareText;
    /**
     * contentType 0 selects the image panel and any other value selects the video panel.
     * sourceMode 0 hides both delete buttons and makes back navigation return to a fresh home
     * screen.
     */
    int screenHeight, screenWidth, sourceMode, contentType;

    // Scales the bitmap to fit inside the given bounds while keeping its aspect ratio
    public static Bitmap scaleBitmap(Bitmap bitmap, int destinationWidth, int destinationHeight) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        if (srcWidth >= srcHeight) {
            int newImgHeight = srcHeight * destinationWidth / srcWidth;

            if (newImgHeight > destinationHeight) {
                destinationWidth = destinationWidth * destinationHeight / newImgHeight;
            } else {
                destinationHeight = newImgHeight;
            }
        } else {
            int newImgWidth = srcWidth * destinationHeight / srcHeight;

            if (newImgWidth > destinationWidth) {
                destinationHeight = destinationHeight * destinationWidth / newImgWidth;
            } else {
                destinationWidth = newImgWidth;
            }
        }

        return Bitmap.createScaledBitmap(bitmap, destinationWidth, destinationHeight, true);
    }

    /**
     * Both banners are requested whatever the content type, because the image and video panels
     * each hold their own AdView. bringToFront raises each banner above its siblings in the
     * parent's drawing order.
     */
    private void loadAds() {
        AdView adView = findViewById(R.id.google_ad_banner_image);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.bringToFront();

        AdView adView2 = findViewById(R.id.google_ad_banner_video);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
        adView2.bringToFront();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that
     * exception becomes false. GET_ACTIVITIES only asks for extra detail on success. The video
     * share buttons use this check, while the image buttons test getLaunchIntentForPackage for
     * null instead.
     */
    private boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_ACTIVITIES);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * The default action bar title is hidden, so only titleView's text shows. setSupportActionBar
     * must come before getSupportActionBar, or actionBar would be null. The arrow calls
     * onBackPressed, so it follows the same sourceMode routing as the system back key.
     */
    private void setupToolbar() {
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.bar_lay);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText("Share Glitch");
        titleView.setTextSize(25f);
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
     * The static flags are read once at creation, so this screen keeps its mode even if
     * FilterConfig changes later. sourceMode must be set here before showImage, showVideo or
     * onBackPressed read it.
     */
    private void showContent() {
        contentType = FilterConfig.contentType;
        sourceMode = FilterConfig.sourceMode;

        if (contentType == 0) {
            showImage();
        } else {
            showVideo();
        }
    }

    private void showImage() {
        imageLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);

        // In sourceMode 0 neither delete button appears. Otherwise only the image panel's delete
        // button is shown.
        if (sourceMode == 0) {
            deleteImageButton.setVisibility(View.GONE);
            deleteVideoButton.setVisibility(View.GONE);
        } else {
            deleteVideoButton.setVisibility(View.GONE);
            deleteImageButton.setVisibility(View.VISIBLE);
        }

        // As showVideo does, so that the file Uris the share buttons hand on are not refused.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // decodeFile loads the full-size image on the calling thread. It returns null when the
        // file is missing or cannot be decoded, and the posted runnable checks for that case.
        final Bitmap image = BitmapFactory.decodeFile(mediaPath);
        // Posting defers the scaling until after layout, so getWidth and getHeight return measured
        // sizes instead of 0.
        imagePreview.post(new Runnable() {
            @Override
            public void run() {
                // Nothing to show: the preview stays empty.
                if (image == null)
                    return;
                int w = imagePreview.getWidth();
                int h = imagePreview.getHeight();
                Bitmap scaled = scaleBitmap(image, w, h);
                imagePreview.setImageBitmap(scaled);
            }
        });
    }

    /**
     * This is the video counterpart of showImage. It swaps panel visibility, applies the same
     * sourceMode delete-button rule with the video button, and prepares playback with controls.
     */
    private void showVideo() {
        videoLayout.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);

        if (sourceMode == 0) {
            deleteImageButton.setVisibility(View.GONE);
            deleteVideoButton.setVisibility(View.GONE);
        } else {
            deleteImageButton.setVisibility(View.GONE);
            deleteVideoButton.setVisibility(View.VISIBLE);
        }

        // The video starts by itself when it is ready, through the prepared listener that
        // setVideoListeners installs just below.
        videoView.setVideoPath(mediaPath);
        videoView.requestFocus();

        setVideoListeners();

        // Anchoring to videoView places the play, pause and seek controls over the player area.
        MediaController mediaController = new MediaController(context);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // Installs a VM policy built from an empty builder, the same step showImage takes before
        // the share buttons send file Uris.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Playback begins automatically once the player is prepared.
     */
    private void setVideoListeners() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Calling start again whenever the player reports a video size keeps playback
                // running after that callback.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mp.start();
                    }
                });
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    /**
     * The public View-parameter signature matches an XML onClick handler. It behaves exactly like
     * the back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Checks for the file first, so a missing file gets its own message instead of the
     * deletion-error message. After a successful delete it uses onBackPressed, so sourceMode
     * decides where the user lands. This path does not touch the MediaStore.
     */
    public void delete(View view) {
        File file = new File(mediaPath);
        if (!file.exists()) {
            FileUtils.showToast(context, "Sorry,Glitch not Exist");
            return;
        }

        if (file.delete()) {
            FileUtils.showToast(context, "Glitch Deleted");
            onBackPressed();
        } else {
            FileUtils.showToast(context, "Error while deleting glitch");
        }
    }

    @Override
    public void onBackPressed() {
        // Each static instance is null-checked because only the screens the user actually opened
        // have set one. HomeActivity is finished too, so exactly one fresh home screen is started
        // below.
        if (sourceMode == 0) {
            if (HomeActivity.instance != null)
                HomeActivity.instance.finish();
            if (World_SelectImageActivity.instance != null)
                World_SelectImageActivity.instance.finish();
            if (World_CameraPhotoActivity.instance != null)
                World_CameraPhotoActivity.instance.finish();
            if (World_Camera2PhotoActivity.instance != null) {
                World_Camera2PhotoActivity.instance.finish();
            }
            if (World_ImageEditActivity.activeInstance != null)
                World_ImageEditActivity.activeInstance.finish();

            if (World_SelectVideoActivity.instance != null)
                World_SelectVideoActivity.instance.finish();
            if (World_CameraVideoActivity.instance != null) {
                World_CameraVideoActivity.instance.finish();
            }

            if (World_VideoEditActivity.instance != null)
                World_VideoEditActivity.instance.finish();

            Intent show = new Intent(context, HomeActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the home screen start as the root of a new task while
            // the older screens are finishing.
            show.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(show);
        } else {
            // For any other sourceMode the screen simply returns to the previous screen on the
            // stack.
            super.onBackPressed();
        }
        // Runs in both branches, so this screen closes whichever route was taken.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only when it still refers to this screen, so a newer share screen
        // created before this one is destroyed keeps its reference.
        if (instance == this)
            instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        shareText = getResources().getString(R.string.app_name) + " Create By ExampleStudio : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

        loadAds();
        setupToolbar();

        context = World_ShareActivity.this;
        // Both fields are set after loadAds and setupToolbar. That order is fine because neither
        // of those methods reads them, and the toolbar arrow only calls onBackPressed when tapped.
        instance = World_ShareActivity.this;


        Intent pathIntent = getIntent();
        // Every share and delete action works on the file at this path.
        mediaPath = pathIntent.getStringExtra("path");

        whatsappImageButton = findViewById(R.id.ll_wa);
        facebookImageButton = findViewById(R.id.ll_fb);
        instagramImageButton = findViewById(R.id.ll_insta);
        moreImageButton = findViewById(R.id.ll_more);
        deleteImageButton = findViewById(R.id.ll_delete);

        whatsappVideoButton = findViewById(R.id.ll_wa_video);
        facebookVideoButton =  findViewById(R.id.ll_fb_video);
        instagramVideoButton =  findViewById(R.id.ll_insta_video);
        moreVideoButton = findViewById(R.id.ll_more_video);
        deleteVideoButton = findViewById(R.id.ll_delete_video);

        imageLayout = findViewById(R.id.linearimage);
        videoLayout = findViewById(R.id.linearvideo);
        imagePreview = findViewById(R.id.ivmain);
        videoView = findViewById(R.id.vvmain);
        imageToolLayout = findViewById(R.id.linearitool);
        videoToolLayout = findViewById(R.id.linearvtool);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // This must follow all the view lookups above, because showImage and showVideo change the
        // layouts and both delete buttons.
        showContent();

        // No installed check is made here. A missing target app surfaces as
        // ActivityNotFoundException from startActivity, and any other exception shows its own
        // message in a toast.
        whatsappImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setPackage("com.whatsapp");
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mediaPath)));
                    startActivity(share);

                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(World_ShareActivity.this,
                            "Whatsapp App is not Found", Toast.LENGTH_SHORT).show();

                } catch(Exception e){
                    Toast.makeText(World_ShareActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        instagramImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher entry. The returned intent is used only as a presence test.
                PackageManager manager = getPackageManager();
                Intent i = manager.getLaunchIntentForPackage("com.instagram.android");

                if (i != null) {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.instagram.android");
                    try {
                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        // insertImage copies the file into the image MediaStore and returns its
                        // content URI. It throws FileNotFoundException if the file cannot be read.
                        // Each tap adds another gallery entry; null means the insert failed.
                        String stored = MediaStore.Images.Media.insertImage(getContentResolver(),
                                mediaPath, "I am Happy", "Share happy !");
                        if (stored == null) {
                            Toast.makeText(World_ShareActivity.this, "Sorry! Failed to share image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A content Uri from the MediaStore is sent instead of a file Uri, and
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);

                    } catch (FileNotFoundException e) {
                        Toast.makeText(World_ShareActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else {

                    //SHOW ERROR MESSAGE
                    Toast.makeText(World_ShareActivity.this,
                            "Instagram App is not Found.", Toast.LENGTH_SHORT).show();

                }
            }
        });

        moreImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("*/*");
                    File mediaFile = new File(mediaPath);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + mediaFile.getAbsolutePath()));
                    startActivity(Intent.createChooser(share, "My Glitch Photo"));

                } catch (Exception e) {
                    Toast.makeText(World_ShareActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Follows the same steps as the Instagram image button with a different package, including
        // one new gallery entry per tap and a toast when the insert returns null.
        facebookImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PackageManager manager = getPackageManager();
                Intent i = manager.getLaunchIntentForPackage("com.facebook.katana");

                if (i != null) {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.facebook.katana");
                    try {
                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        String stored = MediaStore.Images.Media.insertImage(getContentResolver(),
                                mediaPath, "I am Happy", "Share happy !");
                        if (stored == null) {
                            Toast.makeText(World_ShareActivity.this, "Sorry! Failed to share image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);

                    } catch (FileNotFoundException e) {
                        Toast.makeText(World_ShareActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else {

                    //SHOW ERROR MESSAGE
                    Toast.makeText(World_ShareActivity.this,
                            "Facebook App is not Found.", Toast.LENGTH_SHORT).show();

                }
            }
        });

        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only after the user confirms in the dialog. Choosing No just
                // dismisses it.
                new AlertDialog.Builder(World_ShareActivity.this, R.style.CustomDialogTheme)
                        .setTitle("Confirm Delete !")
                        .setMessage("Are you sure to delete Glitch Image??")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int id) {

                                File file = new File(mediaPath);

                                // A missing file skips straight to dismissing and closing. The
                                // screen closes in every case except a failed delete.
                                if (file.exists()) {
                                    try {
                                        if (!file.delete()) {
                                            FileUtils.showToast(context, "Error while deleting glitch");
                                            return;
                                        }
                                        // Removes the MediaStore rows whose DATA column equals
                                        // mediaPath, so the gallery no longer lists the deleted
                                        // file. Any resolver exception is swallowed.
                                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{
                                                mediaPath
                                        });
                                    } catch (Exception ignored) {
                                    }
                                }
                                dialog.dismiss();
                                // This uses finish rather than onBackPressed, so the previous
                                // screen shows again even in sourceMode 0.
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        whatsappVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The installed check runs before the intent is built. This handler has no try
                // block, so startActivity errors are not caught here.
                if (isAppInstalled("com.whatsapp", World_ShareActivity.this)) {
                    Uri uri = Uri.fromFile(new File(mediaPath));

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } else {
                    Toast.makeText(getApplicationContext(), "Whatsapp is not Installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        instagramVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Follows the same steps as the WhatsApp video button with a different target
                // package.
                if (isAppInstalled("com.instagram.android", World_ShareActivity.this)) {
                    Uri uri = Uri.fromFile(new File(mediaPath));

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } else {
                    Toast.makeText(getApplicationContext(), "Instagram is not Installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // This chooser gets no read-permission flag and no exception handling, unlike the image
        // panel's more button. Its title says "Share Image" even though it is on the video panel.
        moreVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                File mediaFile = new File(mediaPath);
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + mediaFile.getAbsolutePath()));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        facebookVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same steps as the other video share buttons with a different target
                // package.
                if (isAppInstalled("com.facebook.katana", World_ShareActivity.this)) {
                    Uri uri = Uri.fromFile(new File(mediaPath));

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } else {
                    Toast.makeText(getApplicationContext(), "Facebook is not Installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        deleteVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(World_ShareActivity.this, R.style.CustomDialogTheme)
                        .setTitle("Confirm Delete !")
                        .setMessage("Are you sure to delete Glitch Video??")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int id) {
                                // The dialog is dismissed before the file work; success is told only
                                // when the file was removed.
                                dialog.dismiss();
                                // There is no existence check here. File.delete returns false for
                                // a missing file, so that case also shows the error toast and the
                                // screen stays open.
                                File file = new File(mediaPath);
                                if (!file.delete()) {
                                    FileUtils.showToast(context, "Error while deleting glitch");
                                    return;
                                }
                                Toast.makeText(World_ShareActivity.this, "Delete Succussfully", Toast.LENGTH_SHORT).show();
                                // On success, back navigation follows the sourceMode rules. Unlike
                                // the image delete, this path leaves the MediaStore untouched.
                                onBackPressed();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }
}
