/*
 * Runs one of three background jobs, each working on a view model held in target, with two more
 * inputs in source and extra whose types depend on kind. Each branch makes a blocking network
 * call, either through the shared RetrofitCallHelper instance or through the account service. The
 * branch then acts on the response: it logs it, posts it to LiveData, or caches it in preferences
 * and refreshes the UI. The objects passed must match the kind, or the casts in run() throw
 * ClassCastException.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;
import java.util.Objects;

import app.util4.JsonUtils;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import operate.dialog.OperateDialogViewModel;
import account.prefs2.SharedPrefsHelper;
import retrofit2.Call;
import qrlogin.ScanViewModel;
import app.account.service2.AccountServiceImpl;
import account.usercenter.UserCenterViewModel;

/**
 * Kind selects the action: 1 cancels a QR login, 2 loads the operate dialog
 * config, and any other value refreshes user center services. The network calls return their
 * responses directly, so run() waits for them to complete.
 */
public final class AsyncActionRunner implements Runnable {

    // Selects which captured background action run() performs.
    public final int kind;

    /**
     * The view model the action works on: a ScanViewModel for kind 1, an OperateDialogViewModel
     * for kind 2, and a UserCenterViewModel otherwise.
     */
    public final Object target;
    /**
     * For kind 1 these are the login source info and the QR id. For kind 2 they are a Context and
     * an AcSourceInfo. For other kinds the order is reversed, with the AcSourceInfo first and the
     * Context second.
     */
    public final Object source;
    public final Object extra;

    /**
     * Kind comes last in the argument list, after target, source and extra in that order.
     */
    public AsyncActionRunner(Object t, Object s, Object e, int k) {
        this.kind = k;
        this.target = t;
        this.source = s;
        this.extra = e;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ScanViewModel viewModel2 = (ScanViewModel) this.target;
                LoginRegisterSourceInfo sourceInfo2 = (LoginRegisterSourceInfo) this.source;
                String qid = (String) this.extra;
                // Throws NullPointerException before any request is sent if the view model has no
                // repository.
                Objects.requireNonNull(viewModel2.repository);
                String netTag = RetrofitCallHelper.TAG;
                RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                // Builds the cancel request from qid and executes it synchronously with the
                // caller's source info. Only the success flag is logged; nothing is reported back
                // to the view model.
                LogUtil2.logWarningTagged("ScanViewModel", "cancelQrCodeLogin result: isSuccess = "
                    + callHelper.executeWithInfo(callHelper.createService(LoginRegisterNetService.class)
                    .cancelQrCodeLogin(new CheckQrCodeRequest(qid)), sourceInfo2.getSourceInfo()).isSuccess());
                return;
            case 2:
                OperateDialogViewModel viewModel3 = (OperateDialogViewModel) this.target;
                Context context = (Context) this.source;
                AcSourceInfo sourceInfo3 = (AcSourceInfo) this.extra;
                // When the resale dialog should not be shown, the resale request is skipped
                // entirely and the ordinary operate config is fetched instead.
                if (!viewModel3.shouldShowResaleDialog(context)) {
                    viewModel3.fetchOperateConfig(sourceInfo3);
                    return;
                }
                Call<AcNetResponse<AcUserCenterDialogResponse, Object>> resaleCall = viewModel3.userCache.api.getResaleConfig();
                String helperTag = RetrofitCallHelper.TAG;
                AcNetResponse realGetResaleMobileConfig = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(resaleCall, sourceInfo3);
                // A failed response and a successful one without data both fall back to
                // fetchOperateConfig. The resale dialog is posted only when real data arrives.
                if (!realGetResaleMobileConfig.isSuccess()) {
                    LogUtil2.logInfoTagged("AcOperateDialogViewModel", "realGetResaleMobileConfig false");
                    viewModel3.fetchOperateConfig(sourceInfo3);
                    return;
                }
                AcUserCenterDialogResponse dialogResponse = (AcUserCenterDialogResponse) realGetResaleMobileConfig.getData();
                if (dialogResponse == null) {
                    LogUtil2.logInfoTagged("AcOperateDialogViewModel", "realGetResaleMobileConfig data == null");
                    viewModel3.fetchOperateConfig(sourceInfo3);
                    return;
                } else {
                    // postValue can be called from any thread, unlike setValue, which suits run()
                    // executing as a Runnable off the main thread.
                    viewModel3.dialogUpdateLiveData.postValue(dialogResponse);
                    return;
                }
            default:
                UserCenterViewModel viewModel4 = (UserCenterViewModel) this.target;
                AcSourceInfo sourceInfo4 = (AcSourceInfo) this.source;
                Context context2 = (Context) this.extra;
                // Requests the service list for the "USER_CENTER" scene through the view model's
                // statistics field, which is cast to AccountServiceImpl.
                AcNetResponse execAcNetResponse = ((AccountServiceImpl) viewModel4.statistics).getServiceList("USER_CENTER", sourceInfo4);
                // Both success and non-null data are required; otherwise only the error code and
                // message are logged.
                if (execAcNetResponse.isSuccess() && execAcNetResponse.getData() != null) {
                    String ssoid = viewModel4.getSsoid();
                    LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByServiceListInternal");
                    List<AcServiceListResponse.ServiceGroup> serviceGroups = ((AcServiceListResponse) execAcNetResponse.getData()).getServiceGroups();
                    // With fewer than two groups nothing is cached and the UI is not refreshed,
                    // but refreshRedPoint below still runs.
                    if (serviceGroups.size() < 2) {
                        LogUtil2.logWarningTagged("AcUserCenterViewModel", "serviceGroups size <2 ~~");
                    } else {
                        // Only groups after the first two are cached and compared.
                        String json = JsonUtils.toJson(serviceGroups.subList(2, serviceGroups.size()));
                        // The key is per account. For example, ssoid "123" gives
                        // "AcUserCenterFragment_serviceConigData123", so each user keeps a
                        // separate cached copy.
                        String prefKey = "AcUserCenterFragment_serviceConigData" + ssoid;
                        // When the response has five groups, groups 2 to 4 are serialized and
                        // compared with the stored JSON. A match skips both the write and the UI
                        // refresh.
                        if (TextUtils.equals(json, SharedPrefsHelper.getFrom(context2.getSharedPreferences("account_sp", Context.MODE_PRIVATE), prefKey, ""))) {
                            LogUtil2.logWarningTagged("AcUserCenterViewModel", "Same service data~~");
                        } else {
                            // The new JSON is stored before refreshUi, so the next identical
                            // response is recognised as unchanged.
                            SharedPrefsHelper.put(context2, "AcUserCenterFragment_serviceConigData" + ssoid, json);
                            LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- 刷新远端服务端项");
                            viewModel4.refreshUi(context2);
                        }
                    }
                } else {
                    LogUtil2.logInfoTagged("AcUserCenterViewModel", "get serviceList error = " + execAcNetResponse.getCode() + "--msg = " + execAcNetResponse.getErrorMessage());
                }
                // Runs on every path of this branch, including error responses and short group
                // lists.
                viewModel4.refreshRedPoint(sourceInfo4);
                return;
        }
    }
}
