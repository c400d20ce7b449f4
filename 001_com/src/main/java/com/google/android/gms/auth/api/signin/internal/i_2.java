/*
 * Shared parent of the sign-in operations, which binds each one to AuthApis.signInApi and to the
 * given client.
 */
package com.google.android.gms.auth.api.signin.internal;

import authapi.AuthApis;

public abstract class i_2
extends com.google.android.gms.common.api.internal.c_2 {
    public i_2(com.google.android.gms.common.api.c_2 apiClient) {
        super(AuthApis.signInApi, apiClient);
    }
}
