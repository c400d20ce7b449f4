/*
 * Serves the user-info detail screen: it starts teenage verification, opens service web pages, and
 * loads user info from the network or the local database. verifyTeenage and openServiceWebView
 * both look up a URL through ConfigRepository and hand the result to an observer bound to the
 * activity's lifecycle, so their outcome arrives later. LoadUserInfoTask reads its repository from
 * this model's userInfoCache.
 */
package account.usercenter;

import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

import app.config.ConfigRepository;
import app.family.ui.FamilyResultObserver;
import app.livedata.ComputeLiveData;
import app.livedata.SingleEventLiveData;
import logging.LogUtil;
import router.core.Router;
import account.userinfo.manager.AcUserInfoManager;
import verify.VerifyHelper;

public class UserInfoViewDetailModel extends ViewModel {
    public final config.ServiceItemConfig serviceItemConfig = new config.ServiceItemConfig();
    /**
     * LoadUserInfoTask casts this object's c field to UserInfoRepository, so that field must hold
     * one.
     */
    public final b0_2 userInfoCache = new b0_2(5);
    public final VerifyHelper verifyHelper = new VerifyHelper();

    /**
     * 发起青少年认证
     * @param fragmentActivity activity上下文
     * @param ticket 票据
     * @param acSourceInfo 来源信息
     * @return 认证结果对象
     */
    public LiveData<TeenageAuthResultData> verifyTeenage(FragmentActivity fragmentActivity, final String ticket,
                                                         final AcSourceInfo acSourceInfo) {
        final SingleEventLiveData<TeenageAuthResultData> teenageAuthResultData = new SingleEventLiveData<>();
        String tokenMsg = null;
        try {
            // A missing ICoreProvider is turned into a ComponentException, which is logged and
            // leaves tokenMsg null; the empty check below then treats it as failure.
            IProvider iProvider = (IProvider) Router.getInstance().getService(ICoreProvider.class);
            if (iProvider == null) {
                throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
            }
            tokenMsg = ((ICoreProvider) iProvider).getAccessToken();
        } catch (ComponentException exception) {
            LogUtil.logExceptionTagged("UserInfoViewDetailModel", exception);
        }
        final String finalTokenMsg = tokenMsg;
        /*fail fallback*/
        final TeenageAuthResultData returnRes = new TeenageAuthResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED",
                "TEENAGE_VERIFY_RESULT_CODE_FAILED", "", "");
        /*no token fail*/
        if (TextUtils.isEmpty(finalTokenMsg)) {
            teenageAuthResultData.setValue(returnRes);
        } else {
            // The observer gets the same LiveData to complete and the failure result as its
            // fallback; it is bound to fragmentActivity's lifecycle, so it stops receiving once
            // that activity is destroyed.
            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("child.account.url", acSourceInfo)
                    .observe(fragmentActivity, new TeenageAuthUrlObserver(this, fragmentActivity, ticket, teenageAuthResultData, returnRes));
        }
        return teenageAuthResultData;
    }

    public void openServiceWebView(ComponentActivity componentActivity, AcUserInfoServiceItemBean bean, AcSourceInfo acSourceInfo) {
        // Without a urlType there is no config key to look up, so the call is logged and dropped.
        if (TextUtils.isEmpty(bean.urlType)) {
            LogUtil.logWarningTagged("UserInfoViewDetailModel", bean.serviceName + " bean.getUrlType is null");
            return;
        }
        try {
            // Only exceptions thrown while starting the lookup or registering the observer are
            // caught here; work the observer does later runs outside this try.
            ConfigRepository.SingletonHolder.instance.observeVerificationUrl(bean.urlType, acSourceInfo).observe(componentActivity, new FamilyResultObserver(bean, componentActivity, 2));
        } catch (Exception exception) {
            android.support.v4.media.ArithmeticLogOutlines.logErrorWithMessage("openWebView Exception:", exception, "UserInfoViewDetailModel");
        }
    }

    public LiveData<AcUserInfo> queryUserInfo(final boolean isNetwork, final AcSourceInfo acSourceInfo) {
        ComputeLiveData computeLiveData = new ComputeLiveData() {
            @Override
            public Object compute() {
                //请求网络
                if (isNetwork) {
                    AcNetResponse response = AcUserInfoManager.requestUserInfo("usercenter", acSourceInfo);
                    // A success without data counts as failure and falls through to the database,
                    // just as isNetwork false does.
                    boolean success = response.isSuccess() && response.getData() != null;
                    android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("net queryUserInfo \uff0csuccess is ", success,
                            "UserInfoViewDetailModel");
                    if (success) {
                        return response.getData();
                    }
                }
                //走数据库获取
                LogUtil.logInfoTagged("UserInfoViewDetailModel", "queryUserInfo is net:" + isNetwork);
                // The primary token's ssoid selects the row; with no token the result is null,
                // even after a failed network attempt.
                AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
                if (acPrimaryTokenInfo == null) {
                    LogUtil.logAsync("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
                    return null;
                }
                return AcUserInfoDbManager.queryUserInfo(acPrimaryTokenInfo.getSsoid());
            }
        };
        return computeLiveData.getLiveData();
    }

}
