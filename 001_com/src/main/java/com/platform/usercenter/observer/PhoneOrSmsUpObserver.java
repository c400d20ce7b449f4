/*
 * Decides, during a half-login chain, whether to offer one-key login with the device's own number
 * or SMS uplink login. doHandle starts SIM inspection unless the SIM status passed in is 4. The
 * "sim_result" fragment result then triggers a phoneOrSmsUp request, enriched with locally read
 * country codes and numbers. The response's page type decides the next step. A phone list or
 * supported-SIM list is stored in the activity-scoped OneKeyViewModel, and a fragment result is
 * posted for other screens to react to. Every other outcome goes through nextProcess, which
 * records a failure trace and passes control to the next handler.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.IHalfLoginHandler;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.LocalMccAndPhone;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本机号码或短信上行
 */
@IgnoreTrace
public class PhoneOrSmsUpObserver extends AbstractHalfLoginHandler implements DefaultLifecycleObserver {

    private static final String TAG = "PhoneOrSmsUpObserver";

    // sim卡实例得到结果
    private static final String SIM_RESULT = "sim_result";

    // sim卡imsi
    private static final String SUBSCRIBER_ID = "imsi";

    // 运营商cps地址返回判断标识
    // 关闭
    private static final String CLOSE = "close";
    /**
     * Page types returned by the server. Any value other than these three, including null, ends in
     * nextProcess.
     */
    private static final String ONEKEY_PAGE = "oneKeyPage";
    private static final String MOBILE_PAGE = "mobilePage";

    private static final String FULL_PAGE = "fullPage";

    /**
     * The local numbers are encoded as "mcc1@mcc2#phone1@phone2": "#" separates the two lists and
     * "@" separates entries within a list.
     */
    private static final String SPLIT = "#";
    private static final String DATA_SPLIT = "@";

    /**
     * 页面Fragment
     */
    private final Fragment mTargetFragment;
    /**
     * OneKey VM
     */
    private final OneKeyViewModel mOneKeyViewModel;
    /**
     * Scoped to the fragment, while OneKeyViewModel is scoped to the activity. Only the one-key
     * view model's lists are visible to other fragments.
     */
    private final ConfigViewModel mConfigViewModel;
    /**
     * sim卡实例
     */
    private final SimInfoObserver mSimInfoObserver;

    /**
     * 返回结果
     */
    private final Observer<Resource<PhoneOrSmsUpBean.Response>> mObserver = resource -> {
        // Loading is skipped, success with data is handled, and error moves to the next handler. A
        // success with null data matches neither branch and leaves the chain where it is.
        if (Resource.isLoading(resource.status)) {
            return;
        }

        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            handle(resource.data);
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "response is error , so no phoneOrSmsUpBean " + resource.code);
            nextProcess();
        }
    };

    /**
     * Kept from simStartIndex; doHandle compares it with 4.
     */
    private final int mSimStatus;

    public PhoneOrSmsUpObserver(@NonNull Fragment targetFragment, @NonNull ViewModelProvider.Factory viewModelFactory, int simStartIndex,
                                @NonNull IHalfLoginHandler iHalfLoginHandler) {
        super(iHalfLoginHandler);
        mTargetFragment = targetFragment;
        mOneKeyViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        mConfigViewModel = ViewModelProviders.of(targetFragment, viewModelFactory).get(ConfigViewModel.class);
        mSimInfoObserver = new SimInfoObserver(targetFragment, simStartIndex);

        // 将arg值存起来
        mSimStatus = simStartIndex;

        mTargetFragment.getLifecycle().addObserver(this);
        // Adding the SIM observer to the same lifecycle lets it run its own lifecycle callbacks
        // alongside this one.
        mTargetFragment.getLifecycle().addObserver(mSimInfoObserver);
    }

    /**
     * Routes the server response by pageType. "fullPage" goes straight to the next handler.
     * "mobilePage" offers the parsed local numbers, and "oneKeyPage" offers SMS uplink SIMs unless
     * the SDK is open.
     */
    private void handle(PhoneOrSmsUpBean.Response phoneOrSmsUpBean) {
        String pageType = phoneOrSmsUpBean.pageType;
        UCLogUtil.i(TAG, "page is " + pageType);
        if (TextUtils.equals(FULL_PAGE, pageType)) {
            nextProcess();
        } else if (MOBILE_PAGE.equals(pageType)) {
            // An empty parse result, including one produced by a parse error, falls through to the
            // next handler.
            List<LocalSimCardBean> simCardList = phoneParse(phoneOrSmsUpBean);
            if (Lists.isNullOrEmpty(simCardList)) {
                nextProcess();
            } else {
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.oneKeyPhone("success", TAG));
                mOneKeyViewModel.mPhoneList = simCardList;
                // notify
                Bundle bundle = new Bundle();
                bundle.putString("ui_type", "one_key_login_register");
                // The phone list is stored before this result is posted, so a listener for
                // "one_key_login_register" can read it from the shared view model.
                mTargetFragment.getParentFragmentManager().setFragmentResult("one_key_login_register", bundle);
            }
        } else {
            boolean openSdk = false;
            try {
                // If the provider lookup or call throws, openSdk stays false and the SMS uplink
                // path remains possible.
                boolean isOpenSdk = ARouter.getInstance().navigation(
                        IDiffProvider.class).isOpenSdk();
                ARouterProviderInjector.injectApiInvoke(isOpenSdk, "Account", "Login", "PhoneOrSmsUpObserver", "IDiffProvider", "isOpenSdk", false);
                openSdk = isOpenSdk;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            // SMS uplink is offered only for "oneKeyPage" when the SDK is not open. Every other
            // case moves on.
            if (ONEKEY_PAGE.equals(pageType) && !openSdk) {
                List<SimCardInfoBean> simCardList = handleSmsUp(phoneOrSmsUpBean);
                if (Lists.isNullOrEmpty(simCardList)) {
                    nextProcess();
                } else {
                    AccountTrace.INSTANCE.upload(TechnologyUiTrace.smsUp("success", TAG));
                    mOneKeyViewModel.mSupportedList = simCardList;
                    // notify
                    mTargetFragment.getParentFragmentManager().setFragmentResult("one_key_login", Bundle.EMPTY);
                }
            } else {
                nextProcess();
            }
        }
    }

    /**
     * Builds one SimCardInfoBean per server entry whose number is not "close" (any case). The
     * random code and source subscriber come from the response and are copied into each bean.
     */
    private List<SimCardInfoBean> handleSmsUp(PhoneOrSmsUpBean.Response phoneOrSmsUpBean) {
        List<SimCardInfoBean> infoBeanList = new ArrayList<>();
        List<PhoneOrSmsUpBean.ImsiSupportedBean> imsiSupported = phoneOrSmsUpBean.imsiSupported;
        for (int i = 0; i < imsiSupported.size(); i++) {
            PhoneOrSmsUpBean.ImsiSupportedBean imsiSupportedBean = imsiSupported.get(i);
            if (!CLOSE.equalsIgnoreCase(imsiSupportedBean.getNumber())) {
                SimCardInfoBean simCardInfoBean = new SimCardInfoBean();
                // Keeps the entry's position in the server list, not in the filtered list. If
                // entry 0 is closed and entry 1 is open, the single bean gets index 1.
                simCardInfoBean.mUsefulCardIndex = i;
                simCardInfoBean.mCountryCallingCode = imsiSupportedBean.getCountryCallingCode();
                simCardInfoBean.mNumber = imsiSupportedBean.getNumber();
                simCardInfoBean.mSubscriber = imsiSupportedBean.getImsi();
                simCardInfoBean.mRandCode = phoneOrSmsUpBean.randCode;
                simCardInfoBean.mSrcSubscriber = phoneOrSmsUpBean.mSrcSubscriber;
                infoBeanList.add(simCardInfoBean);
            }
        }
        if (Lists.isNullOrEmpty(infoBeanList)) {
            UCLogUtil.i(TAG, "imsiSupportedBeans is close");
            // An all-closed list is replaced with an immutable empty list, which the caller treats
            // as "move on".
            infoBeanList = Collections.emptyList();
        }
        return infoBeanList;
    }

    /**
     * Joins locally read country codes and numbers into the "#"/"@" format. Entries with an empty
     * country code or number are skipped. For example, entries (a,1), (b,"") and (c,3) give
     * "a@c#1@3", and no usable entry gives "".
     */
    private String phoneParam() {
        List<LocalMccAndPhone> mccAndPhoneList = PhoneNumberUtil.getMccAndPhone(mTargetFragment.requireContext(), -1);
        boolean multiSimCard = mccAndPhoneList.size() > 0;
        if (multiSimCard) {
            StringBuilder mcc = new StringBuilder();
            StringBuilder phone = new StringBuilder();
            for (LocalMccAndPhone mccAndPhone : mccAndPhoneList) {
                String nPhone = mccAndPhone.mPhone;
                String nMcc = mccAndPhone.mMcc;
                if (!TextUtils.isEmpty(nMcc) && !TextUtils.isEmpty(nPhone)) {
                    if (mcc.length() != 0) {
                        mcc.append(DATA_SPLIT);
                    }
                    mcc.append(nMcc);
                    if (phone.length() != 0) {
                        phone.append(DATA_SPLIT);
                    }
                    phone.append(nPhone);
                }

            }
            String nMcc = mcc.toString();
            String nPhone = phone.toString();
            // If every entry was skipped, an empty string is returned rather than a lone "#".
            if (TextUtils.isEmpty(nMcc) || TextUtils.isEmpty(nPhone)) {
                return "";
            }
            return nMcc + SPLIT + nPhone;
        } else {
            return "";
        }
    }

    /**
     * Pairs the nth number in mobile with the nth code in countryCallingCode, both split on "@",
     * and strips "+" from the code. For example, mobile "111@222" with codes "+44@+1" gives
     * (0,"111","44") and (1,"222","1").
     */
    private List<LocalSimCardBean> phoneParse(PhoneOrSmsUpBean.Response phoneOrSmsUpBean) {
        try {
            String phones = phoneOrSmsUpBean.mobile;
            String countryCallingCode = phoneOrSmsUpBean.countryCallingCode;

            if (TextUtils.isEmpty(phones)) {
                UCLogUtil.i(TAG, "mobile is empty");
                return Collections.emptyList();
            } else if (TextUtils.isEmpty(countryCallingCode)) {
                UCLogUtil.i(TAG, "countryCallingCode is empty");
                return Collections.emptyList();
            } else {
                List<LocalSimCardBean> simCardBeans = new ArrayList<>();
                String[] phoneSplit = phones.split(DATA_SPLIT);
                String[] mccSplit = countryCallingCode.split(DATA_SPLIT);
                int orderSort = 0;
                for (String phone : phoneSplit) {
                    // When there are fewer codes than numbers, this index goes out of range. The
                    // catch below then turns the whole result into an empty list.
                    String cardMcc = mccSplit[orderSort];
                    LocalSimCardBean cardBean = new LocalSimCardBean(orderSort, phone, cardMcc.replace("+", ""));
                    simCardBeans.add(cardBean);
                    orderSort++;
                }
                return simCardBeans;
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            return Collections.emptyList();
        }
    }

    @Override
    protected boolean doHandle() {
        // A status of 4 returns false without starting SIM inspection. Any other value launches it
        // and reports that this handler took over.
        if (mSimStatus == 4) {
            UCLogUtil.w(TAG, "not sim");
            return false;
        } else {
            mSimInfoObserver.launch();
            return true;
        }
    }

    @Override
    public void nextProcess() {
        // Every fallthrough records an SMS uplink "fail" trace before the base class moves on.
        AccountTrace.INSTANCE.upload(TechnologyUiTrace.smsUp("fail", TAG));
        super.nextProcess();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Runs when the SIM observer posts its result. Local numbers found by phoneParam force the
        // request even if the SIM status in the bundle is false.
        mTargetFragment.getParentFragmentManager().setFragmentResultListener(SIM_RESULT, owner, (requestKey, result) -> {
            boolean resultBoolean = result.getBoolean("status", false);

            String phoneNumber = "";
            String phonePrefix = "";
            String pair = phoneParam();
            // phoneParam returns either "" or a string with both parts non-empty, so the prefix
            // holds the joined codes and the number holds the joined phones.
            if (!"".equals(pair)) {
                String[] split = pair.split(SPLIT);
                phonePrefix = split[0];
                if (split.length > 1) {
                    phoneNumber = split[1];
                }
                resultBoolean = true;
            }

            if (resultBoolean) {
                //走分支A，本机号码或短信上行
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                        //本机号码或短信上行服务的统一跟踪
                        .fromType("onekey_uplink_login_or_onekey_captcha_login")
                        .group("one_key_login")
                        .isHalfLogin(true));
                String simImsi = result.getString(SUBSCRIBER_ID, "");
                // The IMSI comes from the SIM result, defaulting to "". The returned LiveData is
                // observed with the fragment's lifecycle, and mObserver handles the response.
                mConfigViewModel.phoneOrSmsUp(phonePrefix, phoneNumber, simImsi, "LOGIN", "LOGIN").observe(owner, mObserver);
            } else {
                nextProcess();
            }
        });
    }
}
