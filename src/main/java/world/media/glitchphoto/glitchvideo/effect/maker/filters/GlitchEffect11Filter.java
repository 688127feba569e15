package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * GB: a Game Boy screen: big pixels in four shades of green. Touch x sets the pixel size, touch y
 * the brightness.
 */
public class GlitchEffect11Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect11Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float px = 1.0 + floor(amount * 9.0);\n" +
                "vec3 c = texture2D(inputImageTexture, (floor(gl_FragCoord.xy / px) + 0.5) * px / vec2(width, height)).rgb;\n" +
                "float i = floor(clamp(dot(c, vec3(0.299, 0.587, 0.114)) + (amount2 - 0.5) * 0.5, 0.0, 0.999) * 4.0);\n" +
                "c = i < 1.0 ? vec3(0.06, 0.22, 0.06) : i < 2.0 ? vec3(0.19, 0.38, 0.19) : i < 3.0 ? vec3(0.55, 0.67, 0.06) : vec3(0.61, 0.74, 0.06);\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
