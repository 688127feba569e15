/*
 * Checks how EffectManager routes a touch to the effect it last returned from getFilter, for
 * positions 0 to 44. ShadowUniforms replaces GLES20's float uniform calls so that every value a
 * filter sends is appended to one static list. send clears that list around a single call, so only
 * that call's values are read. The positions in UNROUTED must send the same values after two
 * different touches, and every other position must send different ones.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.opengl.GLES20;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.ezandroid.ezfilter.core.b_2;
import world.media.glitchphoto.glitchvideo.effect.maker.util.EffectManager;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;

/** A touch reaches the shown effect's next uniforms only where EffectManager routes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EffectAdjustmentTest.ShadowUniforms.class)
public class EffectAdjustmentTest {
    /** Positions applyAdjustment has no case for. */
    private static final List<Integer> UNROUTED = Arrays.asList(0, 33, 36, 37, 38, 40, 41, 44);

    /** Records the values the filters send as float uniforms. */
    @Implements(GLES20.class)
    public static class ShadowUniforms {
        /**
         * Static, so it collects from every filter at once; only clearing it just before a call
         * isolates that call's values.
         */
        public static final List<Float> sent = new ArrayList<>();

        @Implementation
        protected static void glUniform1f(int location, float x) {
            sent.add(x);
        }

        @Implementation
        protected static void glUniform2f(int location, float x, float y) {
            // A two-float uniform adds both values in order, so it shows as two consecutive
            // entries.
            sent.add(x);
            sent.add(y);
        }
    }

    private EffectManager manager;

    @Before
    public void setUp() {
        // The screen size is set before the manager is built, so the manager sees these values
        // rather than whatever an earlier test left.
        FilterConfig.screenWidth = 1000;
        FilterConfig.screenHeight = 2000;
        manager = new EffectManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void touchChangesTheShownEffectOnlyWhereRouted() throws Exception {
        // Each position is shown first, then touched at two different points; whether the two
        // uniform sets differ shows whether the touch reached that effect.
        for (int i = 0; i <= 44; i++) {
            b_2 shown = manager.getFilter(i);
            manager.applyAdjustment(200, 600);
            List<Float> first = send(shown);
            manager.applyAdjustment(700, 1500);
            List<Float> second = send(shown);
            if (UNROUTED.contains(i)) {
                assertEquals("position " + i, first, second);
            } else {
                assertNotEquals("position " + i, first, second);
            }
        }
    }

    @Test
    public void touchOnAnUnroutedEffectLeavesTheOthersAlone() throws Exception {
        // Position 1 is routed, so its values after one touch are the baseline; touches made while
        // each unrouted effect is shown must leave it unchanged.
        b_2 first = manager.getFilter(1);
        manager.applyAdjustment(200, 600);
        List<Float> before = send(first);
        for (int i : UNROUTED) {
            manager.getFilter(i);
            manager.applyAdjustment(700, 1500);
        }
        assertEquals(before, send(first));
    }

    @Test
    public void vhsClockStartsAt0WhileFrozen() throws Exception {
        VhsFilter.timeFrozen = true;
        try {
            VhsFilter vhs = new VhsFilter(RuntimeEnvironment.getApplication());
            // b_2's method f is invoked once by reflection before send; with the clock frozen, the
            // single uniform sent must be 0.
            Method frame = b_2.class.getDeclaredMethod("f");
            frame.setAccessible(true);
            frame.invoke(vhs);
            assertEquals(Arrays.asList(0f), send(vhs));
        } finally {
            // timeFrozen is static, so it is reset in finally even when the assertion fails,
            // keeping the clock running for other tests.
            VhsFilter.timeFrozen = false;
        }
    }

    /** What the filter's d() sends for the next frame, after its b() found the uniforms. */
    public static List<Float> send(b_2 filter) throws Exception {
        Method init = b_2.class.getDeclaredMethod("b");
        Method uniforms = b_2.class.getDeclaredMethod("d");
        init.setAccessible(true);
        uniforms.setAccessible(true);
        init.invoke(filter);
        // The list is cleared after b runs, so values b sends are discarded; the copy returned
        // stays intact when a later call clears the list.
        ShadowUniforms.sent.clear();
        uniforms.invoke(filter);
        return new ArrayList<>(ShadowUniforms.sent);
    }
}
