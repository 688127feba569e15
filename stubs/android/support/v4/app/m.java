// Stand-in for the Android support library's FragmentManager (short name m): holds the activity
// and attaches fragments to it.
package android.support.v4.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m {
    private final Activity activity;

    public m(Activity activity) {
        this.activity = activity;
    }

    /** Attaches the fragment to the activity, then returns its onCreateView view. */
    View createView(Fragment fragment, ViewGroup container) {
        fragment.activity = activity;
        return fragment.onCreateView(LayoutInflater.from(activity), container, null);
    }
}
