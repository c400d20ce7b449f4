/*
 * Looks up which OTP delivery types are available for an account and phone number, and keeps
 * successful answers in an in-memory map for the view model's lifetime. getOtpType checks that map
 * first; on a hit it returns a single-delivery event that already holds the cached result. On a
 * miss it sends the repository request through ProtocolHelper, and the request's mapping step
 * stores any successful result that has a non-null type list. The selected country is kept here
 * only so that callers can read it back.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.repository.IGetOtpTypeRepository;

import java.util.HashMap;
import java.util.Map;

public class GetOtpTypeViewModel extends ViewModel {

    public static final String SMS = "SMS";
    public static final String VOICE = "VOICE";
    public static final String WHATSAPP = "WHATSAPP";
    public static final String INBOUND_SMS = "INBOUND_SMS";
    public static final String KEY_RESET_LOGIN_PANEL = "KEY_RESET_LOGIN_PANEL";

    private final IGetOtpTypeRepository mGetOtpTypeRepository;
    private final ProtocolHelper mHelper;
    /**
     * Entries are only ever added, never removed, and each is keyed by transferCacheAddress of the
     * account name, area code and mobile.
     */
    private final Map<String, GetOtpTypeBean.Result> caches = new HashMap<>();
    private Country curCountry;

    GetOtpTypeViewModel(IGetOtpTypeRepository getOtpTypeRepository, ProtocolHelper helper) {
        mGetOtpTypeRepository = getOtpTypeRepository;
        mHelper = helper;
    }

    private LiveData<Resource<GetOtpTypeBean.Result>> parse(String appId, String accountName,
            String codeAreaNumber, String mobile) {
        return Transformations.map(
                mGetOtpTypeRepository.getOtpType(appId, accountName, codeAreaNumber, mobile),
                input -> {
                    if (Resource.isSuccessed(input.status)) {
                        if (input.data != null && input.data.getOtpTypes() != null) {
                            caches.put(transferCacheAddress(accountName, codeAreaNumber, mobile),
                                    input.data);
                        }
                    }
                    return input;
                });
    }

    /**
     * Appends an underscore after each part: ("a", "86", "555") gives "a_86_555_". A null part is
     * appended as the text "null".
     */
    private String transferCacheAddress(String... params) {
        StringBuilder builder = new StringBuilder();
        for (String param : params) {
            builder.append(param).append("_");
        }
        return builder.toString();
    }

    /**
     * Maps an OTP channel to a verification type: SMS gives VERIFY_CODE and VOICE gives VOICE.
     * Anything else, including WHATSAPP, INBOUND_SMS and null, gives SOCIAL.
     */
    public static String verifyType(String verifyType) {
        if (SMS.equals(verifyType)) {
            return "VERIFY_CODE";
        } else if (VOICE.equals(verifyType)) {
            return "VOICE";
        }
        return "SOCIAL";
    }

    public Country getCurCountry() {
        return curCountry;
    }

    public LiveData<Resource<GetOtpTypeBean.Result>> getOtpType(String appId, String accountName,
            String codeAreaNumber, String mobile) {
        GetOtpTypeBean.Result cached = caches.get(
                transferCacheAddress(accountName, codeAreaNumber, mobile));
        if (cached != null && cached.getOtpTypes() != null) {
            SingleLiveEvent<Resource<GetOtpTypeBean.Result>> result = new SingleLiveEvent<>();
            result.setValue(Resource.success(cached));
            return result;
        }
        // Unlike the cache key, this request key leaves out mobile. parse, and with it the
        // repository call, runs when the argument is evaluated.
        return mHelper.runIfNotRunning(accountName + codeAreaNumber,
                parse(appId, accountName, codeAreaNumber, mobile));
    }

    public void setCurCountry(Country curCountry) {
        this.curCountry = curCountry;
    }
}
