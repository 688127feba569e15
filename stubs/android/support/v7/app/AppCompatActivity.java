// Stand-in for the Android support library's AppCompatActivity: a platform Activity whose support
// action bar is the platform one (the theme must have no action bar of its own).
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.m;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private m fragmentManager;

    /** Puts the toolbar up as the window's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar set by setSupportActionBar, or null when there is none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public m getSupportFragmentManager() {
        if (fragmentManager == null) fragmentManager = new m(this);
        return fragmentManager;
    }
}
