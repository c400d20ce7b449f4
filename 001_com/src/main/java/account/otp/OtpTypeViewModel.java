/*
 * View model for choosing how a one-time password is delivered. getOtpType runs a synchronous
 * request on the network executor and posts the resulting AcNetResponse, error responses included,
 * to otpTypeResult for observers. The two single-event LiveData fields and the request model are
 * held here for the screens that use this view model.
 */
package account.otp;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.livedata.SingleEventLiveData;
import app.login.state.LoginRegisterViewModel;

import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import otp.OtpRequestModel;

public class OtpTypeViewModel extends LoginRegisterViewModel {

    public MutableLiveData<AcNetResponse<AcOtpTypeResponse, Object>> otpTypeResult = new MutableLiveData<>();
    public SingleEventLiveData<String> accountEvent = new SingleEventLiveData<>();
    public SingleEventLiveData<String> passwordEvent = new SingleEventLiveData<>();
    public OtpRequestModel otpRequestModel = new OtpRequestModel();

    public OtpTypeViewModel(Application application) {
        super(application);
    }

    /** Asks, off the main thread, which OTP types the country calling code allows; posts the answer to otpTypeResult. */
    public void getOtpType(com.platform.account.sign.common.bean.LoginRegisterSourceInfo sourceInfo, String countryCallingCode) {
        // The request blocks, so it runs on the network executor; postValue is used because this
        // thread is not the main thread.
        app.executor.AppExecutors.Holder.instance.networkExecutor.execute(() -> {
            account.net.RetrofitCallHelper helper = account.net.RetrofitCallHelper.InstanceHolder.INSTANCE;
            // Observers receive every outcome, since executeWithInfo returns error responses
            // instead of throwing.
            otpTypeResult.postValue(helper.executeWithInfo(helper.createService(com.platform.account.sign.net.LoginRegisterNetService.class)
                    .getOtpType(new com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeRequest(countryCallingCode)), sourceInfo.getSourceInfo()));
        });
    }
}
