// Stand-in for the EZFilter renderer (no OpenGL here): the render view (texture-view kind) of the
// Camera1 screen; all the work is in b_2.
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;

public class i extends b_2 {
    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
