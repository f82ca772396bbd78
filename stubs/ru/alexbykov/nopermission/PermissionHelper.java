// Stand-in for the NoPermission library's PermissionHelper: asks for runtime permissions through ActivityCompat and reports the outcome.
package ru.alexbykov.nopermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    private static final int REQUEST_CODE = 0x7e5;

    private final Activity activity;
    private String[] permissions;
    private Runnable onSuccess;
    private Runnable onDenied;
    private Runnable onNeverAskAgain;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper onSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public PermissionHelper onDenied(Runnable onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable onNeverAskAgain) {
        this.onNeverAskAgain = onNeverAskAgain;
        return this;
    }

    /** Reports success at once when everything is granted; otherwise asks, and the answer comes to onRequestPermissionsResult. */
    public void run() {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        call(onSuccess);
    }

    /** A refusal the system will not ask again about (no rationale to show any more) is "never ask again". */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    call(onDenied);
                } else {
                    call(onNeverAskAgain);
                }
                return;
            }
        }
        call(grantResults.length > 0 ? onSuccess : onDenied);
    }

    private static void call(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
