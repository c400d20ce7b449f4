package com.platform.account.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import account.nearlog.LogUtil2;

/**
 * Convenience class for handling runtime permissions.
 */
public class AcPermissionsManager {

    public static AcPermissionsManager instance;

    public final Set<String> pendingPermissions = new HashSet<>();

    /**
     * All permission names declared in {@link Manifest.permission}.
     */
    public final Set<String> manifestPermissions = new HashSet<>();

    /**
     * A list of callbacks to be notified on permission result.
     */
    public final List<SoftReference<PermissionCallback>> callbacks = new ArrayList<>();

    //  Singleton.

    public static AcPermissionsManager getInstance() {
        if (instance == null) {
            instance = new AcPermissionsManager();
        }
        return instance;
    }

    /**
     * Reads every public field of Manifest.permission. The argument to get is ignored because
     * these fields are static. The set only contains platform permission names known to the
     * running SDK, so app-defined permissions are never in it.
     */
    public AcPermissionsManager() {
        synchronized (this) {
            for (Field field : Manifest.permission.class.getFields()) {
                String permissionString = null;
                try {
                    permissionString = (String) field.get("");
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    LogUtil2.logExceptionTagged("AcPermissionsManager" + ": Could not access field", e);
                }
                manifestPermissions.add(permissionString);
            }
        }
    }

    /**
     * Registers the callback for the given permissions unless it is null or already registered.
     */
    public synchronized void addCallback(String[] permissions, PermissionCallback callback) {
        // Duplicates are found with equals on the referenced callback. A callback already
        // registered keeps its pending set unchanged. The permissions are added under the
        // callback's own lock, which onPermissionResult also holds.
        boolean bFind = false;
        if (null != callback) {
            // Check that we have the callback
            for (SoftReference<PermissionCallback> ref : callbacks) {
                PermissionCallback registered = ref.get();
                if (registered != null && registered.equals(callback)) {   // Found!
                    bFind = true;
                    break;
                }
            }
            // Add the callback if needed.
            if (!bFind) {
                synchronized (callback) {
                    Collections.addAll(callback.pendingPermissions, permissions);
                }
                callbacks.add(new SoftReference<>(callback));
                return;
            }
        }
        LogUtil2.logInfoTagged("AcPermissionsManager", "callback is null or have this call back");
    }

    /**
     * Checks if the provided permission is declared in the manifest.
     */
    public boolean isDeclaredInManifest(Context context, String permission) {

        // Returns false when the package is not found or when the permission is not among those
        // the app requests.
        PackageManager packageManager = context.getPackageManager();
        try {
            String[] strings = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            java.util.List<String> permissions = java.util.Arrays.asList(strings);
            if (permissions.size() > 0) {
                if (permissions.contains(permission)) {
                    return true;
                } else {
                    LogUtil2.logInfoTagged("AcPermissionsManager", "the permission is not in Manifest.xml");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.logExceptionTagged("AcPermissionsManager", e);
        }

        return false;
    }

    /**
     * Checks if the provided permission is granted.
     */
    public boolean isPermissionGranted(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public enum Permissions {
        GRANTED, DENIED, NOT_FOUND
    }

    /**
     * Returns whether the permission can be used.
     * @param context Context in which to check the permission.
     * @param permission Permission to check.
     * @return true if the permission is granted or is not a known platform permission.
     */
    public synchronized boolean canUsePermission(Context context, String permission) {
        // A null context gives false. A name outside the platform list gives true without any
        // grant check.
        if (null == context) return false;
        // It's granted.
        if (isPermissionGranted(context, permission)) return true;
        // Unknown permissions are not checked here.
        return !manifestPermissions.contains(permission);
    }

    /**
     * If not granted, requests all the provided permissions at once.
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        synchronized (this) {
            if (activity == null) {
                return;
            }

            // Registered before the sort below, so the callback's pending set holds every
            // requested name. Each GRANTED or NOT_FOUND result then removes one of them. The call
            // that empties the set posts onAllPermissionsGranted.
            addCallback(permissions, callback);

            List<String> permissionsToRequest = new ArrayList<>();

            // Sort out granted / ungranted permissions. Granted are notified immediately.
            for (String permission : permissions) {
                // Non-platform names are reported as NOT_FOUND and are never sent to the system.
                if (!manifestPermissions.contains(permission)) {
                    if (callback != null) {
                        callback.onPermissionResult(permission, Permissions.NOT_FOUND);
                    }
                } else if (!isPermissionGranted(activity, permission)) {
                    permissionsToRequest.add(permission);
                } else {
                    if (callback != null) {
                        callback.onPermissionResult(permission, Permissions.GRANTED);
                    }
                }
            }

            // Ask for those permissions that are not granted.
            if (permissionsToRequest.isEmpty()) {
                // In case you were adding the same callback again and again.
                synchronized (this) {
                    // No system result will arrive when nothing is requested. This callback's
                    // entry and any cleared references are therefore dropped here.
                    for (Iterator<SoftReference<PermissionCallback>> iterator = callbacks.iterator(); iterator.hasNext(); ) {
                        SoftReference<PermissionCallback> cbReference = iterator.next();
                        if (cbReference.get() == callback || cbReference.get() == null) {
                            iterator.remove();
                        }
                    }
                }
            } else {

                // Every request uses code 1, so results of separate calls cannot be told apart by
                // request code.
                int requestCode = 1;
                String[] permissionsToRequestArray = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
                // Records the names now waiting for a system answer, across all callers.
                pendingPermissions.addAll(permissionsToRequest);
                ActivityCompat.requestPermissions(activity, permissionsToRequestArray, requestCode);

            }
        }
    }

    /**
     * Passes the system's answer to every registered callback; a callback that is done (or cleared)
     * is dropped, and the answered names are no longer pending.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        int size = Math.min(permissions.length, results.length);
        for (Iterator<SoftReference<PermissionCallback>> iterator = callbacks.iterator(); iterator.hasNext(); ) {
            PermissionCallback callback = iterator.next().get();
            for (int n = 0; n < size; n++) {
                if (callback == null || callback.onPermissionResult(permissions[n],
                        results[n] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED)) {
                    iterator.remove();
                    break;
                }
            }
        }
        for (int n = 0; n < size; n++) {
            pendingPermissions.remove(permissions[n]);
        }
    }

}
