/*
 * Exposes two repository-backed requests as LiveData and sends each one through
 * ProtocolHelper.runIfNotRunning with a key built by joining its inputs. The phone-number fetch is
 * wrapped in a mapping step that leaves the resource unchanged. That step clears the traffic
 * repository's pre-token for the entered number on success, or on an error whose code is
 * TRAFFIC_FETCH_PHONE. The SMS-up request goes from the repository to the helper without any
 * mapping.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.repository.IConfigRepository;
import com.platform.usercenter.repository.ITrafficRepository;

public class ConfigViewModel extends ViewModel {

    /* 取号失败时返回的错误码，此时同样清除预取token */
    public static final int TRAFFIC_FETCH_PHONE = 2220000;

    private final IConfigRepository mConfigRepository;
    private final ITrafficRepository mTrafficRepository;
    private final ProtocolHelper mHelper;

    ConfigViewModel(IConfigRepository configRepository, ITrafficRepository trafficRepository,
            ProtocolHelper helper) {
        mConfigRepository = configRepository;
        mTrafficRepository = trafficRepository;
        mHelper = helper;
    }

    /**
     * LiveData applies this pass-through function only while the mapped result has an active
     * observer, so the pre-token is cleared only when something observes it. Loading and cancel
     * states, and errors with any other code, leave the token in place.
     */
    private LiveData<Resource<String>> parse(String appId, String verifyToken, String url,
            String carrierCode, String inputNumber, String timeout, ReportSessionContext context) {
        return Transformations.map(
                mConfigRepository.fetchUserPhoneNumber(appId, verifyToken, url, carrierCode,
                        inputNumber,
                        timeout, context), (Function<Resource<String>, Resource<String>>) input -> {
                    if (Resource.isSuccessed(input.status)) {
                        mTrafficRepository.clearPreToken(inputNumber);
                    } else if (Resource.isError(input.status)) {
                        if (input.code == TRAFFIC_FETCH_PHONE) {
                            mTrafficRepository.clearPreToken(inputNumber);
                        }
                    }

                    return input;
                });
    }

    /**
     * 获取可用的手机号码
     */
    public LiveData<Resource<String>> fetchUserPhoneNumber(String appId, String verifyToken,
            String url, String carrierCode, String inputNumber, String timeout,
            ReportSessionContext context) {
        // The key is a plain concatenation: carrierCode "A" with inputNumber "12" gives "A12".
        // parse, and with it the repository call, runs when this argument is evaluated, before
        // runIfNotRunning receives it.
        return mHelper.runIfNotRunning(carrierCode + inputNumber,
                parse(appId, verifyToken, url, carrierCode, inputNumber, timeout,
                        context));
    }

    public LiveData<Resource<PhoneOrSmsUpBean.Response>> phoneOrSmsUp(String appId,
            String phone, String version, String subCommand, String price) {
        return mHelper.runIfNotRunning(phone + price, mConfigRepository.phoneOrSmsUp(appId,
                phone, version,
                subCommand, price));
    }

}
