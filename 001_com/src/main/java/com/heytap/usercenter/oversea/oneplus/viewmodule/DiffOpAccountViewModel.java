/*
 * Exposes account operations (authorised-info lookup, token refresh, subscription query and
 * change, and three short-token calls) as LiveData of Resource. Each method calls a repository and
 * hands the returned LiveData to ProtocolHelper.runIfNotRunning together with a string key.
 * Because the repository call is a method argument, it is evaluated on every invocation, before
 * runIfNotRunning is entered.
 */
package com.heytap.usercenter.oversea.oneplus.viewmodule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.heytap.usercenter.oversea.oneplus.data.OpDiffLoginResult;
import com.heytap.usercenter.oversea.oneplus.data.OpHeyTapAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.heytap.usercenter.oversea.oneplus.data.OpTeltaTraBean;
import com.heytap.usercenter.oversea.oneplus.repository.IOpAuthRepository;
import com.heytap.usercenter.oversea.oneplus.repository.IOpRefreshTokenRepository;
import com.heytap.usercenter.oversea.oneplus.repository.IOpSubscribeRepository;
import com.platform.usercenter.ac.storage.table.OpAuthInfo;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;

import java.util.List;

public class DiffOpAccountViewModel extends ViewModel {
    private static final String TAG = "DiffOpAccountViewModel";
    /**
     * Serves refreshToken and all three short-token methods; the other repositories each back only
     * their own methods.
     */
    private final IOpRefreshTokenRepository mRepository;
    private final IOpSubscribeRepository mOpSubscribeRepository;
    private final ProtocolHelper mHelper;
    IOpAuthRepository mIOpAuthRepository;

    public DiffOpAccountViewModel(IOpRefreshTokenRepository repository,
                                  IOpAuthRepository opAuthRepository,
                                  ProtocolHelper helper,
                                  IOpSubscribeRepository opSubscribeRepository) {
        this.mIOpAuthRepository = opAuthRepository;
        this.mOpSubscribeRepository = opSubscribeRepository;
        mHelper = helper;
        mRepository = repository;
    }

    public LiveData<Resource<List<OpAuthInfo>>> authoriseInfo() {
        // The key is fixed, so every authoriseInfo call is registered with the helper under the
        // same key.
        return mHelper.runIfNotRunning("authoriseInfo", mIOpAuthRepository.authoriseInfo());
    }

    public LiveData<Resource<OpDiffLoginResult>> refreshToken(String businessName, String refreshToken) {
        // The key is the caller's businessName rather than a fixed string, so refreshes for
        // different businesses use distinct keys while repeated refreshes for one business share a
        // key.
        return mHelper.runIfNotRunning(businessName, mRepository.refreshToken(businessName, refreshToken));
    }

    public LiveData<Resource<OpSubscribeQuery.Response>> opSubscribeQuery() {
        return mHelper.runIfNotRunning("opSubscribeQuery", mOpSubscribeRepository.opSubscribeQuery());
    }

    public LiveData<Resource<String>> opSubscribeChange(boolean subscribe) {
        // The flag is appended to the key, so subscribe=true gives "opSubscribeChangetrue" and
        // false gives "opSubscribeChangefalse", keeping the two directions apart.
        return mHelper.runIfNotRunning("opSubscribeChange" + subscribe, mOpSubscribeRepository.opSubscribeChange(subscribe));
    }

    public LiveData<Resource<OpHeyTapAuthBean.Response>> opHeyTapAuth(String shortToken) {
        return mHelper.runIfNotRunning("opHeyTapAuth", mRepository.opHeyTapAuth(shortToken));
    }

    public LiveData<Resource<OpTeltaTraBean.Response>> opTeltaTra(String shortToken) {
        return mHelper.runIfNotRunning("opTeltaTra", mRepository.opTeltaTra(shortToken));
    }

    public LiveData<Resource<OpShortTokenAuthBean.Response>> opShortTokenAuth(String token) {
        return mHelper.runIfNotRunning("opShortTokenAuth", mRepository.opShortTokenAuth(token));
    }
}
