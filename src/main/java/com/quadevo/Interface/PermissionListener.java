/*
 * Result callbacks for a permission request: onGranted, or onDenied with the refused names.
 */
package com.quadevo.Interface;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
