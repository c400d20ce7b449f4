/*
 * A zba callback built from an f_2 operation; its zbd override receives an account and a status,
 * and it checks first that the account is non-null.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zbf
extends zba {
    public f_2 zba;

    public zbf(f_2 operation) {
    }

    @Override
    public final void zbd(GoogleSignInAccount account, Status status) throws RemoteException {
        Objects.requireNonNull(account);
        Objects.requireNonNull(null);
        throw null;
    }
}
