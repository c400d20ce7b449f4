package com.platform.usercenter.account.router.wrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.net.URISyntaxException;

/**
 * Parses a link into an intent that may only start a component of another app: any explicit
 * component or selector given by the link is dropped, and the intent may not grant URI access.
 * An instance reads the extras of an intent sent by another app without letting bad extras throw.
 */
public final class IntentWrapper {

    private final Intent mIntent;

    public IntentWrapper(Intent intent) {
        mIntent = intent;
    }

    /** The extra under key when it is a clazz; null when it is missing, of another type or unreadable. */
    public <T extends Parcelable> T getParcelableExtra(String key, Class<T> clazz) {
        try {
            Parcelable value = mIntent.getParcelableExtra(key);
            return clazz.isInstance(value) ? clazz.cast(value) : null;
        } catch (Exception e) {
            return null;
        }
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
