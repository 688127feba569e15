package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * What the camera screens show for their first 500 ms, until the chosen effect replaces it: the
 * picture unchanged.
 */
public class DefaultFilter extends cn.ezandroid.ezfilter.core.b_2 {
    private int widthLocation;
    private int heightLocation;

    public DefaultFilter() {
        b("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "void main() {\n" +
                "gl_FragColor = texture2D(inputImageTexture, gl_FragCoord.xy / vec2(width, height));\n" +
                "}\n");
    }

    @Override
    protected void b() {
        super.b();
        widthLocation = GLES20.glGetUniformLocation(l, "width");
        heightLocation = GLES20.glGetUniformLocation(l, "height");
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(widthLocation, Math.max(1, FilterConfig.screenWidth));
        GLES20.glUniform1f(heightLocation, Math.max(1, FilterConfig.screenHeight));
    }
}
