/*
 * Contract for building home service lists as ServiceParseInfo from remote and local data. Only
 * queryPdList returns its result directly; the other queries return LiveData of Resource.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ServiceParseInfo;

public interface ILoginSecurityRepository {

    // 查询服务器主页列表
    LiveData<Resource<ServiceParseInfo>> queryRemoteSecurityList();

    // 查询本地主页列表
    LiveData<Resource<ServiceParseInfo>> queryLocalServiceList(@NonNull UserProfileInfo info,
                                                               boolean checkRedDot, boolean remoteAdd);

    // 获取客户导航的列表
    ServiceParseInfo queryPdList(@NonNull UserProfileInfo info);

    ///获取主页信息
    LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull UserProfileInfo nvInfo,
                                                           boolean checkRedDot,
                                                           boolean remoteSecurityList,
                                                           boolean getUserBaseInfo,
                                                           boolean serviceCheck,
                                                           boolean initAuth);

    // 清空所有数据
    void clear();
}
