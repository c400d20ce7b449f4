package com.platform.usercenter.account.router.wrapper;

import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;

/**
 * Parses a link into an intent that may only start a component of another app: any explicit
 * component or selector given by the link is dropped, and the intent may not grant URI access.
 */
public final class IntentWrapper {

    private IntentWrapper() {
    }

    public static Intent parseUriSecurity(Context context, String uri, int flags) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, flags);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        return intent;
    }
}
