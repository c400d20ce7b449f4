package com.platform.usercenter.account.api.provider;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.BizAuthResponse;

/**
 *
 * user center
 */
public interface IUserCenterAccountProvider extends IProvider {

    /**
     * 发起退出账号请求
     * @param context context
     * @param ssoid  用户id
     */
    void exitAccount(Context context, String ssoid);

    /**
     * token上报
     */
    void tokenReport();

    /**
     * 请求鉴权接口
     * @param loginAccount 登录的账号信息
     * @param calleePkg 鉴权包名
     * @param calleeSign 鉴权签名
     * @param needRegisterId needRegisterId
     * @param bizTraceId trackId
     * @param origin origin
     * @return  鉴权返回结果
     */
    @WorkerThread
    Resource<BizAuthResponse> requestAuthLoginSync(AccountToken loginAccount,String calleePkg,
                                                   String calleeSign,@Nullable String needRegisterId,
                                                   String bizTraceId,String origin);
}
