/*
 * Lists the codes an IPC answer can carry. ResultHelper.sendSuccessResult sends SUCCESS's code,
 * while sendFailResult takes the int code and a message as separate values. The failure codes run
 * without gaps from -32101 down to -32138 in declaration order. ResultHelper.sendJumpAction uses
 * -32001, which no entry here holds, so a receiver can tell a jump request apart from every result
 * listed here.
 */
package com.platform.usercenter.account.ams.ipc

/**
 * Result codes that the account service answers to calling apps over IPC: 0 is success, each
 * failure has its own negative code and a short remark.
 */
enum class ResponseEnum(val code: Int, val remark: String) {
    /**
     * SUCCESS is the only entry that is not negative.
     */
    SUCCESS(0, "success"),
    /**
     * ResultHelper.send passes only the int code to the receiver, so the remark never leaves this
     * side unless a caller puts it into the message.
     */
    CANCEL(-32101, "cancel"),
    ERROR_UNKNOWN_INNER_ERROR(-32102, "unknown inner error"),
    ERROR_JUMP_IN_BACKGROUND(-32103, "jump in background"),
    ERROR_JUMP_UNKNOWN(-32104, "jump unknown error"),
    NETWORK_DATA_NULL(-32105, "network data is null"),
    NETWORK_UNKNOWN_ERROR(-32106, "network unknown error"),
    AUTH_CALLED_FREQUENTLY_ERROR(-32107, "auth called frequently"),
    AUTH_CALLED_INFO_NONE(-32108, "auth called info is none"),
    AUTH_LOGIN_ERROR(-32109, "auth login error"),
    AUTH_NOT_SHOW_PAGE(-32110, "auth not show page"),
    AUTH_REQ_NO_RESPONSE(-32111, "auth request no response"),
    AUTH_REQ_PARAMS_NULL(-32112, "auth request params is null"),
    AUTH_REQ_TYPE_ILLEGAL(-32113, "auth request type illegal"),
    AUTH_VERIFY_ERROR(-32114, "auth verify error"),
    OAUTH_H5_DATA_ERROR(-32115, "oauth h5 data error"),
    OAUTH_H5_NO_RESPONSE(-32116, "oauth h5 no response"),
    OAUTH_H5_OPERATE_FAILED(-32117, "oauth h5 operate failed"),
    OAUTH_NO_LOGIN_ERROR(-32118, "oauth no login"),
    OAUTH_URL_NULL_ERROR(-32119, "oauth url is null"),
    PROFILE_NO_ACCOUNT_ERROR(-32120, "profile no account"),
    PROFILE_NULL_ERROR(-32121, "profile is null"),
    REFRESH_V1_TOKEN_FREQUENTLY_ERROR(-32122, "refresh v1 token frequently"),
    REMOTE_CALLED_APP_ILLEGAL(-32123, "remote called app illegal"),
    REMOTE_CALLED_INFO_NONE(-32124, "remote called info is none"),
    REMOTE_REQ_TYPE_ILLEGAL(-32125, "remote request type illegal"),
    REMOTE_UNKNOWN_ERROR(-32126, "remote unknown error"),
    VERIFY_RESULT_CODE_CANCEL(-32127, "verify cancel"),
    COMPLETE_RESULT_CODE_CANCEL(-32128, "complete cancel"),
    COMPLETE_RESULT_CODE_EXIST(-32129, "complete exist"),
    COMPLETE_RESULT_CODE_FAILED(-32130, "complete failed"),
    /**
     * -32131 to -32138 belong to the BACKUP_ and MOVE_HOME_ entries, which end the run; the next
     * code in the sequence would be -32139.
     */
    BACKUP_APP_LOGIN_PROVIDER_IS_NULL(-32131, "backup login provider is null"),
    BACKUP_APP_READ_TICKET_ERROR(-32132, "backup read ticket error"),
    BACKUP_CTA_NOT_PASS(-32133, "backup cta not pass"),
    BACKUP_ENCRYPT_ERROR(-32134, "backup encrypt error"),
    BACKUP_GUID_IS_NULL(-32135, "backup guid is null"),
    BACKUP_NO_NETWORK(-32136, "backup no network"),
    MOVE_HOME_SSOID_ENCRYPT_ERROR(-32137, "move home ssoid encrypt error"),
    MOVE_HOME_SSOID_IS_NULL(-32138, "move home ssoid is null");
}
