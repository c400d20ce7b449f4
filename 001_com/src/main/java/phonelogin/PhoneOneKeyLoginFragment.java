/*
 * Shows a one-key login screen for a phone number taken from a SIM card, with a number text, a
 * switch-SIM link and a login button. onCreate obtains the fragment and activity view models, the
 * type helper and the login chain. onViewCreated binds the views, attaches SwitchSimClickListener
 * and OneKeyLoginClickListener, and observes the SIM card list and the activity state. It starts
 * loading the card list on the network executor only when none is held yet. The click listeners
 * read and change this fragment's public fields directly, so those fields are state shared with
 * them.
 */
package phonelogin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.emoji2.text.l_2;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;

import app.base.ui.BaseTraceFragment;
import app.account.ui.ButtonStateHelper;
import app.executor.AppExecutors;
import app.login.flow.ChainRegistry;
import app.login.handler.LoginRegisterProcessChain;
import app.login.info.LoginRegisterViewModel;
import smslogin.SmsDownLoginViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import app.view.ViewUtils2;

public class PhoneOneKeyLoginFragment extends BaseTraceFragment {
    public static final int defaultFlag = 0;
    public ButtonStateHelper buttonLoadingHelper;
    /**
     * The card the login button acts on. While it is null, OneKeyLoginClickListener only traces an
     * error and starts nothing.
     */
    public PhoneSimCardBean currentSimCard;
    public LoginRegisterViewModel simCardHelper;
    public COUIButton loginButton;
    public LoginRegisterProcessChain loginChain;
    public TextView phoneNumberView;
    public boolean simSwitching;
    public TextView switchSimView;
    public SmsDownLoginViewModel viewModel;
    public LoginRegisterGlobalViewModel activityViewModel;

    @Override // androidx.fragment.app.Fragment
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.buttonLoadingHelper.onConfigurationChanged(configuration);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel = new ViewModelProvider(this).get(SmsDownLoginViewModel.class);
        this.activityViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        this.simCardHelper = LoginRegisterViewModel.createDefault(requireActivity());
        // The chain is built from the type ids of simCardHelper, so simCardHelper must be created
        // on the line above first.
        this.loginChain = ChainRegistry.Holder.instance.createLoginChain(this, this.viewModel, this.simCardHelper.getMainTypeId(), this.simCardHelper.getValidLoginType());
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_phone_one_key_login, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.buttonLoadingHelper.release();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.phoneNumberView = (TextView) view.findViewById(R.id.tv_phone);
        TextView textView = (TextView) view.findViewById(R.id.tv_switch_sim);
        this.switchSimView = textView;
        ViewUtils2.applyTextStyle(textView, false);
        this.switchSimView.setOnClickListener(new SwitchSimClickListener(this));
        COUIButton cOUIButton = (COUIButton) view.findViewById(R.id.btn_login);
        this.loginButton = cOUIButton;
        cOUIButton.setOnClickListener(new OneKeyLoginClickListener(this));
        // Created only after loginButton is found. onDestroyView releases it, and
        // onConfigurationChanged forwards to it, so both expect onViewCreated to have run.
        this.buttonLoadingHelper = new ButtonStateHelper(this.loginButton, 0);
        // Both observers use the view lifecycle owner, so they stop with the view and are
        // registered again each time a new view is created.
        this.viewModel.phoneSimCardList.observe(getViewLifecycleOwner(), new androidx.biometric.e_2(this, 6));
        this.activityViewModel.stateLiveData.observe(getViewLifecycleOwner(), new androidx.biometric.f_2(this, 4));
        SmsDownLoginViewModel smsDownLoginViewModel = this.viewModel;
        // The card list lives in the fragment-scoped view model, which outlives the view. A
        // recreated view therefore reuses a list already loaded instead of loading it again off
        // the main thread.
        if (smsDownLoginViewModel.phoneSimCardList.getValue() == null) {
            AppExecutors.Holder.instance.networkExecutor.execute(new l_2(smsDownLoginViewModel, 6));
        }
    }
}
