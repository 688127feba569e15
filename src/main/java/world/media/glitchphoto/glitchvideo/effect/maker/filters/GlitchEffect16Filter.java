package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Hotline: neon: a wavy picture mapped to purple, pink and cyan. Touch x sets the waves, touch y
 * the neon.
 */
public class GlitchEffect16Filter extends cn.ezandroid.ezfilter.core.b_2 {
    private static float amount = 0.5f;
    private static float amount2 = 0.5f;
    private int widthLocation;
    private int heightLocation;
    private int timeLocation;
    private int amountLocation;
    private int amount2Location;
    private long startTime;
    private float time;

    public GlitchEffect16Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec2 p = uv + vec2(sin(uv.y * 10.0 + iTime * 2.0), cos(uv.x * 8.0 + iTime * 1.5)) * amount * 0.02;\n" +
                "vec3 c = texture2D(inputImageTexture, p).rgb;\n" +
                "float l = dot(c, vec3(0.299, 0.587, 0.114));\n" +
                "vec3 neon = mix(mix(vec3(0.15, 0.0, 0.35), vec3(1.0, 0.1, 0.6), l), vec3(0.2, 1.0, 1.0), smoothstep(0.7, 1.0, l));\n" +
                "gl_FragColor = vec4(mix(c, neon, 0.3 + 0.7 * amount2), 1.0);\n" +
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
