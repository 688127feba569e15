package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Fall: the picture cut in columns that fall and wrap, each at its own speed. Touch x sets the
 * speed, touch y the number of columns.
 */
public class GlitchEffect9Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect9Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "float rnd(float n) { return fract(sin(n) * 43.7585); }\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float col = floor(uv.x * (2.0 + floor(amount2 * 30.0)));\n" +
                "float y = fract(uv.y + iTime * (0.2 + rnd(col + 1.0)) * amount * 0.5);\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, vec2(uv.x, y)).rgb, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
