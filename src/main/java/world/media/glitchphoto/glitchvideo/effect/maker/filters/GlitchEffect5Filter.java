package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Compression: JPEG-like blocks: each block keeps its mean plus coarsely quantized detail. Touch x
 * sets the block size, touch y lowers the quality.
 */
public class GlitchEffect5Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect5Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float bs = 4.0 + floor(amount * 20.0);\n" +
                "vec3 blk = texture2D(inputImageTexture, (floor(gl_FragCoord.xy / bs) + 0.5) * bs / vec2(width, height)).rgb;\n" +
                "float q = 2.0 + (1.0 - amount2) * 14.0;\n" +
                "vec3 c = blk + floor((texture2D(inputImageTexture, uv).rgb - blk) * q + 0.5) / q;\n" +
                "gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
