/*
 * Runs on an e_2 client by calling zbc on that client's service, with a zbj callback bound to this
 * operation and the client's options A.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import results.OperationResult;

public final class h_2
extends i_2 {
    public h_2(com.google.android.gms.common.api.c_2 apiClient) {
        super(apiClient);
    }

    /**
     * The Status passed in is itself returned as the result.
     */
    @Override
    public final OperationResult c(Status status) {
        return status;
    }

    @Override
    public final void j(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        zbs service = (zbs)((e_2)client).t();
        zbj callback = new zbj(this);
        service.zbc(callback, ((e_2)client).A);
    }
}
