package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Shampain: a champagne tint with bubbles rising in ten columns, each bending the picture
 * behind it and catching light at its rim. A touch further right gives bigger bubbles.
 */
public class GlitchEffect34Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect34Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                RANDOM +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "HP vec2 p = gl_FragCoord.xy / width * 10.0;\n" +
                "p.y -= iTime * (1.0 + rnd(vec2(floor(p.x), 1.0)));\n" +
                "vec2 cell = floor(p);\n" +
                "vec2 q = fract(p) - 0.5 - (vec2(rnd(cell), rnd(cell + 7.0)) - 0.5) * 0.4;\n" +
                "float rad = (0.08 + 0.25 * amount) * (0.3 + 0.7 * rnd(cell + 3.0));\n" +
                "float d = length(q);\n" +
                "float inside = 1.0 - smoothstep(rad - 0.03, rad, d);\n" +
                "vec3 c = texture2D(inputImageTexture, uv - q * inside * 0.05).rgb;\n" +
                "c = mix(c, c * vec3(1.1, 0.95, 0.6) + vec3(0.08, 0.05, 0.0), 0.5);\n" +
                "c += inside * (0.1 + 0.6 * smoothstep(rad * 0.6, rad, d));\n" +
                "gl_FragColor = vec4(min(c, 1.0), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
