/*
 * Shows the registration terms page inside a bottom panel. It sets up the panel's toolbar with a
 * title and a back arrow. It builds the terms URL from ProtocolManager, adding isVelneVex=true
 * when AcVelneVexUtils reports that case. It then hosts a RegitserTermWebFragment as a child in
 * the panel content area, in panel mode with no bottom menu. The toolbar menu item, the navigation
 * icon and the back key all finish the whole host activity rather than only closing the panel.
 * Each lifecycle override reports the callback to FragmentInjector under "Account"/"Login" before
 * calling the superclass.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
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

@IgnoreTrace
public class RegisterWebPanelFragment extends COUIPanelFragment {

    private static final String TAG = "RegisterWebPanelFragment";

    /**
     * Any menu item closes the host activity. Returning false means the click is not reported as
     * consumed.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = item -> {
        requireActivity().finish();
        return false;
    };

    /**
     * Called from initView after super.initView(view), so the panel base has already set up
     * getToolbar(). It styles the toolbar and sends both menu and navigation clicks to finishing
     * the activity.
     */
    private void setHeadView() {
        getToolbar().setOnMenuItemClickListener(onMenuItemClickListener);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setNavigationIcon(R.drawable.coui_back_arrow);
        getToolbar().setTitle(getResources().getString(R.string.ac_ui_activity_registration_title));
        getToolbar().setTitleTextAppearance(requireContext(),
                com.support.appcompat.R.style.TextAppearance_COUI_AppCompatSupport_Toolbar_Title_Panel_Second);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // getDimension returns the size in pixels as a float, and the cast truncates it to whole
        // pixels.
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.uc_6_dp);
        getToolbar().setLayoutParams(layoutParams);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().finish();
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setHeadView();
        String userTerm = ProtocolManager.getInstance().getUserTerm();
        //如果是开机引导进来的,添加isVelneVex=true
        userTerm = AcVelneVexUtils.isFromVelneVex(requireContext()) ? AcUrlUtils.addUrlParam(userTerm,
                "isVelneVex", Boolean.TRUE) : userTerm;
        // The arguments are showMenu=false, so the child shows no agree/disagree bar, and
        // isPanel=true, so the child uses the panel background color.
        RegitserTermWebFragment fragment = RegitserTermWebFragment.newInstance(userTerm, false, true);
        setDialogOnKeyListener((dialogInterface, i, keyEvent) -> {
            // The activity is finished only on ACTION_UP, so one back press triggers finish once
            // and not on both key down and key up. The listener returns false and leaves the event
            // unconsumed.
            if (i == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                requireActivity().finish();
            }
            return false;
        });
        FragmentTransaction childTransaction = getChildFragmentManager().beginTransaction();
        try {
            // The child fragment replaces whatever is in the panel content container and is added
            // to the child back stack. commitAllowingStateLoss lets the commit go ahead even after
            // state has been saved. Any other exception is only logged, and the panel then stays
            // empty.
            childTransaction.replace(getContentResId(), fragment).addToBackStack(null);
            childTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Exception " + e.getMessage());
        }

        // The drag handle is hidden, so the panel cannot be dragged by it. The panel background is
        // set to the same ac_panel_global_bg color the child uses in panel mode.
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.ac_panel_global_bg));
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "RegisterWebPanelFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "RegisterWebPanelFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "RegisterWebPanelFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "RegisterWebPanelFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "RegisterWebPanelFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "RegisterWebPanelFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "RegisterWebPanelFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "RegisterWebPanelFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "RegisterWebPanelFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "RegisterWebPanelFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
