/*
 * Exercises the share screen, which is started with a "path" extra, for both images and videos.
 * HomeActivity, World_SelectImageActivity and FilterConfig keep static state across tests, so
 * setUp clears the instances, sets content type and source mode to 0, and writes a fresh 40 x 20
 * PNG into the app's image directory. The tests check the outgoing send intents, the refusal
 * toasts when a target app is missing, the preview when a file cannot be decoded, the two-step
 * delete offered only in source mode 1, and the static bitmap scaler.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Robolectric's application, used for the app's directories, its package name and its package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File image;

    @Before
    public void setUp() throws Exception {
        // The back check expects these screens to finish, so each test starts with no instance
        // left over from an earlier one.
        HomeActivity.instance = null;
        World_SelectImageActivity.instance = null;
        // Content type 0 selects the image buttons and source mode 0 hides delete; tests that need
        // the video buttons or delete set 1 themselves.
        FilterConfig.contentType = 0;
        FilterConfig.sourceMode = 0;
        image = TestSupport.writePng(new File(FileUtils.getImageDirectory(app), "g.png"), 40, 20);
    }

    private World_ShareActivity open(File file) {
        Intent intent = new Intent(app, World_ShareActivity.class).putExtra("path", file.getPath());
        World_ShareActivity share = Robolectric.buildActivity(World_ShareActivity.class, intent).setup().get();
        // Idling after setup runs whatever the screen posted during start, such as loading the
        // preview, before any assertion looks at it.
        ShadowLooper.idleMainLooper();
        return share;
    }

    @Test
    public void freshImageSharesToWhatsAppAndMoreAndBackStartsAFreshHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // Home's first button starts the select screen. Building that screen from the started
        // intent gives real home and select instances for the back check.
        buttons.getChildAt(0).performClick();
        World_SelectImageActivity select = Robolectric.buildActivity(World_SelectImageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // As a device sets it for an app that targets API 24 or later.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        World_ShareActivity share = open(image);
        // Delete stays hidden while source mode is 0.
        assertEquals(GONE, share.findViewById(R.id.ll_delete).getVisibility());

        share.findViewById(R.id.ll_wa).performClick();
        // Each button's intent is taken off the queue right after its click, so the next check
        // sees only the next button's intent.
        Intent wa = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, wa.getAction());
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("image/*", wa.getType());
        // The image goes out as a file Uri in EXTRA_STREAM, and the text mentions this app's
        // package name.
        assertEquals(Uri.fromFile(image), wa.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(wa.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        share.findViewById(R.id.ll_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // More wraps a send in a chooser; the inner send's stream must point at the same absolute
        // path.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertNull(ShadowToast.getTextOfLatestToast()); // neither share was refused

        share.findViewById(R.id.arrow).performClick();
        // The back arrow finishes home, select and share together, then starts a new HomeActivity.
        assertTrue(home.isFinishing() && select.isFinishing() && share.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoButtonsNeedTheirAppInstalled() throws Exception {
        // Content type 1 switches the screen to its video buttons. An empty file is enough because
        // the test reads only the toasts and started intents.
        FilterConfig.contentType = 1;
        File video = new File(FileUtils.getVideoDirectory(app), "v.mp4");
        new FileOutputStream(video).close();
        World_ShareActivity share = open(video);
        int[] buttons = {R.id.ll_wa_video, R.id.ll_insta_video, R.id.ll_fb_video};
        String[] names = {"Whatsapp", "Instagram", "Facebook"};
        // No target package is installed yet, so each click shows its "not Installed" toast and
        // starts nothing.
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " is not Installed", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(share).getNextStartedActivity());

        // Registering a PackageInfo under the first target's package name is enough for its button
        // to send instead of refusing.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.ll_wa_video).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("video/*", sent.getType());
        assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageThatCannotBeDecodedLeavesThePreviewEmpty() {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodeFile gives null, as on a device
        // The file does not exist, so decoding fails; the screen must leave the preview without a
        // drawable and stay open.
        World_ShareActivity share = open(new File(image.getParentFile(), "gone.png"));
        assertNull(((ImageView) share.findViewById(R.id.ivmain)).getDrawable());
        assertFalse(share.isFinishing());
    }

    @Test
    public void deleteFromMyCreationAsksThenRemovesTheFile() {
        // Source mode 1 is the mode in which the screen offers delete.
        FilterConfig.sourceMode = 1;
        World_ShareActivity share = open(image);
        assertEquals(VISIBLE, share.findViewById(R.id.ll_delete).getVisibility());

        share.findViewById(R.id.ll_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm Delete !", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Are you sure to delete Glitch Image??",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Answering No must keep both the file and the screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(image.exists());
        assertFalse(share.isFinishing());

        share.findViewById(R.id.ll_delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A second click raises a new dialog; Yes must remove the file and finish the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(image.exists());
        assertTrue(share.isFinishing());
    }

    @Test
    public void scaleBitmapFitsTheBoundsAndKeepsTheAspectRatio() {
        // Each source is scaled by the tighter of the two ratios. For example, 400x200 into
        // 300x120 uses min(300/400, 120/200) = min(0.75, 0.6) = 0.6 and gives 240x120, while
        // 400x200 into 100x100 uses 0.25 and gives 100x50.
        int[][] cases = { // source w, h, bounds w, h, expected w, h
                {400, 200, 100, 100, 100, 50}, {400, 200, 300, 120, 240, 120},
                {200, 400, 100, 100, 50, 100}, {200, 400, 120, 300, 120, 240}};
        for (int[] c : cases) {
            Bitmap source = Bitmap.createBitmap(c[0], c[1], Bitmap.Config.ARGB_8888);
            Bitmap scaled = World_ShareActivity.scaleBitmap(source, c[2], c[3]);
            // Comparing "WxH" strings shows both sides at once when a case fails.
            assertEquals(c[4] + "x" + c[5], scaled.getWidth() + "x" + scaled.getHeight());
        }
    }
}
