/*
 * Callback that g_2 hands to the service; zbc forwards the Status it receives to that same g_2
 * through its f method.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class zbh
extends zba {
    public final g_2 zba;

    public zbh(g_2 operation) {
        this.zba = operation;
    }

    @Override
    public final void zbc(Status status) throws RemoteException {
        this.zba.f(status);
    }
}
