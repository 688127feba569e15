package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Fall2: the picture melts down in drips that grow and restart every 5 s. Touch x sets the drip
 * length, touch y the drip width.
 */
public class GlitchEffect10Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect10Filter() {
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
                "float w = 2.0 + floor(amount2 * 30.0);\n" +
                "float d = rnd(floor(gl_FragCoord.x / w) + 1.0) * amount * 0.5 * fract(iTime * 0.2);\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, vec2(uv.x, min(uv.y + d, 1.0))).rgb, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
