// Stand-in for the Android support library's LinearLayoutManager: RecyclerView shows its items in
// one scrolling column (VERTICAL) or row (HORIZONTAL). reverseLayout is not supported.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
