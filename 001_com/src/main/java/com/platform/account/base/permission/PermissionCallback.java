/*
 * Tracks which permission names one request still awaits and turns each reported result into a
 * handler call on the looper's thread. onPermissionResult removes the name first. It then posts
 * onPermissionDenied for a denial, or onAllPermissionsGranted once the pending set is empty after
 * a grant or not-found result. A true return tells AcPermissionsManager that the callback can be
 * dropped.
 */
package com.platform.account.base.permission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import account.nearlog.LogUtil2;

public abstract class PermissionCallback {

    /**
     * AcPermissionsManager.addCallback fills this set while holding this object's lock, the same
     * lock onPermissionResult takes.
     */
    public final Set<String> pendingPermissions;
    public WeakReference<Activity> activityRef;
    /**
     * Handlers are posted to the main looper unless this field is replaced before results arrive.
     */
    public Looper looper = Looper.getMainLooper();

    public PermissionCallback(Activity activity) {
        this.pendingPermissions = new HashSet<>();
        this.activityRef = new WeakReference<>(activity);
    }

    public abstract void onAllPermissionsGranted();

    public abstract void onPermissionDenied(String permission);

    /**
     * Notify the callback about permission result.
     * If the callback now has no more pending permissions, handlers are called.
     *
     * @return Whether the callback has all permissions addressed,
     * so it's ready for dismissal.
     */
    public final boolean onPermissionResult(String permission, AcPermissionsManager.Permissions permissionsResult) {
        synchronized (this) {
            // The name is removed before the result is examined, so a denied or unknown name also
            // stops being pending.
            pendingPermissions.remove(permission);

            if (permissionsResult == AcPermissionsManager.Permissions.GRANTED) {
                // With pending {A, B}, a grant for A leaves {B} and returns false; a grant for B
                // then empties the set, posts the handler and returns true.
                if (pendingPermissions.isEmpty()) {
                    new Handler(looper).post(new Runnable() {
                        @Override
                        public void run() {
                            onAllPermissionsGranted();
                        }
                    });
                    return true;
                }

            } else if (permissionsResult == AcPermissionsManager.Permissions.DENIED) {
                // A single denial returns true at once, even if other names are still pending.
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onPermissionDenied(permission);
                    }
                });
                return true;
            } else if (permissionsResult == AcPermissionsManager.Permissions.NOT_FOUND) {
                synchronized (this) {
                    LogUtil2.logInfo("a: Permission not found: " + permission);
                }
                // Check right away if all permissions were already addressed.
                if (pendingPermissions.isEmpty()) {
                    new Handler(looper).post(new Runnable() {
                        @Override
                        public void run() {
                            onAllPermissionsGranted();
                        }
                    });
                    return true;
                }
            }
            return false;
        }
    }
}
