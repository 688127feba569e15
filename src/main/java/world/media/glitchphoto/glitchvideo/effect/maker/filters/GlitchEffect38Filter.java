/*
 * Plays each frame as worn tape: a rolling tracking band, split red and blue, a slight sway, grain
 * and scanlines.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

/**
 * Tape2: a worn video tape, with a rolling tracking band that jitters and streaks, split
 * colour, a slight sway, grain and scanlines.
 */
public class GlitchEffect38Filter extends EffectFilter {
    public GlitchEffect38Filter() {
        // The band centre fract(-0.2 * iTime) sweeps toward uv.y = 0 every 5 seconds and fades out
        // 0.05 away; inside it rows jitter up to 1% of the width and brighten up to 0.25, so with
        // ±0.06 grain the final clamp keeps colours in 0..1.
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float iTime;\n" +
                RANDOM +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / vec2(width, height);\n" +
                "float band = 1.0 - smoothstep(0.0, 0.05, abs(uv.y - fract(-iTime * 0.2)));\n" +
                "uv.x += (rnd(vec2(uv.y * 200.0, iTime)) - 0.5) * 0.02 * band + sin(uv.y * 10.0 + iTime * 3.0) * 0.002;\n" +
                "vec3 c = vec3(texture2D(inputImageTexture, uv + vec2(0.004, 0.0)).r,\n" +
                "texture2D(inputImageTexture, uv).g, texture2D(inputImageTexture, uv - vec2(0.004, 0.0)).b);\n" +
                "c += (rnd(gl_FragCoord.xy + iTime) - 0.5) * 0.12;\n" +
                "c += band * 0.25 * rnd(vec2(iTime, uv.y));\n" +
                "c *= 0.95 + 0.05 * sin(gl_FragCoord.y * 2.0);\n" +
                "gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n" +
                "}\n");
    }
}
