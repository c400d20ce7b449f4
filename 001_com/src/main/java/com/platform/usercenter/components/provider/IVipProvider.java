package com.platform.usercenter.components.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.components.proxy.entity.Callback;
import com.platform.usercenter.components.proxy.entity.FirstServiceGroupsBean;
import com.platform.usercenter.components.proxy.entity.VipInfo;

/**
 * @Description: VIP提供商
 */
public interface IVipProvider extends IProvider {

    /**
     * 查询vip信息
     *
     * @param key      key
     * @param callback
     */
    void loadVipInfo(String key, Callback<VipInfo, String> callback);

    /**
     * 加载一级服务列表(服务中心)
     *
     * @param key      key
     * @param callback
     */
    void loadFirstServiceGroups(String key, Callback<FirstServiceGroupsBean, String> callback);

    /**
     * 清空 VIP 缓存
     */
    void clearVipCache();

    /**
     * 清空一级服务列表缓存(服务中心)
     */
    void clearServiceCache();
}
