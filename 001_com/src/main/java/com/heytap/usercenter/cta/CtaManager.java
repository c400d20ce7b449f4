/*
 * Holds the process-wide consent state as two cached flags, one for the base consent and one for
 * the revised agreement, and counts consent as given only when both are true. init loads the flags
 * from UcCta, isPassCta reloads them whenever either is false, and the show methods pick the base
 * or revised dialog from the cached base flag. Each dialog result is traced, and an acceptance
 * runs syncAlterCtaInfo, which stores the account hash and privacy archive and marks the revision
 * passed. Results reach callers as LiveData and are also posted on the cta_status_event bus
 * channel.
 */
package com.heytap.usercenter.cta;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.cta.common.api.ICtaContentProvider;
import com.heytap.usercenter.cta.common.log.bean.CtaLogOperationType;
import com.heytap.usercenter.cta.common.log.viewmodel.CtaLogViewModel;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyArchives;
import com.heytap.usercenter.cta.common.trace.TraceCtaCategory;
import com.heytap.usercenter.cta.common.trace.TraceCtaUpload;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.util.CommonAccountHelper;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CtaManager {

    private static final String TAG = "ICommonCtaProviderImpl";

    /**
     * Cached base consent flag. init, syncAlterCtaInfo and forcePassCta set it, and revokeCta
     * clears it when the remote log reports true.
     */
    private boolean mIsPassCta;
    /**
     * Cached revised-agreement flag; init sets it to true outright when
     * UCRuntimeEnvironment.sIsExp is set.
     */
    private boolean mIsPassAlterCta;

    /**
     * Returns null when sIsExp is set, and revokeCta treats that as no remote log; otherwise the
     * returned LiveData reports the upload result.
     */
    private LiveData<Boolean> ctaLog(CtaLogOperationType type) {
        if (UCRuntimeEnvironment.sIsExp) {
            return null;
        }
        UCLogUtil.i(TAG, "uploadRemoteCtaLog:" + type);
        return new CtaLogViewModel().uploadRemoteCtaLog(type);
    }

    private static CtaManager INSTANCE;

    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls
     * cannot create two.
     */
    public synchronized static CtaManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CtaManager();
        }
        return INSTANCE;
    }

    /**
     * Registers a config-update callback that can reopen the revised dialog; the UcCta and archive
     * objects are created once here and reused by every callback.
     */
    private void listenerPrivacyChange() {
        UcCta cta = new UcCta();
        CtaPrivacyArchives archives = new CtaPrivacyArchives();
        UcConfigManager.getInstance().addConfigUpdateCallback(iCoreResponse -> {
            // Reopens only when the revision was already accepted, the response succeeded with
            // non-null data, and checkCtaPrivacyIsAlter reports a change for that data.
            if (cta.isPassAlterCta() && iCoreResponse.isSuccess() && iCoreResponse.data != null &&
                    archives.checkCtaPrivacyIsAlter((Map) iCoreResponse.data)) {
                cta.openAlterCta();
            }
        });
    }

    /**
     * Records an acceptance. The base flag is set first, so even when sIsExp returns early a later
     * showCtaView picks the revised dialog.
     */
    private void syncAlterCtaInfo() {
        mIsPassCta = true;
        if (UCRuntimeEnvironment.sIsExp) {
            UCLogUtil.w(TAG, "syncAlterCtaInfo sIsExp");
            return;
        }

        // Stores the MD5 of the account id, not the id itself, in the cta_account_id_set
        // preference, and an empty id adds nothing. Adding to a copy leaves the set returned by
        // getSpValue unchanged.
        CommonAccountHelper.getSsoid(BaseApp.mContext, accountId -> {
            if (!TextUtils.isEmpty(accountId)) {
                Set<String> cta_account_id_set = BsSpHelper.getSpValue(BaseApp.mContext, "cta_account_id_set",
                        new HashSet<String>(), Set.class);
                Set<String> newSet = new HashSet<>(cta_account_id_set);
                newSet.add(MD5Util.md5Hex(accountId));
                BsSpHelper.setSpValue(BaseApp.mContext, "cta_account_id_set", newSet);
            }
        });
        // Stores the privacy archive, persists the revised-agreement pass through UcCta and sets
        // the cached flag.
        new CtaPrivacyArchives().storePrivacys();
        mIsPassAlterCta = true;
        new UcCta().passAlterCta();
    }

    /**
     * Final step for each dialog outcome from showCtaView. It traces the button, syncs on
     * acceptance, posts the result on cta_status_event and returns it as an already-set LiveData;
     * setValue needs the main thread, which switchMap callbacks run on.
     */
    private LiveData<Boolean> wrapCtaResult(TraceCtaCategory observerEvent, boolean result) {
        new TraceCtaUpload().traceCtaBtn(observerEvent, result);
        if (result) {
            syncAlterCtaInfo();
        }
        LiveEventBus.get("cta_status_event", Boolean.class).post(result);
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        liveData.setValue(result);
        return liveData;
    }

    /**
     * Persists both agreements without showing any UI and posts true, the same event that an
     * accepted dialog sends.
     */
    public void forcePassCta() {
        new UcCta().passCta();
        mIsPassCta = true;
        mIsPassAlterCta = true;
        syncAlterCtaInfo();
        LiveEventBus.get("cta_status_event", Boolean.class).post(true);
    }

    /**
     * Returns 1 when both flags pass after isPassCta's reload, and 0 otherwise.
     */
    public int getCtaStatus() {
        return isPassCta() ? 1 : 0;
    }

    /**
     * The context argument is not read; state comes from UcCta storage.
     */
    public void init(Context context) {
        UcCta cta = new UcCta();
        this.mIsPassCta = cta.isPassCta();
        this.mIsPassAlterCta = UCRuntimeEnvironment.sIsExp || cta.isPassAlterCta();
        UCLogUtil.i(TAG, "mIsPassCta:" + mIsPassCta + " mIsPassAlterCta:" + mIsPassAlterCta);
    }

    public void initListener(Context context) {
        if (UCRuntimeEnvironment.sIsExp) {
            return;
        }
        listenerPrivacyChange();
    }

    public boolean isPassCta() {
        // an agreement that a consent screen stored since init counts at once
        if (!(this.mIsPassCta && this.mIsPassAlterCta)) {
            init(BaseApp.mContext);
        }
        return this.mIsPassCta && this.mIsPassAlterCta;
    }

    /**
     * Uploads a cancel log first and clears the stored consent only when that upload reports true;
     * the returned LiveData carries the upload result. With sIsExp set no log is sent, and the
     * returned LiveData receives true through postValue.
     */
    public LiveData<Boolean> revokeCta() {
        LiveData<Boolean> logOutput = ctaLog(CtaLogOperationType.CANCEL);
        if (logOutput == null) {
            MutableLiveData<Boolean> refuse = new MutableLiveData<>();
            refuse.postValue(true);
            return refuse;
        }
        return Transformations.switchMap(logOutput, bReport -> {
                    if (bReport) {
                        new UcCta().revokeCta();
                        mIsPassCta = false;
                    }
                    MutableLiveData<Boolean> liveData = new MutableLiveData<>();
                    liveData.setValue(bReport);
                    return liveData;
                }
        );
    }

    /**
     * Shows the revoke dialog with content from the ARouter-provided ICtaContentProvider, tracing
     * the page when it shows and the button on each result. It only passes the result through and
     * revokes nothing itself.
     */
    public LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager) {
        BaseCtaContent baseCtaContent = ((ICtaContentProvider) ARouter.getInstance()
                .build(ICtaContentProvider.CTA_PKG_CTA_CONTENT_PATH)
                .navigation()).getRevokeCtaContent();
        LiveData<Boolean> revokeView = new UcCta().showCtaRevokeView(fragmentManager, baseCtaContent);
        TraceCtaUpload traceCtaUpload = new TraceCtaUpload();
        traceCtaUpload.traceCtaPage(TraceCtaCategory.REVOKEVIEW);
        return Transformations.switchMap(revokeView, result -> {
                    traceCtaUpload.traceCtaBtn(TraceCtaCategory.REVOKEVIEW, result);
                    MutableLiveData<Boolean> liveData = new MutableLiveData<>();
                    liveData.setValue(result);
                    return liveData;
                }
        );
    }

    /**
     * Example: with mIsPassCta false, the base dialog shows under CTAVIEW and its answer goes
     * straight to wrapCtaResult. With it true, the revised dialog shows; accepting calls
     * wrapCtaResult(ALTERCTAVIEW, true), while declining traces false, shows the stay dialog and
     * sends that dialog's answer to wrapCtaResult under STAYVIEW.
     */
    public LiveData<Boolean> showCtaView(FragmentManager fragmentManager) {
        UcCta cta = new UcCta();
        ICtaContentProvider contentProvider = (ICtaContentProvider) ARouter.getInstance()
                .build(ICtaContentProvider.CTA_PKG_CTA_CONTENT_PATH)
                .navigation();
        LiveData<Boolean> userResultState;
        TraceCtaCategory category;
        // Captured once, so the branch chosen here also governs result handling even if the flag
        // changes while the dialog is open.
        boolean isAlter = mIsPassCta;
        TraceCtaUpload traceCtaUpload = new TraceCtaUpload();
        if (!isAlter) {
            BaseCtaContent ctaContent = contentProvider.getCtaContent();
            userResultState = cta.showCtaView(fragmentManager, ctaContent);
            category = TraceCtaCategory.CTAVIEW;
        } else {
            BaseCtaContent ctaContent = contentProvider.getAlterCtaContent();
            userResultState = cta.showCtaAlterView(fragmentManager, ctaContent);
            category = TraceCtaCategory.ALTERCTAVIEW;
        }
        traceCtaUpload.traceCtaPage(category);
        return Transformations.switchMap(userResultState, result -> {
            if (isAlter && !result) {
                traceCtaUpload.traceCtaBtn(category, false);
                LiveData<Boolean> stayCtaState = cta.showCtaStayView(fragmentManager, contentProvider.getStayCtaContent());
                traceCtaUpload.traceCtaPage(TraceCtaCategory.STAYVIEW);
                return Transformations.switchMap(stayCtaState, it -> wrapCtaResult(TraceCtaCategory.STAYVIEW, it));
            }
            return wrapCtaResult(category, result);
        });
    }

    /**
     * Turns the boolean result into 1 or 0. Observing with the activity as lifecycle owner stops
     * updates once the activity is destroyed.
     */
    public LiveData<Integer> showCtaView(AppCompatActivity activity) {
        MutableLiveData<Integer> mutableCtaResult = new MutableLiveData<>();
        LiveData<Boolean> visibleCtaResult = showCtaView(activity.getSupportFragmentManager());
        visibleCtaResult.observe(activity, result -> mutableCtaResult.postValue(result ? 1 : 0));
        return mutableCtaResult;
    }
}
