/*
 * Builds the entrance list without a network call and wraps it in a LiveData that already holds a
 * successful CoreResponse. Each entrance gets its type as both type and name code, a localized
 * name, and one native link.
 */
package com.platform.usercenter.repository.local;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.data.EntrancesResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The security center's own entrances, shown when the server's list can't be had: login records,
 * and online device verification for accounts that are neither export nor open.
 */
public class LocalSecurityCenterDataSource {

    /**
     * Set once per instance; when true, the device-verify entry is left out whatever the call's
     * flags are.
     */
    private final boolean mIsExp;

    public LocalSecurityCenterDataSource(boolean isExp) {
        mIsExp = isExp;
    }

    public LiveData<CoreResponse<List<EntrancesResult>>> getLocalSecuritySubEntrances(boolean isExpAccount, boolean isOpen) {
        List<EntrancesResult> list = new ArrayList<>();
        list.add(entrance(EntrancesResult.TYPE_LOGIN_RECORD,
                R.string.ac_string_userinfo_history_manager_login_records, EntrancesResult.URL_LOGIN_RECORD));
        // For example, mIsExp, isExpAccount and isOpen all false give two entries, login record
        // then device verify; any one of them true gives only the login record.
        if (!mIsExp && !isExpAccount && !isOpen) {
            list.add(entrance(EntrancesResult.TYPE_ONLINE_DEVICE_VALIDATE,
                    R.string.ac_userinfo_uc_validate_online_device_verify, EntrancesResult.URL_ONLINE_DEVICE));
        }
        return new MutableLiveData<>(CoreResponse.success(list));
    }

    private static EntrancesResult entrance(String type, int nameRes, String linkUrl) {
        EntrancesResult result = new EntrancesResult();
        result.type = type;
        result.serviceNameCode = type;
        // Resolves the name through HtClient's context, so HtClient must be set up before this
        // method runs.
        result.serviceName = HtClient.get().getContext().getString(nameRes);
        LinkDataAccount.LinkDetail detail = new LinkDataAccount.LinkDetail();
        detail.linkType = "NATIVE";
        detail.linkUrl = linkUrl;
        result.linkInfo = new LinkDataAccount();
        result.linkInfo.linkDetail = new ArrayList<>(1);
        result.linkInfo.linkDetail.add(detail);
        return result;
    }
}
