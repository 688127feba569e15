/*
 * Smears the picture sideways: each pixel right of a vertical edge takes that row's edge pixel,
 * and the edge wobbles row by row by a noise texture scrolled over time. The two adjustment values
 * are static, so applyAdjustment changes every instance at once and d() reads them again each time
 * it runs. The constructor stores the start time; f() turns it into a seconds value that d() sends
 * as iTime, beside the screen size and both amounts.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.content.Context;
import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.R;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * DragImage: pixel drag: right of an edge each row smears its edge pixel, the edge wobbling by the
 * noise texture. Touch x sets the edge, touch y the wobble.
 */
public class GlitchEffect7Filter extends cn.ezandroid.ezfilter.b.a_2 {
    private static final String[] noiseTextures = {VhsFilter.toDrawableUri(R.drawable.noise)};
    /**
     * Static and shared by all instances, so a touch-set value outlives any one filter.
     */
    private static float amount = 0.5f;
    private static float amount2 = 0.5f;
    private int widthLocation;
    private int heightLocation;
    private int timeLocation;
    private int amountLocation;
    private int amount2Location;
    private long startTime;
    private float time;

    public GlitchEffect7Filter(Context context) {
        super(context, noiseTextures);
        // The shader works like this: with amount 0.5, amount2 0.5 and a noise value of 0.9, the
        // edge is 0.5 + 0.4 * 0.5 * 0.3 = 0.56, so every uv.x past 0.56 samples column 0.56. The
        // noise row is fract(iTime * 0.05), which wraps every 20 s, so the 60 s restart in f()
        // falls exactly on a wrap (60 * 0.05 = 3) and the noise does not jump.
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float n = texture2D(inputImageTexture2, vec2(uv.y * 0.5, fract(iTime * 0.05))).r;\n" +
                "float edge = amount + (n - 0.5) * amount2 * 0.3;\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, vec2(min(uv.x, edge), uv.y)).rgb, 1.0);\n" +
                "}\n");
        // This is the zero point for the time that f() computes.
        startTime = System.currentTimeMillis();
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amount = EffectFilter.strength(touchX, FilterConfig.screenWidth, amount);
        amount2 = EffectFilter.strength(touchY, FilterConfig.screenHeight, amount2);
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
        // The floor of 1 keeps a screen size of 0 from becoming a divide by zero in the shader's
        // uv.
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
