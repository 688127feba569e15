/*
 * Drives the video path. The select screen's gallery button starts a pick, the picked Uri is
 * stored in FilterConfig.videoUri, and the editor is started. In the editor, a tapped list item
 * changes the effect and a touch sets its strengths. Then two taps on the capture button end in
 * the share screen being started with the saved mp4. setUp resets the statics that outlive a test,
 * and a second test checks that a cancelled pick stores nothing and starts nothing.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import world.media.glitchphoto.glitchvideo.effect.maker.filters.EffectAdjustmentTest;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.EffectAdjustmentTest.ShadowUniforms;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect3Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterAdapter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static world.media.glitchphoto.glitchvideo.effect.maker.TestSupport.*;

/** A video picked from the gallery is recorded through an effect to an mp4 and shared. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUniforms.class)
public class VideoFromGalleryTest {
    /**
     * Built fresh for each test; the intents it starts are read, and consumed, from its shadow's
     * queue.
     */
    private World_SelectVideoActivity select;

    @Before
    public void setUp() {
        // The statics survive between tests, so each one starts with no video Uri, no content type
        // and the first list item selected.
        FilterConfig.videoUri = null;
        FilterConfig.contentType = -1;
        FilterAdapter.selectedPosition = 0;
        select = Robolectric.buildActivity(World_SelectVideoActivity.class).setup().get();
    }

    @Test
    public void pickedVideoIsRecordedThroughAnEffectAndShared() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/video.mp4");
        video.getParentFile().mkdirs();
        // The bytes are not real frames; they only need to reach the saved mp4 unchanged, which
        // the last byte comparison checks.
        byte[] bytes = "ftypmp42 not really frames, but the source's bytes".getBytes();
        Files.write(video.toPath(), bytes);

        select.findViewById(R.id.btn_vgvideo).performClick();
        pick(select, Uri.fromFile(video));
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(World_VideoEditActivity.class.getName(), next.getComponent().getClassName());
        // The pick must be stored in the static before the editor starts, since the editor is
        // built from the started intent alone.
        assertEquals(Uri.fromFile(video), FilterConfig.videoUri);
        World_VideoEditActivity editor = Robolectric.buildActivity(World_VideoEditActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The first effect samples the video against the laid-out view's size (width, height).
        View view = editor.findViewById(R.id.gprender_view);
        assertEquals(Arrays.asList((float) view.getWidth(), (float) view.getHeight()),
                EffectAdjustmentTest.send(editor.currentEffect).subList(0, 2));

        editor.findViewById(R.id.gpchange_filter).performClick();
        // Position 3 must give GlitchEffect3Filter, and the new effect must also be found in
        // filterPipeline.h().
        tapItem(editor.filterList, 3);
        assertTrue(editor.currentEffect instanceof GlitchEffect3Filter);
        assertTrue(editor.filterPipeline.h().contains(editor.currentEffect));
        // A touch sets the effect's strengths (x, y): its last uniforms.
        touch(view, view.getWidth() / 4f, view.getHeight() * 3 / 4f);
        List<Float> sent = EffectAdjustmentTest.send(editor.currentEffect);
        // The touch at a quarter of the width and three quarters of the height gives strengths
        // 0.25 and 0.75, the touch position over the view's size.
        assertEquals(Arrays.asList(0.25f, 0.75f), sent.subList(sent.size() - 2, sent.size()));

        editor.findViewById(R.id.gpcapture).performClick();
        // After the first tap, recorder.a_() is true and no screen has been started yet.
        assertTrue(editor.recorder.a_());
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.findViewById(R.id.gpcapture).performClick();
        // The second tap's work finishes only after the looper is idled, so recorder.a_() is read
        // as false after that.
        ShadowLooper.idleMainLooper();
        assertFalse(editor.recorder.a_());

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(World_ShareActivity.class.getName(), share.getComponent().getClassName());
        // Content type 1 is what the share screen later uses to choose its video buttons.
        assertEquals(1, FilterConfig.contentType);
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                editor.getString(R.string.app_name) + "/Glitch Video"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".mp4"));
        // The saved file is in the app's Glitch Video folder, ends in .mp4 and holds exactly the
        // source's bytes.
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelledPickOpensNothing() {
        select.findViewById(R.id.btn_vgvideo).performClick();
        // A cancelled pick comes back with a null data intent; it must leave videoUri null and
        // start no editor.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(select).getNextStartedActivity());
        assertNull(FilterConfig.videoUri);
    }
}
