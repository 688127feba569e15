package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Slicer: the picture is cut into 10 to 39 horizontal slices, and about 40% of them jump
 * sideways (wrapping round); the cut changes eight times a second.
 */
public class GlitchEffect36Filter extends cn.ezandroid.ezfilter.core.b_2 {
    private int widthLocation;
    private int heightLocation;
    private int timeLocation;
    private long startTime;
    private float time;

    public GlitchEffect36Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                "#define HP highp\n" +
                "#define RK 43758.5453\n" +
                "#else\n" +
                "#define HP mediump\n" +
                "#define RK 43.7585\n" +
                "#endif\n" +
                "HP float rnd(HP vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * RK); }\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float k = floor(iTime * 8.0);\n" +
                "float row = floor(uv.y * (10.0 + floor(rnd(vec2(k, 5.0)) * 30.0)));\n" +
                "float shift = step(0.6, rnd(vec2(row, k))) * (rnd(vec2(k, row)) - 0.5) * 0.25;\n" +
                "uv.x = fract(uv.x + shift);\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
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
