package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Context;

import com.platform.usercenter.data.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The page parameters of the credits and member web pages: the statistics values that the opener
 * passed in the intent extra "KEY_PAGE_PARAM" (the key the credits list pages read), and the titles
 * of those pages.
 */
public final class AuthenticationContract {

    public static final String KEY_PAGE_PARAM = "KEY_PAGE_PARAM";

    private AuthenticationContract() {
    }

    /** A copy of the page parameters of the activity's intent; empty when it has none. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getExtraParams(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        if (activity != null && activity.getIntent() != null) {
            Serializable extra = activity.getIntent().getSerializableExtra(KEY_PAGE_PARAM);
            if (extra instanceof HashMap) {
                params.putAll((HashMap<String, String>) extra);
            }
        }
        return params;
    }

    /** The parameters that go with the page's requests and statistics. */
    public static HashMap<String, String> getHeaderParams(Activity activity) {
        return getExtraParams(activity);
    }

    /** The parameters of a member page shown in a fragment of this activity. */
    public static HashMap<String, String> createParams(Activity activity) {
        return getExtraParams(activity);
    }

    /** The title of the credits sign-in page; every market shows the same one. */
    public static String getSignTitle(Context context, String market) {
        return context.getString(R.string.uc_vip_home_sign);
    }
}
