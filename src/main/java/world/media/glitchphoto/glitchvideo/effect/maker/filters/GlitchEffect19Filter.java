package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Lens: a barrel lens with chromatic aberration; outside the lens is black. Touch x sets the
 * bulge, touch y the colour fringe.
 */
public class GlitchEffect19Filter extends EffectFilter {
    private static final float[] amounts = {0.5f, 0.5f};

    public GlitchEffect19Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "uniform float amount2;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec2 d = uv - 0.5;\n" +
                "vec2 p = d * (1.0 + amount * 1.5 * dot(d, d));\n" +
                "float ca = amount2 * 0.03;\n" +
                "vec3 c = vec3(texture2D(inputImageTexture, 0.5 + p * (1.0 + ca)).r, texture2D(inputImageTexture, 0.5 + p).g, texture2D(inputImageTexture, 0.5 + p * (1.0 - ca)).b);\n" +
                "gl_FragColor = vec4(c * step(max(abs(p.x), abs(p.y)), 0.5), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels: x sets amount, y amount2, both 0..1. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
        amounts[1] = strength(touchY, FilterConfig.screenHeight, amounts[1]);
    }
}
