package com.platform.usercenter.utils.feq;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * @Description 接口请求拦截最外层接口
 */
public interface IAcFreqControlStrategy {
    /**
     * 判断该次请求是否被拦截
     *
     * @param request 接口请求
     * @return true 被拦截；false 未被拦截
     */
    public boolean isInterrupted(String request);

    /**
     * 每次请求响应之后，都需要进行处理
     *
     * @param request  接口请求
     * @param response 接口响应
     */
    public void onApiResponse(String request, CoreResponse<?> response);

    /**
     * 每次请求都需要记录
     *
     * @param request 接口请求
     */
    public void onApiRequest(String request);
}
