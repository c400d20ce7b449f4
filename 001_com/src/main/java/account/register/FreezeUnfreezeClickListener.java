/*
 * Click handler for the self-freeze dialog shown by
 * RegisterValidProcessPresenter.handleAccountStatus. It opens the self-unfreeze link from the
 * validation result in a web view when a link is present; otherwise it only logs. In both cases it
 * then finishes the chain with registerFreezeJumpUnfreeze.
 */
package account.register;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

import app.login.handler.ChainCallback;
import loginregister2.LoginRegisterErrors;
import account.nearlog.AccountUtils;

public final class FreezeUnfreezeClickListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam chainParam;
    public final LoginRegisterValidResult validResult;
    public final Context context;
    public final ChainCallback callback;

    public FreezeUnfreezeClickListener(ILoginRegisterStartParam chainParam, LoginRegisterValidResult validResult,
            Context context, ChainCallback callback) {
        this.chainParam = chainParam;
        this.validResult = validResult;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountUtils.logDebugWithParam("RegisterValidProcessViewPresenter", chainParam, "doAccountState register Freeze go unFreeze");
        String url = validResult.getSelfUnfreezeLinkUrl();
        // An empty or null URL skips the web view but not the callback below, so the chain ends
        // either way.
        if (!TextUtils.isEmpty(url)) {
            AccountWebViewManager.openWebView2(context, url, null);
        } else {
            AccountUtils.logInfoWithParam("RegisterValidProcessViewPresenter", chainParam,
                    "doAccountState register Freeze go unFreeze url is empty");
        }
        callback.onFinish(LoginRegisterErrors.registerFreezeJumpUnfreeze);
    }
}
