/*
 * Dispatches a click by int type to one of four actions on target. Case 0 calls into a
 * COUIPopupMenuRootView through its listener's this$0, case 1 opens a web page from
 * GalraVikActivity, and case 2 hands the verification SMS to the system messaging app. Any other
 * value records a trace event, then navigates to the user center "my" page. target must be the
 * class its case casts to.
 */
package app.ui.popup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.poplist.COUIPopupMenuRootView;
import com.heytap.cloudsdk.velnevex.GalraVikActivity;
import com.ixlalor.account.R;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

import app.userinfo.callback.ClickActionHandler;
import account.nearlog.LogUtil2;
import navigation.NavigationHelper;
import inboundsms.InboundSmsFragment;
import app.trace.AcTraceManager;
import usercenter.UserCenterClickCallback;

public final class PopupNavigateClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PopupNavigateClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    COUIPopupMenuRootView.a rootViewListener = (COUIPopupMenuRootView.a) this.target;
                    // c(true) is called before x.setOnClickListener(null), and the null removes
                    // any click listener on x.
                    rootViewListener.this$0.c(true);
                    rootViewListener.this$0.x.setOnClickListener(null);
                    return;
                }
            case 1:
                ((GalraVikActivity) this.target).openWebPage(2);
                return;
            case 2:
                {
                    InboundSmsFragment fragment = (InboundSmsFragment) this.target;
                    try {
                        String smsBody = fragment.randCodeText.getText().toString();
                        // numberText becomes an smsto: URI, e.g. "10690000" gives
                        // "smsto:10690000", and randCodeText goes in as the sms_body extra, so the
                        // message opens prefilled.
                        Uri uri = Uri.parse("smsto:" + fragment.numberText.getText().toString());
                        Intent intent = new Intent("android.intent.action.SENDTO", uri);
                        intent.putExtra("sms_body", smsBody);
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil2.logWarningTagged("AccountSmsUpVerifyFragment", "no sms");
                    }
                    return;
                }
            default:
                {
                    ClickActionHandler.Callback callback =
                            ((ClickActionHandler.PanelClickListener) this.target).this$0.callback;
                    // A null callback makes the click do nothing; a callback that is not a
                    // UserCenterClickCallback throws ClassCastException.
                    if (callback != null) {
                        UserCenterClickCallback clickCallback = (UserCenterClickCallback) callback;
                        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(clickCallback.fragment.getSourceInfo(), null,
                                androidx.core.content.d_2.m("my"));
                        AcUserCenterFragment fragment = clickCallback.fragment;
                        // The trace event is recorded even when accountInfo is null; navigation
                        // happens only when accountInfo is set.
                        if (fragment.viewModel.accountInfo != null) {
                            FragmentActivity activity = fragment.requireActivity();
                            AcUserCenterFragment userCenterFragment = clickCallback.fragment;
                            NavigationHelper.navigate(activity, userCenterFragment.navController, "my",
                                    userCenterFragment.viewModel.accountInfo, R.id.nav_main);
                        }
                    }
                    return;
                }
        }
    }
}
