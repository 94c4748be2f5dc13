// Stand-in for AndroidX's AppCompatActivity: a plain android.app.Activity whose support fragment manager is the
// framework's.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper per call; AndroidX returns the activity's one support manager.
        return new FragmentManager(getFragmentManager());
    }
}
