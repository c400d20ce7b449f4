/*
 * Shows an account-unavailable notice as a non-draggable bottom sheet over a transparent activity.
 * onCreate builds a COUIBottomSheetDialogFragment, makes the nested panel fragment both its main
 * panel and its dismiss listener, and shows it under TAG. Pressing the positive button starts
 * sign-in with the source tag "disabled", reports a click event, sends a local close broadcast and
 * dismisses the sheet. The sheet's dismissal calls onDismiss, which finishes the activity, so the
 * activity lasts only as long as the sheet.
 */
package com.platform.account.sign.refresh.ui.disable;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.AcBaseActivity;

import java.util.Collections;
import java.util.HashMap;

import account.nearlog.LogUtil2;

import app.common.io.DeviceInfo2;
import app.account.ui.ButtonStateHelper;
import app.install.CloudPackages;
import router.core.Router;
import broadcast.LocalBroadcastHelper;

@Route(name = "账号不可用弹窗", path = "/account/account_disable")
public class AcAccountDisableDialogPanelActivity extends AcBaseActivity {

    /**
     * 账号不可用弹窗入口
     */
    public static class AcAccountDisableDialogPanelFragment extends COUIPanelFragment implements COUIBottomSheetDialogFragment.OnDismissListener, View.OnClickListener {
        /**
         * 按钮辅助类
         */
        private ButtonStateHelper mPositiveBtnWrap;

        /**
         * 关闭底部面板
         */
        private void dismissPanel() {
            // The panel is installed as the sheet's main panel, so its parent fragment is the
            // sheet itself. Dismissing that sheet fires the listener set in onCreate, which
            // finishes the activity; any other parent leaves things as they are.
            LogUtil2.logInfoTagged(TAG, "dismissPanel");
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof COUIBottomSheetDialogFragment) {
                ((COUIBottomSheetDialogFragment) parentFragment).dismiss();
            }
        }

        /**
         * 初始化 toolbar
         */
        private void initToolbar() {
            final COUIToolbar toolbar = getToolbar();
            if (toolbar == null) {
                return;
            }
            toolbar.setTitle(R.string.ac_string_userinfo_account_disable_title);
            toolbar.setNavigationIcon(null);
            toolbar.setIsTitleCenterStyle(true);
            toolbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            // Matches setDraggable(false) in onCreate: the sheet can't be dragged, so its drag
            // handle is hidden.
            hideDragView();
            initToolbar();

            final ViewGroup contentView = (ViewGroup) getContentView();
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // With a non-null root, inflate attaches the layout to contentView and returns that
            // root, so the button lookup searches the whole content view.
            final View panel = inflater.inflate(R.layout.ac_layout_fragment_signin_account_disable, contentView);
            final COUIButton btnPositive = panel.findViewById(R.id.btn_positive);
            btnPositive.setOnClickListener(this);
            mPositiveBtnWrap = new ButtonStateHelper(btnPositive, 0);
        }

        @Override
        public void onClick(View v) {
            LogUtil2.logInfoTagged(TAG, "onClick");
            // The sign-in provider is looked up through the router on each click; if it isn't
            // registered, sign-in is skipped, but the event, broadcast and dismissal below still
            // happen.
            final IAcSignInProvider service = Router.getInstance().getService(IAcSignInProvider.class);
            if (service != null) {
                service.startSignInFromSource(AcSourceInfo.getByActivity(requireActivity()),
                        false, "disabled");
            }
            final String saleRegion = DeviceInfo2.getRegionProperty();
            // Builds the click event: it starts with event_id=btn and type=click, gets four more
            // entries including the device region, and is passed on wrapped as read-only.
            final HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "event_id", "btn", "type", "click");
            map.put("event_result", "page");
            map.put("is_half", "0");
            map.put("sale_region", saleRegion);
            map.put("log_tag", "account_offline");
            androidx.core.content.d_2.o0(Collections.unmodifiableMap(map));
            // Announces closing through the in-process broadcast helper with the close action from
            // CloudPackages; it goes out before the sheet is dismissed and the activity finishes.
            LocalBroadcastHelper.getInstance(requireActivity())
                    .sendBroadcast(new Intent(CloudPackages.closeIntent));
            dismissPanel();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // mPositiveBtnWrap is set in initView, so this forward and the release below rely on
            // the view having been built first.
            mPositiveBtnWrap.onConfigurationChanged(newConfig);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mPositiveBtnWrap.release();
        }

        @Override
        public void onDismiss() {
            LogUtil2.logInfoTagged(TAG, "onDismiss");
            requireActivity().finish();
        }
    }

    private static final String TAG = "AcAccountDisableDialogPanelActivity";

    @Override
    public boolean isSupportToolbar() {
        // The base toolbar is turned off; the panel's own toolbar carries the title.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.logInfoTagged(TAG, "onCreate");
        // Colour 0 is fully transparent, so only the sheet shows over the previous screen.
        mListContainer.setBackgroundColor(0);

        final String tag = TAG;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager restores the sheet under the same tag, so the
        // restored one is kept rather than a second copy being stacked on it.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            LogUtil2.logWarningTagged(TAG, "AcAccountDisableDialogPanelFragment is exist");
            return;
        }

        final COUIBottomSheetDialogFragment panelDialog = new COUIBottomSheetDialogFragment();
        final AcAccountDisableDialogPanelFragment accountDisableFragment = new AcAccountDisableDialogPanelFragment();
        panelDialog.setDraggable(false);
        panelDialog.setIsShowInMaxHeight(false);
        // The listener is set before show, so a dismissal at any point reaches onDismiss.
        panelDialog.setOnDismissListener(accountDisableFragment);
        panelDialog.setMainPanelFragment(accountDisableFragment);
        panelDialog.show(fragmentManager, tag);
        LogUtil2.logInfoTagged(TAG, "onCreate show AcAccountDisableDialogPanelFragment");
    }
}
