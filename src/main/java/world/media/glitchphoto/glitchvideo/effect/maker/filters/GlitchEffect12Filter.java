package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * GBA1: a Game Boy Advance screen: big pixels, 15-bit colour, a dark LCD grid. Touch x sets the
 * pixel size, touch y the grid.
 */
public class GlitchEffect12Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect12Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float px = 2.0 + floor(amount * 8.0);\n" +
                "vec3 c = texture2D(inputImageTexture, (floor(gl_FragCoord.xy / px) + 0.5) * px / vec2(width, height)).rgb;\n" +
                "c = pow(floor(c * 31.0 + 0.5) / 31.0, vec3(1.3));\n" +
                "vec2 f = fract(gl_FragCoord.xy / px);\n" +
                "c *= 1.0 - step(0.8, max(f.x, f.y)) * amount2;\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
