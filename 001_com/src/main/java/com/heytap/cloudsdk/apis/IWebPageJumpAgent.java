/*
 * Host hook that opens the given URL using the supplied Context.
 */
package com.heytap.cloudsdk.apis;

import android.content.Context;

/**
 * 外部网页跳转
 */
public interface IWebPageJumpAgent {

    void jumpWebPage(Context context, String url);
}
