package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Interference: TV interference: rows wobble, a bright band rolls up, noise and scan lines. Touch
 * x sets the wobble, touch y the noise.
 */
public class GlitchEffect18Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect18Filter() {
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
                "float w = sin(uv.y * 40.0 + iTime * 8.0) * amount * 0.02;\n" +
                "vec3 c = texture2D(inputImageTexture, vec2(fract(uv.x + w), uv.y)).rgb;\n" +
                "c += smoothstep(0.9, 1.0, sin((uv.y - iTime * 0.3) * 9.42)) * 0.25;\n" +
                "c += (rnd(mod(gl_FragCoord.xy, 61.0) + floor(iTime * 24.0)) - 0.5) * amount2 * 0.4;\n" +
                "c *= 0.85 + 0.15 * sin(gl_FragCoord.y * 3.0);\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
