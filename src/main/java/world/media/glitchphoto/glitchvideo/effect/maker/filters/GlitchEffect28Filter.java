package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Plaza: vaporwave grading, the shadows purple, the mid tones pink and the highlights mint,
 * under rolling scanlines. A touch further right gives more of the grading.
 */
public class GlitchEffect28Filter extends cn.ezandroid.ezfilter.core.b_2 {
    private static float amount = 0.6f;
    private int widthLocation;
    private int heightLocation;
    private int timeLocation;
    private int amountLocation;
    private long startTime;
    private float time;

    public GlitchEffect28Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec3 c = texture2D(inputImageTexture, uv).rgb;\n" +
                "float y = dot(c, vec3(0.299, 0.587, 0.114));\n" +
                "vec3 g = mix(vec3(0.25, 0.05, 0.45), vec3(1.0, 0.45, 0.75), smoothstep(0.0, 0.6, y));\n" +
                "g = mix(g, vec3(0.55, 1.0, 0.95), smoothstep(0.6, 1.0, y));\n" +
                "c = mix(c, g, amount);\n" +
                "c *= 0.92 + 0.08 * sin(gl_FragCoord.y * 1.5 + iTime * 8.0);\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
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
