/*
 * Base fragment that reports each lifecycle step to FragmentInjector and passes weak-handler
 * messages to handlerServerMessage only while attached. It records a page visit with
 * WBStatisticsHelper on every resume and tells UcVisitAgent when the hidden state changes. Network
 * and status toasts use the application context. Every helper returns early when the fragment is
 * not added.
 */
package com.platform.usercenter.account.support.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public abstract class BaseCommonFragment extends Fragment {
    protected Handler mHandler = WeakHandlerHelper.getWeakHandler(this,
            new WeakHandlerHelper.IHandler<BaseCommonFragment>() {
                @Override
                public void handleMessage(Message msg, BaseCommonFragment obj) {
                    // Drops messages that arrive after the fragment is detached, so subclasses
                    // never handle them without an activity.
                    if (null != obj && obj.isAdded()) {
                        obj.handlerServerMessage(msg);
                    }
                }
            });

    /**
     * The message depends only on current connectivity; nothing is shown when detached.
     */
    public void clientFailStatus() {
        if (!isAdded()) {
            return;
        }
        //根据错误类型显示不同的错误提示页面。网络错误，通用错误
        if (NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_dialog_net_error_title);
        } else {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_network_status_tips_no_connect);
        }
    }

    /**
     * 获取页面id
     */
    protected abstract String currentPageId();

    protected void handlerServerMessage(Message msg) {
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "BaseCommonFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseCommonFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "BaseCommonFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseCommonFragment");
        if (mHandler != null) {
            // Clears pending messages but keeps the handler non-null, unlike the activity, which
            // nulls its handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "BaseCommonFragment");
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show count as page pause and resume for visit tracking, since lifecycle
        // callbacks do not fire for them.
        if (hidden) {
            UcVisitAgent.getInstance().onPauseFragment(this);
        } else {
            UcVisitAgent.getInstance().onResumeFragment(this);
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "BaseCommonFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "BaseCommonFragment");
        super.onResume();
        // Runs after super so isAdded is true and the activity title can be read.
        statisticsStartPage();
    }

    /**
     * 检查网络 有网络返回false
     */
    public boolean showNetWorkErrorToast() {
        // A detached fragment returns true with no toast, so callers skip their network work just
        // as when offline.
        if (!isAdded()) {
            return true;
        }
        boolean netErrorShow;
        if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            netErrorShow = true;
            CustomToast.showToast(BaseApp.mContext, R.string.ac_network_status_tips_no_connect);
        } else {
            netErrorShow = false;
        }
        return netErrorShow;
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "BaseCommonFragment");
        super.onStart();
    }

    /**
     * statistics start page
     */
    protected void statisticsStartPage() {

        if (!isAdded()) {
            return;
        }
        // Sends the subclass page id, the concrete class name and the host activity's title;
        // getActivity is non-null here because isAdded passed.
        WBStatisticsHelper.onStatisticsPageVisit(currentPageId(), getClass().getName(),
                String.valueOf(getActivity().getTitle()), null);
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "BaseCommonFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "BaseCommonFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 根据错误状态提示
     */
    public void clientFailStatus(int status) {
        if (!isAdded()) {
            return;
        }
        // Status 2 shows the needs-login message; other codes get text from UwsNoNetworkUtil.
        if (status == 2) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_userinfo_network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(BaseApp.mContext, UwsNoNetworkUtil.getNetStatusMessage(BaseApp.mContext, status));
        }
    }

}
