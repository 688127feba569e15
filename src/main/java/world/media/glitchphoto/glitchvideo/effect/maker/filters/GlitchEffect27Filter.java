package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Pixel: the picture in square blocks of one colour each. A touch further right gives bigger
 * blocks (4 to 40 px).
 */
public class GlitchEffect27Filter extends EffectFilter {
    private static float amount = 0.5f;
    private int amountLocation;

    public GlitchEffect27Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 r = vec2(width, height);\n" +
                "float s = 4.0 + 36.0 * amount;\n" +
                "vec2 uv = (floor(gl_FragCoord.xy / s) + 0.5) * s / r;\n" +
                "gl_FragColor = texture2D(inputImageTexture, clamp(uv, 0.0, 1.0));\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float progress, float progress2) {
        amount = strength(progress, FilterConfig.screenWidth, amount);
    }

    @Override
    protected void b() {
        super.b();
        amountLocation = GLES20.glGetUniformLocation(l, "amount");
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(amountLocation, amount);
    }
}
