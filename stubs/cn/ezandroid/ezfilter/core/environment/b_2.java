// Stand-in for the EZFilter renderer (no OpenGL here): the view a pipeline renders into. It draws
// the pipeline's current picture (the photo; nothing for a camera or video) under its scale type.
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.ezandroid.ezfilter.core.e;

public abstract class b_2 extends View {
    public enum a_2 { CENTER_CROP, FIT_CENTER }

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private a_2 scaleType = a_2.FIT_CENTER;
    private e pipeline;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(a_2 scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    /** Continuous or on-demand GL rendering: nothing to choose here. */
    public void setRenderMode(int mode) {
    }

    /** Camera preview rotation: no preview frames here. */
    public void a(int rotation) {
    }

    /** Called by the pipeline shown on this view. */
    public void a(e pipeline) {
        this.pipeline = pipeline;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame = pipeline == null ? null : pipeline.frame();
        if (frame == null || frame.getWidth() == 0 || frame.getHeight() == 0) return;
        float sx = getWidth() / (float) frame.getWidth(), sy = getHeight() / (float) frame.getHeight();
        float s = scaleType == a_2.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - s * frame.getWidth()) / 2f, (getHeight() - s * frame.getHeight()) / 2f);
        canvas.drawBitmap(frame, matrix, paint);
    }
}
