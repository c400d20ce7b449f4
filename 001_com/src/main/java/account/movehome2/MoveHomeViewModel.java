package account.movehome2;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import account.prefs2.SharedPrefsHelper;

import app.login.state.LoginRegisterViewModel;

import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import data.CollectionUtils;

public class MoveHomeViewModel extends LoginRegisterViewModel {
    public String accessToken = "";
    public long saveTokenTime = 0;
    public MutableLiveData<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> tokenLiveData = new MutableLiveData<>();
    public CollectionUtils repository = new CollectionUtils();

    public MoveHomeViewModel(Application application) {
        super(application);
        this.accessToken = SharedPrefsHelper.getFrom(application.getSharedPreferences("account_sp", 0), "key_move_home_access_token", "");
        long longValue = SharedPrefsHelper.getFrom(application.getSharedPreferences("account_sp", 0), "key_move_home_save_token_time", 0L).longValue();
        if (longValue <= 0) {
            SharedPrefsHelper.put(application, "key_move_home_access_token", "");
            SharedPrefsHelper.put(application, "key_move_home_save_token_time", 0L);
            SharedPrefsHelper.put(application, "key_move_home_biz_trace_id", "");
            SharedPrefsHelper.put(application, "key_move_home_is_quick_setup", Boolean.valueOf(false));
        }
        this.saveTokenTime = longValue;
    }
}
