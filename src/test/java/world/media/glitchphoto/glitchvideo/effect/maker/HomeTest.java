/*
 * Walks the three start-screen buttons in turn. For each, it finds the button by its label, clicks
 * it, checks the class of the activity started, builds that activity from the same intent, and
 * taps its back arrow.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen opens the three flows, and each closes on back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String[] words = {"Glitch Photo", "Glitch Video", "My Creation"};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[] {World_SelectImageActivity.class, World_SelectVideoActivity.class,
                World_CreationActivity.class};
        // words[i] and screens[i] are paired by index, so the two arrays must stay in the same
        // order.
        for (int i = 0; i < words.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view may carry each label; the label doubles as the failure message.
            assertEquals(words[i], 1, found.size());
            ((Button) found.get(0)).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The network is up but no interstitial is ready: the back arrow closes the screen.
            Activity screen = Robolectric.buildActivity(screens[i], started).setup().get();
            screen.findViewById(R.id.arrow).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
