/*
 * Drives the photo path end to end under Robolectric. The select screen's gallery button starts a
 * pick, the picked file Uri is handed back, the cropper is run on the intent the select screen
 * started, and its result is fed back so the select screen starts the editor. FilterConfig and
 * FilterAdapter hold static state that outlives a test, so setUp resets it before each select
 * screen is built. In the editor, the test switches effects through the list, checks the item
 * highlights, and saves after touches to read the effect's strengths from the recorded uniforms.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import world.media.glitchphoto.glitchvideo.effect.maker.filters.EffectAdjustmentTest;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.EffectAdjustmentTest.ShadowUniforms;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect5Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterAdapter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static world.media.glitchphoto.glitchvideo.effect.maker.TestSupport.*;

/** A photo picked from the gallery goes through the cropper to the editor, then is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUniforms.class)
public class PhotoFromGalleryTest {
    /**
     * Built fresh for each test; crop and the tests take the intents it starts from its shadow's
     * queue, so each read consumes one.
     */
    private World_SelectImageActivity select;

    @Before
    public void setUp() {
        // These statics survive between tests; without the reset, one test's picked Uri, content
        // type or highlighted item would leak into the next.
        FilterConfig.inputUri = null;
        FilterConfig.contentType = -1;
        FilterAdapter.selectedPosition = 0;
        select = Robolectric.buildActivity(World_SelectImageActivity.class).setup().get();
    }

    /** Taps the gallery control, hands back the pick and runs the cropper on what it started. */
    private ShadowActivity crop(File picked) {
        select.findViewById(R.id.btn_vgimage).performClick();
        pick(select, Uri.fromFile(picked));
        Intent request = shadowOf(select).getNextStartedActivity();
        // The select screen must start its next activity for result with request code 69 and
        // target the cropper activity.
        assertEquals(69, shadowOf(select).getNextStartedActivityForResult().requestCode);
        assertEquals(UCropActivity.class.getName(), request.getComponent().getClassName());
        // The cropper runs with the exact intent the select screen built, so its own handling of
        // that intent decides success or failure.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, request).setup().get());
        // The cropper's result code and intent go back to the select screen for the same request,
        // and idling then runs whatever it posted, such as a toast or the editor's start.
        shadowOf(select).receiveResult(request, cropper.getResultCode(), cropper.getResultIntent());
        ShadowLooper.idleMainLooper();
        // Returned so callers can tell a successful crop from a failed one.
        return cropper;
    }

    @Test
    public void pickedPhotoIsCroppedEditedAndSaved() throws Exception {
        // Larger than the render view, which a touch is measured against.
        File png = writePng(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"), 1280, 960);
        // RESULT_OK means the cropper read the PNG; crop has already delivered that result, so the
        // select screen's next started intent is the editor's.
        assertEquals(Activity.RESULT_OK, crop(png).getResultCode());

        // The editor is built from the very intent the select screen started, so whatever that
        // intent carries reaches the editor unchanged.
        World_ImageEditActivity editor = Robolectric.buildActivity(World_ImageEditActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // Idling lets layout and posted work finish, so the render view has its final size before
        // it is read below.
        ShadowLooper.idleMainLooper();
        // The first effect samples the picture against the laid-out view's size (width, height).
        View view = editor.findViewById(R.id.gprender_view);
        assertEquals(Arrays.asList((float) view.getWidth(), (float) view.getHeight()),
                EffectAdjustmentTest.send(editor.currentFilter).subList(0, 2));

        // The change-filter button must make the list visible; tapItem only finds children that
        // have been laid out.
        editor.findViewById(R.id.gpchange_filter).performClick();
        assertEquals(View.VISIBLE, editor.filterList.getVisibility());
        // Position 5 must give GlitchEffect5Filter, and the new effect must also be found in
        // renderPipeline.h(), not only in currentFilter.
        tapItem(editor.filterList, 5);
        assertTrue(editor.currentFilter instanceof GlitchEffect5Filter);
        assertTrue(editor.renderPipeline.h().contains(editor.currentFilter));
        assertEquals(5, FilterAdapter.selectedPosition);
        // After idling the adapter has rebound its items: the tapped item's highlight is white and
        // the first item's, selected before, is black.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.WHITE, itemBackground(editor, 5));
        assertEquals(Color.BLACK, itemBackground(editor, 0));

        // The effect's strengths (x, y) are the last uniforms the saved frame sends.
        touch(view, view.getWidth() - 1, view.getHeight() - 1);
        // The corner touch is one pixel in from the edge, so each strength sits just below 1 (for
        // example 999/1000 on a 1000-pixel side), hence the 0.01 tolerance.
        List<Float> corner = Camera2PhotoTest.capture(editor.findViewById(R.id.gpcapture));
        assertEquals(1f, corner.get(corner.size() - 2), 0.01f);
        assertEquals(1f, corner.get(corner.size() - 1), 0.01f);
        // Drops the share screen's start from the first save, so shared() below reads the second
        // save's intent.
        shadowOf(editor).getNextStartedActivity();
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        List<Float> centre = Camera2PhotoTest.capture(editor.findViewById(R.id.gpcapture));
        assertEquals(Arrays.asList(0.5f, 0.5f), centre.subList(centre.size() - 2, centre.size()));
        // The saved JPEG keeps the picked photo's 1280 x 960 size, not the view's. shared also
        // checks that the file lies in the app's Glitch Image folder.
        assertEquals(new Size(1280, 960), jpegSize(shared(editor, "Glitch Image")));
        assertEquals(0, FilterConfig.contentType);
    }

    /** The background colour of the list's item highlights, in the order the list shows them. */
    private static int itemBackground(World_ImageEditActivity editor, int position) {
        ArrayList<View> highlights = new ArrayList<>();
        collect(editor.filterList, highlights);
        // The cast to ColorDrawable assumes each highlight's background is a plain colour; any
        // other drawable throws here.
        return ((ColorDrawable) highlights.get(position).getBackground()).getColor();
    }

    private static void collect(View view, ArrayList<View> out) {
        // Recurses depth-first in child order. A view with the highlight id is added and not
        // searched further, so nothing inside it is collected.
        if (view.getId() == R.id.linearfitem) out.add(view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void selectScreenErrorPaths() throws Exception {
        // An OK pick without a Uri: a toast, no cropper.
        select.findViewById(R.id.btn_vgimage).performClick();
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        // The toast and the empty start queue show that the select screen stopped here instead of
        // starting the cropper.
        assertEquals("Choose Other Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        // A picked photo whose file is gone: the cropper fails and its error is shown.
        ShadowActivity cropper = crop(new File(Environment.getExternalStorageDirectory(), "DCIM/gone.png"));
        // The missing file makes the cropper return result code 96 with a serializable error
        // extra; the select screen toasts that error's message.
        assertEquals(96, cropper.getResultCode());
        Throwable error = (Throwable) cropper.getResultIntent().getSerializableExtra("com.yalantis.ucrop.Error");
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
        // No editor is started after a failed crop.
        assertNull(shadowOf(select).getNextStartedActivity());
    }
}
