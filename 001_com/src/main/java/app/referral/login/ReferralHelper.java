/*
 * Holds the state shared by ReferralFragment's resume and result steps: the fragment, the cached
 * Chrome package and the pending challenge. It also ends the flow on the host activity.
 */
package app.referral.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;

public class ReferralHelper {

    public Fragment fragment;
    public String chromePackage;
    public String challengeState;

    public ReferralHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static String getRedirectUri() {
        // Scheme is "fb" plus the Facebook app id, the same value sent as app_id in onResume.
        return "fb" + FacebookSdk.getApplicationId() + "://authorize";
    }

    public final void finishWithResult(int resultCode, Intent intent) {
        // If the fragment is detached or has no activity, the result is dropped and nothing
        // finishes.
        if (fragment.isAdded()) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(resultCode, intent);
                activity.finish();
            }
        }
    }
}
