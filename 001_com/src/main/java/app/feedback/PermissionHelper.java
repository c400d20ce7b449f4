/*
 * Checks a feedback activity's runtime permissions and either requests the missing ones or reports
 * that all are granted. The permission names come from the keys of a static map shared across
 * instances, and the map's values are never read here. When a request is made, the activity gets
 * request code 1001 and a flag it can read later. When nothing is missing, the result goes
 * straight to the outer activity through the callback.
 */
package app.feedback;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import java.util.ArrayList;
import java.util.HashMap;

import dialogs.DnsResponse;

public class PermissionHelper {

    /**
     * Only the keys are read; an empty map means nothing is denied, so the grant path runs at
     * once.
     */
    public static final HashMap<String, Integer> permissions = new HashMap<>();
    public DnsResponse dialog;
    public FeedbackActivity activity;
    public PermissionGrantCallback callback;

    public PermissionHelper(FeedbackActivity activity, PermissionGrantCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @SuppressLint("NewApi")
    public void requestPermissions() {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions.keySet()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            String[] requestPermissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            // Request code 1001 is the value the activity must match when the permission result
            // comes back.
            activity.requestPermissions(requestPermissions, 1001);
            // The flag is set after the request is sent, so the activity can tell that a system
            // permission prompt was shown.
            activity.permissionRequested = true;
        } else {
            // A non-null callback must be a FeedbackActivity.PermissionResultCallback, or the cast
            // on the next line throws ClassCastException.
            if (callback != null) {
                ((FeedbackActivity.PermissionResultCallback) callback).outer.onPermissionsGranted();
            }
        }
    }

    public interface PermissionGrantCallback {

    }
}
