package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * LSD: the picture's hues cycle over time and across the frame while it sways gently.
 * A touch sets the strength from its x position: the left edge gives 0, the right edge 1.
 */
public class GlitchEffect21Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect21Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "vec3 hueShift(vec3 c, float a) {\n" +
                "vec3 k = vec3(0.57735);\n" +
                "return c * cos(a) + cross(k, c) * sin(a) + k * dot(k, c) * (1.0 - cos(a));\n" +
                "}\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "uv += amount * 0.02 * vec2(sin(uv.y * 25.0 + iTime * 3.0), cos(uv.x * 25.0 + iTime * 2.0));\n" +
                "vec3 c = texture2D(inputImageTexture, uv).rgb;\n" +
                "float a = iTime * 2.0 + (uv.x + uv.y + dot(c, vec3(0.333))) * 6.2832 * amount;\n" +
                "gl_FragColor = vec4(clamp(hueShift(c, a) * (1.0 + 0.5 * amount), 0.0, 1.0), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
