package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Glitch2: block glitch: random blocks show another part of the picture, some inverted, changing 6
 * times a second. Touch x sets how many blocks move, touch y how many invert.
 */
public class GlitchEffect15Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect15Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "float rnd(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43.7585); }\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec2 blk = floor(uv * vec2(8.0, 16.0));\n" +
                "float r = rnd(blk + mod(floor(iTime * 6.0), 64.0));\n" +
                "vec2 p = uv;\n" +
                "if (r < amount * 0.4) p = fract(p + (vec2(r, fract(r * 7.0)) - 0.2) * 0.2);\n" +
                "vec3 c = texture2D(inputImageTexture, p).rgb;\n" +
                "if (r < amount2 * 0.1) c = 1.0 - c;\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
