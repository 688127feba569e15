/*
 * Gives the image a low-resolution look with a GLSL fragment shader that scales each fragment's uv
 * by a fixed 320x240 size against width and height uniforms. b() looks up those two uniform
 * locations and d() fills them with 30% of the shared FilterConfig screen size.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

public class LowResFilter extends cn.ezandroid.ezfilter.core.b_2 {
    private int widthLocation;
    private int heightLocation;
    public LowResFilter() {
        b(
                "precision mediump float;\n"+

                        "uniform sampler2D inputImageTexture;\n"+
                        "uniform float amount;\n"+
                        "uniform float width;\n"+
                        "uniform float height;\n"+
                        "#define iResolution vec2(width,height)\n"+
                        "#define VHSRES vec2(320.0,240.0)\n"+

                        "void main() {\n"+
                            "vec2 uv = gl_FragCoord.xy / iResolution / iResolution * VHSRES;\n"+
                            "gl_FragColor = texture2D( inputImageTexture, uv );\n"+
                        "}");
    }
    @Override
    protected void b() {
        super.b();
        widthLocation = GLES20.glGetUniformLocation(l,"width");
        heightLocation = GLES20.glGetUniformLocation(l,"height");
    }

    @Override
    protected void d() {
        super.d();
        // Sizes are read from FilterConfig on every call, so values set there after layout take
        // effect on the next call; a 1080x1920 view gives width 324 and height 576.
        GLES20.glUniform1f(widthLocation, FilterConfig.screenWidth*0.3f);
        GLES20.glUniform1f(heightLocation, FilterConfig.screenHeight*0.3f);

    }

    @Override
    protected void f() {
        super.f();
    }
}
