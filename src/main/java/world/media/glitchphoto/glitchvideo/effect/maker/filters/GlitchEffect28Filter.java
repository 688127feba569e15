package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Plaza: vaporwave grading, the shadows purple, the mid tones pink and the highlights mint,
 * under rolling scanlines. A touch further right gives more of the grading.
 */
public class GlitchEffect28Filter extends EffectFilter {
    private static final float[] amounts = {0.6f};

    public GlitchEffect28Filter() {
        super(amounts);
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
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
