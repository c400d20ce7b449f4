package com.platform.usercenter.account.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.api.entity.entity.UcDcsConfig;
import com.platform.usercenter.account.api.entity.entity.UcNearMeConfig;
import com.platform.usercenter.account.api.entity.entity.UcNearTrackConfig;
import com.platform.usercenter.account.api.entity.entity.UcTrackConfig;

import java.util.Map;

/**
 *
 * 统计相关
 */
public interface IPublicStatisticProvider extends IProvider {

    /**
     * 获取ucDcsTrackApi
     * @param mainApp 使用哪一个app
     * @return api
     */
    IDcsTrackApi ucDcsTrackApi(int mainApp);

    /**
     * 获取ucTrackApi
     * @param productId 使用哪一个产品
     * @return api
     */
    IUcTrackApi ucTraceApi(long productId);

    /**
     * 获取ucNearTrackApi
     * @param softType softType
     * @return api
     */
    IUcNearTrackApi ucNearTrackApi(int softType);

    /**
     * 获取ucNearMeApi
     * @param sofType sofType
     * @return api
     */
    IUcNearMeApi ucNearMeApi(int sofType);

    /**
     * 初始化ucDcs
     * @param config ucDcsConfig
     * @return true 成功, false 失败
     */
    boolean initUcDcsStatistics(UcDcsConfig config);

    /**
     * 初始化ucTrack
     * @param config ucTrackConfig
     * @return true 成功, false 失败
     */
    boolean initUcTrack(UcTrackConfig config);

    /**
     * 初始化nearMe
     * @param config nearMeConfig
     * @return true 成功, false 失败
     */
    boolean initNearMeStatistics(UcNearMeConfig config);

    /**
     * 初始化nearTrack
     * @param config nearTrackConfig
     * @return true 成功, false 失败
     */
    boolean initNearTrackStatistics(UcNearTrackConfig config);

    /**
     * dcsTrack对外接口
     */
    interface IDcsTrackApi extends ITrack{

        /**
         * 统一的跟踪函数
         * @param code 事件码
         * @param eventId 事件id
         * @param data data key:value
         */
        void onCommon(String code, String eventId, Map<String, String> data);

    }

    /**
     * UcTrack对外接口
     */
    interface IUcTrackApi extends ITrack {

        /**
         * 设置自定义id
         * @param value value
         */
        void setCustomClientId(String value);

        /**
         * 移除用户自定义id
         */
        void clearCustomClientId();

        /**
         * 获取用户自定义id
         * @return 用户自定义id
         */
        String getCustomClientId();

        /**
         *
         * @param code code
         * @param eventId eventId
         * @param data data
         */
        void track(String code, String eventId, Map<String, String> data);

    }

    /**
     * UcNearTrack对外接口
     */
    interface IUcNearTrackApi extends ITrack{

        /**
         * 提交
         * @param col col
         * @param eventId eventId
         * @param data data
         */
        void commit(String col, String eventId, Map<String, String> data);

    }

    /**
     * 统计接口
     */
    interface ITrack {

        /**
         * 是否允许网络请求
         * @param enable 请求
         */
        void enableNetRequest(boolean enable);

        /**
         * setUserId
         * @param id id
         */
        void setUserId(String id);

        /**
         * 清除用户id
         */
        void clearUserId();

        /**
         * getUserId
         *
         * @return id
         */
        String getUserId();

        /**
         * cta
         * @param isCTAPassed 是否通过cta
         */
        void cta(boolean isCTAPassed);

    }

    /**
     * ucNearMeApi
     */
    interface IUcNearMeApi extends ITrack {

        /**
         * nearMe api
         *
         * @param isVisible 页面是否可见
         * @param name name
         * @param key key
         * @param value value
         */
        void onCommon(boolean isVisible, String name, String key, Map<String, String> value);

    }
}
