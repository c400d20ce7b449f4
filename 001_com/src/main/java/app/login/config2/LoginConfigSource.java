/*
 * Contract for a login or register config source: isLogin chooses the flow, fillTitleInfo writes
 * title text into the given info, and loadLoginConfig returns the config data for a source, which
 * the base implementation may return as null.
 */
package app.login.config2;

import android.app.Application;
import android.content.Context;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;

public interface LoginConfigSource {
    /**
     * 是否是登录（login）
     *
     * @return true：登录（login）；false：注册（register）
     */
    boolean isLogin();

    void fillTitleInfo(Context context, LoginRegisterTitleInfo info);

    /**
     * 请求服务器接口获取配置
     *
     * @param context             上下文对象
     * @param loginRegisterSource 登录注册数据Source
     */
    GetLoginRegisterConfigData loadLoginConfig(Application context,
                                LoginRegisterSourceInfo loginRegisterSource);
}
