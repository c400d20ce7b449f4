/*
 * A subclass of i_2 whose protected constructor passes a null client to the parent.
 */
package com.google.android.gms.auth.api.signin.internal;

public final class f_2
extends i_2 {
    protected f_2() {
        super(null);
    }
}
