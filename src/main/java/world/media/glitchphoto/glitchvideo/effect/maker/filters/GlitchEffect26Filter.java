package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Parallax: bright parts read as near and dark parts as far, and the two layers shift apart,
 * slowly orbiting. A touch sets the viewing direction from its distance to the view's centre.
 */
public class GlitchEffect26Filter extends EffectFilter {
    private static final float[] amounts = {0.75f, 0.4f};

    public GlitchEffect26Filter() {
        super(amounts);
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
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
