// Stand-in for Dexter's MultiplePermissionsReport: whether the activity holds every permission checked.
package com.karumi.dexter;

import java.util.List;

public class MultiplePermissionsReport {
    private final List<String> denied;

    public MultiplePermissionsReport(List<String> denied) {
        this.denied = denied;
    }

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }

    // never: nothing is asked, so nothing is denied for good
    public boolean isAnyPermissionPermanentlyDenied() {
        return false;
    }
}
