/*
 * View model for the move-home flow. On creation it restores a saved access token and its save
 * time from the "account_sp" preferences, and it resets the stored move-home keys when no positive
 * save time exists. getTokenInfo then sends that token to the login service and publishes the
 * response through tokenLiveData for observers.
 */
package account.movehome2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import account.prefs2.SharedPrefsHelper;

import app.login.state.LoginRegisterViewModel;

import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.login.repo.LoginRegisterRepository;
import account.net.RetrofitCallHelper;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.net.LoginRegisterNetService;

public class MoveHomeViewModel extends LoginRegisterViewModel {
    /**
     * Empty until the constructor reads the stored token; getTokenInfo sends whatever value this
     * holds at call time.
     */
    public String accessToken = "";
    public long saveTokenTime = 0;
    public MutableLiveData<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> tokenLiveData = new MutableLiveData<>();
    public LoginRegisterRepository repository = new LoginRegisterRepository();

    public MoveHomeViewModel(Application application) {
        super(application);
        this.accessToken = SharedPrefsHelper.getFrom(application.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "key_move_home_access_token", "");
        long longValue = SharedPrefsHelper.getFrom(application.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "key_move_home_save_token_time", 0L).longValue();
        // A missing time reads as the 0L default. So a first run, or a time saved as 0, clears the
        // token, the time, the trace id and the quick-setup flag together.
        if (longValue <= 0) {
            SharedPrefsHelper.put(application, "key_move_home_access_token", "");
            SharedPrefsHelper.put(application, "key_move_home_save_token_time", 0L);
            SharedPrefsHelper.put(application, "key_move_home_biz_trace_id", "");
            SharedPrefsHelper.put(application, "key_move_home_is_quick_setup", Boolean.valueOf(false));
        }
        this.saveTokenTime = longValue;
    }

    /** Looks up the account name of the stored move-home token and posts the answer to tokenLiveData. */
    public void getTokenInfo(LoginRegisterSourceInfo sourceInfo) {
        LoginRegisterNetService service = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(LoginRegisterNetService.class);
        // executeWithInfo hands back the response itself, so the request finishes on the calling
        // thread before anything is posted. postValue may be called from any thread and delivers
        // the value on the main thread.
        tokenLiveData.postValue(RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(
                service.queryAccountNameByToken(new AcQueryAcNameByTokenRequest(accessToken)), sourceInfo.getSourceInfo()));
    }
}
