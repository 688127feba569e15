package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Clones: the picture tiled into clones, each row of clones slid sideways. Touch x sets how many,
 * touch y the slide.
 */
public class GlitchEffect3Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect3Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float n = 1.0 + floor(amount * 4.0);\n" +
                "vec2 t = floor(uv * n);\n" +
                "vec2 p = fract(uv * n + vec2(t.y * amount2, 0.0));\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, p).rgb, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
