/*
 * Proxy for the ISignInService binder whose three methods each send a callback binder and a
 * GoogleSignInOptions under their own transaction code: 103, 102 or 101. Every method follows the
 * same steps: take a Parcel from zba(), write the callback's binder, write the options through
 * e_2.c, and pass the parcel and code to zbb. No method returns a value, so any result has to come
 * back through the zbr passed in.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.auth_api.e_2;
import com.google.android.gms.internal.auth_api.zba;

public final class zbs extends zba {
    public zbs(IBinder delegate) {
        super(delegate, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void zbc(zbr callback, GoogleSignInOptions options) throws RemoteException {
        Parcel data = this.zba();
        // The helper's static field is read but its value is not used.
        int unused = e_2.a;
        // The binder is written before the options, so the receiving side must read them in that
        // same order.
        data.writeStrongBinder(callback.asBinder());
        e_2.c(data, options);
        // Transaction code 103 is what sets this method apart from zbd (102) and zbe (101); their
        // bodies are otherwise identical.
        this.zbb(103, data);
    }

    public final void zbd(zbr callback, GoogleSignInOptions options) throws RemoteException {
        Parcel data = this.zba();
        int unused = e_2.a;
        data.writeStrongBinder(callback.asBinder());
        e_2.c(data, options);
        this.zbb(102, data);
    }

    public final void zbe(zbr callbacks, GoogleSignInOptions options) throws RemoteException {
        Parcel data = this.zba();
        int unused = e_2.a;
        data.writeStrongBinder(callbacks.asBinder());
        e_2.c(data, options);
        this.zbb(101, data);
    }
}
