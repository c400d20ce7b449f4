/*
 * Base preference screen that removes list dividers once the activity exists and reports a page
 * view on each resume, using the page name from the subclass. Handler messages reach
 * dispatchMessage only while the fragment is attached. On destroy it cancels network requests
 * tagged with the fragment's or the handler's hash code and drops queued handler messages.
 */
package com.platform.usercenter.newcommon;

import android.os.Bundle;
import android.os.Message;

import androidx.preference.PreferenceFragmentCompat;

import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.support.net.request.NetworkConfigurator;
import com.platform.usercenter.support.webview.StatHelper;

public abstract class BaseCommonPreferenceFragment extends PreferenceFragmentCompat {

    /**
     * The callback gets the fragment back as an Object, and drops any message that arrives once
     * the fragment is null or no longer added instead of passing it to dispatchMessage.
     */
    protected final WeakHandler<BaseCommonPreferenceFragment> weakHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler() {
        @Override
        public void handleMessage(Message msg, Object mContext) {
            handleFragmentMessage(msg, (BaseCommonPreferenceFragment) mContext);
        }

        public void handleFragmentMessage(Message msg, BaseCommonPreferenceFragment fragment) {
            if (fragment != null && fragment.isAdded()) {
                dispatchMessage(msg);
            }
        }
    });

    /**
     * Empty by default; subclasses override it to handle messages posted to weakHandler.
     */
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDivider(null);
        setDividerHeight(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageView();
    }

    /**
     * Reports a page view for this fragment.
     */
    protected void reportPageView() {
        if (!isAdded()) {
            return;
        }
        // getActivity() is non-null only while attached, which is why isAdded is checked first; a
        // null activity title is reported as the string "null" through String.valueOf.
        StatHelper.reportPage(getPageName(), this.getClass().getName(), String.valueOf(getActivity().getTitle()), null);
    }

    protected abstract String getPageName();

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
