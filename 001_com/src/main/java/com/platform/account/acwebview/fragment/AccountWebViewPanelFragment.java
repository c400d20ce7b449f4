/*
 * Hosts a toolbar web view fragment inside a bottom panel dialog, with the panel's drag handle and
 * button bar hidden. The panel passes its own arguments on, marked as a panel. It sends back-key
 * releases to the web view fragment, which decides how to go back.
 */
package com.platform.account.acwebview.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui2.ToolbarWebViewFragment;
import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.webview.fragment.BaseWebViewFragment;

public class AccountWebViewPanelFragment extends BaseCOUIPanelFragment {
    private static final String TAG = "AccountWebViewPanelFragment";
    private BaseWebViewFragment mFragment;

    @Override
    public void initView(View view) {

        super.initView(view);
        COUIPanelContentLayout layout = getDraggableLinearLayout();
        layout.getDragView().setVisibility(View.GONE);
        layout.getBtnBarLayout().setVisibility(View.GONE);

        mFragment = new ToolbarWebViewFragment();

        // requireArguments throws if the panel was created without arguments. The same bundle
        // object is handed to the child with is_panel set to true.
        Bundle args = requireArguments();
        args.putBoolean("is_panel", true);

        mFragment.setArguments(args);
        //fragment 中处理返回逻辑
        setDialogOnKeyListener((dialog, keyCode, event) -> handlePanelKey(dialog, keyCode, event));
        //父Fragment复制给子Fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The web view fills the panel's content container, and the transaction is put on the
        // child back stack.
        transaction.replace(getContentResId(), mFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private boolean handlePanelKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only a back-key release calls checkWebViewBack; the press and all other keys do nothing
        // here. Returning false leaves the key unconsumed, so the dialog's own handling still
        // runs. mFragment must already have been set by initView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                mFragment.checkWebViewBack();
            }
        }
        return false;
    }

    /** The panel's dialog key handling, for a key listener that holds the panel. */
    public static boolean onDialogKey(AccountWebViewPanelFragment fragment, DialogInterface dialog, int keyCode, KeyEvent event) {
        return fragment.handlePanelKey(dialog, keyCode, event);
    }
}
