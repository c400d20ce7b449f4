/*
 * Defines the start parameters of a login or registration chain on top of IChainStartParam. It
 * exposes the source, the business type and the scene ids, the account and its calling code, the
 * special scene, the validation type and the extra check info. The validation content is the only
 * value that has a setter here, so a later step can attach what the user entered.
 * autoIncrementTriggerId advances the trigger counter, and getSingleProcessId reports the id of
 * the current trigger.
 */
package com.platform.account.sign.chain.component;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

@Keep
public interface ILoginRegisterStartParam extends IChainStartParam {
    /**
     * 是否为登录
     */
    boolean isLogin();

    /**
     * 自增唯一标识,每次启动自增
     */
    void autoIncrementTriggerId();

    /**
     * @return 当前触发自增id
     */
    int getSingleProcessId();
    /**
     * 登录注册业务唯一标识.（用于标识当次触发）
     *
     * @return 每个场景id
     */
    String getSceneId();

    /**
     * 登录注册的来源标识
     * 一个业务对应一个唯一id
     *
     * @return 登录注册的来源标识
     */
    LoginRegisterSourceInfo getSourceInfo();

    /**
     * 登录注册业务类型id,用于区分不同登录注册业务.
     *
     * @return 登录注册的业务类型id
     */
    String getLoginRegisterTypeId();

    /**
     * 账户id
     */
    String getAccountId();

    /**
     * 国际区号
     */
    String getCountryCallingCode();

    /**
     *
     * @return 登录注册验证流程的内容(用户手机号或邮箱等后续输入信息)
     */
    ILoginRegisterValidContent getValidContent();

    /**
     * 设置验证数据
     */
    void setValidContent(ILoginRegisterValidContent validContent);
    /**
     * 特殊场景
     */
    LoginRegisterSpecialScene getLoginRegisterSpecialScene();

    /**
     * 验证类型
     */
    String validateType();

    /**
     * 验证相关参数
     */
    String getCheckExtendInfo();
}
