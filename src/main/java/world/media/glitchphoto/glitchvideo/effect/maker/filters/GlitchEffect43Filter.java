package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Waves: the picture ripples both ways, as if seen through moving water. A touch further
 * right gives bigger waves.
 */
public class GlitchEffect43Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect43Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float a = 0.005 + 0.03 * amount;\n" +
                "uv += a * vec2(sin(uv.y * 15.0 + iTime * 2.0), sin(uv.x * 12.0 + iTime * 1.5));\n" +
                "uv += a * 0.3 * vec2(sin(uv.y * 37.0 - iTime * 3.0), sin(uv.x * 31.0 + iTime * 2.5));\n" +
                "gl_FragColor = texture2D(inputImageTexture, clamp(uv, 0.0, 1.0));\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
