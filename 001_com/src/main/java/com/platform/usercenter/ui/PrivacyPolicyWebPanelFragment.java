/*
 * Bottom-sheet panel content that shows the privacy policy page. initView sets up a back-arrow
 * toolbar, builds a RegitserTermWebFragment for the privacy policy URL and places it into the
 * panel's content area through the child fragment manager. The toolbar arrow and the back key both
 * finish the hosting activity, which is how the non-cancelable sheet opened by
 * ModeMenuContainerActivity gets closed. The lifecycle overrides only report to the tracking
 * injector before calling the superclass.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcVelneVexUtils;
import com.platform.usercenter.utils.AcUrlUtils;

/**
 * Desc : 隐私政策页 面板
 */
@IgnoreTrace
public class PrivacyPolicyWebPanelFragment extends COUIPanelFragment {

    private final static String TAG = "PrivacyPolicyWebPanelFragment";

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        setHeadView();
        String privacyPolicyTerm = ProtocolManager.getInstance().getPrivacyPolicyTerm();
        // Same URL rule as the host activity: isVelneVex=true is added only in the boot-guide
        // flow.
        RegitserTermWebFragment regitserTermWebFragment = RegitserTermWebFragment
                .newInstance(AcVelneVexUtils.isFromVelneVex(requireContext())
                        ? AcUrlUtils.addUrlParam(privacyPolicyTerm, "isVelneVex", true) : privacyPolicyTerm, false, true);
        // Reacts only on ACTION_UP, so one press finishes the activity once instead of on both key
        // down and key up. Returning false leaves the event unconsumed.
        setDialogOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
                requireActivity().finish();
            }
            return false;
        });
        // commitAllowingStateLoss lets the page be attached even after the state was saved. Any
        // exception from the transaction is logged, and the panel then stays without content.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        try {
            // The page replaces whatever is in the panel's content id, and addToBackStack(null)
            // records the transaction on the child back stack.
            transaction.replace(getContentResId(), regitserTermWebFragment).addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Exception " + e.getMessage());
        }
        // The drag handle is hidden to match the host sheet, which is set non-draggable, and the
        // panel background is given the panel color.
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ac_panel_global_bg));
    }

    /**
     * 设置页头
     */
    private void setHeadView() {
        // The toolbar is made visible with a back arrow that finishes the activity and the privacy
        // policy title in the panel title style. It gets full-width, wrap-height layout params
        // with the uc_15_dp top margin.
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setNavigationIcon(R.drawable.ac_ui_color_actionbar_back);
        getToolbar().setNavigationOnClickListener(v -> requireActivity().finish());
        getToolbar().setTitle(getResources().getString(R.string.ac_uc_guide_privacy_policy_title));
        getToolbar().setTitleTextAppearance(requireContext(), com.support.appcompat.R.style.TextAppearance_COUI_AppCompatSupport_Toolbar_Title_Panel_Second);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.uc_15_dp);
        getToolbar().setLayoutParams(layoutParams);
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle override reports to the tracking injector before the superclass call,
        // using the same module, page and class labels.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "PrivacyPolicyWebPanelFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate also passes the fragment arguments to the tracker.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "PrivacyPolicyWebPanelFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "PrivacyPolicyWebPanelFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "PrivacyPolicyWebPanelFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "PrivacyPolicyWebPanelFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "PrivacyPolicyWebPanelFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "PrivacyPolicyWebPanelFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "PrivacyPolicyWebPanelFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "PrivacyPolicyWebPanelFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "PrivacyPolicyWebPanelFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
