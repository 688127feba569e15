package world.media.glitchphoto.glitchvideo.effect.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import cn.ezandroid.ezfilter.core.c_2;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.DefaultFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.EffectAdjustmentTest.ShadowUniforms;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect1Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.NormalFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/** The camera2 photo screen, and its rule for the preview size. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUniforms.class)
public class Camera2PhotoTest {
    private static final int JPEG = 33; // HAL BLOB: what getOutputSizes(ImageFormat.JPEG) reads

    private CameraManager cameras;

    @Before
    public void setUp() {
        World_Camera2PhotoActivity.filterSession = null;
        FilterConfig.inputUri = null;
        cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    @Test
    public void previewThroughEffectsSwitchCaptureAndGallery() throws Exception {
        // The display (320x470) caps every size, so each camera shows its first preview size. The
        // screen starts on id 0, the back camera.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, new Size(4000, 3000), new Size(640, 480));
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, new Size(4000, 2250), new Size(1280, 720));
        World_Camera2PhotoActivity screen = Robolectric.buildActivity(World_Camera2PhotoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(new Size(640, 480), previewSize());
        assertTrue(filters().get(0) instanceof DefaultFilter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(filters().get(0) instanceof NormalFilter);

        RecyclerView list = screen.findViewById(R.id.rcvfilter);
        screen.findViewById(R.id.change_filter).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        TestSupport.tapItem(list, 1);
        assertTrue(filters().get(0) instanceof GlitchEffect1Filter);
        assertEquals(2, filters().size()); // the effect and the recorder: NormalFilter is gone

        View preview = screen.findViewById(R.id.render_view);
        TestSupport.touch(preview, 20, 30);
        List<Float> sent = capture(screen.findViewById(R.id.capture));
        assertEquals(new Size(640, 480), TestSupport.jpegSize(TestSupport.shared(screen, "Glitch Image")));
        TestSupport.touch(preview, 250, 300);
        assertNotEquals(sent, capture(screen.findViewById(R.id.capture)));

        screen.findViewById(R.id.switch_camera).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(new Size(1280, 720), previewSize());

        shadowOf(screen).getNextStartedActivity(); // the second capture's share screen
        TestSupport.find(screen, "Gallery").performClick();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        TestSupport.pick(screen, photo);
        assertEquals(World_ImageEditActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(photo, FilterConfig.inputUri);
    }

    /** Landscape 1920x1080 display, sensor at 90: the target is 1280x720 and the caps 1920x1080. */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land")
    public void previewSizeIsTheSmallestCoveringOneOfTheJpegRatio() throws Exception {
        // Covering sizes of the 16:9 ratio within the caps: the smallest.
        assertEquals(new Size(1280, 720), previewFor(new Size(4000, 2250), new Size(2560, 1440),
                new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 720), new Size(960, 540)));
        // None covers: the largest smaller one.
        assertEquals(new Size(960, 540), previewFor(new Size(4000, 2250), new Size(1440, 1080),
                new Size(640, 360), new Size(960, 540)));
        // None of the 4:3 ratio: the first listed, whatever its ratio and size.
        assertEquals(new Size(2560, 1440), previewFor(new Size(4000, 3000), new Size(2560, 1440),
                new Size(1280, 720)));
    }

    /** Portrait display (320x470), sensor at 0: the target stays 1280x720 and the caps 320x470. */
    @Test
    public void previewSizeKeepsItsAxesForASensorAt0() throws Exception {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, new Size(4000, 3000), new Size(400, 300),
                new Size(320, 240)).set(CameraCharacteristics.SENSOR_ORIENTATION, 0);
        Robolectric.buildActivity(World_Camera2PhotoActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(new Size(320, 240), previewSize()); // 400 is wider than the display
    }

    /** Touches, an effect tap and capture before the camera has opened wait for it. */
    @Test
    public void controlsBeforeTheCameraOpensWaitForIt() throws Exception {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, new Size(4000, 3000), new Size(640, 480));
        ActivityController<World_Camera2PhotoActivity> controller =
                Robolectric.buildActivity(World_Camera2PhotoActivity.class).create().start().visible();
        World_Camera2PhotoActivity screen = controller.get();
        TestSupport.touch(screen.findViewById(R.id.render_view), 20, 30);
        screen.findViewById(R.id.change_filter).performClick();
        TestSupport.tapItem(screen.findViewById(R.id.rcvfilter), 1);
        screen.findViewById(R.id.capture).performClick();
        assertNull(World_Camera2PhotoActivity.filterSession);
        assertNull(shadowOf(screen).getNextStartedActivity());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(filters().get(0) instanceof GlitchEffect1Filter); // the effect tapped before
    }

    /** The preview size a host with this one camera, id 0, is given. */
    private Size previewFor(Size jpeg, Size... previews) throws Exception {
        if (Arrays.asList(cameras.getCameraIdList()).contains("0")) shadowOf(cameras).removeCamera("0");
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, jpeg, previews);
        Robolectric.buildActivity(World_Camera2PhotoActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return previewSize();
    }

    private ShadowCameraCharacteristics addCamera(String id, int facing, Size jpeg, Size... previews) {
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(JPEG, jpeg);
        for (Size size : previews) map.addOutputSize(size); // the format SurfaceTexture outputs use
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(cameras).addCamera(id, characteristics);
        return shadowOf(characteristics);
    }

    /** The size of the frames the pipeline was built for: a captured frame's. */
    private static Size previewSize() {
        Bitmap[] frame = new Bitmap[1];
        World_Camera2PhotoActivity.filterSession.a(bitmap -> frame[0] = bitmap, false);
        return new Size(frame[0].getWidth(), frame[0].getHeight());
    }

    private static List<c_2> filters() {
        return World_Camera2PhotoActivity.filterSession.h();
    }

    /** Taps the capture button, and returns what the captured frame's filters sent as uniforms. */
    static List<Float> capture(View button) {
        ShadowUniforms.sent.clear();
        button.performClick();
        ShadowLooper.idleMainLooper();
        return new ArrayList<>(ShadowUniforms.sent);
    }
}
