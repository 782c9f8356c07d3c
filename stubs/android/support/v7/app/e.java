// Stand-in for the support library's AppCompatActivity, under its shrunk name, over the platform
// Activity that it backports.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    /** setSupportActionBar: the toolbar becomes the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportFragmentManager. */
    public FragmentManager f() {
        return getFragmentManager();
    }
}
