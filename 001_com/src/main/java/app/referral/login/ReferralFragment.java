/*
 * Runs a referral flow in a Chrome Custom Tab. onResume checks for an activity, the INTERNET
 * permission and a Chrome package, creates a random state, and starts CustomTabMainActivity with
 * request code 1. onActivityResult takes the returned URL, checks its state against the one sent,
 * and copies the query parameters into the result. Both paths end in
 * ReferralHelper.finishWithResult, which sets the host activity's result and finishes it.
 */
package app.referral.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.CustomTab;
import com.facebook.internal.CustomTabUtils;
import com.facebook.internal.Utility;
import com.facebook.login.CustomTabPrefetchHelper;

import java.util.Objects;

public class ReferralFragment extends Fragment {

    /**
     * Created in onCreate. onResume and onActivityResult both depend on it, and it carries the
     * challenge state between them.
     */
    public ReferralHelper referralHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ReferralHelper helper = referralHelper;
        // Fails fast with a NullPointerException if a result arrives before onCreate has set the
        // helper.
        Objects.requireNonNull(helper);
        // Only code 1, the code used to start the tab in onResume, is handled; other results are
        // ignored.
        if (requestCode == 1) {
            if (intent != null) {
                String stringExtra = intent.getStringExtra("CustomTabMainActivity.extra_url");
                // Only a URL starting with the validated redirect URI is parsed. Any other intent
                // is forwarded unchanged with its original result code.
                if (stringExtra != null && stringExtra.startsWith(CustomTabUtils.getValidRedirectURI(ReferralHelper.getRedirectUri()))) {
                    Uri parse = Uri.parse(stringExtra);
                    Bundle queryParams = Utility.parseUrlQueryString(parse.getQuery());
                    boolean stateValid = true;
                    // The state is checked only when one was issued, and it is cleared after the
                    // check so each challenge is compared once.
                    if (helper.challengeState != null) {
                        String state = queryParams.getString("state");
                        stateValid = helper.challengeState.equals(state);
                        helper.challengeState = null;
                    }
                    if (!stateValid) {
                        // A state mismatch ends as a cancel with an error message.
                        resultCode = Activity.RESULT_CANCELED;
                        intent.putExtra("error_message", "The referral response was missing a valid challenge string.");
                    } else {
                        // On a match the query becomes extras; for example, ?state=abc&code=1 adds
                        // "state" and "code" to the intent.
                        intent.putExtras(queryParams);
                    }
                }
            }
            helper.finishWithResult(resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        referralHelper = new ReferralHelper(this);
    }

    @Override
    public void onResume() {
        boolean canLaunch;
        super.onResume();
        ReferralHelper helper = referralHelper;
        // Without an activity or INTERNET no tab is opened.
        if (helper.fragment.getActivity() == null || helper.fragment.getActivity().checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            canLaunch = false;
        } else {
            // The Chrome package is looked up once and cached in the helper; a null lookup means
            // no tab can open.
            if (helper.chromePackage == null) {
                helper.chromePackage = CustomTabUtils.getChromePackage();
            }
            canLaunch = helper.chromePackage != null;
        }
        if (!canLaunch) {
            Intent errorIntent = new Intent();
            errorIntent.putExtra("error_message", "Failed to open Referral dialog: Chrome custom tab could not be started. Please make sure internet permission is granted and Chrome is installed");
            // The activity finishes with the error message.
            helper.finishWithResult(Activity.RESULT_CANCELED, errorIntent);
            return;
        }
        Bundle bundle2 = new Bundle();
        // Every resume issues a fresh 20-character state that replaces any earlier one, and the
        // same value goes into the tab's params.
        helper.challengeState = Utility.generateRandomString(20);
        bundle2.putString("redirect_uri", CustomTabUtils.getValidRedirectURI(ReferralHelper.getRedirectUri()));
        bundle2.putString("app_id", FacebookSdk.getApplicationId());
        bundle2.putString("state", helper.challengeState);
        // Prefetches the referral URL only when the SDK has Custom Tabs prefetching enabled.
        if (FacebookSdk.hasCustomTabsPrefetching) {
            CustomTabPrefetchHelper.mayLaunchUrl(CustomTab.getURIForAction("share_referral", bundle2));
        }
        Intent intent = new Intent(helper.fragment.getActivity(), CustomTabMainActivity.class);
        intent.putExtra("CustomTabMainActivity.extra_action", "share_referral");
        intent.putExtra("CustomTabMainActivity.extra_params", bundle2);
        if (helper.chromePackage == null) {
            helper.chromePackage = CustomTabUtils.getChromePackage();
        }
        intent.putExtra("CustomTabMainActivity.extra_chromePackage", helper.chromePackage);
        // Started through the fragment so the result comes back to this fragment's
        // onActivityResult with code 1.
        helper.fragment.startActivityForResult(intent, 1);
    }
}
