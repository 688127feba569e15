package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * CameraN: a camcorder monitor: moving grain, rolling scan lines and a vignette. Touch x sets the
 * grain, touch y the vignette.
 */
public class GlitchEffect2Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect2Filter() {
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
                "vec3 c = texture2D(inputImageTexture, uv).rgb;\n" +
                "c += (rnd(mod(gl_FragCoord.xy, 61.0) + floor(iTime * 24.0)) - 0.5) * amount * 0.6;\n" +
                "c *= 0.9 + 0.1 * sin(gl_FragCoord.y * 1.5 + iTime * 10.0);\n" +
                "vec2 d = uv - 0.5;\n" +
                "c *= 1.0 - dot(d, d) * amount2 * 2.5;\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
