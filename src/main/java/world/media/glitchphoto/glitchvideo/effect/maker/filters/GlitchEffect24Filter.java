package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.content.Context;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Moire: two drifting sets of fine rings multiply into beat patterns that tint the picture.
 * A touch further right makes the rings finer.
 */
public class GlitchEffect24Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect24Filter(Context context) {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 r = vec2(width, height);\n" +
                "vec2 uv = gl_FragCoord.xy / r;\n" +
                "vec2 k = r / min(r.x, r.y);\n" +
                "vec2 p = uv * k;\n" +
                "vec2 c1 = k * vec2(0.35 + 0.1 * sin(iTime * 0.7), 0.5);\n" +
                "vec2 c2 = k * vec2(0.65, 0.5 + 0.1 * cos(iTime * 0.5));\n" +
                "float f = 30.0 + 80.0 * amount;\n" +
                "float m = sin(length(p - c1) * f) * sin(length(p - c2) * f);\n" +
                "vec3 c = texture2D(inputImageTexture, uv).rgb;\n" +
                "gl_FragColor = vec4(clamp(c * (0.8 + 0.4 * vec3(m, m * m, -m)), 0.0, 1.0), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
