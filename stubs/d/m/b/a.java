// Stand-in for AndroidX's BackStackRecord (d.m.b.a): a framework FragmentTransaction; e(...) adds, d(...) commits.
package d.m.b;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class a {
    private final FragmentTransaction transaction;

    public a(b0 manager) {
        transaction = manager.manager.beginTransaction();
    }

    // doAddOp; op 1 is add, the only one the app uses
    public void e(int containerId, Fragment fragment, String tag, int op) {
        if (op != 1) throw new UnsupportedOperationException("fragment op " + op);
        if (containerId == 0) transaction.add(fragment, tag);
        else transaction.add(containerId, fragment, tag);
    }

    // commitInternal(allowStateLoss)
    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
