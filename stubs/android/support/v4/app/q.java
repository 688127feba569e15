// Stand-in for the Android support library's FragmentPagerAdapter (short name q): a(i) is page i's
// fragment, b() the page count.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class q {
    private final m fragmentManager;

    public q(m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    /** Page position's view, made by its fragment inside container. */
    public View getPageView(int position, ViewGroup container) {
        return fragmentManager.createView(a(position), container);
    }
}
