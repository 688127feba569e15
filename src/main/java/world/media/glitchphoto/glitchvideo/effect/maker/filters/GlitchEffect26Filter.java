package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Parallax: bright parts read as near and dark parts as far, and the two layers shift apart,
 * slowly orbiting. A touch sets the viewing direction from its distance to the view's centre.
 */
public class GlitchEffect26Filter extends EffectFilter {
    private static float amount = 0.75f;
    private static float amount2 = 0.4f;
    private int amountLocation;
    private int amount2Location;

    public GlitchEffect26Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec2 off = vec2(amount - 0.5, 0.5 - amount2) * 0.08 + 0.006 * vec2(sin(iTime), cos(iTime * 0.8));\n" +
                "vec3 far = texture2D(inputImageTexture, uv + off * 0.3).rgb;\n" +
                "vec3 near = texture2D(inputImageTexture, uv - off).rgb;\n" +
                "float d = smoothstep(0.35, 0.65, dot(near, vec3(0.299, 0.587, 0.114)));\n" +
                "gl_FragColor = vec4(mix(far * 0.85, near, d), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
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
