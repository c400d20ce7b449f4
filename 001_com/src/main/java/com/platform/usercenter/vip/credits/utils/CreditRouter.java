/*
 * Builds the market URL, adds the tab if one is given, and starts the market screen with that URL.
 */
package com.platform.usercenter.vip.credits.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.webview.UserCreditsMarketActivity;

/** Opens the credits market page, on the tab the caller names ("more", or a position from 1). */
public class CreditRouter {

    private CreditRouter() {
    }

    public static void openCreditPage(Context context, String tabTag) {
        String url = UrlBuilder.getCreditsUrl();
        // A null or empty tab leaves the URL as it is; "more" adds tab=more after any query the
        // URL already has.
        if (!TextUtils.isEmpty(tabTag)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("tab", tabTag).build().toString();
        }
        Intent intent = new Intent(context, UserCreditsMarketActivity.class);
        intent.putExtra("url", url);
        // Outside an Activity, the start needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
