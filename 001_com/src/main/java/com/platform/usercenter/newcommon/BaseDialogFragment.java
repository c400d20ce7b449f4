/*
 * Dialog base that forwards handler messages to dispatchMessage only while the dialog fragment is
 * attached. On destroy, before the normal teardown, it cancels network requests tagged with its
 * own or its handler's hash code and clears the handler's queue.
 */
package com.platform.usercenter.newcommon;

import android.os.Message;

import androidx.fragment.app.DialogFragment;

import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.support.net.request.NetworkConfigurator;

public class BaseDialogFragment extends DialogFragment {
    protected final WeakHandler<BaseDialogFragment> weakHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler() {
        @Override
        public void handleMessage(Message msg, Object mContext) {
            handleFragmentMessage(msg, (BaseDialogFragment) mContext);
        }

        public void handleFragmentMessage(Message msg, BaseDialogFragment fragment) {
            if (fragment != null && fragment.isAdded()) {
                dispatchMessage(msg);
            }
        }
    });

    /**
     * No-op unless overridden; it is called only for messages that arrive while isAdded() is true.
     */
    protected void dispatchMessage(Message msg) {
    }

    /**
     * 复写onDestroy，取消请求并清除Handler中的消息
     */
    @Override
    public void onDestroy() {
        //add removeAll TAG
        NetworkConfigurator.getInstance().cancelByTag(hashCode());
        if (weakHandler != null) {
            NetworkConfigurator.getInstance().cancelByTag(weakHandler.hashCode());
            weakHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
