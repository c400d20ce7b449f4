package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.statistic.DcsConfig;
import com.jalrovik.statistic.TrackConfig;

import java.util.Map;

/**
 * Obtained through ARouter as an IProvider. Both init methods report their outcome as a boolean.
 */
public interface IPublicStatisticProvider extends IProvider {

    boolean initUcTrack(TrackConfig trackConfig);

    boolean initUcDcsStatistics(DcsConfig dcsConfig);

    /**
     * @return DcsTrack方法的接口
     */
    DcsTrackApi ucDcsTrackApi(int timeout);

    TraceApi ucTraceApi(long timeout);

    interface DcsTrackApi extends StatisticControl {
        /**
         * dcs统计
         *
         * @param pageId  页面定义
         * @param eventId 事件定义
         * @param map     数据
         */
        void onCommon(String pageId, String eventId, Map<String, String> map);
    }

    interface TraceApi extends StatisticControl {
        /**
         * Argument order is extra, group, then data, unlike the page-then-event order of onCommon.
         */
        void track(String extra, String group, Map<String, String> map);
    }

    /**
     * Both API objects expose these CTA, network and user id switches.
     */
    interface StatisticControl{
        /**
         * 开启或关闭Cta
         * @param enable 是否开启或关闭
         */
        void cta(boolean enable);

        /**
         * 开启或关闭网络请求
         * @param enable 是否开启或关闭
         */
        void enableNetRequest(boolean enable);

        /**
         * 设置用户id
         * @param userId 用户id
         */
        void setUserId(String userId);

        /**
         * 清除用户id
         */
        void clearUserId();
    }
}
