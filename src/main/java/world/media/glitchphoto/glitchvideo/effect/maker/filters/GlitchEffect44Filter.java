/*
 * Wobbles the picture like jelly with time-driven swelling and sway, with no touch adjustment.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

/**
 * WobbleRender: the picture wobbles like jelly, swelling and swaying over time.
 */
public class GlitchEffect44Filter extends EffectFilter {
    public GlitchEffect44Filter() {
        // The scale swings up to 6% by row and time, so at a peak a point 0.5 from the centre
        // samples 0.53, then a 0.015 sway is added; clamp repeats edge pixels.
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec2 p = uv - 0.5;\n" +
                "p *= 1.0 + 0.06 * sin(iTime * 3.0 + p.y * 8.0);\n" +
                "p += 0.015 * vec2(sin(iTime * 2.3 + uv.y * 12.0), cos(iTime * 1.9 + uv.x * 10.0));\n" +
                "gl_FragColor = texture2D(inputImageTexture, clamp(p + 0.5, 0.0, 1.0));\n" +
                "}\n");
    }
}
