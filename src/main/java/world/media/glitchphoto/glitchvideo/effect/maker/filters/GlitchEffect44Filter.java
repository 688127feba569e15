package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * WobbleRender: the picture wobbles like jelly, swelling and swaying over time.
 */
public class GlitchEffect44Filter extends cn.ezandroid.ezfilter.core.b_2 {
    private int widthLocation;
    private int heightLocation;
    private int timeLocation;
    private long startTime;
    private float time;

    public GlitchEffect44Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec2 p = uv - 0.5;\n" +
                "p *= 1.0 + 0.06 * sin(iTime * 3.0 + p.y * 8.0);\n" +
                "p += 0.015 * vec2(sin(iTime * 2.3 + uv.y * 12.0), cos(iTime * 1.9 + uv.x * 10.0));\n" +
                "gl_FragColor = texture2D(inputImageTexture, clamp(p + 0.5, 0.0, 1.0));\n" +
                "}\n");
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void b() {
        super.b();
        widthLocation = GLES20.glGetUniformLocation(l, "width");
        heightLocation = GLES20.glGetUniformLocation(l, "height");
        timeLocation = GLES20.glGetUniformLocation(l, "iTime");
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(widthLocation, Math.max(1, FilterConfig.screenWidth));
        GLES20.glUniform1f(heightLocation, Math.max(1, FilterConfig.screenHeight));
        GLES20.glUniform1f(timeLocation, time);
    }

    @Override
    protected void f() {
        super.f();
        // Restarts every minute, so a mediump iTime keeps enough precision.
        time = ((System.currentTimeMillis() - startTime) % 60000L) / 1000f;
    }
}
