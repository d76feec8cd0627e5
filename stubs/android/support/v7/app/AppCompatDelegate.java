package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/** Stand-in for the support library's activity delegate: sets the framework action bar. */
public final class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public void a(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
