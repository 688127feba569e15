package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * RGBWave: each channel sways sideways on its own sine wave, a third of a cycle apart. A touch
 * further right gives bigger waves (up to 3% of the width).
 */
public class GlitchEffect32Filter extends cn.ezandroid.ezfilter.core.b_2 {
    private static float amount = 0.5f;
    private int widthLocation;
    private int heightLocation;
    private int timeLocation;
    private int amountLocation;
    private long startTime;
    private float time;

    public GlitchEffect32Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float a = amount * 0.03;\n" +
                "float w = uv.y * 20.0 + iTime * 4.0;\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, uv + vec2(a * sin(w), 0.0)).r,\n" +
                "texture2D(inputImageTexture, uv + vec2(a * sin(w + 2.094), 0.0)).g,\n" +
                "texture2D(inputImageTexture, uv + vec2(a * sin(w + 4.189), 0.0)).b, 1.0);\n" +
                "}\n");
        startTime = System.currentTimeMillis();
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float progress, float progress2) {
        if (FilterConfig.screenWidth > 0) {
            amount = Math.max(0f, Math.min(1f, progress / FilterConfig.screenWidth));
        }
    }

    @Override
    protected void b() {
        super.b();
        widthLocation = GLES20.glGetUniformLocation(l, "width");
        heightLocation = GLES20.glGetUniformLocation(l, "height");
        timeLocation = GLES20.glGetUniformLocation(l, "iTime");
        amountLocation = GLES20.glGetUniformLocation(l, "amount");
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(widthLocation, Math.max(1, FilterConfig.screenWidth));
        GLES20.glUniform1f(heightLocation, Math.max(1, FilterConfig.screenHeight));
        GLES20.glUniform1f(timeLocation, time);
        GLES20.glUniform1f(amountLocation, amount);
    }

    @Override
    protected void f() {
        super.f();
        // Restarts every minute, so a mediump iTime keeps enough precision.
        time = ((System.currentTimeMillis() - startTime) % 60000L) / 1000f;
    }
}
