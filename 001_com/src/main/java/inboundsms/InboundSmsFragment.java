package inboundsms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ixlalor.account.R;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;

import app.base.ui.BaseTraceFragment;
import app.common.ui.ToastUtils;
import app.login.state.LoginRegisterGlobalViewModel;
import login.sms.SmsUpLoginViewModel;

/**
 * Verification by an SMS the user sends: the page asks the server for the text and the number to
 * send it to, shows both, and opens the SMS app with them. Arguments: EXTRA_PHONE_NUMBER_KEY,
 * EXTRA_CALLING_CODE_KEY and, from the bind flow, extra_check_extend_info.
 */
public class InboundSmsFragment extends BaseTraceFragment {
    public SmsUpLoginViewModel viewModel;
    public TextView tipsView;
    public TextView codeView;
    public Button sendButton;
    public AcSmsRandCodeResponse randCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        tipsView = new TextView(requireContext());
        codeView = new TextView(requireContext());
        sendButton = new Button(requireContext());
        sendButton.setText(R.string.ac_ui_send_sms_code_label);
        sendButton.setEnabled(false);
        layout.addView(tipsView);
        layout.addView(codeView);
        layout.addView(sendButton);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        String phone = arguments.getString("EXTRA_CALLING_CODE_KEY", "") + arguments.getString("EXTRA_PHONE_NUMBER_KEY", "");
        viewModel = new ViewModelProvider(this).get(SmsUpLoginViewModel.class);
        viewModel.smsRandCodeResult.observe(getViewLifecycleOwner(), this::showRandCode);
        sendButton.setOnClickListener(v -> sendSms());
        LoginRegisterGlobalViewModel globalViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        viewModel.requestSmsRandCode(globalViewModel.sourceInfo, arguments.getString("extra_check_extend_info", ""), phone);
    }

    /** A null answer is the request's failure signal. */
    public final void showRandCode(AcSmsRandCodeResponse response) {
        randCode = response;
        if (response == null || TextUtils.isEmpty(response.randCode)) {
            ToastUtils.show(requireContext(), R.string.ac_string_ui_network_status_tips_server_error);
            return;
        }
        tipsView.setText(getString(R.string.ac_string_send_sms_tips, response.number));
        codeView.setText(response.randCode);
        sendButton.setEnabled(true);
    }

    /** Opens the SMS app with the number and the text filled in; the user sends it. */
    public final void sendSms() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + randCode.number));
        intent.putExtra("sms_body", randCode.randCode);
        startActivity(intent);
    }
}
