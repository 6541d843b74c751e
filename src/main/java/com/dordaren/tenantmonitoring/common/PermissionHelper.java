/*
 * Checks a set of runtime permissions and asks the system only for those still missing. A caller
 * can go ahead at once when everything is already granted, or otherwise wait for the activity's
 * permission callback with the same request code.
 */
package com.dordaren.tenantmonitoring.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * The class holds no fields, so this one shared object can serve every caller.
     */
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Asks for the permissions not yet granted, with the given request code. The answer arrives in
     * the activity's onRequestPermissionsResult. Returns true only when all were granted already.
     */
    public boolean checkAndRequestPermissions(String[] permissions, Activity activity, int requestCode) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        // An empty input array also reaches this line and returns true without asking for
        // anything.
        if (missingPermissions.isEmpty()) {
            return true;
        }
        // Only the missing subset is asked for. For example, a request for fine location and
        // camera, with camera already granted, sends just fine location.
        ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[0]), requestCode);
        return false;
    }
}
