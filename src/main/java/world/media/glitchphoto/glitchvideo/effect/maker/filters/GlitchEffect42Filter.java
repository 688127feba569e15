package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * Vlc: a broken video stream, where 16-pixel macroblocks show the picture from a wrong place,
 * some as one flat greenish colour, four times a second. A touch further right breaks more.
 */
public class GlitchEffect42Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect42Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                RANDOM +
                "void main() {\n" +
                "vec2 r = vec2(width, height);\n" +
                "vec2 uv = gl_FragCoord.xy / r;\n" +
                "vec2 blk = floor(gl_FragCoord.xy / 16.0);\n" +
                "float k = floor(iTime * 4.0);\n" +
                "float bad = step(1.0 - amount * 0.4, rnd(blk + k * 1.3));\n" +
                "vec2 mv = (vec2(rnd(blk + 2.0 + k), rnd(blk + 5.0 + k)) - 0.5) * 64.0 / r;\n" +
                "vec3 c = texture2D(inputImageTexture, uv + bad * mv).rgb;\n" +
                "vec3 dc = texture2D(inputImageTexture, (blk * 16.0 + 8.0) / r + mv).rgb;\n" +
                "c = mix(c, dc * vec3(0.8, 1.1, 0.8), bad * step(0.5, rnd(blk.yx + k)));\n" +
                "gl_FragColor = vec4(c, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
