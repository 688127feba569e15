/*
 * Drives the Camera1 photo screen under Robolectric, with ShadowUniforms recording the uniform
 * values the filters send. setUp registers a back camera 0 and a front camera 1. The main test
 * walks the full flow in order: it opens the screen, the placeholder filter is swapped after 500
 * ms, the user picks an effect, touches change the captured uniforms, the capture is shared, the
 * camera is switched, and a photo is picked from the gallery. The static helpers addCameras,
 * checkCameraChoice and filters are shared with CameraVideoTest.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import cn.ezandroid.ezfilter.core.c_2;
import cn.ezandroid.ezfilter.core.e;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.DefaultFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.EffectAdjustmentTest.ShadowUniforms;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect1Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.NormalFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/** The Camera1 photo screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUniforms.class)
public class CameraPhotoTest {
    @Before
    public void setUp() {
        // This is cleared so that the final inputUri assertion can pass only through this test's
        // gallery pick.
        FilterConfig.inputUri = null;
        addCameras();
    }

    @Test
    public void previewThroughEffectsSwitchCaptureAndGallery() throws Exception {
        World_CameraPhotoActivity screen = Robolectric.buildActivity(World_CameraPhotoActivity.class).setup().get();
        // Of the two cameras addCameras registers, the screen opens id 1, the front one, first.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(filters(screen).get(0) instanceof DefaultFilter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(filters(screen).get(0) instanceof NormalFilter);

        screen.findViewById(R.id.cpchange_filter).performClick();
        TestSupport.tapItem(screen.findViewById(R.id.cprcvfilter), 1);
        assertTrue(filters(screen).get(0) instanceof GlitchEffect1Filter);
        // A size of 2 shows that the tapped effect replaced the first filter rather than being
        // added in front of it.
        assertEquals(2, filters(screen).size());

        View preview = screen.findViewById(R.id.cprender_view);
        TestSupport.touch(preview, 20, 30);
        // Each capture clears ShadowUniforms.sent before clicking, so the two lists hold only the
        // uniforms of their own frame, and touches at different points must yield different lists.
        List<Float> sent = Camera2PhotoTest.capture(screen.findViewById(R.id.cpcapture));
        File jpeg = TestSupport.shared(screen, "Glitch Image");
        assertEquals(new Size(1280, 720), TestSupport.jpegSize(jpeg));
        TestSupport.touch(preview, 250, 300);
        assertNotEquals(sent, Camera2PhotoTest.capture(screen.findViewById(R.id.cpcapture)));

        screen.findViewById(R.id.cpswitch_camera).performClick();
        // The switch goes from the front camera 1 to the back camera 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // This takes the pending share intent off the queue, so the next one read is the editor
        // started by the gallery pick.
        shadowOf(screen).getNextStartedActivity(); // the second capture's share screen
        TestSupport.find(screen, "Gallery").performClick();
        Uri photo = Uri.parse("content://media/external/images/media/8");
        TestSupport.pick(screen, photo);
        assertEquals(World_ImageEditActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(photo, FilterConfig.inputUri);
    }

    @Test
    public void opensTheOnlyCameraAndTurnsAFrontSensorAt0By0() throws Exception {
        checkCameraChoice(World_CameraPhotoActivity.class);
    }

    /** A host with one camera gets camera 0 opened; a front camera 1 at 0 degrees is turned by 0, not 360. */
    static void checkCameraChoice(Class<? extends Activity> type) throws Exception {
        // Clearing first leaves camera 0 as the only camera, so the screen has no choice to make.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo only = new Camera.CameraInfo(); // facing back
        only.orientation = 90;
        ShadowCamera.addCameraInfo(0, only);
        Robolectric.buildActivity(type).setup();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        Activity screen = Robolectric.buildActivity(type).setup().get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The screen type must declare a private Camera field named exactly camera, or this throws
        // NoSuchFieldException.
        Field camera = type.getDeclaredField("camera");
        camera.setAccessible(true);
        assertEquals(0, shadowOf((Camera) camera.get(screen)).getDisplayOrientation());
    }

    /** The host's Camera1 cameras: 0 at the back, 1 at the front. */
    static void addCameras() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** The filters of the screen's (private) render pipeline. */
    static List<c_2> filters(Object screen) throws Exception {
        // Every screen passed here must declare a field named pipeline whose value is an e; its
        // h() list is returned as it is.
        Field pipeline = screen.getClass().getDeclaredField("pipeline");
        pipeline.setAccessible(true);
        return ((e) pipeline.get(screen)).h();
    }
}
