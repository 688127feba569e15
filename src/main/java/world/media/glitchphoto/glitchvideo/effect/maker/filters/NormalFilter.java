/*
 * Draws the input unchanged: each fragment samples the texture at its own pixel position, divided
 * by the width and height uniforms, with no adjustable amounts.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

/**
 * Normal (position 0): the picture unchanged.
 */
public class NormalFilter extends EffectFilter {
    public NormalFilter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "void main() {\n" +
                "gl_FragColor = texture2D(inputImageTexture, gl_FragCoord.xy / vec2(width, height));\n" +
                "}\n");
    }
}
