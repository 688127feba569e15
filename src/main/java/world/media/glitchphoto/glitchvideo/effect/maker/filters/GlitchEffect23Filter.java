package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Mirror: the part left of a vertical line is reflected onto the part right of it. A touch
 * puts the line at its x position (kept between 5% and 95% of the width).
 */
public class GlitchEffect23Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect23Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float m = clamp(amount, 0.05, 0.95);\n" +
                "uv.x = abs(m - abs(uv.x - m));\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
