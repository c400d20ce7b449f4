package com.ixlalor.account;

/**
 * Web pages of the account service, each one built by appending a path to Contants.BASE_URL.
 */
public class WebUrls {
    public static String FORGET_PASSWORD_URL = Contants.BASE_URL + "passport/pwd/forget";
}
