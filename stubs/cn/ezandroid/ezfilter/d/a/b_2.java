// Stand-in for the EZFilter renderer (no OpenGL here): the end stage that records the output to a
// file. Frames pass through unchanged, so stopping leaves the source video's bytes at the path, or an
// empty file for a camera (which gives no frames here).
package cn.ezandroid.ezfilter.d.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 extends cn.ezandroid.ezfilter.core.c_2 {
    private final Context context;
    private final String path;
    private final Uri video;
    private boolean recording;

    public b_2(Context context, String path, Uri video) {
        this.context = context;
        this.path = path;
        this.video = video;
    }

    public boolean a_() {
        return recording;
    }

    public void b_() {
        recording = true;
    }

    public void c_() {
        if (!recording) return;
        recording = false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file);
             InputStream in = video == null ? null : context.getContentResolver().openInputStream(video)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
