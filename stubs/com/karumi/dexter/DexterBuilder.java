// Stand-in for Dexter's DexterBuilder: the steps of Dexter.withActivity(..).withPermissions(..).withListener(..).check().
package com.karumi.dexter;

import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

public interface DexterBuilder {
    void check();

    interface Permission {
        MultiPermissionListener withPermissions(String... permissions);
    }

    interface MultiPermissionListener {
        DexterBuilder withListener(MultiplePermissionsListener listener);
    }
}
