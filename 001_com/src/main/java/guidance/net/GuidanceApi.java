package guidance.net;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import netannotation.AccessTokenRequired;
import netannotation.NeedDuid;
import netannotation.NeedOuid;

import xv.o_2;

public interface GuidanceApi {

  /**
   * Both calls need an access token and V1 encryption. This one carries NeedDuid; the guide-info
   * call carries NeedOuid.
   */
  @o_2("completion/v1/page-config/get")
  @AcNeedEncrypt(version = "V1")
  @AccessTokenRequired
  @AcRequestTimeOut(writeTimeOut = 500, readTimeOut = 500, connectTimeOut = 500)
  @NeedDuid
  retrofit2.b_2<AcNetResponse<AcInformationResponse, Object>> fetchPageConfig(@xv.a_2 AcInformationParam param);

  /**
   * The data type is a raw String, so callers parse it themselves.
   */
  @o_2("uc/v1/ocloud-guide/info")
  @AccessTokenRequired
  @AcNeedEncrypt(version = "V1")
  @NeedOuid
  retrofit2.b_2<AcNetResponse<String, Object>> fetchOcloudGuideInfo();

}
