/*
 * Login screen that shows a phone number and operator loaded by TrafficLoginViewModel. onCreate
 * builds the view models and the login chain. onViewCreated binds the views, starts the background
 * load, observes its result through TrafficInfoObserver and records a trace event. The click
 * listeners and the observer read the fragment's public fields, so these must be assigned before
 * they fire.
 */
package app.signin.traffic;

import app.login.handler.LoginRegisterProcessChain;
import app.base.ui.BaseTraceFragment;
import app.login.flow.ChainRegistry;
import app.login.info.LoginRegisterViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import app.account.ui.ButtonStateHelper;
import account.ui.AcLoginRecordViewModel;
import traffic.login.TrafficLoginViewModel;
import app.account.ui3.DispatchObserver;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import app.context.AppContext;
import app.view.ViewUtils2;
import bravozo.TipsBinder;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class TrafficLoginFragment extends BaseTraceFragment {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public LoginRegisterProcessChain loginController;
    public LoginRegisterViewModel accountSession;
    public LoginRegisterGlobalViewModel accountViewModel;
    public ButtonStateHelper buttonHelper;

    public COUIButton loginButton;
    public AcLoginRecordViewModel trafficStateViewModel;
    public TrafficLoginViewModel viewModel;

    public TextView privacyText;
    public TextView phoneText;
    public TextView switchAccountText;

    public boolean hasAgreed;

    @Override // androidx.fragment.app.Fragment
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // buttonHelper is only assigned in onViewCreated, so this assumes the view has been
        // created.
        buttonHelper.onConfigurationChanged(configuration);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This view model is scoped to the fragment. The next two and trafficStateViewModel are
        // scoped to the activity and so are shared with its other fragments.
        viewModel = new ViewModelProvider(this).get(TrafficLoginViewModel.class);

        accountViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        accountSession = LoginRegisterViewModel.createDefault(requireActivity());

        // Must follow createDefault, because it reads the session's main type id and valid login
        // type.
        loginController = ChainRegistry.Holder.INSTANCE.createLoginChain(
                this,
                viewModel,
                accountSession.getMainTypeId(),
                accountSession.getValidLoginType()
        );
        trafficStateViewModel = new ViewModelProvider(requireActivity()).get(AcLoginRecordViewModel.class);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_traffic_login, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper built in onViewCreated together with the view.
        buttonHelper.release();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        final TrafficLoginFragment fragment = this;
        fragment.accountViewModel.stateLiveData.observe(fragment, new DispatchObserver(this, 9));
        fragment.phoneText = (TextView) view.findViewById(R.id.tv_phone);

        final COUIButton button = (COUIButton) view.findViewById(R.id.btn_login);
        fragment.loginButton = button;
        button.setOnClickListener(new LoginButtonListener(this));

        fragment.buttonHelper = new ButtonStateHelper(button, 0);
        fragment.switchAccountText = (TextView) view.findViewById(R.id.tv_switch_account);
        fragment.privacyText = (TextView) view.findViewById(R.id.tv_privacy_desc);
        final TrafficLoginViewModel trafficViewModel = fragment.viewModel;
        final Context context = requireContext();
        // load the phone number on the shared executor
        AppExecutors.Holder.instance.backgroundExecutor.execute(new androidx.window.embedding.b_2(trafficViewModel, context, 8));
        trafficViewModel.trafficResult.observe(fragment, new TrafficInfoObserver(this));

        ViewUtils2.configure(fragment.switchAccountText, false);

        String traceTag = AcTraceManager.TRACE_TAG;
        // The trace event records TRUE or FALSE for whether login records exist, along with the
        // TRAFFIC type id.
        final String trafficState = fragment.trafficStateViewModel.hasLoginRecords() ? "TRUE" : "FALSE";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(fragment.getSourceInfo(), null, AppContext.buildTraceParams(trafficState, LoginRegisterTypeId.TRAFFIC.getType()));
        fragment.switchAccountText.setOnClickListener(new TrafficSwitchListener(this));

        TextView otherLoginText = (TextView) view.findViewById(R.id.tv_switch_login_register);
        TipsBinder.bindRegisterTips(otherLoginText, fragment.accountSession, fragment, fragment.getSourceInfo());
    }
}
