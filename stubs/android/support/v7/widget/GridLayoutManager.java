// Stand-in for the Android support library's GridLayoutManager: RecyclerView shows its items in
// rows of spanCount equal columns, scrolling vertically.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        this.spanCount = spanCount;
    }
}
