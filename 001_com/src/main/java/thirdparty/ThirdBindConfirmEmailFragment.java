/*
 * Screen that confirms binding a third-party login to an email address whose value, masked form
 * and verification code arrive in the fragment arguments. onCreate reads those arguments and
 * traces the page view. It takes the activity-scoped LoginRegisterGlobalViewModel and asks
 * ChainRegistry for a register chain fixed to the EMAIL bind type, the VERIFICATIONCODE valid type
 * and the THIRD_BIND scene. onViewCreated wires the toolbar, shows the masked email and attaches
 * ConfirmBindClickListener, which reads this fragment's public fields when clicked. keyboardHelper
 * is created in onViewCreated and used again in onConfigurationChanged and onDestroyView.
 */
package thirdparty;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.m_2;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import java.util.Collections;
import java.util.HashMap;

import app.account.ui.ButtonStateHelper;
import app.base.ui.BaseTraceFragment;
import app.login.flow.ChainRegistry;
import app.login.handler.LoginRegisterProcessChain;
import app.login.state.LoginRegisterGlobalViewModel;
import app.login.state.LoginRegisterViewModel;
import app.trace.AcTraceManager;
import ui.click.ActionClickListener;

public class ThirdBindConfirmEmailFragment extends BaseTraceFragment {
    public LoginRegisterProcessChain chainManager = null;
    public COUIButton confirmButton;
    public TextView currentEmailText;
    public LoginRegisterGlobalViewModel activityViewModel;
    /**
     * Set in onViewCreated around the confirm button, so it is null until the view exists.
     */
    public ButtonStateHelper keyboardHelper;
    public boolean sendEnabled;
    public COUIToolbar toolbar;
    public final String bindType = LoginRegisterTypeId.EMAIL.getType();
    public final String validType = LoginRegisterValidType.VERIFICATIONCODE.getType();
    public final SendValidCodeType sendValidCodeType = SendValidCodeType.EMAIL;
    public final LoginRegisterSpecialScene specialScene = LoginRegisterSpecialScene.THIRD_BIND;
    public String thirdType;
    public String verifyCode;
    public String maskEmail;
    public String accountEmail;
    public String checkExtendInfo;

    @Override // androidx.fragment.app.Fragment
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Relies on onViewCreated having already assigned keyboardHelper.
        this.keyboardHelper.onConfigurationChanged(configuration);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // With null arguments, all five fields below stay null; a missing key leaves just that
        // field null.
        if (arguments != null) {
            this.checkExtendInfo = arguments.getString("extra_check_extend_info");
            this.accountEmail = arguments.getString("extra_email");
            this.maskEmail = arguments.getString("extra_mask_email");
            this.verifyCode = arguments.getString("extra_verify_code");
            this.thirdType = arguments.getString("extra_third_type");
        }
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_login_register", "event_id",
                "third_bind_confirm_page");
        map.put("type", "view");
        map.put("third_type", this.thirdType);
        // bind_type is the fixed EMAIL type, not a value from the arguments.
        map.put("bind_type", this.bindType);
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        this.activityViewModel = android.support.v4.media.ViewModelLogOutlines.getViewModel(requireActivity(), LoginRegisterGlobalViewModel.class);
        // The chain's view model is scoped to this fragment, while sourceInfo and stateLiveData
        // come from the activity-scoped model.
        LoginRegisterViewModel chainViewModel = new ViewModelProvider(this).get(LoginRegisterViewModel.class);
        // chainManager must exist before a confirm click; ConfirmBindClickListener calls its start
        // method.
        this.chainManager = ChainRegistry.Holder.INSTANCE.createRegisterChain(this, chainViewModel, this.bindType, this.validType, this.specialScene);
        this.activityViewModel.stateLiveData.observe(this, new m_2(this, 7));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_third_bind_confirm_email, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Released with each view; onViewCreated builds a new helper the next time the view is
        // created.
        this.keyboardHelper.release();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.toolbar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_content_layout)).getToolBar();
        this.currentEmailText = (TextView) view.findViewById(R.id.tv_current_bind_email);
        COUIButton cOUIButton = (COUIButton) view.findViewById(R.id.btn_login);
        this.confirmButton = cOUIButton;
        this.keyboardHelper = new ButtonStateHelper(cOUIButton, 0);
        this.toolbar.setTitle(R.string.ac_string_confirm_email);
        this.toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        this.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 3));
        // Without a masked email, the text view keeps whatever the layout sets.
        if (!TextUtils.isEmpty(this.maskEmail)) {
            this.currentEmailText.setText(getString(R.string.ac_string_current_bind_email, this.maskEmail));
        }
        // The listener reads accountEmail, verifyCode and checkExtendInfo at click time, not now.
        this.confirmButton.setOnClickListener(new ConfirmBindClickListener(this));
    }

    @Override
    public boolean isBackPressEnabled() {
        return true;
    }
}
