package com.platform.usercenter.account.router.interfaces;

import android.content.Context;

/** Opens the link kinds that the router hands to the app: instant apps, store (oaps) links and web pages. */
public interface IRouterService {

    void openInstant(Context context, String url, String token);

    void openOaps(Context context, String url);

    void openWebView(Context context, String url);
}
