/*
 * Callback that h_2 hands to the service; zbb forwards the Status it receives to that same h_2
 * through its f method.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class zbj
extends zba {
    public final h_2 zba;

    public zbj(h_2 operation) {
        this.zba = operation;
    }

    @Override
    public final void zbb(Status status) throws RemoteException {
        this.zba.f(status);
    }
}
