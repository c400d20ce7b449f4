package com.platform.usercenter.components.provider;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * @Description: 三方调用
 */
public interface IThirdProvider extends IProvider {
    /**
     * 三方获取用户登录信息, 需要监听事件
     *
     * @return 三方应用自定义的键值,用于区分不同调用方,统一返回时的区分标识
     */
    LiveData<Resource<String>> getResultLiveData();
}
