package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * CameraN: a camcorder monitor: moving grain, rolling scan lines and a vignette. Touch x sets the
 * grain, touch y the vignette.
 */
public class GlitchEffect2Filter extends EffectFilter {
    private static float amount = 0.5f;
    private static float amount2 = 0.5f;
    private int amountLocation;
    private int amount2Location;

    public GlitchEffect2Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "float rnd(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43.7585); }\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec3 c = texture2D(inputImageTexture, uv).rgb;\n" +
                "c += (rnd(mod(gl_FragCoord.xy, 61.0) + floor(iTime * 24.0)) - 0.5) * amount * 0.6;\n" +
                "c *= 0.9 + 0.1 * sin(gl_FragCoord.y * 1.5 + iTime * 10.0);\n" +
                "vec2 d = uv - 0.5;\n" +
                "c *= 1.0 - dot(d, d) * amount2 * 2.5;\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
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
