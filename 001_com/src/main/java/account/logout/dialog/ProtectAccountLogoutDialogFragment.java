/*
 * A logout dialog for accounts under guardian protection. It offers either to apply for logout or
 * to resend an application already sent. onCreate reads the isApplyQuitGuardianProcess argument,
 * takes the activity's AcLogoutViewModel and records a view event. onCreateDialog picks texts by
 * that flag. The positive button runs onClick, which records trace events and starts an account
 * action on the network executor. The result is observed through a LiveData tied to this fragment.
 */
package account.logout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.biometric.m_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.s_2;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import account.logout.ui.AcLogoutViewModel;
import app.account.task.AccountActionRunnable;
import app.callback2.ActivityHost;
import app.common.ui.ToastUtils;
import app.dialog.ConfirmDialogBuilder;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import dialog2.DialogClickListener;
import account.nearlog.LogUtil2;

public class ProtectAccountLogoutDialogFragment extends androidx.fragment.app.DialogFragment implements DialogInterface.OnClickListener, ActivityHost {
    public static final int DEFAULT_CHOICE = 0;

    /**
     * Read from the arguments in onCreate. True selects the resend texts and dialog_type "2" in
     * trace events; false selects the apply texts and "1".
     */
    public boolean isApplyQuitGuardianProcess;
    public AcLogoutViewModel viewModel;
    /**
     * Set on the first positive click, so later clicks only show a frequency toast and start no
     * second request.
     */
    public boolean isProcessing;

    /**
     * Only the positive button uses this listener; the negative button has its own
     * DialogClickListener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isProcessing) {
            ToastUtils.show(requireContext(), R.string.ac_string_protect_operate_frequency);
            return;
        }
        isProcessing = true;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        traceManager.recordEvent(getSourceInfo(), null,
                s_2.s(viewModel.phoneNumber, isApplyQuitGuardianProcess ? "2" : "1", "2"));
        Map<String, String> params = new HashMap<>(3);
        params.put("log_tag", "account_exist");
        params.put("event_id", "protect_remove_start");
        params.put("type", "network");
        traceManager.recordEvent(getSourceInfo(), null, Collections.unmodifiableMap(params));
        AcLogoutViewModel logoutViewModel = viewModel;
        AcSourceInfo sourceInfo = getSourceInfo();
        Objects.requireNonNull(logoutViewModel);
        // the result is posted to this LiveData from the background task
        LiveData data = new MutableLiveData<>();
        // The account action runs on the network executor. Observing after execute still works,
        // because LiveData gives its latest value to an observer added later. The observer is
        // bound to this fragment's lifecycle.
        AppExecutors.Holder.instance.networkExecutor.execute(new AccountActionRunnable(logoutViewModel, sourceInfo, data, 2));
        data.observe(this, new m_2(this, 6));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isApplyQuitGuardianProcess = arguments.getBoolean("isApplyQuitGuardianProcess", false);
        }
        LogUtil2.logInfoTagged("AcLogoutProtectAccountDialogFragment", "onCreate isApplyQuitGuardianProcess=" + isApplyQuitGuardianProcess);
        // The view model is scoped to the host activity, so phoneNumber and other state are shared
        // with the logout screen. It must be fetched before the view event below reads
        // phoneNumber.
        viewModel = new ViewModelProvider(requireActivity()).get(AcLogoutViewModel.class);

        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_exist");
        params.put("event_id", "exit_protect_dialog");
        params.put("type", "view");
        params.put("from_id", viewModel.phoneNumber);
        params.put("dialog_type", isApplyQuitGuardianProcess ? "2" : "1");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, Collections.unmodifiableMap(params));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
        builder.listenersDeferred = false;
        builder.setCancelable(false);

        // True shows the resend title, message and button; false shows the apply-for-logout ones.
        // Either positive button calls onClick.
        if (isApplyQuitGuardianProcess) {
            builder.setTitle(R.string.ac_string_userinfo_user_settings_user_logout_lable);
            builder.setMessage(R.string.ac_string_protect_sended_message);
            builder.setPositiveButton(R.string.ac_string_protect_resend, this);

        } else {
            builder.setTitle(R.string.ac_string_protect_apply_logout_account);
            builder.setMessage(R.string.ac_string_protect_need_apply_message);
            builder.setPositiveButton(R.string.ac_string_protect_apply_logout, this);
        }

        builder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogClickListener(this, 2));
        builder.setCancelable(false);
        return builder.create();
    }
}
