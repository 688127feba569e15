package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Bit16: big pixels in 16-bit colour (5-6-5 levels). Touch x sets the pixel size, touch y lowers
 * the colour depth.
 */
public class GlitchEffect1Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect1Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float px = 1.0 + floor(amount * 15.0);\n" +
                "vec3 c = texture2D(inputImageTexture, (floor(gl_FragCoord.xy / px) + 0.5) * px / vec2(width, height)).rgb;\n" +
                "vec3 lv = vec3(31.0, 63.0, 31.0) * (1.0 - 0.85 * amount2) + 1.0;\n" +
                "gl_FragColor = vec4(floor(c * lv + 0.5) / lv, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
