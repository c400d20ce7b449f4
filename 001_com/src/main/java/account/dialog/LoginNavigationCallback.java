/*
 * Span tap handler that starts an account request through AccountRequestHelper.observeRequest for
 * the held activity, with both string arguments empty and the held lifecycle owner passed along.
 */
package account.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.account.ui3.AccountRequestHelper;
import account.lifecycle.SpanUtils;

//封装导航回调类
public final class LoginNavigationCallback implements SpanUtils.SpanClickListener {

    public final FragmentActivity activity;
    public final LifecycleOwner lifecycleOwner;

    public LoginNavigationCallback(FragmentActivity activity, LifecycleOwner lifecycleOwner) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void onAction() {
        AccountRequestHelper.observeRequest(activity, "", "", lifecycleOwner);
    }
}
