package repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;

import java.util.HashMap;

import account.net.RetrofitCallHelper;
import app.config.ConfigRepository;
import retrofit2.Call;
import tips.AgreementTipsService;

/** The user centre's requests: the user's details, the agreement tips and the configured pages. */
public class UserInfoRepository implements AgreementTipsService {

    /** The call for the signed-in user's details; the token is added by the network layer. */
    public Call<AcNetResponse<AcUserInfo, Object>> createUserInfoCall() {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.createService(AcUserInfoApiService.class)
                .requestUserInfo(new HashMap<>(), "");
    }

    @Override
    public Call<AcNetResponse<AcTipsDataResponse, Object>> getAgreementTips() {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.createService(AgreementTipsService.class).getAgreementTips();
    }

    /** The address configured for the child page of sceneId. */
    public LiveData<String> loadChildPage(Context context, String sceneId, AcSourceInfo sourceInfo) {
        return ConfigRepository.SingletonHolder.instance.observeVerificationUrl(sceneId, sourceInfo);
    }
}
