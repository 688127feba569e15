package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * RGBWave: each channel sways sideways on its own sine wave, a third of a cycle apart. A touch
 * further right gives bigger waves (up to 3% of the width).
 */
public class GlitchEffect32Filter extends EffectFilter {
    private static final float[] amounts = {0.5f};

    public GlitchEffect32Filter() {
        super(amounts);
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float a = amount * 0.03;\n" +
                "float w = uv.y * 20.0 + iTime * 4.0;\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, uv + vec2(a * sin(w), 0.0)).r,\n" +
                "texture2D(inputImageTexture, uv + vec2(a * sin(w + 2.094), 0.0)).g,\n" +
                "texture2D(inputImageTexture, uv + vec2(a * sin(w + 4.189), 0.0)).b, 1.0);\n" +
                "}\n");
    }

    /** Takes the touch point in view pixels; the frame after it shows the change. */
    public static void applyAdjustment(float touchX, float touchY) {
        amounts[0] = strength(touchX, FilterConfig.screenWidth, amounts[0]);
    }
}
