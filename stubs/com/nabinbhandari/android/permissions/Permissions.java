// Replacement for the permissions library com.nabinbhandari.android:permissions (not served): a granted permission
// calls onGranted at once; one not granted is requested from the user through the activity's result registry, and
// the answer calls onGranted or onDenied.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

public class Permissions {

    /**
     * The rationale is not shown: the system's own request dialog is the only prompt.
     */
    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions:" + permission,
                new ActivityResultContracts.RequestPermission(), granted -> {
                    launcher[0].unregister();
                    if (granted) {
                        handler.onGranted();
                    } else {
                        handler.onDenied(context, new ArrayList<>(Collections.singletonList(permission)));
                    }
                });
        launcher[0].launch(permission);
    }
}
