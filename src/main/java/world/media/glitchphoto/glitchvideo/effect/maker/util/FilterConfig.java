/*
 * Holds app-wide state in static fields. LowResFilter and SharpenFilter read screenWidth and
 * screenHeight in d() to size their shaders, and filterNames lists 45 filter names.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import android.net.Uri;
import android.view.View;

public class FilterConfig {
    public static int sourceMode;
    public static String currentName;

    public static Uri inputUri;
    public static Uri videoUri;
    /**
     * Both stay 0 until the task posted by takeScreenSizeAfterLayout runs, and they then hold the
     * render view's size, not the display's.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int contentType;

    /**
     * Takes the render view's size as screenWidth and screenHeight once the view is laid out: before
     * that it has none.
     */
    public static void takeScreenSizeAfterLayout(final View renderView) {
        // post defers the read to a later turn of the UI thread's message queue, so nothing is set
        // when this method returns; calling it again overwrites both sizes.
        renderView.post(new Runnable() {
            @Override
            public void run() {
                screenWidth = renderView.getWidth();
                screenHeight = renderView.getHeight();
            }
        });
    }

    public static String[] filterNames = new String[]{
            "Ascii",
            "Bit16",
            "CameraN",
            "Clones",
            "Colorize",
            "Compression",
            "Data",
            "DragImage",
            "Emoji",
            "Fall",
            "Fall2",
            "GB",
            "GBA1",
            "GBA2",
            "Glitch",
            "Glitch2",
            "Hotline",
            "Hue",
            "Interference",
            "Lens",
            "Lines",
            "LSD",
            "Magnitude",
            "Mirror",
            "Moire",
            "OldMobile",
            "Parallax",
            "Pixel",
            "Plaza",
            "RB",
            "RG",
            "RGB",
            "RGBWave",
            "Ripple",
            "Shampain",
            "Sinwave",
            "Slicer",
            "Tape",
            "Tape2",
            "VaporGlitch",
            "VHS1",
            "VHS2",
            "Vlc",
            "Waves",
            "WobbleRender"
    };
}
