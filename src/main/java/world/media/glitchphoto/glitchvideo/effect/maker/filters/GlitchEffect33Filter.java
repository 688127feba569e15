/*
 * Bends and shades the picture with round waves spreading from the centre, driven by iTime alone,
 * with no touch adjustment.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

/**
 * Ripple: round waves run out from the centre, bending and shading the picture.
 */
public class GlitchEffect33Filter extends EffectFilter {
    public GlitchEffect33Filter() {
        // Scaling by k (width/height) keeps the rings round and dividing by k turns the push back
        // into uv units; the d > 0 test avoids dividing by zero at the centre, where the 0.012
        // wave makes 1 + 8w brighten crests about 10%.
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "vec2 k = vec2(width / height, 1.0);\n" +
                "vec2 p = (uv - 0.5) * k;\n" +
                "float d = length(p);\n" +
                "float w = sin(d * 40.0 - iTime * 6.0) * 0.012 * exp(-d * 2.0);\n" +
                "if (d > 0.0) uv += p / d * w / k;\n" +
                "vec3 c = texture2D(inputImageTexture, clamp(uv, 0.0, 1.0)).rgb;\n" +
                "gl_FragColor = vec4(c * (1.0 + w * 8.0), 1.0);\n" +
                "}\n");
    }
}
