/*
 * Declares two security-service requests. Each takes the caller's source info and returns a
 * network response: one for the trusted-device code, the other for the service list of a given
 * version id.
 */
package app.account.service2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** The account's security service: what AccountServiceImpl answers. */
public interface AccountService {

    AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(AcSourceInfo sourceInfo);

    AcNetResponse<AcServiceListResponse, Object> getServiceList(String versionId, AcSourceInfo sourceInfo);
}
