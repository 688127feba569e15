package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Glitch: random rows jump sideways 10 times a second, with red and blue split apart. Touch x sets
 * the jump, touch y the split.
 */
public class GlitchEffect14Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect14Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "float rnd(float n) { return fract(sin(n) * 43.7585); }\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float r = rnd(floor(uv.y * 20.0) * 1.7 + mod(floor(iTime * 10.0), 64.0) * 3.1);\n" +
                "float off = step(0.8, r) * (r - 0.9) * amount;\n" +
                "float sp = amount2 * 0.03;\n" +
                "float cr = texture2D(inputImageTexture, vec2(fract(uv.x + off + sp), uv.y)).r;\n" +
                "float cg = texture2D(inputImageTexture, vec2(fract(uv.x + off), uv.y)).g;\n" +
                "float cb = texture2D(inputImageTexture, vec2(fract(uv.x + off - sp), uv.y)).b;\n" +
                "gl_FragColor = vec4(cr, cg, cb, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
