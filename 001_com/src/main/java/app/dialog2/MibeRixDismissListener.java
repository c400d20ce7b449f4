/*
 * Records a trace event whenever the trust-device code dialog is dismissed. The event combines
 * three values: the message trace id from the bean, the request trace id of the fragment's current
 * device code, and the dialog type supplied at construction. It is sent through the shared trace
 * manager together with the fragment's source info.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.support.v4.media.MapStringOutlines;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment;

import app.trace.AcTraceManager;
import app.miberix.MibeRixViewModel;
import logging.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class MibeRixDismissListener implements DialogInterface.OnDismissListener {
    public final AcMibeRixCodeFragment fragment;
    public final TrustDeviceCodeBean bean;
    public final String dialogType;

    public MibeRixDismissListener(AcMibeRixCodeFragment fragment, TrustDeviceCodeBean bean, String dialogType) {
        this.fragment = fragment;
        this.bean = bean;
        this.dialogType = dialogType;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AcMibeRixCodeFragment fragment = this.fragment;
        TrustDeviceCodeBean bean = this.bean;
        String dialogType = this.dialogType;
        int defaultValue = AcMibeRixCodeFragment.DEFAULT_VALUE;
        // Throws a NullPointerException here if the listener was built without a fragment, before
        // any trace data is read.
        Objects.requireNonNull(fragment);
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = fragment.getSourceInfo();
        String messageTraceId = bean.getMessageTraceId();
        MibeRixViewModel viewModel = fragment.viewModel;
        String requestTraceId;
        // The request trace id needs both a view model and a device-code value. If either is
        // missing, an error is logged and an empty id is used, so the dismiss event is still
        // recorded.
        if (viewModel != null && viewModel.deviceCode.getValue() != null) {
            requestTraceId = fragment.viewModel.deviceCode.getValue().getRequestTraceId();
        } else {
            LogUtil.logError("MibeRixCodeFragment", "getFinishTraceId error, mViewmodel is null.");
            requestTraceId = "";
        }
        // The map is seeded with the tag and event-id pairs, gets the four keys below, and is then
        // handed over as a read-only view.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "trust_device_code", "event_id", "dialog_dismiss");
        map.put("type", "view");
        map.put("message_trace_id", messageTraceId);
        map.put("finish_trace_id", requestTraceId);
        map.put("dialog_type", dialogType);
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }
}
