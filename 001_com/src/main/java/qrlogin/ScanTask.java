/*
 * Runs one of two network jobs, picked by the type that the constructor sets, and waits for each
 * response because the calls return it directly. Type 0 records a generate-request trace and calls
 * the QR generation service. It then records a response trace with the success flag, stores the
 * returned qid on the ScanViewModel and posts a SUCCESS or ERROR status to its generateResult. Any
 * other type sends the trust-device operate request, built from the bean's request id and the
 * chosen button, and then records one trace with the result, code and message. The shared fields
 * are untyped slots whose meaning depends on type, so run casts them back in each branch.
 */
package qrlogin;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.AcTrustDeviceCodeApiService;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateRequest;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment;

import account.net.RetrofitCallHelper;
import app.trace.AcTraceManager;
import app.miberix.MibeRixViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class ScanTask implements Runnable {
    // 0: generate QR code request, 1: trust device operate request
    public final int type;
    /**
     * Holds the ScanViewModel for type 0 and the AcMibeRixCodeFragment for type 1; run casts it
     * back by type.
     */
    public final Object owner;
    /**
     * Holds the LoginRegisterSourceInfo for type 0, whose source info goes with the QR request,
     * and the TrustDeviceCodeBean for type 1, which supplies the request id and message trace id.
     */
    public final Object extra;
    /**
     * Holds the request parameter for GenerateQrCodeRequest in type 0, and the operate button
     * value that is sent and traced in type 1.
     */
    public final String argument;
    /**
     * Passed to every trace event; in type 1 it is also the info passed with the network call.
     */
    public final AcSourceInfo sourceInfo;

    public ScanTask(ScanViewModel scanViewModel, AcSourceInfo acSourceInfo, LoginRegisterSourceInfo loginRegisterSourceInfo, String argument) {
        this.type = 0;
        this.owner = scanViewModel;
        this.sourceInfo = acSourceInfo;
        this.extra = loginRegisterSourceInfo;
        this.argument = argument;
    }

    public ScanTask(AcMibeRixCodeFragment acMibeRixCodeFragment, TrustDeviceCodeBean mibeRixCodeBean, String operateBtn, AcSourceInfo acSourceInfo) {
        this.type = 1;
        this.owner = acMibeRixCodeFragment;
        this.extra = mibeRixCodeBean;
        this.argument = operateBtn;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final void run() {
        // Only 0 selects the QR branch; every other value falls through to default, the
        // trust-device branch.
        switch (this.type) {
            case 0:
                ScanViewModel scanViewModel = (ScanViewModel) this.owner;
                AcSourceInfo acSourceInfo = this.sourceInfo;
                LoginRegisterSourceInfo loginRegisterSourceInfo = (LoginRegisterSourceInfo) this.extra;
                String requestParam = this.argument;
                // Throws NullPointerException before any trace or request if the view model is
                // null.
                Objects.requireNonNull(scanViewModel);
                AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                String traceTag = AcTraceManager.TRACE_TAG;
                HashMap map = new HashMap<>(3);
                map.put("log_tag", "account_login_register");
                map.put("event_id", "generate_req");
                map.put("type", "network");
                // Recorded before the call, so the request event always comes before the response
                // event, even when the call is slow.
                acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
                RetrofitCallHelper retrofitCallHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                // The request is sent with loginRegisterSourceInfo's source info, not the
                // sourceInfo field, which here only tags traces; a null extra throws at this line.
                AcNetResponse response = retrofitCallHelper.executeWithInfo(retrofitCallHelper.createService(LoginRegisterNetService.class).generateQrCode(new GenerateQrCodeRequest(requestParam)), loginRegisterSourceInfo.getSourceInfo());
                // Both conditions are needed: a response marked successful but carrying null data
                // counts as a failure, which also keeps the casts below from seeing null.
                boolean success = response.isSuccess() && response.getData() != null;
                HashMap map2 = new HashMap<>(4);
                map2.put("log_tag", "account_login_register");
                map2.put("event_id", "generate_resp");
                map2.put("type", "network");
                // The concatenation turns the flag into "true" or "false".
                map2.put("result", "" + success);
                acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map2));
                if (success) {
                    // qid is stored before the post, so an observer that reacts to SUCCESS by
                    // calling startCheckTimer reads the new qid.
                    scanViewModel.qid = ((GenerateQrCodeResult) response.getData()).getQid();
                    scanViewModel.generateResult.postValue(new UIStatus<>((GenerateQrCodeResult) response.getData(), UIStatus.Status.SUCCESS));
                    return;
                }
                // Clearing qid after a failure makes a later startCheckTimer log "no qid" and
                // schedule nothing, instead of polling an old code.
                scanViewModel.qid = null;
                scanViewModel.generateResult.postValue(new UIStatus<>(UIStatus.Status.ERROR));
                return;
            default:
                AcMibeRixCodeFragment acMibeRixCodeFragment = (AcMibeRixCodeFragment) this.owner;
                TrustDeviceCodeBean mibeRixCodeBean = (TrustDeviceCodeBean) this.extra;
                String operateBtn = this.argument;
                AcSourceInfo acSourceInfo2 = this.sourceInfo;
                MibeRixViewModel mibeRixViewModel = acMibeRixCodeFragment.viewModel;
                // With no view model attached, the task ends quietly: no request is sent and
                // nothing is traced.
                if (mibeRixViewModel != null) {
                    AcTruestDeviceOperateRequest request = new AcTruestDeviceOperateRequest(mibeRixCodeBean.getRequestId(), operateBtn);
                    RetrofitCallHelper retrofitCallHelper2 = RetrofitCallHelper.InstanceHolder.INSTANCE;
                    AcNetResponse confirm = retrofitCallHelper2.executeWithInfo(retrofitCallHelper2.createService(AcTrustDeviceCodeApiService.class).mibeRixOperate(request), acSourceInfo2);
                    // A null response counts as "fail", the same as an unsuccessful one.
                    String result = (confirm == null || !confirm.isSuccess()) ? "fail" : "success";
                    String errorMsg = "";
                    // With a null response both error fields stay empty; otherwise String.valueOf
                    // turns a null net message into the text "null".
                    String errorCode = confirm != null ? String.valueOf(confirm.getCode()) : "";
                    if (confirm != null) {
                        errorMsg = String.valueOf(confirm.getNetMessage());
                    }
                    AcTraceManager acTraceManager2 = AcTraceManager.InstanceHolder.INSTANCE;
                    String messageTraceId = mibeRixCodeBean.getMessageTraceId();
                    HashMap map3 = new HashMap<>(8);
                    map3.put("log_tag", "trust_device_code");
                    map3.put("event_id", "confirm_dialog_operate_request");
                    map3.put("type", "network");
                    map3.put("message_trace_id", messageTraceId);
                    map3.put("operate_btn", operateBtn);
                    map3.put("result_id", result);
                    map3.put("error_code", errorCode);
                    map3.put("error_msg", errorMsg);
                    String traceTag2 = AcTraceManager.TRACE_TAG;
                    acTraceManager2.recordEvent(acSourceInfo2, null, Collections.unmodifiableMap(map3));
                    return;
                }
                return;
        }
    }
}
