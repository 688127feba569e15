package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * RGB: the three channels move apart in three directions 120 degrees apart. A touch further
 * right moves them further (up to 3% of the width).
 */
public class GlitchEffect31Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect31Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float o = amount * 0.03;\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, uv + vec2(o, 0.0)).r,\n" +
                "texture2D(inputImageTexture, uv + o * vec2(-0.5, 0.866)).g,\n" +
                "texture2D(inputImageTexture, uv + o * vec2(-0.5, -0.866)).b, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
