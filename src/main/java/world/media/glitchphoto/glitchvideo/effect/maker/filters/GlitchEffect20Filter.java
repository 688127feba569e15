package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Lines: the picture as thick scan lines, each line drifting sideways on a wave. Touch x sets the
 * line spacing, touch y the drift.
 */
public class GlitchEffect20Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect20Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float sp = 3.0 + floor(amount * 20.0);\n" +
                "float off = sin(floor(gl_FragCoord.y / sp) * 0.7 + iTime * 3.0) * amount2 * 0.05;\n" +
                "vec3 c = texture2D(inputImageTexture, vec2(fract(uv.x + off), uv.y)).rgb;\n" +
                "gl_FragColor = vec4(c * (0.4 + 0.6 * step(0.5, fract(gl_FragCoord.y / sp))), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
