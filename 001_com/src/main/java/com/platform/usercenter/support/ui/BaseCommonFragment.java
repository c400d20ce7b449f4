/*
 * Fragment base with a weak handler that passes messages to handlerServerMessage only while the
 * fragment is added; onDestroy clears the queue. The network helpers choose a toast from the
 * connection state or from a result code, and return early when the fragment is detached.
 */
package com.platform.usercenter.support.ui;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.R;
import com.platform.usercenter.util.UcNoNetworkUtil;

/**
 * fragment 通用封装.
 *
 */
public abstract class BaseCommonFragment extends Fragment {

    /**
     * The result code that clientFailStatus(int) maps to the "network needs login" toast.
     */
    public static final int WLAN_NEED_LOGIN_STR = 2;

    protected Handler mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<BaseCommonFragment>() {
        @Override
        public void handleMessage(Message msg, BaseCommonFragment object) {
            if (object != null && object.isAdded()) {
                object.handlerServerMessage(msg);
            }
        }
    });

    public void clientFailStatus() {
        if (!isAdded()) {
            return;
        }

        // A device that is online gets the general network error toast; an offline device gets the
        // no-connection toast.
        if (NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
        } else {
            CustomToast.showToast(BaseApp.mContext, R.string.network_status_tips_no_connect);
        }
    }

    protected abstract String currentPageId();

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        statisticsStartPage();
    }

    protected void statisticsStartPage() {
        // A hook that does nothing beyond the isAdded check; subclasses may override it.
        if (!isAdded()) {
            return;
        }
    }

    public boolean showNetWorkErrorToast() {
        // Returns true when the fragment is detached or the device is offline, so callers stop
        // there; it returns false only when the fragment is added and online.
        if (!isAdded()) {
            return true;
        }

        if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            CustomToast.showToast(BaseApp.mContext, R.string.network_status_tips_no_connect);
            return true;

        } else {
            return false;
        }
    }

    public void clientFailStatus(int resultCode) {
        if (!isAdded()) {
            return;
        }

        // Any other code gets its message text from UcNoNetworkUtil.
        if (resultCode == BaseCommonFragment.WLAN_NEED_LOGIN_STR) {
            CustomToast.showToast(BaseApp.mContext, R.string.network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(BaseApp.mContext,
                    UcNoNetworkUtil.getNetStatusMessage(BaseApp.mContext, resultCode));
        }
    }

    protected void handlerServerMessage(Message msg) {

    }
}
