// Stand-in for Dexter's PermissionToken: the answer to a rationale (this stand-in never asks for one).
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();

    void cancelPermissionRequest();
}
