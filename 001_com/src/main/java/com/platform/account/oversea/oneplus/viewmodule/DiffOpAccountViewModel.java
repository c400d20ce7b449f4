/*
 * Exposes account authorization, token and subscription requests to the UI as LiveData by wrapping
 * each repository call in a ComputableLiveData. Three repositories are created once in the
 * constructor and shared by every call on this ViewModel. Each public method captures its
 * arguments in an anonymous ComputableLiveData whose compute() passes them to one repository
 * method and returns that AcApiResponse unchanged. Every call returns a new LiveData, so a caller
 * must observe the instance it received; a later call never updates an earlier one.
 */
package com.platform.account.oversea.oneplus.viewmodule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.oversea.oneplus.repository.IOpAuthRepository;
import com.platform.account.oversea.oneplus.repository.IOpRefreshTokenRepository;
import com.platform.account.oversea.oneplus.repository.IOpSubscribeRepository;
import com.platform.account.oversea.oneplus.repository.OpAuthRepository;
import com.platform.account.oversea.oneplus.repository.OpRefreshTokenRepository;
import com.platform.account.oversea.oneplus.repository.OpSubscribeRepository;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

/**
 * The only constructor takes no arguments, so the default ViewModelProvider factory can create it,
 * and the repositories are always the concrete implementations built below.
 */
public class DiffOpAccountViewModel extends ViewModel {
    private static final String TAG = "DiffOpAccountViewModel";
    /**
     * Used only by authoriseInfo; the other two repositories handle the remaining requests.
     */
    IOpAuthRepository mIOpAuthRepository;
    private final IOpSubscribeRepository mOpSubscribeRepository;
    /**
     * Backs opHeyTapAuth, opShortTokenAuth and opTeltaTra.
     */
    private final IOpRefreshTokenRepository mRepository;

    public DiffOpAccountViewModel() {
        mIOpAuthRepository = new OpAuthRepository();
        mOpSubscribeRepository = new OpSubscribeRepository();
        mRepository = new OpRefreshTokenRepository();
    }

    /**
     * reqPkg is passed through as given, with no validation or null handling here.
     */
    public LiveData<AcApiResponse<List<AcOpAuthInfo>>> authoriseInfo(final String reqPkg) {
        return new ComputableLiveData<AcApiResponse<List<AcOpAuthInfo>>>() {
            @Override
            protected AcApiResponse<List<AcOpAuthInfo>> compute() {
                return mIOpAuthRepository.authoriseInfo(reqPkg);
            }
        }.getLiveData();
    }

    public LiveData<AcApiResponse<OpHeyTapAuthBean.Response>> opHeyTapAuth(final String countryCode, final String reqPkg) {
        return new ComputableLiveData<AcApiResponse<OpHeyTapAuthBean.Response>>() {
            @Override
            protected AcApiResponse<OpHeyTapAuthBean.Response> compute() {
                return mRepository.opHeyTapAuth(countryCode, reqPkg);
            }
        }.getLiveData();
    }

    public LiveData<AcApiResponse<OpShortTokenAuthBean.Response>> opShortTokenAuth(final String shortToken, final String reqPkg) {
        return new ComputableLiveData<AcApiResponse<OpShortTokenAuthBean.Response>>() {
            @Override
            protected AcApiResponse<OpShortTokenAuthBean.Response> compute() {
                return mRepository.opShortTokenAuth(shortToken, reqPkg);
            }
        }.getLiveData();
    }

    /**
     * status is captured when the LiveData is built, so toggling twice creates two independent
     * requests, each with its own result.
     */
    public LiveData<AcApiResponse<String>> opSubscribeChange(boolean status) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mOpSubscribeRepository.opSubscribeChange(status);
            }
        }.getLiveData();
    }

    /**
     * Nothing is passed to the repository, so the query depends only on state the repository holds
     * or reads itself.
     */
    public LiveData<AcApiResponse<OpSubscribeQuery.Response>> opSubscribeQuery() {
        return new ComputableLiveData<AcApiResponse<OpSubscribeQuery.Response>>() {
            @Override
            protected AcApiResponse<OpSubscribeQuery.Response> compute() {
                return mOpSubscribeRepository.opSubscribeQuery();
            }
        }.getLiveData();
    }

    /**
     * fromPackage goes to the same repository that serves the two auth calls above.
     */
    public LiveData<AcApiResponse<OpTeltaTraBean.Response>> opTeltaTra(final String fromPackage) {
        return new ComputableLiveData<AcApiResponse<OpTeltaTraBean.Response>>() {
            @Override
            protected AcApiResponse<OpTeltaTraBean.Response> compute() {
                return mRepository.opTeltaTra(fromPackage);
            }
        }.getLiveData();
    }
}
