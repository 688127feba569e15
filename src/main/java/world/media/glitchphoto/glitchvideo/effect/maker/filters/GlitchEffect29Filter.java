package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * RB: the red and blue channels move apart sideways. A touch further
 * right moves them further (up to 4% of the width each way).
 */
public class GlitchEffect29Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect29Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec2 o = vec2(amount * 0.04, 0.0);\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, uv + o).r, texture2D(inputImageTexture, uv).g,\n" +
                "texture2D(inputImageTexture, uv - o).b, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
