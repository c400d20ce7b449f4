package com.platform.usercenter.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

/**
 * The accounts remembered for the sign-in box, newest first, each once.
 */
public class AccountList {
    private List<String> mAccounts;

    public AccountList() {
        mAccounts = Lists.newArrayList();
    }

    public String get(int index) {
        if (mAccounts == null || index < 0 || index >= mAccounts.size()) {
            return null;
        }
        return mAccounts.get(index);
    }

    public void addAll(List<String> accounts) {
        if (accounts == null) {
            return;
        }
        for (String account : accounts) {
            if (!mAccounts.contains(account)) {
                mAccounts.add(account);
            }
        }
    }

    /**
     * Puts the given accounts in front, in their order, dropping their earlier copies.
     */
    public void addAll2First(List<String> accounts) {
        if (accounts == null) {
            return;
        }
        mAccounts.removeAll(accounts);
        mAccounts.addAll(0, accounts);
    }

    public List<String> getAccountList() {
        return mAccounts;
    }

    /**
     * Malformed JSON yields an empty list instead of an exception.
     */
    public static AccountList fromJson(String json) {
        try {
            return new Gson().fromJson(json, AccountList.class);
        } catch (JsonSyntaxException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
            return new AccountList();
        }
    }
}
