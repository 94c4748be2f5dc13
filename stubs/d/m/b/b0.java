// Stand-in for AndroidX's FragmentManager (d.m.b.b0): wraps the framework's android.app.FragmentManager.
package d.m.b;

import android.app.FragmentManager;

public class b0 {
    public final FragmentManager manager;

    public b0(FragmentManager manager) {
        this.manager = manager;
    }
}
