package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

/** The product's answer to a page that asks the user to sign in. */
public abstract class ShowLoginInterceptor {
    public abstract void jump2LoginPage(Context context);
}
