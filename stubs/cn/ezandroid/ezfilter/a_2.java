// Stand-in for the EZFilter renderer (no OpenGL here): the entry point. a(source) starts a builder
// for a photo, a video or a camera; c(view) builds the pipeline shown on the view.
package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.core.b_2;
import cn.ezandroid.ezfilter.core.e;

public class a_2 {

    public static Builder a(Bitmap bitmap) {
        return new Builder(new cn.ezandroid.ezfilter.core.a_2() {}, bitmap, null,
                bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
    }

    public static Builder a(Uri video) {
        return new Builder(new cn.ezandroid.ezfilter.a.e(), null, video, 0, 0);
    }

    public static Builder a(Camera camera, Camera.Size size) {
        return new Builder(new cn.ezandroid.ezfilter.a.e(), null, null,
                size == null ? 0 : size.width, size == null ? 0 : size.height);
    }

    public static Builder a(CameraDevice camera, Size size) {
        return new Builder(new cn.ezandroid.ezfilter.a.e(), null, null,
                size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight());
    }

    public static class Builder {
        private final cn.ezandroid.ezfilter.core.a_2 start;
        private final Bitmap bitmap;
        private final Uri video;
        private final int width, height;
        private final List<b_2> filters = new ArrayList<>();
        private String recordPath;

        Builder(cn.ezandroid.ezfilter.core.a_2 start, Bitmap bitmap, Uri video, int width, int height) {
            this.start = start;
            this.bitmap = bitmap;
            this.video = video;
            this.width = width;
            this.height = height;
        }

        /** Adds a filter; null is ignored. */
        public Builder b(b_2 filter) {
            if (filter != null) filters.add(filter);
            return this;
        }

        /** Asks for the output to be recorded to path. */
        public Builder b(String path, boolean video, boolean audio) {
            // This stub keeps only the path and ignores the video and audio flags. The library
            // uses those flags to choose which tracks to record.
            recordPath = path;
            return this;
        }

        public e c(cn.ezandroid.ezfilter.core.environment.b_2 view) {
            e pipeline = new e(start, bitmap, width, height, view);
            for (b_2 filter : filters) pipeline.b(filter);
            if (recordPath != null)
                pipeline.a(new cn.ezandroid.ezfilter.d.a.b_2(view.getContext(), recordPath, video));
            return pipeline;
        }
    }
}
