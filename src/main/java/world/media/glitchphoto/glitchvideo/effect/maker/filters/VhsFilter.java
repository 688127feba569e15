/*
 * Gives the input a VHS tape look with a fragment shader that also samples one noise drawable and
 * is animated by a time uniform. The constructor passes the noise URI to the superclass and builds
 * the shader with a resolution derived from the display size. b() looks up the iTime location, f()
 * advances the clock from wall time unless the shared timeFrozen flag is set, and d() uploads the
 * value f() last stored.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.content.Context;
import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.R;

public class VhsFilter extends cn.ezandroid.ezfilter.b.a_2 {
    /**
     * Static, so it freezes every instance at once: f() stops updating elapsedMillis and the
     * uploaded time holds still.
     */
    public static boolean timeFrozen;
    private static final String[] noiseTextures;

    private int timeLocation;
    private long startTime;
    private String timeUniformName;
    private float time;
    /**
     * 0 until the first unfrozen f() call, so the first uploaded time is 0.
     */
    private long elapsedMillis;
    static{
        noiseTextures = new String[]{
                toDrawableUri(R.drawable.noise)
        };
    }


    public static String toDrawableUri(int resId) {
        return "drawable://" + resId;
    }

    public VhsFilter(Context context) {
        super(context, noiseTextures);
        timeUniformName = "iTime";
        elapsedMillis = 0;

        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;

        // Integer math against a 720x1280 reference: a 1080x1920 display gives refWidth 1350 and
        // refHeight 1080, a 720x1280 one gives 900 and 720.
        int refWidth = 900 * w/720;
        int refHeight = 720*h/1280;

        // VHSRES takes refHeight as x and refWidth as y. In vhsTex2D, SAMPLES 2 gives weights
        // (1,0,0) for i = 0 and (0,1,1) for i = 1, so luma comes from the pixel and chroma from
        // one VHSRES unit to its left; outside the unit square it returns grey 0.1. main then
        // offsets the sample x in drifting horizontal bands, shifts and jitters the bottom
        // 6/VHSRES.y of the frame, may blend in bright streaks, tints by noise and regrades in
        // YIQ.
        b("precision mediump float;\n"+
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform float iTime;\n" +
                "uniform float amount;\n" +
                "#define V vec2(0.,1.)\n" +
                "#define PI 3.14159265\n" +
                "#define HUGE 1E9\n" +
                "#define VHSRES vec2("+(float)refHeight+","+(float)refWidth+")\n" +
                "#define saturate(i) clamp(i,0.,1.)\n" +
                "#define lofi(i,d) floor(i/d)*d\n" +
                "#define validuv(v) (abs(v.x-0.5)<0.5&&abs(v.y-0.5)<0.5)\n" +
                "float v2random( vec2 uv ) {\n" +
                "return texture2D( inputImageTexture2, mod( uv, vec2( 1.0 ) ) ).x;\n" +
                "}\n" +
                "mat2 rotate2D( float t ) {\n" +
                "return mat2( cos( t ), sin( t ), -sin( t ), cos( t ) );\n" +
                "}\n" +
                "vec3 rgb2yiq( vec3 rgb ) {\n" +
                "return mat3( 0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312 ) * rgb;\n" +
                "}\n" +
                "vec3 yiq2rgb( vec3 yiq ) {\n" +
                "return mat3( 1.000, 1.000, 1.000, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703 ) * yiq;\n" +
                "}\n" +
                "#define SAMPLES 2\n" +
                "vec3 vhsTex2D( vec2 uv, float rot ) {\n" +
                "if ( validuv( uv ) ) {\n" +
                "vec3 yiq = vec3( 0.0 );\n" +
                "for ( int i = 0; i < SAMPLES; i ++ ) {\n" +
                "yiq += (\n" +
                "rgb2yiq( texture2D( inputImageTexture, uv - vec2( float( i ), 0.0 ) / VHSRES ).xyz ) *\n" +
                "vec2( float( i ), float( SAMPLES - 1 - i ) ).yxx / float( SAMPLES - 1 )\n" +
                ") / float( SAMPLES ) * 2.0;\n" +
                "}\n" +
                "if ( rot != 0.0 ) { yiq.yz = rotate2D( rot ) * yiq.yz; }\n" +
                "return yiq2rgb( yiq );\n" +
                "}\n" +
                "return vec3( 0.1, 0.1, 0.1 );\n" +
                "}\n" +
                "void main() {\n" +
                "vec2 uv = gl_FragCoord.xy / VHSRES;\n" +
                "float time = iTime;\n" +
                "vec2 uvn = uv;\n" +
                "vec3 col = vec3( 0.0, 0.0, 0.0 );\n" +
                "float tcPhase = smoothstep( 0.9, 0.96, sin( uvn.y * 8.0 - ( time + 0.14 * v2random( time * vec2( 0.67, 0.59 ) ) ) * PI * 1.2 ) );\n" +
                "float tcNoise = smoothstep( 0.3, 1.0, v2random( vec2( uvn.y * 4.77, time ) ) );\n" +
                "float tc = tcPhase * tcNoise;\n" +
                "uvn.x = uvn.x - tc / VHSRES.x * 8.0;\n" +
                "float snPhase = smoothstep( 6.0 / VHSRES.y, 0.0, uvn.y );\n" +
                "uvn.y += snPhase * 0.3;\n" +
                "uvn.x += snPhase * ( ( v2random( vec2( uv.y * 100.0, time * 10.0 ) ) - 0.5 ) / VHSRES.x * 24.0 );\n" +
                "col = vhsTex2D( uvn, tcPhase * 0.2 + snPhase * 2.0 );\n" +
                "float cn = tcNoise * ( 0.3 + 0.7 * tcPhase );\n" +
                "if ( 0.29 < cn ) {\n" +
                "vec2 uvt = ( uvn + V.yx * v2random( vec2( uvn.y, time ) ) ) * vec2( 0.1, 1.0 );\n" +
                "float n0 = v2random( uvt );\n" +
                "float n1 = v2random( uvt + V.yx / VHSRES.x );\n" +
                "if ( n1 < n0 ) {\n" +
                "col = mix( col, 2.0 * V.yyy, pow( n0, 10.0 ) );\n" +
                "}\n" +
                "}\n" +
                "col *= 0.9 + 0.1 * texture2D( inputImageTexture2, mod( uvn * vec2( 1.0, 1.0 ) + time * vec2( 5.97, 4.45 ), vec2( 1.0 ) ) ).xyz;\n" +
                "col = saturate( col );\n" +
                "col = rgb2yiq( col );\n" +
                "col = vec3( 0.1, -0.1, 0.0 ) + vec3( 0.5, 2.0, 1.4 ) * col;\n" +
                "col = yiq2rgb( col );\n" +
                "gl_FragColor = vec4( col, 1.0 );\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void b() {
        super.b();

        // Must match the iTime uniform name in the shader source.
        timeLocation = GLES20.glGetUniformLocation(l, timeUniformName);
    }
    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(timeLocation,this.time);
    }
    @Override
    protected void f() {
        super.f();

        // the clock restarts after 50 seconds unless time is frozen
        if (!timeFrozen) {
            // While frozen, startTime keeps its old value, so unfreezing jumps time to the full
            // wall-clock span since startTime.
            this.elapsedMillis = System.currentTimeMillis() - this.startTime;
            if (this.elapsedMillis > 50000L) {
                // elapsedMillis keeps its value above 50000 for this call and falls near 0 on the
                // next.
                startTime = System.currentTimeMillis();
            }
        }

        // Seconds times 2π times 0.05 is about 0.314 per second, so time reaches about 15.7 (5π)
        // at 50 seconds.
        time = (elapsedMillis / 1000.0f) * 2 * 3.14159f *0.05f;
    }

}
