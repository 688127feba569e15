package world.media.glitchphoto.glitchvideo.effect.maker.filters;

/**
 * Slicer: the picture is cut into 10 to 39 horizontal slices, and about 40% of them jump
 * sideways (wrapping round); the cut changes eight times a second.
 */
public class GlitchEffect36Filter extends EffectFilter {
    public GlitchEffect36Filter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                RANDOM +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float k = floor(iTime * 8.0);\n" +
                "float row = floor(uv.y * (10.0 + floor(rnd(vec2(k, 5.0)) * 30.0)));\n" +
                "float shift = step(0.6, rnd(vec2(row, k))) * (rnd(vec2(k, row)) - 0.5) * 0.25;\n" +
                "uv.x = fract(uv.x + shift);\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}\n");
    }
}
