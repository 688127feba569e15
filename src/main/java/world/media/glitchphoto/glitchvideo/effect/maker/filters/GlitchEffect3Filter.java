package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Clones: the picture tiled into clones, each row of clones slid sideways. Touch x sets how many,
 * touch y the slide.
 */
public class GlitchEffect3Filter extends cn.ezandroid.ezfilter.core.b_2 {
    private static float amount = 0.5f;
    private static float amount2 = 0.5f;
    private int widthLocation;
    private int heightLocation;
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
        if (FilterConfig.screenWidth > 0) {
            amount = Math.max(0f, Math.min(1f, progress / FilterConfig.screenWidth));
        }
        if (FilterConfig.screenHeight > 0) {
            amount2 = Math.max(0f, Math.min(1f, progress2 / FilterConfig.screenHeight));
        }
    }

    @Override
    protected void b() {
        super.b();
        widthLocation = GLES20.glGetUniformLocation(l, "width");
        heightLocation = GLES20.glGetUniformLocation(l, "height");
        amountLocation = GLES20.glGetUniformLocation(l, "amount");
        amount2Location = GLES20.glGetUniformLocation(l, "amount2");
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(widthLocation, Math.max(1, FilterConfig.screenWidth));
        GLES20.glUniform1f(heightLocation, Math.max(1, FilterConfig.screenHeight));
        GLES20.glUniform1f(amountLocation, amount);
        GLES20.glUniform1f(amount2Location, amount2);
    }
}
