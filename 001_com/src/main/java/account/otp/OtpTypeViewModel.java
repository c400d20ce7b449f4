package account.otp;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.livedata.SingleEventLiveData;
import app.login.state.LoginRegisterViewModel;

import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import otp.OtpRequestModel;

/**
 * Screen state for choosing an OTP type: the type query result, account and password events, and
 * the request model reused across requests.
 */
public class OtpTypeViewModel extends LoginRegisterViewModel {

    public MutableLiveData<AcNetResponse<AcOtpTypeResponse, Object>> otpTypeResult = new MutableLiveData<>();
    public SingleEventLiveData<String> accountEvent = new SingleEventLiveData<>();
    public SingleEventLiveData<String> passwordEvent = new SingleEventLiveData<>();
    public OtpRequestModel otpRequestModel = new OtpRequestModel();

    public OtpTypeViewModel(Application application) {
        super(application);
    }
}
