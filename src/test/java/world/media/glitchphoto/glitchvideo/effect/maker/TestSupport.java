package world.media.glitchphoto.glitchvideo.effect.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part that the tests share: taps, picker results, files to pick. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs AsyncTasks' background work on the calling thread; call before the screens start. */
    public static void runAsyncTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A finger down and up at (x, y) in the view's coordinates. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the list's item at the given adapter position, as a finger would. */
    public static void tapItem(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper(); // a list just shown is laid out first
        View item = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) item = list.getChildAt(i);
        }
        if (item == null) throw new AssertionError("no item at position " + position);
        touch(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /** Hands the activity's last startActivityForResult an OK result carrying the picked Uri. */
    public static void pick(Activity activity, Uri picked) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
    }

    /** A solid PNG of the given size, as a gallery would hold. */
    public static File writePng(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The file whose "path" the share screen was started with; checks it lies in the app's folder. */
    public static File shared(Activity screen, String folder) {
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(World_ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("path"));
        File app = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
        assertEquals(new File(app, folder), file.getParentFile());
        return file;
    }

    /** The size of a JPEG file; fails if the file is no JPEG. */
    public static Size jpegSize(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertTrue(bytes[0] == (byte) 0xff && bytes[1] == (byte) 0xd8);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        return new Size(bounds.outWidth, bounds.outHeight);
    }

    /** The view whose content description is given, e.g. the gallery button. */
    public static View find(Activity screen, String description) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }
}
