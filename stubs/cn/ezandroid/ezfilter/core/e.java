// Stand-in for the EZFilter renderer (no OpenGL here): a render pipeline, a source stage followed by
// filter stages in order (the recorder, if any, last). A frame runs each filter's f() then d(); the
// picture passes through unchanged. Its size, d() by c(), is the render surface's: the view's.
package cn.ezandroid.ezfilter.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class e {
    private final a_2 start;
    private final Bitmap bitmap;
    private final int width, height;
    private final cn.ezandroid.ezfilter.core.environment.b_2 view;
    private final List<c_2> stages = new ArrayList<>();

    public e(a_2 start, Bitmap bitmap, int width, int height,
             cn.ezandroid.ezfilter.core.environment.b_2 view) {
        this.start = start;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.view = view;
        view.a(this);
    }

    /** Adds a stage before the recorder; a filter is initialised once here. */
    public void a(c_2 stage) {
        if (stage == null) return;
        int at = stages.size();
        if (at > 0 && stages.get(at - 1) instanceof cn.ezandroid.ezfilter.d.a.b_2) at--;
        stages.add(at, stage);
        if (stage instanceof cn.ezandroid.ezfilter.core.b_2) ((cn.ezandroid.ezfilter.core.b_2) stage).b();
        view.postInvalidate();
    }

    public void b(cn.ezandroid.ezfilter.core.b_2 filter) {
        a(filter);
    }

    /** Removes the stage; null or absent: nothing happens. */
    public void c(c_2 stage) {
        if (stages.remove(stage)) view.postInvalidate();
    }

    public int c() {
        return view.getHeight();
    }

    public int d() {
        return view.getWidth();
    }

    public a_2 g() {
        return start;
    }

    public List<c_2> h() {
        return stages;
    }

    /** Runs one frame through the filters; returns the source picture (null for a camera or video). */
    public Bitmap frame() {
        for (c_2 stage : new ArrayList<>(stages)) {
            if (stage instanceof cn.ezandroid.ezfilter.core.b_2) {
                ((cn.ezandroid.ezfilter.core.b_2) stage).f();
                ((cn.ezandroid.ezfilter.core.b_2) stage).d();
            }
        }
        return bitmap;
    }

    /** Hands a frame to the callback: a copy of the photo, or a blank frame of the preview size. */
    public void a(cn.ezandroid.ezfilter.core.b.a_2.a_3 callback, boolean flag) {
        Bitmap frame = frame();
        callback.a(frame != null ? frame.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
    }
}
