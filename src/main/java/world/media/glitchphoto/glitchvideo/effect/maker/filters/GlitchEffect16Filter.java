package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Hotline: neon: a wavy picture mapped to purple, pink and cyan. Touch x sets the waves, touch y
 * the neon.
 */
public class GlitchEffect16Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect16Filter() {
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
                "vec2 p = uv + vec2(sin(uv.y * 10.0 + iTime * 2.0), cos(uv.x * 8.0 + iTime * 1.5)) * amount * 0.02;\n" +
                "vec3 c = texture2D(inputImageTexture, p).rgb;\n" +
                "float l = dot(c, vec3(0.299, 0.587, 0.114));\n" +
                "vec3 neon = mix(mix(vec3(0.15, 0.0, 0.35), vec3(1.0, 0.1, 0.6), l), vec3(0.2, 1.0, 1.0), smoothstep(0.7, 1.0, l));\n" +
                "gl_FragColor = vec4(mix(c, neon, 0.3 + 0.7 * amount2), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
