/*
 * Keeps the SignInHubActivity it is built with, and implements LoaderHost.Callbacks without
 * defining any methods of its own here.
 */
package com.google.android.gms.auth.api.signin.internal;

import loaderhost.LoaderHost;

public final class m_2
implements LoaderHost.Callbacks {
    public final SignInHubActivity a;

    public m_2(SignInHubActivity signInHubActivity) {
        this.a = signInHubActivity;
    }
}
