/*
 * Reports a user's agree or cancel CTA action to the server. It asks the account provider for a
 * token and builds one AuthorizeRecord whose protocol info is the JSON of the current privacy
 * document paths. It then signs a request, with or without the token, uploads it through
 * CtaLogRepository, and puts the success flag into the returned LiveData.
 */
package com.heytap.usercenter.cta.common.log.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.cta.common.log.bean.CtaLogOperationType;
import com.heytap.usercenter.cta.common.log.bean.RemoteCtaLogBean;
import com.heytap.usercenter.cta.common.log.repository.CtaLogRepository;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyArchives;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class CtaLogViewModel extends ViewModel {
    private static final String TAG = "CtaLogViewModel";

    /**
     * Returns null rather than an empty LiveData when no account provider is registered, so
     * callers must null-check. Neither observer is removed here, so each value the token LiveData
     * emits builds and sends one more upload and sets one more result.
     */
    public LiveData<Boolean> uploadRemoteCtaLog(CtaLogOperationType operationType) {
        MutableLiveData liveData = new MutableLiveData();
        IPublicAccountProvider accountProvider = (IPublicAccountProvider) ARouter.getInstance().build("/PublicService/AccountProvider").navigation();
        if (accountProvider == null) {
            return null;
        }

        accountProvider.getToken(BaseApp.mContext).observeForever(token -> {
            List<RemoteCtaLogBean.AuthorizeRecord> reportDatas = new ArrayList<>();
            reportDatas.add(getAuthorizeRecord(operationType));
            RemoteCtaLogBean.Request request;
            // A null or empty token falls back to the token-less constructor, which leaves
            // userToken unset in the signed request.
            if (!TextUtils.isEmpty(token)) {
                request = new RemoteCtaLogBean.Request(token, reportDatas);
            } else {
                request = new RemoteCtaLogBean.Request(reportDatas);
            }
            CtaLogRepository repository = new CtaLogRepository();
            repository.uploadCtaLog(request).observeForever(response -> {
                if (!response.isSuccess()) {
                    UCLogUtil.w(TAG, "upload failed:" + response.getCode());
                }
                // Calling setValue is allowed here because LiveData delivers observer callbacks on
                // the main thread.
                liveData.setValue(response.isSuccess());
            });
        });

        return liveData;
    }

    private RemoteCtaLogBean.AuthorizeRecord getAuthorizeRecord(CtaLogOperationType operationType) {
        CtaPrivacyArchives privacyArchives = new CtaPrivacyArchives();
        RemoteCtaLogBean.PrivacyVersions privacyVersions = new RemoteCtaLogBean.PrivacyVersions(
                CtaPrivacyArchives.getPath(privacyArchives.getAccountPrivacyUrl()),
                CtaPrivacyArchives.getPath(privacyArchives.getPrivacyPolicyUrl()),
                CtaPrivacyArchives.getPath(privacyArchives.getCreditPrivacyUrl()),
                CtaPrivacyArchives.getPath(privacyArchives.getPrivacyPolicySummaryUrl()),
                CtaPrivacyArchives.getPath(privacyArchives.getPersonalInfoListPrivacyUrl()),
                CtaPrivacyArchives.getPath(privacyArchives.getThirdInfoListPrivacyUrl()),
                CtaPrivacyArchives.getPath(privacyArchives.getAppPermissionAndUsePrivacyUrl()));

        return new RemoteCtaLogBean.AuthorizeRecord(operationType, String.valueOf(System.currentTimeMillis()), JsonUtil.toJson(privacyVersions));
    }
}
