/*
 * Tests the camera video screen, reached through the record button on the video selection screen
 * and built from the intent that button starts. In order, it checks that the first filter is given
 * the laid-out view's size while the stored screen size is still 0, swaps in an effect, picks a
 * clip from the gallery, and then records with two taps that end in a shared video. It also reuses
 * CameraPhotoTest's camera choice check for this activity.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import cn.ezandroid.ezfilter.core.b_2;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.EffectAdjustmentTest;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.EffectAdjustmentTest.ShadowUniforms;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect1Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/** The camera video screen, from the video screen's record button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUniforms.class)
public class CameraVideoTest {
    @Before
    public void setUp() {
        // contentType and videoUri start at their defaults, so the later checks for 1 and for the
        // clip can only pass through this test's own actions.
        FilterConfig.contentType = 0;
        FilterConfig.videoUri = null;
        FilterConfig.screenWidth = 0; // as in a fresh process
        FilterConfig.screenHeight = 0;
        // These are the same two Camera1 cameras the photo test uses: 0 at the back, 1 at the
        // front.
        CameraPhotoTest.addCameras();
    }

    @Test
    public void recordThroughAnEffectAndPickFromTheGallery() throws Exception {
        World_SelectVideoActivity video = Robolectric.buildActivity(World_SelectVideoActivity.class).setup().get();
        video.findViewById(R.id.btn_video).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(World_CameraVideoActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the intent the record button started, so it receives whatever
        // extras that intent carries.
        World_CameraVideoActivity screen = Robolectric.buildActivity(World_CameraVideoActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The first effect samples the preview against the laid-out view's size (width, height).
        View view = screen.findViewById(R.id.cvrender_view);
        // FilterConfig's screen size is 0 here, so matching the view's width and height shows the
        // size comes from layout, not from FilterConfig.
        assertEquals(Arrays.asList((float) view.getWidth(), (float) view.getHeight()),
                EffectAdjustmentTest.send((b_2) CameraPhotoTest.filters(screen).get(0)).subList(0, 2));

        screen.findViewById(R.id.cvchange_filter).performClick();
        TestSupport.tapItem(screen.findViewById(R.id.cvrcvfilter), 1);
        assertTrue(CameraPhotoTest.filters(screen).get(0) instanceof GlitchEffect1Filter);

        TestSupport.find(screen, "Gallery").performClick();
        Uri clip = Uri.parse("content://media/external/video/media/3");
        TestSupport.pick(screen, clip);
        assertEquals(World_VideoEditActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(clip, FilterConfig.videoUri);

        View record = screen.findViewById(R.id.cvcapture);
        // The first tap starts recording: the ivrec marker shows and no other screen opens.
        record.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivrec).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The second tap stops recording, and a file is then shared under "Glitch Video".
        record.performClick();
        assertTrue(TestSupport.shared(screen, "Glitch Video").isFile());
        // The record path sets contentType to 1, after setUp reset it to 0.
        assertEquals(1, FilterConfig.contentType);
    }

    @Test
    public void opensTheOnlyCameraAndTurnsAFrontSensorAt0By0() throws Exception {
        CameraPhotoTest.checkCameraChoice(World_CameraVideoActivity.class);
    }
}
