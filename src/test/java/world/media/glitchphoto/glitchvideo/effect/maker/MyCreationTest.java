/*
 * Drives the saved-creations screen, opened by clicking the home screen's third button. The tests
 * check the photo grid's pull-to-refresh and taps, that a tap made after an offline open still
 * works, the empty photo state alongside the video tab, and the offsets GridSpacingDecoration
 * gives three columns with and without edges. Files are written into FileUtils' image and video
 * directories before the screen is opened, so its lists see them.
 */
package world.media.glitchphoto.glitchvideo.effect.maker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import world.media.glitchphoto.glitchvideo.effect.maker.util.FileUtils;
import world.media.glitchphoto.glitchvideo.effect.maker.util.FilterConfig;
import world.media.glitchphoto.glitchvideo.effect.maker.util.GridSpacingDecoration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.runAsyncTasksInline();
        // Both flags are reset to 0, so the later checks that they become 1 depend only on this
        // test's taps.
        FilterConfig.contentType = 0;
        FilterConfig.sourceMode = 0;
    }

    /**
     * This depends on the home layout: content's first child must hold the creation button as its
     * third child, index 2.
     */
    private World_CreationActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(2).performClick();
        World_CreationActivity creation = Robolectric.buildActivity(World_CreationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return creation;
    }

    /**
     * Every event of one gesture shares the same down time and x = 50, so the view reads them as a
     * single vertical drag to y.
     */
    private static void send(View view, int action, long down, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 50, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void photoGridRefreshesOnPullAndOpensTheTappedFile() throws Exception {
        Set<String> files = new HashSet<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"})
            files.add(TestSupport.writePng(new File(FileUtils.getImageDirectory(app), name), 30, 30).getPath());
        World_CreationActivity creation = openFromHome();
        RecyclerView grid = creation.findViewById(R.id.rcvimage);
        assertTrue(grid.isShown());
        assertEquals(View.GONE, creation.findViewById(R.id.tvinothing).getVisibility());

        files.add(TestSupport.writePng(new File(FileUtils.getImageDirectory(app), "d.png"), 30, 30).getPath());
        SwipeRefreshLayout swipe = creation.findViewById(R.id.iswipe);
        long down = SystemClock.uptimeMillis();
        // The drag runs from y 10 to y 300, a 290 px pull downwards, which starts the refresh that
        // isRefreshing confirms.
        send(swipe, MotionEvent.ACTION_DOWN, down, 10);
        send(swipe, MotionEvent.ACTION_MOVE, down, 300);
        send(swipe, MotionEvent.ACTION_UP, down, 300);
        assertTrue(swipe.isRefreshing());
        // The spinner calls its listener once its animation has run, and here no frame is drawn to
        // run it: the test calls the listener instead.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        ShadowLooper.idleMainLooper();
        assertFalse(swipe.isRefreshing());

        // The listener records where each ACTION_DOWN lands on the grid and returns false, so the
        // tap still reaches the item.
        ArrayList<float[]> taps = new ArrayList<>();
        grid.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) taps.add(new float[]{e.getX(), e.getY()});
                return false;
            }
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }
        });
        Set<String> opened = new HashSet<>();
        // The four taps cover a.png to d.png; d.png is there only because the refresh reloaded the
        // list, and the set comparison ignores order.
        for (int i = 0; i < 4; i++) {
            TestSupport.tapItem(grid, i);
            Intent share = shadowOf(creation).getNextStartedActivity();
            assertEquals(World_ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(1, FilterConfig.sourceMode);
            opened.add(share.getStringExtra("path"));
        }
        assertEquals(files, opened);
        // three columns: items 0..2 side by side, item 3 under item 0
        assertTrue(taps.get(0)[0] < taps.get(1)[0] && taps.get(1)[0] < taps.get(2)[0]);
        assertTrue(taps.get(0)[1] == taps.get(2)[1] && taps.get(3)[1] > taps.get(0)[1]);
        assertEquals(taps.get(0)[0], taps.get(3)[0], 0f);
    }

    @Test
    public void tapOnceOnlineAfterAnOfflineOpenOpensTheFile() throws Exception {
        World_CreationActivity.adMobInterstitial = null; // as in a fresh process
        TestSupport.writePng(new File(FileUtils.getImageDirectory(app), "a.png"), 30, 30);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored after the offline open.
        NetworkInfo up = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        World_CreationActivity creation = openFromHome();
        // With no active network, the ad area stays hidden.
        assertEquals(View.GONE, creation.findViewById(R.id.ad_lay).getVisibility());

        // The network is back, but the screen was opened offline; one tap must still open the
        // share screen.
        shadowOf(network).setActiveNetworkInfo(up);
        TestSupport.tapItem(creation.findViewById(R.id.rcvimage), 0);
        assertEquals(World_ShareActivity.class.getName(),
                shadowOf(creation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPhotosShowNothingAndVideoTabListsVideos() throws Exception {
        // This is an empty .mp4 file: enough for the video list to show one entry, while no photos
        // exist.
        File video = new File(FileUtils.getVideoDirectory(app), "v.mp4");
        new FileOutputStream(video).close();
        World_CreationActivity creation = openFromHome();
        assertTrue(creation.findViewById(R.id.tvinothing).isShown());

        creation.findViewById(R.id.ivvideo).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = creation.findViewById(R.id.rcvvideo);
        assertTrue(list.isShown());
        assertFalse(creation.findViewById(R.id.tvvnothing).isShown());
        TestSupport.tapItem(list, 0);
        assertEquals(video.getPath(), shadowOf(creation).getNextStartedActivity().getStringExtra("path"));
        // Opening a video sets contentType to 1, where setUp had it at 0.
        assertEquals(1, FilterConfig.contentType);
    }

    /**
     * The expected offsets use 3 columns and spacing 30. With edges, column c gets left 30 - 10c
     * and right 10(c + 1): column 1 gets 20 and 20. Only the first row gets top 30, and every item
     * gets bottom 30. Without edges, left is 10c and right 30 - 10(c + 1), giving 0 and 20 for
     * column 0. Top is 30 from the second row on, and bottom is 0.
     */
    @Test
    public void gridSpacingOffsetsWithAndWithoutEdges() {
        ArrayList<View> items = new ArrayList<>();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new GridLayoutManager(app, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public int getItemCount() {
                return 6;
            }
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                items.add(new View(app));
                return new RecyclerView.ViewHolder(items.get(items.size() - 1)) {
                };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        });
        int size = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        // offsets relies on the items list being in adapter position order, which holds because
        // layout creates the six holders for positions 0 to 5 in turn.
        list.layout(0, 0, 600, 600); // the list makes its six items
        // left top right bottom, positions 0..5
        assertEquals("30 30 10 30|20 30 20 30|10 30 30 30|30 0 10 30|20 0 20 30|10 0 30 30|",
                offsets(list, items, true));
        assertEquals("0 0 20 0|10 0 10 0|20 0 0 0|0 30 20 0|10 30 10 0|20 30 0 0|",
                offsets(list, items, false));
    }

    private static String offsets(RecyclerView list, ArrayList<View> items, boolean edge) {
        // A new decoration is built on each call, so the edge and no-edge runs share no state.
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, 30, edge);
        StringBuilder out = new StringBuilder();
        for (View item : items) {
            Rect r = new Rect();
            decoration.getItemOffsets(r, item, list, new RecyclerView.State());
            // Rect.flattenToString writes "left top right bottom", the order of the expected
            // strings.
            out.append(r.flattenToString()).append('|');
        }
        return out.toString();
    }
}
