// Stand-in for the Android support library's ViewPager: a FrameLayout showing one page of its
// adapter at a time (no swiping). Each page's view is made once per adapter, when first shown.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.q;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    private q adapter;
    private View[] pages;
    private int current = -1;
    private final ArrayList<f> listeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the pages with the adapter's and shows page 0. */
    public void setAdapter(q adapter) {
        removeAllViews();
        this.adapter = adapter;
        current = -1;
        pages = adapter == null ? null : new View[adapter.b()];
        if (pages != null && pages.length > 0) show(0);
    }

    /** Shows page item and tells the listeners, unless it is already shown. */
    public void setCurrentItem(int item) {
        if (pages == null || item == current || item < 0 || item >= pages.length) return;
        show(item);
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).a(item);
    }

    /** addOnPageChangeListener. */
    public void a(f listener) {
        listeners.add(listener);
    }

    private void show(int item) {
        if (pages[item] == null) {
            pages[item] = adapter.getPageView(item, this);
            if (pages[item] != null) addView(pages[item]);
        }
        for (View page : pages) {
            if (page != null) page.setVisibility(page == pages[item] ? VISIBLE : GONE);
        }
        current = item;
    }

    /** OnPageChangeListener. */
    public interface f {
        /** onPageScrolled. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** onPageSelected. */
        void a(int position);

        /** onPageScrollStateChanged. */
        void b(int state);
    }
}
