/*
 * Static, process-wide holder of the current third-party sign-in workflow code and of the
 * provider's display name. initThirdPartyName resolves the name from
 * AuthorizeConstants.AUTHORIZE_CURRENT once and copies it, so it must run after that value is set.
 */
package com.platform.usercenter.third.global;

import android.content.Context;

import com.platform.usercenter.third.stragety.AuthorizeConstants;

/** The current third-party sign-in workflow (100, 200, 300..305, 400, 401) and the display name of the third party. */
public class ThirdConstant {
    /**
     * 0 means that no workflow is set; clearWorflow resets the code to it.
     */
    private static int sCurWorkflow;
    private static String sThirdPartyName = "";

    public static int getCurWorkflow() {
        return sCurWorkflow;
    }

    public static void setCurWorkflow(int workflow) {
        sCurWorkflow = workflow;
    }

    public static void clearWorflow() {
        sCurWorkflow = 0;
    }

    public static String getThirdPartyName() {
        return sThirdPartyName;
    }

    /**
     * Looks up a string resource by name for the three known providers. For any other provider, a
     * null context, or a resource that is not found (getIdentifier returns 0), the raw
     * AUTHORIZE_CURRENT value is kept, or an empty string when that value is null.
     */
    public static void initThirdPartyName(Context context) {
        String current = AuthorizeConstants.AUTHORIZE_CURRENT;
        String name = current == null ? "" : current;
        if (context != null) {
            int res = 0;
            if (name.equals(AuthorizeConstants.AUTHORIZE_WX)) {
                res = context.getResources().getIdentifier("ac_string_third_wechat_name", "string", context.getPackageName());
            } else if (name.equals(AuthorizeConstants.AUTHORIZE_GG)) {
                res = context.getResources().getIdentifier("ac_string_ui_google", "string", context.getPackageName());
            } else if (name.equals(AuthorizeConstants.AUTHORIZE_LN)) {
                res = context.getResources().getIdentifier("ac_string_ui_line", "string", context.getPackageName());
            }
            if (res != 0) {
                name = context.getString(res);
            }
        }
        sThirdPartyName = name;
    }
}
