package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * VaporGlitch: a pink-violet grade with split colour, where blocks of the picture jump
 * sideways and turn cyan six times a second. A touch further right glitches more blocks.
 */
public class GlitchEffect39Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect39Filter() {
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
                "float k = floor(iTime * 6.0);\n" +
                "vec2 blk = floor(uv * vec2(8.0, 16.0));\n" +
                "float g = step(1.0 - amount * 0.5, rnd(blk + k));\n" +
                "uv.x += g * (rnd(blk.yx + k) - 0.5) * 0.2;\n" +
                "float o = 0.01 + 0.02 * amount;\n" +
                "vec3 c = vec3(texture2D(inputImageTexture, uv + vec2(o, 0.0)).r,\n" +
                "texture2D(inputImageTexture, uv).g, texture2D(inputImageTexture, uv - vec2(o, 0.0)).b);\n" +
                "c = c * vec3(1.05, 0.85, 1.15) + vec3(0.06, 0.0, 0.1);\n" +
                "c = mix(c, vec3(0.3, 1.0, 0.95) * dot(c, vec3(0.333)) * 1.4, g * 0.6);\n" +
                "gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
