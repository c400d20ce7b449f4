/*
 * One stateless object serves three callbacks: a failure listener that logs the exception under
 * the tag BlockStoreProvider, a permission-denied handler that only reads the shared state value,
 * and a log switch that follows NearLogger's ctaPassed flag.
 */
package account.nearlog;

import com.google.android.gms.tasks.OnFailureListener;

import logimpl.LogSwitch;

import app.state.StateHolder;

import support.PermissionDialogHelper;

public final class BlockStoreCallback implements LogSwitch, OnFailureListener, PermissionDialogHelper.PermissionDialogCallback {
    /**
     * The three instances carry no fields, so they behave identically.
     */
    public static final BlockStoreCallback instance = new BlockStoreCallback();
    public static final BlockStoreCallback instanceThree = new BlockStoreCallback();
    public static final BlockStoreCallback instanceTwo = new BlockStoreCallback();

    @Override
    public void onFailure(Exception exc) {
        android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(exc, android.support.v4.media.StringBuilderOutlines.newBuilder("deleteBlockStoreTicket fail "),
                "BlockStoreProvider");
    }

    @Override
    public void onDenied() {
        int state = StateHolder.state;
    }

    @Override
    public boolean isEnabled() {
        return NearLogger.ctaPassed;
    }
}
