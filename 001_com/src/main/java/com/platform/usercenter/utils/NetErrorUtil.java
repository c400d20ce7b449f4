/*
 * Gathers the result codes that the client compares network and account-service responses against,
 * along with the helpers that act on them. Most codes are int constants grouped by number range.
 * The verification and account codes near the end are Strings, and they fit the String overload of
 * showErrorToast directly. showErrorToast turns a code and an optional server message into a
 * toast; the int overload converts the code and delegates. isLoginStatusInvalidate and
 * isTokenInvalidate test a code against two disjoint sets: the single lost-login code, and four
 * token or user-id codes.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.data.R;

/**
 * <p/>
 * 重要：客户端的NET异常统一放到此处
 */
public class NetErrorUtil {

    // ////////////////////////////////////////////////////////////////////////////////////
    // status andcode for getxml and commdata
    /**
     * servlet status for ok
     */
    public static final int STATUS_OK = 1001;
    /**
     * servlet status for error
     */


    public static final int STATUS_ERROR = 1002;
    /**
     * aidl for timeout
     */
    public static final int STATUS_AIDL_TIMEOUT = 1003;
    /**
     * These continue the 1001 to 1006 status run and carry no description; no method in this class
     * checks them.
     */
    public static final int STATUS_CANCEL = 1004;
    public static final int STATUS_OCCUPY = 1005;
    /**
     * 由于异常导致的状态
     */
    public static final int STATUS_EXCEPTION = 1006;
    // 验证错误
    public static final int IDENTIFY_ERROR = 1200;

    //内存溢出
    public static final int OUTOFMEMORYERROR_EXCEPTION = 9997;

    /**
     * 表示为自定义的code,正常的取值状态都是服务端提供
     */
    public static final int SELF_DEFINE_CODE = 9999;
    // 缺少必要的参数
    public static final int NEED_PARAM = 1400;
    /**
     * These four follow NEED_PARAM's 1400 with one code per named field.
     */
    public static final int NEED_USERNAME = 1401;
    public static final int NEED_EMAIL = 1402;
    public static final int NEED_MOBILE = 1403;
    public static final int NEED_PASSWORD = 1404;
    // 参数格式错误
    public static final int FMT_ERROR = 1500;
    /**
     * FMT_ERROR_USERNAME through FMT_ERROR_VERIFY run from 1501 to 1506 right after the general
     * FMT_ERROR; no method here tests them, and showErrorToast shows any of them only as a code.
     */
    public static final int FMT_ERROR_USERNAME = 1501;
    /**
     * 邮箱格式错误（包含用户名长度检查）
     */
    public static final int FMT_ERROR_EMAIL = 1502;
    public static final int FMT_ERROR_MOBILE = 1503;
    public static final int FMT_ERROR_PASSWORD = 1504;
    public static final int FMT_ERROR_DATE = 1505;
    public static final int FMT_ERROR_VERIFY = 1506;
    // 不支持的验证码类型
    public static final int IDENTIFY_APPKEY_ERROR = 1201;
    // 包含敏感词
    public static final int CONTAIN_FORBIDEN_WORDS = 1300;
    // 参数值超出范围
    public static final int OUT_OF_RANGE = 1600;
    // 限制时间范围
    public static final int OUT_OF_TIME_OVER_RANGE = 1601;
    // 短信（验证码+帐号创建密保问题）达到上限
    public static final int SMS_REQUIRED_MORE = 1700;

    // ////////////////////////////////////////////////////////
    // SSO中的code
    /**
     * 请求参数申请应用的应用key错误（applicationkey or packageName）
     */
    public static final int SSO_APPLICATION_KEY_ERROR = 3001;
    /**
     * 注册参数用户名已存在
     */
    public static final int SSO_DUPLICATE_USER_ERROR = 3002;
    /**
     * 注册参数邮箱已存在
     */
    public static final int SSO_DUPLICATE_EMAIL_ERROR = 3003;
    /**
     * 注册参数手机已存在
     */
    public static final int SSO_DUPLICATE_MOBILE_ERROR = 3004;
    /**
     * 不存在用户名
     */
    public static final int SSO_USERNAME_NOT_EXIST = 3005;
    /**
     * 不存在邮箱
     */
    public static final int SSO_EMAIL_NOT_EXIST = 3006;
    /**
     * 不存在手机号
     */
    public static final int SSO_MOBILE_NOT_EXIST = 3007;
    /**
     * 密码错误
     */
    public static final int SSO_PASSWORD_ERROR = 3008;
    /**
     * session不存在，用户未登录
     */
    public static final int SSO_SESSION_NOT_EXIST = 3009;
    /**
     * 新账户锁定
     */
    public static final int SSO_ACCOUNT_IS_LOCKED = 3010;
    /**
     * 老账户锁定
     */
    public static final int SSO_ACCOUNT_IS_OLDLOCK = 3011;
    /**
     * 账户被禁用
     */
    public static final int SSO_ACCOUNT_IS_DENIED = 3012;
    /**
     * 操作账户异常
     */
    public static final int SSO_ACCOUNT_EXCEPTION = 3013;
    /**
     * 输入的验证码错误
     */
    public static final int SSO_VERIFYCODE_ERROR = 3014;
    /**
     * 账号未激活
     */
    public static final int SSO_ACCOUNT_NOT_ACTIVED = 3015;
    /**
     * 用户id不存在
     */
    public static final int SSO_USERID_NOT_EXISTS = 3031;
    /**
     * token不存在
     */
    public static final int SSO_TOKEN_NOT_EXIST = 3040;
    /**
     * token过期
     */
    public static final int SSO_TOKEN_EXPIRED = 3041;
    /**
     * 主token暂未生成或已经过期，登录状态失效
     */
    public static final int SSO_SECONDARY_TOKEN_INVALIDATE = 4010000;
    /**
     * 登录验证码错误(待定)
     */
    public static final int SSO_LOGIN_VERIFYCODE_ERROR = 3043;

    /**
     * 短信发送未成功
     */
    public static final int SSO_SMS_SEND_FAILED = 3022;

    /**
     * 传入的手机号非中国大陆手机号 3023
     */
    public static final int SSO_MOBILENO_NOT_SUPPORT = 3023;

    /**
     * 发送邮件失败
     */
    public static final int SSO_SEND_EMAIL_FAILED = 3050;
    /**
     * 依赖接口未找到（老账号库）
     */
    public static final int SSO_LIBRARY_NOT_EXIST = 3021;
    /**
     * 未设置安全问题
     */
    public static final int SSO_SAFTYQUESTION_NOTSET = 3101;
    /**
     * 安全问题错误
     */
    public static final int SSO_SAFTYQUESTION_ERROR = 3102;
    /**
     * 安全问题已设置
     */
    public static final int SSO_SAFTYQUESTION_SETTED = 3103;
    /**
     * 问题长度小于10字符
     */
    public static final int SSO_SAFTYQUESTION_QST_LEN = 3104;
    /**
     * 答案长度小于4字符
     */
    public static final int SSO_SAFTYQUESTION_ANS_LEN = 3105;
    /**
     * 问题重复
     */
    public static final int SSO_SAFTYQUESTION_SAME_QST = 3106;
    /**
     * 通用错误.
     * <p/>
     * 注:在数据解析，异常逻辑时常定义此错误。
     */
    public static final int COMMON_ERROR = 4000;
    /**
     * Post Xml parser数据解释错误(请检查该请求返回数据与客户端解释是否一致)
     */
    public static final int XML_PARSE_ERROR = 4001;
    /**
     * Post 输入的验证码错误
     */
    public static final int VERIFYCODE_ERROR = 4002;

    /**
     * POST请求不存在返回数据
     */
    public static final int NO_DATA_ERROR = 9996;

    // ////////////////////////////////////////////////////////
    // kebi中的code
    /**
     * 服务器不支持APP版本
     */
    public static final int SERVER_NOT_SURPORT_VER = 5002;
    /**
     * 服务器未知错误
     */
    public static final int SERVER_ERROR = 5001;
    /**
     * 没有找到符合条件的客币增加记录
     */
    public static final int SERVER_NONE_KEBI_RECORD_BY_PARAMS = 5007;

    /**
     * 推荐服务不存在【预约日期】
     */
    public static final int SERVER_NONE_SERVICE_NET = 6009;

    /**
     * 推荐服务不存在
     */
    public static final int SERVER_NONE_RECOMMEND_SERVICE_NET = 6010;

    /**
     * 推荐服务非【预约时间】可操作
     */
    public static final int SERVER_NONE_RECOMMEND_SERVICE_TIME = 6011;

    /**
     * 存在有【未完成预约】状态的服务
     */
    public static final int SERVER_HAS_UNDONE_RESERVE_ORDER = 6012;

    /**
     * 当前token失效(错误提示)
     */
    public static final int RESULT_ERROR_USER_TOKEN_EXPIRED = 12423;

    // ////////////////////////////////////////////////////////
    // 验证码采用的code
    //初始化，下发验证码加密/token/captcha串
    public static final String VERIFICATION_TOKEN_EXPIRED = "12501";//忽略 进入密码输入效验环节

    /**
     * These are held as Strings, unlike the int codes above, so they must be compared with equals
     * rather than ==.
     */
    public static final String VERIFICATION_SHOW_CAPTCHA = "12502";//忽略 进入密码输入效验环节

    public static final String VERIFICATION_PSW_ERROR = "12412"; // toast密码错误，返回验证码初始化界面

    public static final String VERIFICATION_CHECK_CAPTCHA_ERROR = "12504"; //忽略 进入密码输入效验环节

    public static final String VERIFICATION_CHECK_CAPTCHA_FAILED = "15006"; //toast错误，刷新界面

    //账号锁定
    public static final String RESULT_ERROR_ACCOUNT_LOCKED = "1012105"; //错误提示「当前账号出现异常行为~暂时无法登录，请24小时后重试。如有疑问，请反馈问题给我们。」
    //服务端繁忙(需要用户重试)
    public static final String RESULT_ERROR_SERVER_BUSY = "1120110"; //错误提示「服务器繁忙(需要用户重试)」

    //错误提示
    public static void showErrorToast(Context context, String errorCode, String errorMessage) {
        // TextUtils.isEmpty treats null and "" alike. For example, code "1120110" with a null
        // message shows error_tips_usual filled with the code alone.
        if (!TextUtils.isEmpty(errorMessage)) {
            // The server message and the code are passed as format arguments one and two, so
            // error_tips_from_server must take them in that order.
            CustomToast.showToast(context, context.getString(R.string.error_tips_from_server, errorMessage, errorCode));
        } else {
            CustomToast.showToast(context, context.getString(R.string.error_tips_usual, errorCode));
        }
    }

    //错误提示
    public static void showErrorToast(Context context, int errorCode, String errorMessage) {
        // This only converts the code with String.valueOf, e.g. SSO_TOKEN_EXPIRED becomes "3041",
        // so both overloads show the same text for the same number.
        showErrorToast(context, String.valueOf(errorCode), errorMessage);
    }


    public static boolean isLoginStatusInvalidate(int errorCode) {
        // True only for 4010000; that code is not in isTokenInvalidate's set, so a caller that
        // needs both checks must call both methods.
        return SSO_SECONDARY_TOKEN_INVALIDATE == errorCode;
    }

    public static boolean isTokenInvalidate(int errorCode) {
        // Matches exactly 3031, 3040, 3041 and 12423; 3043 or 4010000 return false.
        return SSO_USERID_NOT_EXISTS == errorCode || SSO_TOKEN_NOT_EXIST == errorCode || SSO_TOKEN_EXPIRED == errorCode || RESULT_ERROR_USER_TOKEN_EXPIRED == errorCode;
    }
}
