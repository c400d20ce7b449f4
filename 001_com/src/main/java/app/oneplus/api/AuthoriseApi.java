/*
 * Retrofit interface with one POST endpoint that sends a BusinessAuthoriseInfo.Request as the body
 * and returns a Call holding an AcApiResponse with a list of AcOpAuthInfo.
 */
package app.oneplus.api;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.oversea.oneplus.data.BusinessAuthoriseInfo;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.Call;

public interface AuthoriseApi {

    /**
     * 业务方获取授权信息
     * @param infoRequest 请求体 {@link BusinessAuthoriseInfo.Request}
     * @return AC 响应体
     */
    @POST("api/authorise/business/authorise-info")
    Call<AcApiResponse<List<AcOpAuthInfo>>> getAuthoriseInfo(
            @Body BusinessAuthoriseInfo.Request infoRequest);
}
