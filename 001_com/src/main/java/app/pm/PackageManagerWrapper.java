/*
 * Binds ThreadSafeBase to IPackageManager and adds no members of its own.
 */
package app.pm;

import android.content.pm.IPackageManager;

public class PackageManagerWrapper extends app.sync.ThreadSafeBase<IPackageManager> {

}
