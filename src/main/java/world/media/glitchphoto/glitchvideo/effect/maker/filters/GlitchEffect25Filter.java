package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * OldMobile: an early phone camera, with big pixels, 12-bit colour (16 levels a channel), a
 * green-warm cast and dark corners. A touch further right gives bigger pixels (2 to 12 px).
 */
public class GlitchEffect25Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect25Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 r = vec2(width, height);\n" +
                "float s = 2.0 + 10.0 * amount;\n" +
                "vec2 uv = (floor(gl_FragCoord.xy / s) + 0.5) * s / r;\n" +
                "vec3 c = texture2D(inputImageTexture, clamp(uv, 0.0, 1.0)).rgb;\n" +
                "c = floor(c * 15.0 + 0.5) / 15.0;\n" +
                "c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 0.7) * vec3(1.0, 1.05, 0.85);\n" +
                "vec2 v = gl_FragCoord.xy / r - 0.5;\n" +
                "gl_FragColor = vec4(c * (1.0 - 1.2 * dot(v, v)), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
