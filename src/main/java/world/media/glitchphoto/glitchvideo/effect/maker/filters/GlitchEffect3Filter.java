package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Clones: the picture tiled into clones, each row of clones slid sideways. Touch x sets how many,
 * touch y the slide.
 */
public class GlitchEffect3Filter extends EffectFilter {
    private static float amount = 0.5f;
    private static float amount2 = 0.5f;
    private int amountLocation;
    private int amount2Location;

    public GlitchEffect3Filter() {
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
    public static void applyAdjustment(float progress, float progress2) {
        amount = strength(progress, FilterConfig.screenWidth, amount);
        amount2 = strength(progress2, FilterConfig.screenHeight, amount2);
    }

    @Override
    protected void b() {
        super.b();
        amountLocation = GLES20.glGetUniformLocation(l, "amount");
        amount2Location = GLES20.glGetUniformLocation(l, "amount2");
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(amountLocation, amount);
        GLES20.glUniform1f(amount2Location, amount2);
    }
}
