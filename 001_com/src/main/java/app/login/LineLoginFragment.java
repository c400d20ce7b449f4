/*
 * Starts LINE login from a fragment. onCreate looks up the LINE OAuth API and registers an
 * activity-result launcher, and onResume launches the login intent once per activation. If the API
 * is missing, an error response goes to authCallback and the fragment removes itself. The channel
 * id comes from the application's manifest metadata. Results are delivered through
 * CallbackDispatcher.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.ln.LineThirdOauth;

import com.linecorp.linesdk.Scope;
import dispatch.CallbackDispatcher;

import java.util.Arrays;

public class LineLoginFragment extends Fragment {

    public static final int NO_ERROR = 0;

    public LineThirdOauth lineOauth;
    public ActivityResultLauncher<Intent> resultLauncher;
    public ThirdOauthCallback<AuthorizedBean> authCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lineOauth = (LineThirdOauth) ThirdOauthManager.getInstance(getContext()).getThirdOauthApi(ThirdOauthType.LN);
        // Registration is done in onCreate because the Activity Result API requires it before the
        // fragment starts. The dispatcher is given this fragment and the value 8.
        resultLauncher = registerForActivityResult(new StartActivityForResult(), new CallbackDispatcher(this, 8));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The error code sent is -2050001. If authCallback is null, nothing is reported and the
        // fragment stays attached.
        if (lineOauth == null) {
            Log.e("third_oauth", "line auth filed: mLineThirdOauth is null");
            ThirdOauthResponse res = ThirdOauthResponse.error(-2050001, "mLineThirdOauth is null");
            if (authCallback != null) {
                authCallback.onResponse(res);
                // clear lifecycle return
                getParentFragmentManager().beginTransaction().remove(this).commit();
            }
            return;
        }
        // The flag is cleared before launching, so a later resume, such as returning from the
        // login screen, does not start login again.
        if (lineOauth.isActiveOauth) {
            lineOauth.isActiveOauth = false;
            Context context = requireContext();
            String channelID = null;
            try {
                // If the package cannot be found, the error is logged and login goes on with an
                // empty channel id.
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle data = app.metaData;
                channelID = data.getString("lineChannelId");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("third_oauth", "line getChannelId error");
                channelID = "";
            }
            // Any exception while building or launching the first intent leads to the second
            // attempt, not only a missing app. An exception thrown inside the catch is not caught.
            try {
                FragmentActivity activity = requireActivity();
                LineAuthenticationParams.Builder paramsBuilder = new LineAuthenticationParams.Builder();
                // Requests profile, OpenID Connect and email scopes, and the fallback asks for the
                // same list, so both paths request the same data.
                paramsBuilder.scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL));
                LineAuthenticationParams params = paramsBuilder.build();
                LineAuthenticationConfig.Builder configBuilder = new LineAuthenticationConfig.Builder(channelID);
                Intent loginIntent = LineLoginApi.getLoginIntent(activity,
                        configBuilder.build(), params);
                // The login result arrives in the CallbackDispatcher registered in onCreate, not
                // here.
                resultLauncher.launch(loginIntent);
            } catch (Exception e){
                // retry without sign-in through the LINE app
                FragmentActivity activity = requireActivity();
                LineAuthenticationParams.Builder paramsBuilder = new LineAuthenticationParams.Builder();
                paramsBuilder.scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL));
                LineAuthenticationParams params = paramsBuilder.build();
                LineAuthenticationConfig.Builder configBuilder = new LineAuthenticationConfig.Builder(channelID);
                configBuilder.disableLineAppAuthentication();
                Intent loginIntent = LineLoginApi.getLoginIntent(activity,
                        configBuilder.build(), params);
                resultLauncher.launch(loginIntent);
            }
        }
    }
}
