/*
 * Installs a package by reflectively calling installPackage on the runtime class of the given
 * PackageManager. It passes the URI, observer, flags and referrer, in that order. Any failure
 * surfaces to the caller as an exception rather than a return value.
 */
package app.install2;

import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.account.net.utils.AppUtils;

import java.lang.reflect.Method;

public class PackageInstaller2 {

    public static void installApk(PackageManager pm, Uri packageUri, IPackageInstallObserver observer, int flags, String installReferrer) throws Exception {
        // The parameter types in names and the arguments in values must stay in the same order,
        // because the lookup matches this exact signature and invoke passes the values
        // positionally.
        Class<?>[] names = new Class[]{Uri.class, IPackageInstallObserver.class, int.class, String.class};
        Object[] values = new Object[]{packageUri, observer, flags, installReferrer};

        // A null PackageManager is rejected before any reflection, since the method lookup needs
        // pm.getClass().
        if (pm == null || TextUtils.isEmpty("installPackage")) {
            throw new IllegalArgumentException("obj == null or method is null");
        }

        // The lookup uses the concrete class of pm rather than PackageManager, so it finds the
        // implementation's method; a null result means no match for these four parameter types.
        Method method = AppUtils.findMethod(pm.getClass(), "installPackage", names);
        if (method == null) {
            throw new IllegalStateException("method is null");
        }

        // Needed in case the resolved method is not publicly accessible; without it, invoke could
        // throw IllegalAccessException.
        method.setAccessible(true);
        // Exceptions thrown inside installPackage arrive wrapped in InvocationTargetException and
        // propagate through the declared throws Exception.
        method.invoke(pm, values);
    }
}
