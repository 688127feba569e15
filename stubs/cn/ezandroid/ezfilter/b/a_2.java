// Stand-in for the EZFilter renderer (no OpenGL here): a shader filter that samples extra
// textures (inputImageTexture2, ...) loaded from the given paths, such as "drawable://<id>".
package cn.ezandroid.ezfilter.b;

import android.content.Context;

public class a_2 extends cn.ezandroid.ezfilter.core.b_2 {
    protected final Context context;
    protected final String[] texturePaths;

    public a_2(Context context, String[] texturePaths) {
        this.context = context;
        this.texturePaths = texturePaths;
    }
}
