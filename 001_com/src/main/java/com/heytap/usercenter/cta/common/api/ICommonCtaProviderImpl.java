/*
 * Implements the public CTA provider: it keeps two consent flags in memory, shows the base,
 * changed-terms, stay and revoke dialogs through UcCta, and turns each dialog answer into a
 * LiveData result. init must run first, because it loads both flags from UcCta. Outside isExp
 * mode, initListener then registers a config-update callback that reopens the changed-terms
 * consent when privacy data changes. It also registers an activity-resume hook that asks again
 * when the signed-in account has no stored consent. An agreed answer goes through wrapCtaResult,
 * which stores the account and privacy data, sets both flags and posts on the "cta_status_event"
 * bus.
 */
package com.heytap.usercenter.cta.common.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.cta.common.log.bean.CtaLogOperationType;
import com.heytap.usercenter.cta.common.log.viewmodel.CtaLogViewModel;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyArchives;
import com.heytap.usercenter.cta.common.trace.TraceCtaCategory;
import com.heytap.usercenter.cta.common.trace.TraceCtaUpload;
import com.heytap.usercenter.cta.common.utils.CtaCommonSpHelper;
import com.heytap.usercenter.cta.UcCta;
import com.platform.usercenter.account.api.provider.IPublicCtaProvider;
import com.platform.usercenter.account.util.CommonAccountHelper;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.AppContextHolder;

import log.Logger;

import account.AccountInfo2;

import java.util.Map;

import router.core.Router;

/**
 * 通用场景的cta完整实现
 *
 */
@Route(name = "CTA封装实现类", path = "/cta/cta_common")
public class ICommonCtaProviderImpl implements IPublicCtaProvider {

    private static final String TAG = "ICommonCtaProviderImpl";

    /**
     * isPassCta needs both flags. The first covers the base consent, the second the changed terms.
     * Both are read from UcCta in init and set true in syncAlterCtaInfo.
     */
    private boolean mIsPassCta;
    private boolean mIsPassAlterCta;

    /**
     * Returns null when AccountInfo2.isExp is set, so revokeCta has to handle a null result.
     * Otherwise it makes a new CtaLogViewModel on each call and returns its upload LiveData;
     * wrapCtaResult ignores that result.
     */
    private LiveData<Boolean> ctaLog(CtaLogOperationType type) {
        if (AccountInfo2.isExp) {
            return null;
        }
        Logger.d(TAG, "uploadRemoteCtaLog:" + type);
        CtaLogViewModel ctaLogViewModel = new CtaLogViewModel();
        return ctaLogViewModel.uploadRemoteCtaLog(type);
    }

    private void listenerAccountLogin(Context context) {
        // Lifecycle callbacks can only be registered on an Application, so any other Context
        // leaves the resume hook unregistered without notice.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // Only activities that implement ICtaCheck are checked, and only once both
                    // flags are set, so a user who has not agreed yet is left to the showCtaView
                    // flow.
                    if (activity instanceof ICtaCheck) {
                        if (mIsPassCta && mIsPassAlterCta) {
                            // The account id arrives in a callback, and an empty id means no
                            // signed-in account, so nothing happens.
                            CommonAccountHelper.getSsoid(AppContextHolder.appContext, encryptAccountId -> {
                                if (TextUtils.isEmpty(encryptAccountId)) {
                                    return;
                                }

                                // The id is hashed with md5Hex because syncAlterCtaInfo stores the
                                // same hash, so both sides must hash the same way for the lookup
                                // to match.
                                String accountId = MD5Util.md5Hex(encryptAccountId);
                                if (CtaCommonSpHelper.isAccountIdAuthCta(accountId)) {
                                    return;
                                }

                                // For an account with no stored consent, the persisted consent is
                                // revoked and the CTA activity is launched with the hashed id,
                                // while mIsPassCta and mIsPassAlterCta stay true.
                                UcCta ctaManager = new UcCta();
                                Logger.d(TAG, "revokeCta");
                                ctaManager.revokeCta();

                                CtaCommonViewActivity.launch(activity, accountId);
                            });
                        }
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        }
    }

    /**
     * 监听动态配置，隐私信息发生变化时重置变更后的cta状态
     */
    private void listenerPrivacyChange() {
        // Both helpers are created once and captured by the callback, so every config update
        // reuses the same instances.
        UcCta ctaManager = new UcCta();
        CtaPrivacyArchives ctaPrivacyArchives = new CtaPrivacyArchives();
        //变更后的cta已通过，且检测到隐私信息发生变化时
        UcConfigManager.getInstance().addConfigUpdateCallback(result -> {
            // Reads isPassAlterCta from UcCta rather than mIsPassAlterCta, so the check follows
            // the persisted state, and openAlterCta leaves this class's fields unchanged.
            if (ctaManager.isPassAlterCta() && result.isSuccess() && result.data != null) {
                if (ctaPrivacyArchives.checkCtaPrivacyIsAlter((Map) result.data)) {
                    ctaManager.openAlterCta();
                }
            }
        });
    }

    /**
     * mIsPassCta is set before the isExp check, so in that mode only the base flag changes and
     * mIsPassAlterCta keeps the value from init, which is true under isExp.
     */
    private void syncAlterCtaInfo() {
        mIsPassCta = true;
        if (AccountInfo2.isExp) {
            Logger.v(TAG, "syncAlterCtaInfo sIsExp");
            return;
        }

        // The hashed id is stored in a callback that can finish after this method returns, and the
        // resume hook in listenerAccountLogin reads this entry to skip asking again.
        CommonAccountHelper.getSsoid(AppContextHolder.appContext, encryptAccountId -> {
            if (!TextUtils.isEmpty(encryptAccountId)) {
                CtaCommonSpHelper.addAccountId(MD5Util.md5Hex(encryptAccountId));
            }
        });

        // Stores the current privacy data through CtaPrivacyArchives, the same class whose
        // checkCtaPrivacyIsAlter the config callback uses to spot changes.
        CtaPrivacyArchives ctaPrivacyArchives = new CtaPrivacyArchives();
        ctaPrivacyArchives.storePrivacys();

        mIsPassAlterCta = true;
        UcCta ctaManager = new UcCta();
        ctaManager.passAlterCta();

    }

    /**
     * Every dialog answer from showCtaView ends here. It is traced, and a true answer is also
     * synced and logged as AGREE. The raw result, false included, is then posted on
     * "cta_status_event". setValue means the returned LiveData already holds the value and must be
     * called on the main thread.
     */
    private LiveData<Boolean> wrapCtaResult(TraceCtaCategory category, boolean result) {
        TraceCtaUpload traceCtaUpload = new TraceCtaUpload();
        traceCtaUpload.traceCtaBtn(category, result);
        if (result) {
            syncAlterCtaInfo();
            ctaLog(CtaLogOperationType.AGREE);
        }
        LiveEventBus.get("cta_status_event", Boolean.class).post(result);
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        liveData.setValue(result);
        return liveData;
    }

    /**
     * Skips the dialogs: marks the base consent as passed in UcCta, then runs the same sync as an
     * agreed answer, but with no trace and no AGREE log.
     */
    public void forcePassCta() {
        new UcCta().passCta();
        syncAlterCtaInfo();
        LiveEventBus.get("cta_status_event", Boolean.class).post(true);
    }

    @Override
    public void init(Context context) {
        UcCta ctaManager = new UcCta();

        mIsPassCta = ctaManager.isPassCta();
        // In isExp mode the changed-terms flag counts as passed, so isPassCta then depends only on
        // the base consent.
        mIsPassAlterCta = AccountInfo2.isExp || ctaManager.isPassAlterCta();
        Logger.d(TAG, "mIsPassCta:" + mIsPassCta + " mIsPassAlterCta:" + mIsPassAlterCta);
    }

    @Override
    public void initListener(Context context) {
        // In isExp mode no listener is registered, so privacy changes and account switches never
        // bring the dialog back.
        if (!AccountInfo2.isExp) {
            listenerPrivacyChange();
            listenerAccountLogin(context);
        }
    }

    @Override
    public boolean isPassCta() {
        return mIsPassCta && mIsPassAlterCta;
    }

    /**
     * 解除当前账号的CTA状态
     *
     * @return 是否操作成功
     */
    public LiveData<Boolean> revokeCta() {

        // ctaLog returns null in isExp mode, and then revocation is reported as true while neither
        // UcCta nor mIsPassCta is touched.
        LiveData<Boolean> liveData = ctaLog(CtaLogOperationType.CANCEL);
        if (liveData == null) {
            MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
            mutableLiveData.postValue(true);
            return mutableLiveData;
        }

        // The local consent is revoked and mIsPassCta cleared only when the remote CANCEL log
        // reports true. mIsPassAlterCta stays true, so the next showCtaView shows the base dialog
        // again.
        return Transformations.switchMap(liveData, it -> {
            MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
            if (it) {
                UcCta ctaManager = new UcCta();
                ctaManager.revokeCta();
                mIsPassCta = false;
            }
            mutableLiveData.setValue(it);
            return mutableLiveData;
        });
    }

    /**
     * 展示cta撤回界面
     *
     * @param fragmentManager 外部类的fragmentManager
     * @return 是否撤销cta
     */
    public LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager) {
        // The cast expects the router path to resolve to an ICtaContentProvider that supplies the
        // dialog texts.
        ICtaContentProvider ctaContentProvider = (ICtaContentProvider) Router.getInstance()
                .build(ICtaContentProvider.CTA_PKG_CTA_CONTENT_PATH)
                .navigation();

        LiveData<Boolean> ctaLiveData = new UcCta()
                .showCtaRevokeView(fragmentManager, ctaContentProvider.getRevokeCtaContent());

        TraceCtaUpload traceCtaUpload = new TraceCtaUpload();
        traceCtaUpload.traceCtaPage(TraceCtaCategory.REVOKEVIEW);

        // Only traces the answer and passes it on; this method itself does not change any consent
        // state.
        return Transformations.switchMap(ctaLiveData, it -> {
            traceCtaUpload.traceCtaBtn(TraceCtaCategory.REVOKEVIEW, it);
            MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
            mutableLiveData.setValue(it);
            return mutableLiveData;
        });
    }

    @Override
    public LiveData<Boolean> showCtaView(FragmentManager fragmentManager) {
        UcCta ctaManager = new UcCta();
        ICtaContentProvider ctaContentProvider = (ICtaContentProvider) Router.getInstance()
                .build(ICtaContentProvider.CTA_PKG_CTA_CONTENT_PATH)
                .navigation();
        boolean isAlterCta;
        LiveData<Boolean> ctaLiveData;
        TraceCtaCategory mainTraceCategory;
        TraceCtaUpload traceCtaUpload = new TraceCtaUpload();

        // Chooses the dialog: with no base consent, for example on a fresh install where
        // mIsPassCta is false, the base dialog is traced as CTAVIEW. Once mIsPassCta is true, the
        // changed-terms dialog is shown and traced as ALTERCTAVIEW.
        if (!mIsPassCta) {
            isAlterCta = false;
            ctaLiveData = ctaManager.showCtaView(fragmentManager, ctaContentProvider.getCtaContent());
            mainTraceCategory = TraceCtaCategory.CTAVIEW;
        } else {
            isAlterCta = true;
            ctaLiveData = ctaManager.showCtaAlterView(fragmentManager, ctaContentProvider.getAlterCtaContent());
            mainTraceCategory = TraceCtaCategory.ALTERCTAVIEW;
        }
        traceCtaUpload.traceCtaPage(mainTraceCategory);

        return Transformations.switchMap(ctaLiveData, it -> {
            // Declining the changed terms records the decline, then shows the stay dialog, and
            // that dialog's answer becomes the final result. Declining the base dialog goes
            // straight to wrapCtaResult with false and shows no stay dialog.
            if (isAlterCta && !it) {
                traceCtaUpload.traceCtaBtn(mainTraceCategory, false);
                LiveData<Boolean> stayLiveData = ctaManager.showCtaStayView(fragmentManager, ctaContentProvider.getStayCtaContent());
                TraceCtaCategory stayTraceCategory = TraceCtaCategory.STAYVIEW;
                traceCtaUpload.traceCtaPage(stayTraceCategory);
                return Transformations.switchMap(stayLiveData, stayResult -> wrapCtaResult(stayTraceCategory, stayResult));
            } else {
                return wrapCtaResult(mainTraceCategory, it);
            }
        });
    }
}
