package service;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.uws.core.ServiceResult;

import org.json.JSONObject;

/** The signed-in account, as a product gives it to its web pages. */
public interface AccountService {
    LiveData<ServiceResult<JSONObject>> getUserEntity(Activity activity);

    void jump2LoginPage(Activity activity);

    void jump2ReSignPage(Activity activity);
}
