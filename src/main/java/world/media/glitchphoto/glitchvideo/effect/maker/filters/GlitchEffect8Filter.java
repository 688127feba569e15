package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Emoji: a mosaic of smiley faces, each in its cell's colour. Touch x sets the face size, touch y
 * darkens the picture between them.
 */
public class GlitchEffect8Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect8Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float s = 12.0 + floor(amount * 36.0);\n" +
                "vec2 p = fract(gl_FragCoord.xy / s) - 0.5;\n" +
                "vec3 c = texture2D(inputImageTexture, (floor(gl_FragCoord.xy / s) + 0.5) * s / vec2(width, height)).rgb;\n" +
                "float face = step(length(p), 0.45);\n" +
                "float eyes = step(length(vec2(abs(p.x) - 0.15, p.y - 0.1)), 0.06);\n" +
                "float smile = step(abs(length(p - vec2(0.0, 0.02)) - 0.25), 0.035) * step(p.y, -0.05);\n" +
                "vec3 col = mix(texture2D(inputImageTexture, uv).rgb * (1.0 - amount2), c, face);\n" +
                "gl_FragColor = vec4(mix(col, vec3(0.1), face * max(eyes, smile)), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
