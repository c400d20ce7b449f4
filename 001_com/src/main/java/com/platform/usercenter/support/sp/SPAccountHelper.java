/*
 * Saves and loads two remembered-login lists in shared preferences as JSON run through
 * XORUtils.encrypt with key 8. The getters apply the same call to the stored string before
 * parsing. The AccountList getter and setter both drop an empty-string entry.
 */
package com.platform.usercenter.support.sp;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.model.AccountPhoneList;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import java.util.List;

public class SPAccountHelper {


    public static AccountList getAccountList(Context context) {
        String json = SPreferenceCommonHelper.getString(context, "key_memory_login_account");
        // Starts from an empty AccountList, so an unset key returns an empty list rather than
        // null; once data is stored, fromJson's result replaces it and may be null.
        AccountList accountList = new AccountList();
        if(!TextUtils.isEmpty(json)){
            accountList = AccountList.fromJson(XORUtils.encrypt(json, 8));
        }
        if(accountList!=null){
            List<String> accounts = accountList.getAccountList();
            if(accounts!=null){
                // List.remove(Object) drops only the first "" entry, so a list holding two blanks
                // still keeps one.
                accounts.remove("");
            }
        }
        return accountList;
    }

    public static AccountPhoneList getAccountPhoneList(Context context) {
        String json = SPreferenceCommonHelper.getString(context, "KEY_MEMORY_LOGIN_ACCOUNT_PHONE_WITH_COUNTRY_CODE");
        // Unlike getAccountList, this returns null when nothing is stored.
        AccountPhoneList accountList = null;
        if(!TextUtils.isEmpty(json)){
            accountList = AccountPhoneList.fromJson(XORUtils.encrypt(json, 8));
        }
        return accountList;
    }

    public static void setAccountList(Context context, AccountList accountList){
        if(accountList!=null){
            // The list is cleaned in place, so the caller's own object also loses its blank entry.
            List<String> accounts = accountList.getAccountList();
            if(accounts!=null){
                accounts.remove("");
            }
        }
        SPreferenceCommonHelper.setString(context, "key_memory_login_account", XORUtils.encrypt(JsonUtils.toJson(accountList), 8));
    }

    public static void setAccountPhoneList(Context context, AccountPhoneList AccountPhoneList){
        SPreferenceCommonHelper.setString(context, "KEY_MEMORY_LOGIN_ACCOUNT_PHONE_WITH_COUNTRY_CODE", XORUtils.encrypt(JsonUtils.toJson(AccountPhoneList), 8));
    }

}
