/*
 * Runs Google sign-in inside a fragment and turns the outcome into a ThirdOauthResponse for a
 * third-party OAuth callback. onCreate fetches the GG OAuth API from ThirdOauthManager and
 * registers a result launcher. The launcher's contract builds its intent with getSignInIntent and
 * parses the returned intent into success, error or cancel. onResume starts the flow once per
 * isActiveOauth request, after checking Play services. Every outcome goes through
 * finishWithResponse, which hands the response to authCallback and removes this fragment, so
 * authCallback must be set before a result arrives.
 */
package app.oauth.gg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.gg.GGThirdOauth;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.android.gms.common.internal.ApiExceptionUtil;

import signin.GgSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.google.android.gms.tasks.TaskCompletionSource;

public class GgOauthFragment extends Fragment {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Set in onCreate; the cast throws if the manager returns a different API type for
     * ThirdOauthType.GG.
     */
    public GGThirdOauth ggOauth;

    /**
     * Assigned from outside this class; while it is null, finishWithResponse delivers nothing and
     * leaves the fragment attached.
     */
    public ThirdOauthCallback<AuthorizedBean> authCallback;

    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * fragment reaches STARTED.
     */
    public ActivityResultLauncher<String> signInLauncher;

    /**
     * Returns null when the OAuth API or its sign-in client is missing; otherwise it takes the
     * standard GoogleSignIn intent for the client's options and, depending on the mode, overrides
     * its action.
     */
    public final Intent getSignInIntent() {
        if (ggOauth == null || ggOauth.getGgSignInClient() == null) {
            Log.e("third_oauth", "gg auth failed: GGThirdOauth or GGSignInClient is null");
            return null;
        }
        GgSignInClient ggSignInClient = ggOauth.getGgSignInClient();
        Context context = ggSignInClient.context;
        // The mode is shifted down by one: for example, mode 3 gives index 2 and the fallback
        // action, mode 4 gives index 3 and the unchanged intent, and mode 1 gives index 0 and the
        // NO_IMPL action.
        int modeIndex = ggSignInClient.getSignInMode() - 1;
        Intent intent;
        // mode index 2: fallback sign-in, 3: regular sign-in, anything else: no implementation
        if (modeIndex != 2) {
            if (modeIndex != 3) {
                GoogleSignInOptions options = ggSignInClient.signInOptions;
                Log.d("GoogleSignInCommon", "getNoImplementationSignInIntent()");
                intent = GoogleSignIn.getClient(context, options).getSignInIntent();
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent = GoogleSignIn.getClient(context, ggSignInClient.signInOptions).getSignInIntent();
            }
        } else {
            GoogleSignInOptions options = ggSignInClient.signInOptions;
            Log.d("GoogleSignInCommon", "getFallbackSignInIntent()");
            intent = GoogleSignIn.getClient(context, options).getSignInIntent();
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ggOauth = (GGThirdOauth) ThirdOauthManager.getInstance(getContext()).getThirdOauthApi(ThirdOauthType.GG);
        // The String input is ignored, and createIntent also ignores its context, so every launch
        // uses getSignInIntent.
        signInLauncher = registerForActivityResult(new ActivityResultContract<String, ThirdOauthResponse<AuthorizedBean>>() {
            @Override
            public Intent createIntent(Context context, String input) {
                return getSignInIntent();
            }

            @Override
            public ThirdOauthResponse<AuthorizedBean> parseResult(int resultCode, Intent intent) {
                ThirdOauthResponse<AuthorizedBean> response;
                if (resultCode == Activity.RESULT_OK) {
                    // read the account and status the sign-in activity put into the result intent
                    GoogleSignInResult signInResult;
                    // A missing result intent is treated as an internal-error status.
                    if (intent == null) {
                        signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                    } else {
                        Status status = intent.getParcelableExtra("googleSignInStatus");
                        GoogleSignInAccount signInAccount = intent.getParcelableExtra("googleSignInAccount");
                        // Without an account, the status extra is used, or internal error if that
                        // is also missing; with an account, the result counts as success whatever
                        // the status extra says.
                        if (signInAccount == null) {
                            signInResult = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                        } else {
                            signInResult = new GoogleSignInResult(signInAccount, Status.RESULT_SUCCESS);
                        }
                    }
                    GoogleSignInAccount resultAccount = signInResult.getSignInAccount();
                    TaskCompletionSource<GoogleSignInAccount> task;
                    // Success needs both a successful status and a non-null account; any other
                    // result becomes an ApiException built from the status.
                    if (signInResult.getStatus().isSuccess() && resultAccount != null) {
                        task = new TaskCompletionSource<>();
                        task.setResult(resultAccount);
                    } else {
                        ApiException exception = ApiExceptionUtil.fromStatus(signInResult.getStatus());
                        task = new TaskCompletionSource<>();
                        task.setException(exception);
                    }
                    try {
                        // The task is already complete, so getResult returns at once, either with
                        // the account or by rethrowing the stored ApiException; any other
                        // exception is caught below and mapped to -2050001.
                        GoogleSignInAccount account = task.getTask().getResult(ApiException.class);
                        if (account == null) {
                            Log.e("third_oauth", "gg auth failed: account is null");
                            response = ThirdOauthResponse.error(-2050001, "gg auth failed: account is null");
                        } else {
                            // Birthday is always "", the photo URL becomes "" when absent, and the
                            // access token field receives the ID token.
                            AuthorizedBean bean = new AuthorizedBean();
                            bean.setEmail(account.getEmail());
                            bean.setBirthday("");
                            bean.setName(account.getDisplayName());
                            bean.setId(account.getId());
                            bean.setPhotoUrl(account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
                            bean.setAccessToken(account.getIdToken());
                            response = ThirdOauthResponse.success(bean);
                        }
                    } catch (ApiException e) {
                        Log.e("third_oauth", "gg auth failed: code =" + e.getStatusCode());
                        // The error code passed on is the status code taken from the exception,
                        // with an empty message.
                        response = ThirdOauthResponse.error(e.getStatusCode(), "");
                    } catch (Exception e) {
                        Log.e("third_oauth", "gg auth failed: code =-2050001----msg = " + e.getMessage());
                        response = ThirdOauthResponse.error(-2050001, "");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e("third_oauth", "gg auth cancel");
                    response = ThirdOauthResponse.cancel();
                } else {
                    Log.e("third_oauth", "gg auth failed: -2050001");
                    response = ThirdOauthResponse.error(-2050001, "");
                }
                return response;
            }
        }, this::finishWithResponse);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every resume, including the return from the sign-in activity; this
        // intent is built only to check that it is non-null, and the launcher builds its own.
        if (ggOauth == null || getSignInIntent() == null) {
            Log.e("third_oauth", "gg auth failed: mGGThirdOauth or signInIntent is null");
            finishWithResponse(ThirdOauthResponse.error(-2050001, "mGGThirdOauth or signInIntent is null"));
        } else {
            // The flag is cleared before launching, so the resume that follows the sign-in
            // activity returning does not start a second sign-in.
            if (ggOauth.isActiveOauth) {
                ggOauth.isActiveOauth = false;
                boolean playServicesAvailable = false;
                GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
                int isAvailable = instance.isGooglePlayServicesAvailable(requireActivity());
                Log.i("third_oauth", "ggPlayServices isAvailable: " + isAvailable);
                if (isAvailable == ConnectionResult.SUCCESS) {
                    playServicesAvailable = true;
                } else if (instance.isUserResolvableError(isAvailable)) {
                    Dialog dialog = instance.getErrorDialog(requireActivity(), isAvailable, 10000);
                    if (dialog != null) {
                        dialog.show();
                    }
                }

                if (playServicesAvailable) {
                    // Both arguments are unused by the contract: the empty input is ignored and
                    // null means no launch options.
                    signInLauncher.launch("", null);
                } else {
                    finishWithResponse(ThirdOauthResponse.error(-2050001, "ggPlayServices is unAvailable"));
                }
            }
        }
    }

    /**
     * Removal uses commitAllowingStateLoss so it still runs when the result arrives after the
     * host's state has been saved, when a plain commit would throw.
     */
    public final void finishWithResponse(ThirdOauthResponse<AuthorizedBean> response) {
        if (authCallback != null) {
            authCallback.onResponse(response);
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

}
