package tips;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/** The server call for the latest agreement update tips shown in the user centre. */
public interface AgreementTipsService {

    @POST("/uc/v1/agreement/last-record")
    Call<AcNetResponse<AcTipsDataResponse, Object>> getAgreementTips();
}
