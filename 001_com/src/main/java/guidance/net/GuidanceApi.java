/*
 * Retrofit declarations for two encrypted, token-authenticated POST calls. One sends a parameter
 * body to fetch page configuration; the other has no body and fetches guide info as a string.
 */
package guidance.net;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import annotation.AccessTokenRequired;
import annotation.NeedDuid;
import annotation.NeedOuid;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GuidanceApi {

  /**
   * The page config call also requires a device id and sets a value of 500 for each of the write,
   * read and connect timeouts.
   */
  @POST("completion/v1/page-config/get")
  @AcNeedEncrypt(version = "V1")
  @AccessTokenRequired
  @AcRequestTimeOut(writeTimeOut = 500, readTimeOut = 500, connectTimeOut = 500)
  @NeedDuid
  Call<AcNetResponse<AcInformationResponse, Object>> fetchPageConfig(@Body AcInformationParam param);

  @POST("uc/v1/ocloud-guide/info")
  @AccessTokenRequired
  @AcNeedEncrypt(version = "V1")
  @NeedOuid
  Call<AcNetResponse<String, Object>> fetchOcloudGuideInfo();

}
