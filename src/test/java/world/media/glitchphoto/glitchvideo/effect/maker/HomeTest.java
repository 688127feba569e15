package world.media.glitchphoto.glitchvideo.effect.maker;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String[] words = {"Glitch Photo", "Glitch Video", "My Creation"};
        Class<?>[] screens = {World_SelectImageActivity.class, World_SelectVideoActivity.class,
                World_CreationActivity.class};
        for (int i = 0; i < words.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(words[i], 1, found.size());
            ((Button) found.get(0)).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
