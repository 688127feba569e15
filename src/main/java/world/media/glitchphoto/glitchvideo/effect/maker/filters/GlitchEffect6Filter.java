package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Data: corrupted data: random bands jump sideways and swap channels, changing 8 times a second.
 * Touch x sets the jump, touch y the number of bands.
 */
public class GlitchEffect6Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect6Filter() {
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
                "float band = floor(uv.y * (4.0 + amount2 * 60.0));\n" +
                "float r = rnd(band * 1.7 + mod(floor(iTime * 8.0), 64.0) * 3.1);\n" +
                "float shift = step(0.6, r) * (r - 0.8) * amount;\n" +
                "vec3 c = texture2D(inputImageTexture, vec2(fract(uv.x + shift), uv.y)).rgb;\n" +
                "if (r > 0.9) c = c.gbr;\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
