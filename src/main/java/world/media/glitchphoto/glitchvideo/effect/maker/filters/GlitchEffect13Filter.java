package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * GBA2: an unlit Game Boy Advance screen: washed-out 12-bit colour over red, green and blue
 * subpixel stripes. Touch x sets the pixel size, touch y the stripes.
 */
public class GlitchEffect13Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect13Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float px = 3.0 + floor(amount * 9.0);\n" +
                "vec3 c = texture2D(inputImageTexture, (floor(gl_FragCoord.xy / px) + 0.5) * px / vec2(width, height)).rgb;\n" +
                "c = floor(c * 15.0 + 0.5) / 15.0 * 0.8 + 0.15;\n" +
                "float sx = mod(floor(gl_FragCoord.x * 3.0 / px), 3.0);\n" +
                "c *= mix(vec3(1.0), vec3(equal(vec3(sx), vec3(0.0, 1.0, 2.0))) * 1.5 + 0.3, amount2);\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
