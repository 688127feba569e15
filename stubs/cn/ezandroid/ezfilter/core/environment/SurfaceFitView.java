// Stand-in for the EZFilter renderer (no OpenGL here): the render view that fits the picture to its
// size; all the work is in b_2.
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;

public class SurfaceFitView extends b_2 {
    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
