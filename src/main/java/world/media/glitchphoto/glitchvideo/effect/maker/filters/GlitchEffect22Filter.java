package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Magnitude: the Sobel gradient magnitude lights up the edges in their own colour over a
 * darkened picture. A touch further right gives brighter edges and less of the plain picture.
 */
public class GlitchEffect22Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect22Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float amount;\n" +
                "float lum(vec2 p) { return dot(texture2D(inputImageTexture, p).rgb, vec3(0.299, 0.587, 0.114)); }\n" +
                "void main() {\n" +
                "vec2 r = vec2(width, height);\n" +
                "vec2 uv = gl_FragCoord.xy / r;\n" +
                "vec2 s = 1.0 / r;\n" +
                "float tl = lum(uv + vec2(-s.x, s.y)); float t = lum(uv + vec2(0.0, s.y)); float tr = lum(uv + s);\n" +
                "float ml = lum(uv - vec2(s.x, 0.0)); float mr = lum(uv + vec2(s.x, 0.0));\n" +
                "float bl = lum(uv - s); float bm = lum(uv - vec2(0.0, s.y)); float br = lum(uv + vec2(s.x, -s.y));\n" +
                "float gx = tr + 2.0 * mr + br - tl - 2.0 * ml - bl;\n" +
                "float gy = tl + 2.0 * t + tr - bl - 2.0 * bm - br;\n" +
                "float m = clamp(length(vec2(gx, gy)) * 4.0, 0.0, 1.0);\n" +
                "vec3 c = texture2D(inputImageTexture, uv).rgb;\n" +
                "gl_FragColor = vec4(mix(c, m * (0.5 + c), 0.3 + 0.7 * amount), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
