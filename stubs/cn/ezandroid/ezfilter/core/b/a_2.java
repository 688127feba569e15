// Stand-in for the EZFilter renderer (no OpenGL here): holds the callback that receives a
// captured frame.
package cn.ezandroid.ezfilter.core.b;

import android.graphics.Bitmap;

public class a_2 {
    public interface a_3 {
        void a(Bitmap bitmap);
    }
}
