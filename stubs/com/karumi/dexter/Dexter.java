// Stand-in for Dexter: check() at once reports to the listener whether the activity holds every permission
// (all granted) or not (denied); it asks the user for nothing.
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class Dexter implements DexterBuilder, DexterBuilder.Permission, DexterBuilder.MultiPermissionListener {
    private final Activity activity;
    private String[] permissions = new String[0];
    private MultiplePermissionsListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static DexterBuilder.Permission withActivity(Activity activity) {
        return new Dexter(activity);
    }

    @Override
    public DexterBuilder.MultiPermissionListener withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public DexterBuilder withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void check() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        // onPermissionRationaleShouldBeShown is never called here, unlike Dexter, which calls it
        // when Android advises showing a rationale.
        if (listener != null) listener.onPermissionsChecked(new MultiplePermissionsReport(denied));
    }
}
