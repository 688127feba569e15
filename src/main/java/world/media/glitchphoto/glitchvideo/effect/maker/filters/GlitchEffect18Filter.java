package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Interference: TV interference: rows wobble, a bright band rolls up, noise and scan lines. Touch
 * x sets the wobble, touch y the noise.
 */
public class GlitchEffect18Filter extends EffectFilter {
    private static float amount = 0.5f;
    private static float amount2 = 0.5f;
    private int amountLocation;
    private int amount2Location;

    public GlitchEffect18Filter() {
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
                "float w = sin(uv.y * 40.0 + iTime * 8.0) * amount * 0.02;\n" +
                "vec3 c = texture2D(inputImageTexture, vec2(fract(uv.x + w), uv.y)).rgb;\n" +
                "c += smoothstep(0.9, 1.0, sin((uv.y - iTime * 0.3) * 9.42)) * 0.25;\n" +
                "c += (rnd(mod(gl_FragCoord.xy, 61.0) + floor(iTime * 24.0)) - 0.5) * amount2 * 0.4;\n" +
                "c *= 0.85 + 0.15 * sin(gl_FragCoord.y * 3.0);\n" +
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
