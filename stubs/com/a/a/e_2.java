// Stand-in for the image loader (Glide kind): e_2.b(context).a(pathOrUri).a(imageView) decodes the
// picture on the calling thread and sets it on the view; one that can't be read leaves it empty.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class e_2 {
    private final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 b(Context context) {
        return new e_2(context);
    }

    /** source: a file path, or a file://, content:// or file:///android_asset/ Uri. */
    public Request a(Object source) {
        return new Request(source);
    }

    public class Request {
        private final Object source;

        Request(Object source) {
            this.source = source;
        }

        public void a(ImageView view) {
            Bitmap bitmap = null;
            try (InputStream in = open()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // not readable: the view stays empty
            }
            if (bitmap != null) view.setImageBitmap(bitmap);
            else view.setImageDrawable(null);
        }

        private InputStream open() throws IOException {
            if (source instanceof String && !((String) source).contains("://"))
                return new FileInputStream((String) source);
            Uri uri = source instanceof Uri ? (Uri) source : Uri.parse(String.valueOf(source));
            if ("file".equals(uri.getScheme())) {
                String path = uri.getPath();
                if (path.startsWith("/android_asset/"))
                    return context.getAssets().open(path.substring("/android_asset/".length()));
                return new FileInputStream(path);
            }
            return context.getContentResolver().openInputStream(uri);
        }
    }
}
