// Stand-in for AndroidX's BackStackRecord: a framework FragmentTransaction.
package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class BackStackRecord {
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    // op 1 is add, the only one the app uses
    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        // AndroidX takes any op code here; this stub throws.
        if (op != 1) throw new UnsupportedOperationException("fragment op " + op);
        if (containerId == 0) transaction.add(fragment, tag);
        else transaction.add(containerId, fragment, tag);
    }

    public int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
