/*
 * Sharpens the image with an unsharp-mask fragment shader: each pixel is pushed away from the mean
 * of four diagonal neighbours with a fixed strength of 5. b() looks up the width and height
 * uniforms and d() fills them with 1.5 times the shared FilterConfig screen size.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

public class SharpenFilter extends cn.ezandroid.ezfilter.core.b_2{
    private int widthLocation;
    private int heightLocation;


    public SharpenFilter() {
        // Neighbours sit 1.5 steps away diagonally, a step being one over the uniform size; col =
        // center + (center - around) * 5, so center 0.5 with around 0.4 gives 1.0. The sample uv
        // is the fragment position over the uniform size times 3.0, so with width 1620 the
        // fragment at x 540 samples u = 1.0.
        b(
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n"+
                        "uniform float width;\n" +
                        "uniform float height;\n" +
                        "#define iResolution vec2(width,height)\n"+
                        "#define GB_RESOLUTION 3.0\n"+
                        "void main() {\n"+
                        "vec2 uv = (gl_FragCoord.xy / iResolution.xy) * GB_RESOLUTION;\n"+
                        "vec2 step = 1.0 / iResolution.xy;\n"+
                        "vec3 texA = texture2D( inputImageTexture, uv + vec2(-step.x, -step.y) * 1.5 ).rgb;\n"+
                        "vec3 texB = texture2D( inputImageTexture, uv + vec2( step.x, -step.y) * 1.5 ).rgb;\n"+
                        "vec3 texC = texture2D( inputImageTexture, uv + vec2(-step.x,  step.y) * 1.5 ).rgb;\n"+
                        "vec3 texD = texture2D( inputImageTexture, uv + vec2( step.x,  step.y) * 1.5 ).rgb;\n"+
                        "vec3 around = 0.25 * (texA + texB + texC + texD);\n"+
                        "vec3 center  = texture2D( inputImageTexture, uv ).rgb;\n"+
                        "float sharpness = 5.0;\n"+
                        "vec3 col = center + (center - around) * sharpness;\n"+
                        "gl_FragColor = vec4(col,1.0);\n"+
                        "}\n");
    }

    @Override
    protected void b() {
        super.b();
        //get uniform locations from shader
        widthLocation = GLES20.glGetUniformLocation(l, "width");
        heightLocation = GLES20.glGetUniformLocation(l, "height");
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(widthLocation, FilterConfig.screenWidth*1.5f);
        GLES20.glUniform1f(heightLocation, FilterConfig.screenHeight*1.5f);
    }

    @Override
    protected void f() {
        super.f();
    }
}
