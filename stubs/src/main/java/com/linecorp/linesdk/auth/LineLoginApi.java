// Stand-in for the LINE sign-in SDK's login entry (SDK not served): opens the stand-in sign-in screen.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public final class LineLoginApi {

    private LineLoginApi() {
    }

    /**
     * This stub ignores config and params, unlike the LINE SDK, which puts them into the intent
     * for its sign-in screen.
     */
    public static Intent getLoginIntent(Context context, LineAuthenticationConfig config, LineAuthenticationParams params) {
        return new Intent(context, LineAuthenticationActivity.class);
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return getLoginIntent(context, new LineAuthenticationConfig.Builder(channelId).build(), params);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId, LineAuthenticationParams params) {
        return getLoginIntent(context, new LineAuthenticationConfig.Builder(channelId).disableLineAppAuthentication().build(), params);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return LineLoginResult.internalError("Callback intent is null");
        }
        LineLoginResult result = intent.getParcelableExtra("authentication_result");
        return result == null ? LineLoginResult.internalError("Authentication result is not found.") : result;
    }
}
