package inboundsms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.ixlalor.account.R;

import app.base.ui.BaseTraceFragment;
import app.login.state.LoginRegisterGlobalViewModel;
import login.sms.SmsUpLoginViewModel;
import observers.ObservedValueHandler;

/**
 * Verification by an SMS the user sends: the page asks the server for the text and the number to
 * send it to, shows both, and opens the SMS app with them. Arguments: EXTRA_PHONE_NUMBER_KEY,
 * EXTRA_CALLING_CODE_KEY and, from the bind flow, extra_check_extend_info.
 */
public class InboundSmsFragment extends BaseTraceFragment {
    public SmsUpLoginViewModel viewModel;
    public LoginRegisterGlobalViewModel globalViewModel;
    public String countryCode;
    public String phoneNumber;
    public String checkExtendInfo;
    public COUIEmptyStateView emptyStateView;
    public LinearLayout contentLayout;
    public TextView tipText;
    public TextView randCodeText;
    public TextView numberText;
    public Button sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        emptyStateView = new COUIEmptyStateView(requireContext());
        emptyStateView.setVisibility(View.GONE);
        // Hidden until the text and number arrive (ObservedValueHandler mode 9 shows it).
        contentLayout = new LinearLayout(requireContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setVisibility(View.GONE);
        tipText = new TextView(requireContext());
        randCodeText = new TextView(requireContext());
        numberText = new TextView(requireContext());
        sendButton = new Button(requireContext());
        sendButton.setText(R.string.ac_ui_send_sms_code_label);
        contentLayout.addView(tipText);
        contentLayout.addView(randCodeText);
        contentLayout.addView(numberText);
        contentLayout.addView(sendButton);
        layout.addView(emptyStateView);
        layout.addView(contentLayout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        countryCode = arguments.getString("EXTRA_CALLING_CODE_KEY", "");
        phoneNumber = arguments.getString("EXTRA_PHONE_NUMBER_KEY", "");
        checkExtendInfo = arguments.getString("extra_check_extend_info", "");
        viewModel = new ViewModelProvider(this).get(SmsUpLoginViewModel.class);
        // A null answer is the request's failure signal: mode 9 then shows the empty state, whose
        // retry button asks again.
        viewModel.smsRandCodeResult.observe(getViewLifecycleOwner(), new ObservedValueHandler(this, 9));
        sendButton.setOnClickListener(v -> sendSms());
        globalViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        viewModel.requestSmsRandCode(globalViewModel.sourceInfo, checkExtendInfo, countryCode + phoneNumber);
    }

    /** Opens the SMS app with the number and the text filled in; the user sends it. */
    public final void sendSms() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numberText.getText().toString()));
        intent.putExtra("sms_body", randCodeText.getText().toString());
        startActivity(intent);
    }
}
