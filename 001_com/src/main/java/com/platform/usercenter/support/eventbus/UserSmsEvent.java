/*
 * Event that switches the phone sign-up and login flow to a step. switchStep holds one of the
 * numbered step constants, and data carries string values needed by that step.
 */
package com.platform.usercenter.support.eventbus;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 正常手机创建账号 切换
 *
 */
public class UserSmsEvent {

    /**
     * Step codes run from 1 to 21 and then jump to 23; no constant uses 22.
     */
    public static final int CREATE_ACCOUNT = 1;
    public static final int INPUT_CODE = 2;
    public static final int SET_PASSWORD = 3;
    public static final int ACCOUNT_USER_SET = 4;//输入验证码设置账号名或邮箱以后 3->4
    public static final int ACCOUNT_SYSTEM_SET = 5;//登录使用的账号为系统赋予的
    public static final int ALL_FINISHI = 6;//全部完成

    public static final int ONEKEY_REGS = 7;//一键注册用
    public static final int CANNOT_VERIFY_CODE = 8;//无法接受验证码
    public static final int CHANGE_VERIFY_TYPE = 9;//更换验证方式
    public static final int SMS_VERIFY_LOGIN = 10;//短信验证登录
    public static final int STRANGE_INPUT_VERIFYCODE = 11;//陌生设备输入验证码
    public static final int USER_COUNTRY_BIRTHDAY = 12;//输入国家和出生年月日
    public static final int ONEKEY_LOGIN = 13;//一键登录
    public static final int UNBIND_MESSAGE = 14;//解绑信息
    public static final int CREATE_FOREIGN_ACCOUNT = 15;//国外注册账号页
    public static final int CHECK_FOREIGN_VERIFYCODE = 16;//国外注册验证码
    public static final int SET_PASSWORD_FOREIGN = 17;//国外注册密码
    public static final int UNBIND_MESSAGE_FOREIGN = 18;//国外解绑信息
    public static final int PROTOCOL = 19;//协议
    public static final int NICKNAME = 20;//昵称
    public static final int PASSWORD_VERIFY = 21;//密码校验
    public static final int AUTHORIZE_ACCOUNT_SETTING = 23;//授权账号设置

    //当前切换步骤
    public int switchStep;
    /**
     * Every event starts with its own empty map, so receivers can read from it or add to it
     * without a null check.
     */
    public Map<String, String> data = new HashMap<String, String>();//数据传递。

    /**
     * The step is stored unchecked; any int is accepted, not only the constants above.
     */
    public UserSmsEvent(int switchStep) {
        this.switchStep = switchStep;
    }

}
