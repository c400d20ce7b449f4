/*
 * Supports page pop-ups. It keeps per-instance state: whether the home pop-up was shown, plus the
 * current tab and page keys. It maps those keys to the page names sent in requests. It builds
 * pop-info, click-report and dynamic-UI requests, attaching the secondary token read from the
 * account database. The constructor is private, so instances come only from Factory, which uses
 * the PopInfoRepository singleton.
 */
package com.platform.usercenter.vip.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.vip.net.api.operation.PopClickBean;
import com.platform.usercenter.vip.net.api.operation.PopInfoBean;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIData;
import com.platform.usercenter.vip.net.api.vo.params.PopInfoParam;

public class PopInfoViewModel extends ViewModel {
    private static final String TAG = PopInfoViewModel.class.getSimpleName();

    private final PopInfoRepository repository;

    // 首页弹窗是否已展示
    private boolean popShown;
    // tab页面值
    private String tabKey;
    // 页面值
    private String pageKey;

    public boolean getPopShown() {
        return popShown;
    }

    public void setPopShown(boolean shown) {
        popShown = shown;
    }

    private PopInfoViewModel(PopInfoRepository repository) {
        this.repository = repository;
    }

    public String getSecondaryToken() {
        DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(BaseApp.mContext);
        // Returns an empty string when no token entity is stored.
        return dbSecondaryTokenEntity != null ? dbSecondaryTokenEntity.secondaryToken : "";
    }

    public String getSecondaryTokenState() {
        // The state is returned as the text "true" or "false", based on whether a token exists.
        String state = "true";
        if (TextUtils.isEmpty(getSecondaryToken())) {
            state = "false";
        }
        return state;
    }

    public boolean canShowPop() {
        // A pop-up is allowed when an account exists. Without an account, it is allowed only if
        // preferences do not restrict it.
        return NewDBHandlerHelper.checkHasAccount() || !SharedPrefsHelper.isPopRestricted(BaseApp.mContext);
    }

    public String getTabPage() {
        return mapPageKey(tabKey);
    }

    public String getPageName() {
        return mapPageKey(pageKey);
    }

    /**
     * A null or empty key gives "HOME_PAGE", and known keys map to fixed page names. An unknown
     * key gives an empty string, not "HOME_PAGE". For example, "CREDITS" gives "REWARDS" and
     * "OTHER" gives "". The starting value of pageName is always overwritten by the switch.
     */
    private String mapPageKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "HOME_PAGE";
        }

        String pageName = "HOME_PAGE";
        switch (key) {
            case "VIP":
                pageName = "HEYTAP_MEMBER";
                break;
            case "CREDITS":
                pageName = "REWARDS";
                break;
            case "INTEGRAL_SHOP":
                pageName = "MALL";
                break;
            case "MY_OPPO_INDEX":
                pageName = "HOME_PAGE";
                break;
            case "ACCOUNT":
                pageName = "PROFILE";
                break;
            default:
                pageName = "";
                break;
        }
        return pageName;
    }

    public void setPageKey(String key) {
        pageKey = key;
    }

    public void setTabKey(String key) {
        tabKey = key;
    }

    public LiveData<Resource<PopInfoBean.Result>> loadPopInfo(String pageName) {
        // The request carries the secondary token, or an empty string when none is stored.
        PopInfoBean.Request request = new PopInfoBean.Request(getSecondaryToken(), pageName);
        return repository.loadPopInfo(request);
    }

    public LiveData<Resource<PopClickBean.Result>> reportPopClick(PopClickBean.Request request) {
        return repository.reportPopClick(request);
    }

    public LiveData<Resource<CoreResponse<DynamicUIData>>> loadPopInfoWithToken() {
        // The token is read through a different helper, and a null or empty result is normalized
        // to "" before building the param.
        String mToken = NewDBHandlerHelper.getSecondaryToken(BaseApp.mContext);
        String token = TextUtils.isEmpty(mToken) ? "" : mToken;
        PopInfoParam param = new PopInfoParam(token);
        return repository.loadDynamicUIData(param);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final PopInfoRepository repository;

        public Factory() {
            // The repository is a shared instance, so every view model from any factory uses the
            // same one.
            this.repository = PopInfoRepository.getInstance();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new PopInfoViewModel(repository);
        }
    }
}
