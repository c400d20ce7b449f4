// Stand-in for the vendor system-compat SDK's PackageManagerNative (SDK not served): the silent install
// of the OnePlus ROM is not reachable here, so installPackage fails as the SDK does on an unsupported ROM.
package com.oplus.compat.content.pm;

import android.content.Context;
import android.net.Uri;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

public final class PackageManagerNative {

    private PackageManagerNative() {
    }

    public static void installPackage(Context context, Uri uri) throws UnSupportedApiVersionException {
        throw new UnSupportedApiVersionException("installPackage is not supported");
    }
}
