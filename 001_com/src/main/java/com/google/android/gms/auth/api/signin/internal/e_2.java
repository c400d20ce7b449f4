/*
 * Sets up a client for a remote sign-in service and fixes the options it will send. The
 * constructor copies the given options into a builder, or starts an empty builder when none are
 * given. It then sets a random value and adds the settings' scopes, and stores builder.a() in A,
 * which g_2 and h_2 pass to the service. m turns a binder into the service interface.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public final class e_2
extends com.google.android.gms.common.internal.d_2 {
    public final GoogleSignInOptions A;

    public e_2(Context context, Looper looper, com.google.android.gms.common.internal.c_2 settings,
            GoogleSignInOptions options, com.google.android.gms.common.api.c_2.a_2 callbacks,
            com.google.android.gms.common.api.c_2.b_2 listener) {
        super(context, looper, 91, settings, callbacks, listener);
        GoogleSignInOptions.a_2 builder = options != null ? new GoogleSignInOptions.a_2(options) : new GoogleSignInOptions.a_2();
        byte[] nonce = new byte[16];
        // Sixteen bytes make 128 bits, and 128 divided by 6 rounds up to 22, so the unpadded text
        // is 22 characters long.
        com.google.android.gms.internal.auth_api.d_2.a.nextBytes(nonce);
        // URL-safe, unpadded, single-line encoding
        builder.i = Base64.encodeToString(nonce, 11);
        if (!settings.c.isEmpty()) {
            for (Scope scope : settings.c) {
                Scope[] scopes = new Scope[0];
                builder.a.add(scope);
                builder.a.addAll(Arrays.asList(scopes));
            }
        }
        this.A = builder.a();
    }

    @Override
    public final IInterface m(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only for a binder in this process; a remote binder
        // is wrapped in a new zbs instead.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (iInterface instanceof zbs) {
            return (zbs)iInterface;
        }
        return new zbs(iBinder);
    }

    @Override
    public final int i() {
        return 12451000;
    }

    @Override
    public final String u() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    public final String v() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
