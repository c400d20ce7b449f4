/*
 * Contract for fetching, per package name, the list of auth info records wrapped in an API
 * response.
 */
package com.platform.account.oversea.oneplus.repository;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

public interface IOpAuthRepository {

    AcApiResponse<List<AcOpAuthInfo>> authoriseInfo(String packageName);

}
