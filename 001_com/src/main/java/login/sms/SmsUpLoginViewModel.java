/*
 * Requests an SMS random code for SMS-up login away from the main thread. requestSmsRandCode
 * queues a kind-2 LoginTask on the shared IO executor, and that task posts the response, or null
 * on any failure, to smsRandCodeResult.
 */
package login.sms;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;

import app.executor.AppExecutors;
import otp.OtpRequestModel;
import login.tasks.LoginTask;
import app.login.state.LoginRegisterViewModel;

/**
 * 短信认证登录ViewModel
 */
public class SmsUpLoginViewModel extends LoginRegisterViewModel {

    /**
     * Holds the response on success and null on failure. Values are set with postValue from the IO
     * thread, so observers see them on the main thread.
     */
    public MutableLiveData<AcSmsRandCodeResponse> smsRandCodeResult = new MutableLiveData<>();

    public OtpRequestModel requestHelper = new OtpRequestModel();

    public SmsUpLoginViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * The task takes these as (viewModel, requestBody, response, sourceInfo). requestBody and
     * response become, in that order, the two fields of the SMS rand code request.
     */
    public void requestSmsRandCode(LoginRegisterSourceInfo sourceInfo, String response, String requestBody) {
        AppExecutors.Holder.instance.ioExecutor
                .execute(new LoginTask(this, requestBody, response, sourceInfo, 2));
    }
}
