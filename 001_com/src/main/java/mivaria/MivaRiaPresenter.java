/*
 * Drives the OAuth part of the third-party login chain through two entry points that share their
 * setup. Both process and resume read the ThirdBindStartParam and its source info from the view
 * model. Each wraps them with the given chain callback in a new MivaRiaCallback and fetches the
 * OAuth API for the param's OAuth type through obtainOauthApi. process then sends the OAuth
 * request, while resume only hands the new callback to the API. obtainOauthApi records the start
 * or error trace event and, when no API exists, finishes the chain itself, so callers only check
 * for null.
 */
package mivaria;

import android.support.v4.media.MapStringOutlines;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.third.api.ThirdOauthManager;

import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import loginregister2.LoginRegisterErrors;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import oauth.ThirdOauthApi;
import app.trace.AcTraceManager;
import validcode.SendValidCodeViewModel;

import java.util.Collections;
import java.util.HashMap;

/**
 * Chain step that starts third-party OAuth for the type held in the start param and passes the
 * outcome to MivaRiaCallback.
 */
public class MivaRiaPresenter implements ChainStep {
    private static final String TAG = "MivaRiaViewPresenter";

    @Override
    public void process(Object holder, Object viewModel, ChainCallback chainCallback) {
        // holder must be a FragmentHolder, viewModel must be a SendValidCodeViewModel and its
        // startParam must be a ThirdBindStartParam, or these casts throw ClassCastException.
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        SendValidCodeViewModel loginRegisterViewModel = (SendValidCodeViewModel) viewModel;
        AccountUtils.logDebugWithParam(TAG, loginRegisterViewModel.startParam, "doHandle start");
        AcSourceInfo acSourceInfo = loginRegisterViewModel.startParam.getSourceInfo().getSourceInfo();
        ThirdBindStartParam thirdBindStartParam = (ThirdBindStartParam) loginRegisterViewModel.startParam;
        // The callback is built before the API lookup and is simply dropped if the lookup ends the
        // chain with an error.
        MivaRiaCallback oauthCallback = new MivaRiaCallback(this, acSourceInfo, thirdBindStartParam, loginRegisterViewModel, chainCallback);
        LogUtil2.logInfoTagged(TAG, "start third oauth type = " + thirdBindStartParam.getThirdOauthType());
        ThirdOauthApi obtainOauthApi = obtainOauthApi(fragmentHolder.fragment.getActivity(), acSourceInfo, thirdBindStartParam, chainCallback);
        // null means obtainOauthApi has already called onFinish with thirdIdNoApi, so nothing else
        // is done.
        if (obtainOauthApi != null) {
            obtainOauthApi.reqOauth(fragmentHolder.fragment.getActivity(), oauthCallback);
        }
    }

    /**
     * Same setup as process, but calls resetCallback instead of reqOauth, passing a callback
     * built from the chainCallback given to resume.
     */
    @Override
    public void resume(Object holder, Object viewModel, ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        SendValidCodeViewModel loginRegisterViewModel = (SendValidCodeViewModel) viewModel;
        AccountUtils.logDebugWithParam(TAG, loginRegisterViewModel.startParam, "resume start");
        AcSourceInfo acSourceInfo = loginRegisterViewModel.startParam.getSourceInfo().getSourceInfo();
        ThirdBindStartParam thirdBindStartParam = (ThirdBindStartParam) loginRegisterViewModel.startParam;
        MivaRiaCallback oauthCallback = new MivaRiaCallback(this, acSourceInfo, thirdBindStartParam, loginRegisterViewModel, chainCallback);
        LogUtil2.logInfoTagged(TAG, "start third oauth type = " + thirdBindStartParam.getThirdOauthType());
        // The lookup runs again on resume, so this call also records a third_auth_start or
        // third_auth_start_error event.
        ThirdOauthApi obtainOauthApi = obtainOauthApi(fragmentHolder.fragment.getActivity(), acSourceInfo, thirdBindStartParam, chainCallback);
        if (obtainOauthApi != null) {
            obtainOauthApi.resetCallback(fragmentHolder.fragment.getActivity(), oauthCallback);
        }
    }

    /**
     * Returns the API registered for the param's OAuth type after recording third_auth_start. If
     * no API is registered, it records third_auth_start_error, ends the step with thirdIdNoApi and
     * returns null.
     */
    public final ThirdOauthApi obtainOauthApi(FragmentActivity fragmentActivity, AcSourceInfo acSourceInfo, ThirdBindStartParam thirdBindStartParam, ChainCallback chainCallback) {
        ThirdOauthApi thirdOauthApi = ThirdOauthManager.getInstance(fragmentActivity).getThirdOauthApi(thirdBindStartParam.getThirdOauthType());
        if (thirdOauthApi != null) {
            String loginRegisterTypeId = thirdBindStartParam.getLoginRegisterTypeId();
            HashMap startMap = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_register", "event_id", "third_auth_start");
            startMap.put("type", "background");
            startMap.put("third_type", loginRegisterTypeId);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(startMap));
            return thirdOauthApi;
        }
        AccountUtils.logDebugWithParam(TAG, thirdBindStartParam, "oauthApi is null");
        String loginRegisterTypeId2 = thirdBindStartParam.getLoginRegisterTypeId();
        HashMap errorMap = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_register", "event_id", "third_auth_start_error");
        errorMap.put("type", "error");
        errorMap.put("third_type", loginRegisterTypeId2);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(errorMap));
        // The chain is finished here and not by the caller, so a caller that gets null must not
        // call onFinish again.
        chainCallback.onFinish(LoginRegisterErrors.thirdIdNoApi);
        return null;
    }

    @Override
    public String getName() {
        return TAG;
    }
}
