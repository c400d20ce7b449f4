// Stand-in for the device vendor's system wrapper of Context (SDK not served): asks Android for the credential-protected context.
package com.oplus.wrapper.content;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

public class Context {

    private final android.content.Context context;

    public Context(android.content.Context context) {
        this.context = context;
    }

    public android.content.Context createCredentialProtectedStorageContext() throws UnSupportedApiVersionException {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            throw new UnSupportedApiVersionException("createCredentialProtectedStorageContext needs API 24");
        }
        return context.createCredentialProtectedStorageContext();
    }
}
