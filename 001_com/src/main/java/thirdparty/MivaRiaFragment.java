/*
 * Starts a third-party authorization chain when the fragment is created. onCreate needs a
 * ThirdPreAuthBean in the arguments; without one it records a trace and removes itself. Otherwise
 * it traces a page view and gets a SendValidCodeViewModel scoped to this fragment. It instantiates
 * each ChainStep class that ChainRegistry lists for the third type and builds a
 * LoginRegisterProcessChain from them. The chain resumes the view model's current step if one is
 * kept. It is started fresh with a ThirdBindStartParam only when the view model has neither a
 * start param nor a current step. Finally, onCreate observes the activity-wide state LiveData.
 */
package thirdparty;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.b0_2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.bean.ThirdPreAuthBean;

import app.base.ui.BaseTraceFragment;
import app.login.flow.ChainRegistry;
import app.login.handler.ChainListener;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.handler.LoginRegisterProcessChain;
import app.login.state.LoginRegisterGlobalViewModel;
import app.login.state.LoginRegisterViewModel;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;
import validcode.SendValidCodeViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MivaRiaFragment extends BaseTraceFragment {
    private static final String LOG_TAG = "AccountMivaRiaFragment";
    /**
     * Stays null when the arguments lack the pre-auth bean, because onCreate returns before
     * building the chain.
     */
    public LoginRegisterProcessChain authChain = null;
    public b0_2 statusLiveData;
    public ThirdPreAuthBean thirdPreAuth;
    public SendValidCodeViewModel viewModel;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            LogUtil2.logInfoTagged(LOG_TAG, "getArguments != null");
            // A missing "third_pre_auth" key leaves thirdPreAuth null, which the next check
            // handles like missing arguments.
            this.thirdPreAuth = (ThirdPreAuthBean) getArguments().getSerializable("third_pre_auth");
        }
        if (this.thirdPreAuth == null) {
            AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
            AcSourceInfo sourceInfo = getSourceInfo();
            HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id",
                    "third_auth_no_args");
            map.put("type", "background");
            traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            // Returns right after requesting removal, so statusLiveData, viewModel and authChain
            // stay unset for this instance.
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        String thirdTypeId = this.thirdPreAuth.getThirdTypeId();
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_register", "event_id",
                "third_auth_page");
        map.put("type", "view");
        map.put("third_type", thirdTypeId);
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        this.statusLiveData = new b0_2(4);
        // Scoped to this fragment, the view model survives recreation. That is how startParam and
        // currentStep can already be set when onCreate runs again.
        this.viewModel = new ViewModelProvider(this).get(SendValidCodeViewModel.class);
        LogUtil2.logInfoTagged(LOG_TAG, "getStartAuthStatus observe");
        // build the auth chain from the presenters registered for this third type
        ChainRegistry registry = ChainRegistry.Holder.INSTANCE;
        String chainTypeId = this.thirdPreAuth.getThirdTypeId();
        LoginRegisterViewModel chainViewModel = this.viewModel;
        ArrayList<ChainStep<FragmentHolder, LoginRegisterViewModel>> list = new ArrayList<>();
        // With no entry for the type, the chain is built with an empty step list, and only an
        // error is logged.
        Class[] presenterClasses = registry.thirdPartyChains.get(chainTypeId);
        if (presenterClasses != null) {
            for (Class presenterClass : presenterClasses) {
                try {
                    // newInstance needs an accessible no-argument constructor. A class that fails
                    // is logged and skipped, so the chain keeps the remaining steps in their
                    // listed order.
                    list.add((ChainStep) presenterClass.newInstance());
                } catch (Exception e) {
                    android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e,
                            new StringBuilder()
                            .append("createLoginThirdChain chainProcessViewPresenter.newInstance() type=")
                            .append(chainTypeId).append(",chainProcessViewPresenter:").append(presenterClass)
                            .append(",exeption "),
                            "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            android.support.v4.media.ResponseLogOutlines.logErrorOfTwoValues("createLoginThirdChain chainProcessViewPresenters is null type:",
                    chainTypeId, "LoginRegisterProcessChainMgr");
        }
        ChainListener listener = ChainRegistry.createChainListener("ThirdChain", this);
        LoginRegisterProcessChain chain = new LoginRegisterProcessChain(new FragmentHolder(this), chainViewModel, list, listener);
        // Resumes at the stored step on recreation instead of restarting from the first step.
        if (chainViewModel.hasCurrentStep()) {
            android.support.v4.media.ViewModelLogOutlines.appendAndLogInfo(android.support.v4.media.StringBuilderOutlines.newBuilder("createLoginThirdChain resume "),
                    chainViewModel.currentStep, "LoginRegisterProcessChainMgr");
            chain.runStep(chainViewModel.currentStep);
        }
        this.authChain = chain;
        ThirdBindStartParam startParam = new ThirdBindStartParam(true, android.support.v4.media.ViewModelLogOutlines.getViewModel(requireActivity(), LoginRegisterGlobalViewModel.class).sourceInfo, this.thirdPreAuth.getThirdTypeId());
        // Both checks prevent a second start after recreation; the ThirdBindStartParam built above
        // is then simply unused.
        if (this.viewModel.startParam == null && !this.viewModel.hasCurrentStep()) {
            startParam.setThirdAppId(this.thirdPreAuth.getThirdAppId());
            startParam.setThirdOauthType(this.thirdPreAuth.getThirdOauthType());
            this.authChain.start(startParam);
        }
        android.support.v4.media.ViewModelLogOutlines.getViewModel(requireActivity(), LoginRegisterGlobalViewModel.class).stateLiveData
                .observe(this, new androidx.biometric.f_2(this, 6));
    }
}
