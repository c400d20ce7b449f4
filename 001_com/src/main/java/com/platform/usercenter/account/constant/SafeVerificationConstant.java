/*
 * Collects the intent-extra keys, result codes and result-data keys for the account
 * safe-verification flow, along with the safe-type names that select what is being verified.
 */
package com.platform.usercenter.account.constant;

/**
 * @Description 描述：账号安全验证
 */
public class SafeVerificationConstant {

    /**
     * The three KEY_REQUEST_INTENT_EXTRA_ keys equal their own names, while the INTENT_EXTRA_SAFE_
     * keys are lowercase. Extras are looked up by exact string, so sender and receiver must use
     * the same constant.
     */
    public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST = "KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST";
    public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
    public static final String KEY_REQUEST_INTENT_EXTRA_RESULT = "KEY_REQUEST_INTENT_EXTRA_RESULT";

    public static final String INTENT_EXTRA_SAFE_STATUS_RESULT = "intent_extra_safe_status_result";
    public static final String INTENT_EXTRA_SAFE_DETAIL = "intent_extra_safe_detail";
    public static final String INTENT_EXTRA_SAFE_AUTH = "intent_extra_safe_auth";
    public static final String INTENT_EXTRA_SAFE_LAUNCH_CONTAINER = "intent_extra_safe_launch_container";
    public static final String INTENT_EXTRA_SAFE_PROCESS_TOKEN = "intent_extra_safe_process_token";
    public static final String INTENT_EXTRA_SAFE_IS_FROM_MULTI_FRAGMENT = "intent_extra_safe_is_from_multi_fragment";
    public static final String INTENT_EXTRA_SAFE_CHECK_TYPE = "intent_extra_safe_check_type";
    public static final String INTENT_EXTRA_SAFE_IS_LAST_VERIFICATION_DETAIL = "intent_extra_safe_is_last_verification_detail";


    /**
     * Result codes are plain strings equal to their field names. No typedef groups them, so any
     * string is accepted where one is expected.
     */
    public static final String RESULT_CODE_SUCCESS = "RESULT_CODE_SUCCESS";
    public static final String COMPLETE_RESULT_CODE_FAILED = "COMPLETE_RESULT_CODE_FAILED";
    public static final String VERIFY_RESULT_CODE_SUCCESS = "VERIFY_RESULT_CODE_SUCCESS";
    public static final String VERIFY_RESULT_CODE_CANCEL = "VERIFY_RESULT_CODE_CANCEL";
    public static final String VERIFY_RESULT_CODE_FAILED = "VERIFY_RESULT_CODE_FAILED";
    public static final String VERIFY_RESULT_CODE_TOKEN_INVALID = "VERIFY_RESULT_CODE_TOKEN_INVALID";
    public static final String CTA_NOT_PASS = "CTA_NOT_PASS";

    /**
     * These keys name the fields of a verification result: message, code, ticket and original
     * code. They are short lowercase names, unlike the intent-extra keys around them.
     */
    public static final String KEY_VERIFY_RESULT_DATA_MSG = "msg";
    public static final String KEY_VERIFY_RESULT_DATA_CODE = "code";
    public static final String KEY_VERIFY_RESULT_DATA_TICKET = "ticket";
    public static final String KEY_VERIFY_RESULT_DATA_ORIGIN_CODE = "originalCode";
    public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR";
    /**
     * 安全验证
     */
    public static String SAFE_TYPE_BIND_EMAIL = "bindEmail";
    /**
     * The SAFE_TYPE_ fields, starting with SAFE_TYPE_BIND_EMAIL above, lack final. Any code can
     * reassign them at run time and every reader then sees the new value. They are also not
     * constant expressions, so they cannot serve as switch case labels.
     */
    public static String SAFE_TYPE_BIND_MOBILE = "bindMobile";
    public static String SAFE_TYPE_SET_EMERGENCY = "setEmergencyContact";
    public static String SAFE_TYPE_VALIDATE_EMAIL = "validateEmail";
    public static String SAFE_TYPE_VALIDATE_MOBILE = "validateMobile";
    public static String SAFE_TYPE_VALIDATE_EMERGENCY = "validateEmergency";


}
