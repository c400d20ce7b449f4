/*
 * Retrofit declaration of one POST call that sends a feedback request body and returns a wrapped
 * response holding the help-center link, marked with @AcNeedEncrypt for the request layer.
 */
package account.feedback;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackRequest;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

import retrofit2.http.POST;
import retrofit2.http.Body;

public interface FeedbackApi {
    @AcNeedEncrypt
    @POST("/uc/v1/help-center/get-link")
    Call<AcNetResponse<AcFeedbackResponse, Object>> fetchHelpCenterLink(@Body AcFeedbackRequest acFeedbackRequest);
}
