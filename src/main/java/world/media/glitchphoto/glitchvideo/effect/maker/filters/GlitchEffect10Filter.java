package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Fall2: the picture melts down in drips that grow and restart every 5 s. Touch x sets the drip
 * length, touch y the drip width.
 */
public class GlitchEffect10Filter extends cn.ezandroid.ezfilter.core.b_2 {
    private static float amount = 0.5f;
    private static float amount2 = 0.5f;
    private int widthLocation;
    private int heightLocation;
    private int timeLocation;
    private int amountLocation;
    private int amount2Location;
    private long startTime;
    private float time;

    public GlitchEffect10Filter() {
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
        startTime = System.currentTimeMillis();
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
        timeLocation = GLES20.glGetUniformLocation(l, "iTime");
        amountLocation = GLES20.glGetUniformLocation(l, "amount");
        amount2Location = GLES20.glGetUniformLocation(l, "amount2");
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(widthLocation, Math.max(1, FilterConfig.screenWidth));
        GLES20.glUniform1f(heightLocation, Math.max(1, FilterConfig.screenHeight));
        GLES20.glUniform1f(timeLocation, time);
        GLES20.glUniform1f(amountLocation, amount);
        GLES20.glUniform1f(amount2Location, amount2);
    }

    @Override
    protected void f() {
        super.f();
        // Restarts every minute, so a mediump iTime keeps enough precision.
        time = ((System.currentTimeMillis() - startTime) % 60000L) / 1000f;
    }
}
