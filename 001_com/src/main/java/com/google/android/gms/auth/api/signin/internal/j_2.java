/*
 * Static sign-in helpers. a builds the intent that opens SignInHubActivity with a sign-in
 * configuration. b calls into k_2, walks the registered clients and then posts a message to a
 * shared manager instance if one exists.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import logging.Logger;

public final class j_2 {
    public static final Logger a;

    static {
        a = new Logger("GoogleSignInCommon");
    }

    public static Intent a(Context context, GoogleSignInOptions googleSignInOptions) {
        a.log("getSignInIntent()");
        SignInConfiguration configuration = new SignInConfiguration(context.getPackageName(), googleSignInOptions);
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        // Setting the package and the class together points delivery at SignInHubActivity in the
        // calling app.
        intent.setClass(context, SignInHubActivity.class);
        Bundle bundle = new Bundle();
        // The configuration goes into a Bundle under "config", and that Bundle is itself the
        // "config" extra, so a reader must call getBundleExtra("config") and then
        // getParcelable("config").
        bundle.putParcelable("config", configuration);
        intent.putExtra("config", bundle);
        return intent;
    }

    public static void b(Context context) {
        k_2.a(context).b();
        Set<com.google.android.gms.common.api.c_2> clients = com.google.android.gms.common.api.c_2.a;
        synchronized (clients) {
        }
        Iterator<com.google.android.gms.common.api.c_2> iterator = clients.iterator();
        if (iterator.hasNext()) {
            Objects.requireNonNull(iterator.next());
            throw new UnsupportedOperationException();
        }
        synchronized (com.google.android.gms.common.api.internal.f_2.n0) {
            com.google.android.gms.common.api.internal.f_2 manager = com.google.android.gms.common.api.internal.f_2.o0;
            if (manager != null) {
                manager.e0.incrementAndGet();
                Handler handler = manager.j0;
                // Sending at the front of the queue puts message 10 ahead of any messages already
                // waiting on that handler.
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
            }
        }
    }
}
