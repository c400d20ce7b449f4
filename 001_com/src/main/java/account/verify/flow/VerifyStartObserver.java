/*
 * Starts a verification flow when an observed value arrives. The constructor stores the provider,
 * the process token, the app and business identifiers, the activity, a flag and a callback. Each
 * onChanged call then passes them, together with the emitted value, to the provider's startVerify.
 * The emitted value is used twice: as the user token argument and inside the built parameter
 * config.
 */
package account.verify.flow;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.verify.verifysystembasic.provider.VerifySystemProvider;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import account.nearlog.LogUtil2;

public final class VerifyStartObserver implements Observer {
    public final String token;
    public final String appId;
    public final String bizKey;
    public final String bizScene;
    public final String businessId;
    public final FragmentActivity activity;
    public final boolean enabled;
    public final IVerifySystemProvider.Callback2 callback;
    public final VerifySystemProvider provider;

    public VerifyStartObserver(VerifySystemProvider provider, String token, String appId, String bizKey, String bizScene, String businessId, FragmentActivity activity, boolean enabled, IVerifySystemProvider.Callback2 callback) {
        this.provider = provider;
        this.token = token;
        this.appId = appId;
        this.bizKey = bizKey;
        this.bizScene = bizScene;
        this.businessId = businessId;
        this.activity = activity;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object userToken) {
        LogUtil2.logInfoTagged("VerifySystemProvider", "execute()");
        // The emitted value must be a String or null, because any other type throws
        // ClassCastException at the cast. The operate type is fixed, so every request from this
        // observer carries the same one.
        this.provider.startVerify(activity,  (String) userToken,
                new VerifyBusinessParamConfig.Builder()
                        .addUserToken((String) userToken)
                        .processToken(token)
                        .appId(appId)
                        .bizk(bizKey)
                        .bizs(bizScene)
                        .businessId(businessId)
                        .operateType("VERIFY_TYPE")
                        .create(), enabled,
                callback);
    }
}
