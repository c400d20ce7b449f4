package com.platform.account.sign.common.bean;

/**
 * Why a sign-in was started, as reported in the sign-in config request.
 */
public enum AccountLoginScenEnum {
    COMMON("common"),
    TOKEN_INVALID("tokenInvalid"),
    TICKET_SPECIFY_ACCOUNT("ticketSpecifyAccount");

    public final String loginScen;

    AccountLoginScenEnum(String loginScen) {
        this.loginScen = loginScen;
    }
}
