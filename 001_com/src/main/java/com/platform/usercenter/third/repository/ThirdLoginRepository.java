/*
 * Turns third-party login, account binding, verification-code, password and bind-info server calls
 * into LiveData streams of Resource, each produced by a BaseNetworkBound. Every public method
 * builds a new BaseNetworkBound around an anonymous protocol handler. That handler's createCall
 * passes the method's captured arguments to the matching RemoteThirdDataSource method, and
 * asLiveData() is returned to the caller. queryThirdBindInfo alone uses BaseProtocolTokenHandle.
 * It adds getSecondaryToken, which reads the access token from the account provider looked up once
 * in the constructor. One instance is shared through getInstance, whose creation is guarded by a
 * static lock.
 */
package com.platform.usercenter.third.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;
import com.platform.usercenter.third.repository.remote.RemoteThirdDataSource;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class ThirdLoginRepository implements IThirdLoginRepository {

    /**
     * Lock object that serializes the lazy creation of the shared instance in getInstance.
     */
    private static final Object S_LOCK = new Object();

    /**
     * Looked up once in the constructor and left null if the lookup throws ComponentException;
     * queryThirdBindInfo checks for that null before asking it for a token. It cannot be final
     * because it is assigned inside a try block.
     */
    private IAccountProvider mProvider;
    /**
     * Remote source that every operation forwards to; it is built once in getInstance and never
     * replaced.
     */
    private final RemoteThirdDataSource mRemote;
    /**
     * Shared instance, created on the first getInstance call; it is only read or assigned while
     * holding S_LOCK.
     */
    private static ThirdLoginRepository mRepository;

    /**
     * Private, so the only way to obtain an instance is getInstance, which keeps a single shared
     * remote source and provider.
     */
    private ThirdLoginRepository(RemoteThirdDataSource remote) {
        mRemote = remote;

        // A failed provider lookup is logged and not rethrown, so the repository is still usable;
        // only the token-based bind-info query depends on the provider.
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * The null check and the creation both run under S_LOCK, so concurrent first callers cannot
     * build two instances. Every call pays for taking the lock, even after creation.
     */
    public static ThirdLoginRepository getInstance() {
        synchronized (S_LOCK) {
            if (mRepository == null) {
                // The remote source wraps the API service taken from ThirdAccountRepository's
                // shared instance, so that repository is obtained first and both use the same
                // service.
                mRepository = new ThirdLoginRepository(new RemoteThirdDataSource(ThirdAccountRepository.getInstance().getApiService()));
            }
            return mRepository;
        }
    }

    /**
     * The source and result types are the same response type, so BaseNetworkBound passes the
     * remote result through without conversion. param is captured by the anonymous handler and
     * read when createCall runs, not when thirdLogin is called.
     */
    @Override
    public LiveData<Resource<ThirdLoginResp>> thirdLogin(final LoginParam.Request param) {
        return new BaseNetworkBound<ThirdLoginResp, ThirdLoginResp> (new BaseProtocolNoTokenHandle<ThirdLoginResp>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ThirdLoginResp>> createCall() {
                return mRemote.thirdLogin(param);
            }
        }).asLiveData();
    }

    /**
     * Forwards the boolean confirmation, envInfo, processToken and ticketNo to the remote source
     * unchanged and in the same order.
     */
    @Override
    public LiveData<Resource<BindMobileAndLoginBean.Response>> bindAndLogin(final boolean bindConfirm,
                                                                            final String envInfo, final String processToken, final String ticketNo) {
        return new BaseNetworkBound<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.Response>(new BaseProtocolNoTokenHandle<BindMobileAndLoginBean.Response>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<BindMobileAndLoginBean.Response>> createCall() {
                return mRemote.bindAndLogin(bindConfirm, envInfo, processToken, ticketNo);
            }
        }).asLiveData();
    }


    /**
     * Here bindConfirm is a String, unlike the boolean in bindAndLogin; it goes to the remote bind
     * call unchanged, together with the user token and the three third-party values.
     */
    @Override
    public LiveData<Resource<BindBean.Response>> bind(final String userToken, final String thirdPartyToken,
        final String thirdPartyType, final String thirdPartyId, final String bindConfirm) {
        return new BaseNetworkBound<BindBean.Response, BindBean.Response> (new BaseProtocolNoTokenHandle<BindBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<BindBean.Response>> createCall() {
                return mRemote.bind(userToken, thirdPartyToken, thirdPartyType, thirdPartyId, bindConfirm);
            }
        }).asLiveData();
    }


    /**
     * Takes processToken before envInfo, which is the reverse of bindAndLogin and upgradeLogin.
     * Callers must match this order because both parameters are Strings and a swap would still
     * compile.
     */
    @Override
    public LiveData<Resource<CheckAndLoginBean.Response>> checkAndLogin(final String processToken, final String envInfo) {
        return new BaseNetworkBound<CheckAndLoginBean.Response, CheckAndLoginBean.Response>(
                new BaseProtocolNoTokenHandle<CheckAndLoginBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckAndLoginBean.Response>> createCall() {
                        return mRemote.checkAndLogin(processToken, envInfo);
                    }
                }).asLiveData();
    }

    /**
     * Sends only the entered code. Any account or session context must already be known on the
     * remote side.
     */
    @Override
    public LiveData<Resource<CheckValidateCodeAndUserstatusBean.Response>> checkLoginCode(final String validateCode) {
        return new BaseNetworkBound<CheckValidateCodeAndUserstatusBean.Response, CheckValidateCodeAndUserstatusBean.Response>
                (new BaseProtocolNoTokenHandle<CheckValidateCodeAndUserstatusBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckValidateCodeAndUserstatusBean.Response>> createCall() {
                        return mRemote.checkLoginCode(validateCode);
                    }
                }).asLiveData();
    }


    /**
     * Checks a code sent to a phone number for binding. The mobile number and calling code are
     * passed separately, in the same order sendCodeBind takes them.
     */
    @Override
    public LiveData<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindCode(final String mobile,
                                                                                      final String countryCallingCode,
                                                                                      final String validateCode) {
        return new BaseNetworkBound<CheckBindMobileValidateCodeBean.Response, CheckBindMobileValidateCodeBean.Response>
                (new BaseProtocolNoTokenHandle<CheckBindMobileValidateCodeBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckBindMobileValidateCodeBean.Response>> createCall() {
                        return mRemote.checkBindCode(mobile, countryCallingCode, validateCode);
                    }
                }).asLiveData();
    }

    /**
     * Passes the phone number, calling code and captcha code to the remote registration check
     * unchanged.
     */
    @Override
    public LiveData<Resource<CheckRegisterBean.Response>> checkRegister(final String mobile,
                                                                        final String countryCallingCode, final String captchaCode) {
        return new BaseNetworkBound<CheckRegisterBean.Response, CheckRegisterBean.Response>
                (new BaseProtocolNoTokenHandle<CheckRegisterBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterBean.Response>> createCall() {
                        return mRemote.checkRegister(mobile, countryCallingCode, captchaCode);
                    }
                }).asLiveData();
    }

    /**
     * Counterpart of sendRegisterCode. Only the code is sent, so it relies on context set up by
     * the earlier send.
     */
    @Override
    public LiveData<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterCode(final String validateCode) {
        return new BaseNetworkBound<CheckRegisterValidateCodeBean.Response, CheckRegisterValidateCodeBean.Response>
                (new BaseProtocolNoTokenHandle<CheckRegisterValidateCodeBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterValidateCodeBean.Response>> createCall() {
                        return mRemote.checkRegisterCode(validateCode);
                    }
                }).asLiveData();
    }

    /**
     * Requests a registration code of the given captchaType. No phone number is passed here,
     * unlike sendCodeBind.
     */
    @Override
    public LiveData<Resource<SendRegisterValidateCodeBean.Response>> sendRegisterCode(final String captchaType) {
        return new BaseNetworkBound<SendRegisterValidateCodeBean.Response, SendRegisterValidateCodeBean.Response>
                (new BaseProtocolNoTokenHandle<SendRegisterValidateCodeBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendRegisterValidateCodeBean.Response>> createCall() {
                        return mRemote.sendRegisterCode(captchaType);
                    }
                }).asLiveData();
    }


    /**
     * Requests a bind code for a given phone number and calling code. captchaType comes last, the
     * same position it has in sendRegisterCode and sendLoginCode.
     */
    @Override
    public LiveData<Resource<SendBindMobileValidateCodeBean.Response>> sendCodeBind(final String mobile,
                                                                                    final String countryCallingCode, final String captchaType) {
        return new BaseNetworkBound<SendBindMobileValidateCodeBean.Response, SendBindMobileValidateCodeBean.Response>
                (new BaseProtocolNoTokenHandle<SendBindMobileValidateCodeBean.Response>() {

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendBindMobileValidateCodeBean.Response>> createCall() {
                        return mRemote.sendCodeBind(mobile, countryCallingCode, captchaType);
                    }
                }).asLiveData();
    }

    /**
     * Sends the new password to the remote source as given. This method does no length or format
     * check.
     */
    @Override
    public LiveData<Resource<SetPasswordBean.Response>> setPwd(final String password) {
        return new BaseNetworkBound<SetPasswordBean.Response, SetPasswordBean.Response>
                (new BaseProtocolNoTokenHandle<SetPasswordBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SetPasswordBean.Response>> createCall() {
                        return mRemote.setPwd(password);
                    }
                }).asLiveData();
    }

    /**
     * 校验密码
     */
    @Override
    public LiveData<Resource<ValidatePasswordBean.Response>> checkPwd(final String password) {
        return new BaseNetworkBound<ValidatePasswordBean.Response, ValidatePasswordBean.Response>
                (new BaseProtocolNoTokenHandle<ValidatePasswordBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<ValidatePasswordBean.Response>> createCall() {
                        return mRemote.checkPwd(password);
                    }
                }).asLiveData();
    }

    /**
     * Requests a login code of the given captchaType through the no-token handler, like the other
     * code requests.
     */
    @Override
    public LiveData<Resource<SendLoginValidateCodeBean.Response>> sendLoginCode(final String captchaType) {
        return new BaseNetworkBound<SendLoginValidateCodeBean.Response, SendLoginValidateCodeBean.Response>
                (new BaseProtocolNoTokenHandle<SendLoginValidateCodeBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendLoginValidateCodeBean.Response>> createCall() {
                        return mRemote.sendLoginCode(captchaType);
                    }
                }).asLiveData();
    }

    /**
     * Takes no arguments; the remote call supplies the list of country codes as an ArrayList of
     * Strings, which passes through unchanged.
     */
    @Override
    public LiveData<Resource<ArrayList<String>>> getVoiceCodeCountryCode() {
        return new BaseNetworkBound<ArrayList<String>, ArrayList<String>>
                (new BaseProtocolNoTokenHandle<ArrayList<String>>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<ArrayList<String>>> createCall() {
                        return mRemote.getVoiceCodeCountryCode();
                    }

                }).asLiveData();
    }

    /**
     * The only method built on BaseProtocolTokenHandle. Its createCall receives a key from that
     * base handler and does not read this method's own parameter.
     */
    @Override
    public LiveData<Resource<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(String s) {
        return new BaseNetworkBound<List<ListBindedInfoBean.Response>, List<ListBindedInfoBean.Response>>
                (new BaseProtocolTokenHandle<List<ListBindedInfoBean.Response>>() {

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<List<ListBindedInfoBean.Response>>> createCall(String key) {
                        return mRemote.queryThirdBindInfo(key);
                    }

                    // Supplies the token stream that the base handler works from. It reads
                    // mProvider when the handler asks, not when queryThirdBindInfo is called.
                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        // mProvider is null when the constructor's lookup failed. Returning here
                        // avoids a NullPointerException on getAccessToken.
                        if (mProvider == null) {
                            // Returns a LiveData built by AbsentLiveData.create from the literal
                            // "empty" in place of a real access token, so the handler still
                            // receives a non-null stream.
                            return AbsentLiveData.create("empty");
                        }
                        // Delegates to the account provider's own access-token LiveData, which is
                        // returned as is.
                        return mProvider.getAccessToken();
                    }
                }).asLiveData();
    }

    /**
     * Takes a prepared BindLoginParam object instead of separate strings, and passes it to the
     * remote source unchanged, like thirdLogin does with its request.
     */
    @Override
    public LiveData<Resource<ThirdBindLoginResp>> bindLogin(final BindLoginParam param) {
        return new BaseNetworkBound<ThirdBindLoginResp, ThirdBindLoginResp> (new BaseProtocolNoTokenHandle<ThirdBindLoginResp>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ThirdBindLoginResp>> createCall() {
                return mRemote.bindLogin(param);
            }
        }).asLiveData();
    }

    /**
     * Forwards ticketNo and envInfo, in that order, to the remote upgrade-login call through a
     * no-token handler.
     */
    @Override
    public LiveData<Resource<ThirdUpgradeLoginBean.Response>> upgradeLogin(final String ticketNo, final String envInfo) {
        return new BaseNetworkBound<ThirdUpgradeLoginBean.Response, ThirdUpgradeLoginBean.Response>(
                new BaseProtocolNoTokenHandle<ThirdUpgradeLoginBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<ThirdUpgradeLoginBean.Response>> createCall() {
                        return mRemote.upgradeLogin(ticketNo, envInfo);
                    }
                }).asLiveData();
    }
}
