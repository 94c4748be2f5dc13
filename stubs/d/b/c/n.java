// Stand-in for AndroidX's AppCompatActivity (d.b.c.n): a plain android.app.Activity; z() is its fragment manager.
package d.b.c;

import android.app.Activity;

import d.m.b.b0;

public class n extends Activity {
    // getSupportFragmentManager, over the framework's fragments
    public b0 z() {
        return new b0(getFragmentManager());
    }
}
