package verification;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

import account.net.RetrofitCallHelper;
import app.executor.AppExecutors;
import app.util4.JsonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Submits the ticket of a finished safe verification: the account is logged out after the
 * password check. The server's reply goes out as its JSON text, which the screen parses; a failed
 * call gives an error reply with the failure's message.
 */
public class SafeVerificationViewModel extends ViewModel {

    public interface LogoutVerifyApi {
        @POST("v4.0/logout")
        Call<ResponseBody> logoutAfterVerifyPwd(@Body LogoutAfterVerifyPwdBean.Request request);
    }

    /**
     * packageName is the app that asked for the verification; the request itself carries this
     * app's package and its signature (see LogoutAfterVerifyPwdBean.Request).
     */
    public LiveData<String> submitTicket(final String ticketNo, final int checkType, String packageName) {
        final MutableLiveData<String> result = new MutableLiveData<>();
        AppExecutors.Holder.instance.networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ResponseBody> response = RetrofitCallHelper.InstanceHolder.INSTANCE
                            .createService(LogoutVerifyApi.class)
                            .logoutAfterVerifyPwd(new LogoutAfterVerifyPwdBean.Request(ticketNo, checkType))
                            .execute();
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    result.postValue(body != null ? body.string()
                            : JsonUtils.toJson(AcApiResponse.createError(response.code(), response.message())));
                } catch (Exception e) {
                    result.postValue(JsonUtils.toJson(AcApiResponse.createError(-1, String.valueOf(e.getMessage()))));
                }
            }
        });
        return result;
    }
}
