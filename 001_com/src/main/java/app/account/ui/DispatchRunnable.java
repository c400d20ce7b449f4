/*
 * Wraps one deferred action as a Runnable that holds three untyped arguments and an integer kind.
 * run() casts the arguments to the types that kind expects. Kind 0 sets a button's text. Kind 1
 * starts an activity and reports any failure to a callback. Kind 2 applies login and register
 * config to a view model and persists the brand logo URLs. Kind 3 removes a pre-queried wallet
 * card or reports a timeout. Any other kind refreshes the find-phone entry of the user center. The
 * three arguments must match the kind in order and type, or the casts in run() throw
 * ClassCastException.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import account.nearlog.LogUtil2;
import account.usercenter.UserCenterViewModel;
import app.findphone.FindPhoneCallbacks;
import app.findphone.FindPhoneManager;
import app.login.info.LoginRegisterViewModel;
import fido.client.ActivityCommunicator;
import fido.client.ServerDataParser;
import wallet.WalletCardHelper;
import account.prefs2.SharedPrefsHelper;
import account.nearlog.AccountUtils;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(). 0, 1, 2 and 3 have their own cases, and every other value,
     * negative ones included, falls to the user-center branch.
     */
    public final int kind;
    /**
     * The first, second and third values are passed in this order to every branch. Their runtime
     * types depend on kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void run() {
        int i = this.kind;
        Object firstValue = this.first;
        Object secondValue = this.second;
        Object thirdValue = this.third;
        switch (i) {
            case 0:
                ((COUIButton) firstValue).setText((CharSequence) secondValue, (TextView.BufferType) thirdValue);
                return;
            case 1:
                // The activity is held weakly. If it has been collected, get() returns null and
                // the startActivity call throws, which is handled by the catch below.
                WeakReference activityRef = (WeakReference) firstValue;
                Intent request = (Intent) secondValue;
                ActivityCommunicator.CallbackHandler callback = (ActivityCommunicator.CallbackHandler) thirdValue;
                try {
                    androidx.core.content.d_2.s("CommunicationActivity", "sendRequest startActivity");
                    ServerDataParser.checkActivityState(activityRef);
                    ((Activity) activityRef.get()).startActivity(request);
                    return;
                } catch (Exception e) {
                    androidx.core.content.d_2.p("CommunicationActivity", "startActivity Exception:" + e);
                    Message msg = Message.obtain();
                    // Failures are reported through the callback, not thrown. A Fido2Exception is
                    // passed on as is, and any other exception is wrapped with the SDK_ERROR code
                    // and a message built from its toString.
                    Exception error = e instanceof Fido2Exception ? e : new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage(e.toString()));
                    msg.obj = error;
                    callback.handleMessage(msg);
                    return;
                }
            case 3:
                WalletCardHelper walletCardHelper = (WalletCardHelper) firstValue;
                AppCompatActivity appCompatActivity = (AppCompatActivity) secondValue;
                FindPhoneCallbacks findPhoneCallbacks = (FindPhoneCallbacks) thirdValue;
                // A non-null preQueryResult means the earlier query has finished and its card can
                // be removed. Otherwise the wait counts as a timeout, and the callback gets true,
                // code -322054 and a message.
                if (walletCardHelper.preQueryResult != null) {
                    LogUtil2.logInfoTagged("AcWalletCardHelper", "wait preQuery wallet card success and go to remove");
                    walletCardHelper.removeCard(appCompatActivity, walletCardHelper.preQueryResult, findPhoneCallbacks);
                    return;
                } else {
                    LogUtil2.logInfoTagged("AcWalletCardHelper", "wait preQuery wallet card timeout");
                    findPhoneCallbacks.onCloseResult(true, -322054, "wait preQuery wallet card timeout");
                    return;
                }
            case 2:
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) firstValue;
                LoginRegisterSourceInfo loginRegisterSourceInfo = (LoginRegisterSourceInfo) secondValue;
                GetLoginRegisterConfigData loginRegisterConfigData = (GetLoginRegisterConfigData) thirdValue;
                // Throws NullPointerException for a null view model before anything is logged,
                // published or stored.
                Objects.requireNonNull(loginRegisterViewModel);
                AccountUtils.logInfoWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "loadConfig end");
                loginRegisterViewModel.titleInfo.setValue(loginRegisterConfigData.getLoginTitleInfo());
                LoginRegisterTitleInfo loginTitleInfoConfig = loginRegisterConfigData.getLoginTitleInfo();
                // The title info is already published above, so if it is null the
                // NullPointerException here leaves titleInfo updated but the stored URLs and type
                // configs unchanged.
                String brandUrl = loginTitleInfoConfig.getBrandUrl();
                // URLs are stored only when non-empty, so an empty config value leaves the
                // previously stored URL in place.
                if (!TextUtils.isEmpty(brandUrl)) {
                    SharedPrefsHelper.put(loginRegisterViewModel.getApplication(), "key_sigin_brand_logo_url", brandUrl);
                }
                String brandLogoBlancBlackScreenUrl = loginTitleInfoConfig.getBlankBrandUrl();
                if (!TextUtils.isEmpty(brandLogoBlancBlackScreenUrl)) {
                    SharedPrefsHelper.put(loginRegisterViewModel.getApplication(), "key_sigin_brand_night_logo_url", brandLogoBlancBlackScreenUrl);
                }
                AccountUtils.logInfo("LoginRegisterConfigViewModel", "updateLocalTitleInfoConfig brandUrl=" + brandUrl + ",blankBrandUrl=" + brandLogoBlancBlackScreenUrl);
                LoginRegisterTypeConfig mainLoginTypeConfig = loginRegisterConfigData.getMainLoginTypeConfig();
                List<LoginRegisterTypeConfig> secondLoginTypeConfigs = loginRegisterConfigData.getSecondLoginTypeConfigs();
                // The main and secondary type configs are published after the title info, in that
                // order.
                loginRegisterViewModel.mainTypeConfig.setValue(mainLoginTypeConfig);
                loginRegisterViewModel.secondTypeConfigs.setValue(secondLoginTypeConfigs);
                return;
            default:
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) firstValue;
                AcSourceInfo sourceInfo = (AcSourceInfo) secondValue;
                Context context = (Context) thirdValue;
                Objects.requireNonNull(userCenterViewModel);
                // The switch state returned here picks the summary texts below. The call takes the
                // user_center tag, the source info and 2000L.
                FindPhoneSwitchStatusBean bean = FindPhoneManager.getInstance().getFindPhoneSwitchInfo("user_center", sourceInfo, 2000L);
                boolean isLogin = userCenterViewModel.isLogin2();
                // Both texts start empty, so a switch that is neither really closed nor really
                // open clears both fields of the item.
                String recentSummary = "";
                String recentSubSummary = "";
                // Closed and logged in gives the free-open summary plus the closed sub-summary.
                // Closed and logged out gives only the summary. Open gives only the opened
                // sub-summary.
                if (bean.isSwitchRealClose()) {
                    recentSummary = context.getString(R.string.ac_string_free_open_findphone);
                    if (isLogin) {
                        recentSubSummary = context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_closed);
                    }
                } else if (bean.isSwitchRealOpen()) {
                    recentSubSummary = context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
                }
                AcUserCenterListItemBean findPhoneItem = userCenterViewModel.userCenterMapper.findPhoneItem;
                // The item may be absent. Then only the log line and the UI refresh run.
                if (findPhoneItem != null) {
                    findPhoneItem.summary = recentSummary;
                    findPhoneItem.subSummary = recentSubSummary;
                }
                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- 刷新查找手机=" + bean.getCode() + ",summary=" + recentSummary + ",subSummary=" + recentSubSummary);
                userCenterViewModel.refreshUi(context);
                return;
        }
    }
}
