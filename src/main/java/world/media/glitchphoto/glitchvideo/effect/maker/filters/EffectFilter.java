package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import android.opengl.GLES20;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/**
 * The base of the app's own effects: sends the screen size as the shader's width and height, the
 * clock (time, in seconds) as iTime, and the effect's touch strengths as amount and amount2; a
 * shader without such a uniform ignores it.
 */
public class EffectFilter extends cn.ezandroid.ezfilter.core.b_2 {
    private static final String[] AMOUNT_NAMES = {"amount", "amount2"};
    /**
     * Shader code for rnd(p), a random number from 0 to 1 for a point: in high precision where the
     * GPU has it, else in medium precision with a smaller multiplier so that fract stays usable.
     */
    static final String RANDOM = "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
            "#define HP highp\n" +
            "#define RK 43758.5453\n" +
            "#else\n" +
            "#define HP mediump\n" +
            "#define RK 43.7585\n" +
            "#endif\n" +
            "HP float rnd(HP vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * RK); }\n";
    private final float[] amounts;
    private final int[] amountLocations;
    private int widthLocation;
    private int heightLocation;
    private int timeLocation;
    private final long startTime = System.currentTimeMillis();
    private float time;

    public EffectFilter() {
        this(new float[0]);
    }

    /**
     * amounts: the effect's strengths, sent as amount and amount2. The effect keeps them in a static
     * array that its static applyAdjustment sets, so every instance sends the same values.
     */
    protected EffectFilter(float[] amounts) {
        this.amounts = amounts;
        amountLocations = new int[amounts.length];
    }

    /**
     * A touch coordinate in view pixels, against the screen size, as a strength from 0 to 1. While
     * the size is still 0 the current strength is kept.
     */
    static float strength(float touch, int screenSize, float current) {
        return screenSize > 0 ? Math.max(0f, Math.min(1f, touch / screenSize)) : current;
    }

    @Override
    protected void b() {
        super.b();
        widthLocation = GLES20.glGetUniformLocation(l, "width");
        heightLocation = GLES20.glGetUniformLocation(l, "height");
        timeLocation = GLES20.glGetUniformLocation(l, "iTime");
        for (int i = 0; i < amounts.length; i++)
            amountLocations[i] = GLES20.glGetUniformLocation(l, AMOUNT_NAMES[i]);
    }

    @Override
    protected void d() {
        super.d();
        GLES20.glUniform1f(widthLocation, Math.max(1, FilterConfig.screenWidth));
        GLES20.glUniform1f(heightLocation, Math.max(1, FilterConfig.screenHeight));
        GLES20.glUniform1f(timeLocation, time);
        for (int i = 0; i < amounts.length; i++)
            GLES20.glUniform1f(amountLocations[i], amounts[i]);
    }

    @Override
    protected void f() {
        super.f();
        // Restarts every minute, so a mediump iTime keeps enough precision.
        time = ((System.currentTimeMillis() - startTime) % 60000L) / 1000f;
    }
}
