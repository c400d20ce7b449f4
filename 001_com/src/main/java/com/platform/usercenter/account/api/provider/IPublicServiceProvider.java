package com.platform.usercenter.account.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.mcnetwork.NetworkModule;

import java.util.Map;

/**
 *
 * 公开服务
 */
public interface IPublicServiceProvider extends IProvider {

    /**
     * 是否在前台
     * @return true在前台 false在后台
     */
    boolean isForeground();

    /**
     * 获取构造器
     *
     * @param bizType bizType
     * @param distinguishForeground true 前后台区分 false 不区分
     * @return builder
     */
    NetworkModule.Builder getNetworkBuilder(String bizType, boolean distinguishForeground);

    /**
     * getNetworkBuilder
     * @param bizType bizType
     * @return builder
     */
    NetworkModule.Builder getNetworkBuilder(String bizType);

    /**
     * 获取header map
     * @return Map<String,String>
     */
    Map<String, String> getApkBizHeaderMap();

    /**
     * 获取云控信息
     * @param key key
     * @return value
     */
    String getCloudConfig(String key);

    boolean existActivity();

    android.util.SparseArray<java.util.List<java.lang.ref.Reference<android.app.Activity>>> getCreateActivity();

    String getBaseUrl();
}
