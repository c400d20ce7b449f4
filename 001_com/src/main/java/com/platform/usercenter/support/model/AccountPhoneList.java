package com.platform.usercenter.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

/**
 * The remembered sign-in phone numbers with their country codes.
 */
public class AccountPhoneList {
    private List<String> mAccounts;

    /**
     * Malformed JSON yields an empty list instead of an exception.
     */
    public static AccountPhoneList fromJson(String json) {
        try {
            return new Gson().fromJson(json, AccountPhoneList.class);
        } catch (JsonSyntaxException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
            return new AccountPhoneList();
        }
    }
}
