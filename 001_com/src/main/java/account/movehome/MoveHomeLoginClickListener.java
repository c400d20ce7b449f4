/*
 * Login button handler for MoveHomeLoginFragment: on click it builds a TOKEN_CLONE start parameter
 * from the fragment's global source info and move-home token data, then starts the fragment's
 * login chain.
 */
package account.movehome;

import android.view.View;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeLoginStartParam;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeValidateContent;

import app.common.ui.ViewClickCallback;

/**
 * FuncName :MoveHomeLoginClickListener
 * Content :搬家登录时的点击事件监听器类
 */
public class MoveHomeLoginClickListener extends ViewClickCallback {

    public final MoveHomeLoginFragment fragment;

    public MoveHomeLoginClickListener(MoveHomeLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        MoveHomeLoginFragment frag = fragment;
        LoginRegisterStartParam startParam =
                new AcMoveHomeLoginStartParam(true, frag.loginRegisterViewModel.sourceInfo, LoginRegisterTypeId.TOKEN_CLONE.getType());
        // The access token and its saved time form the validation content, and the same token is
        // also set as the account id.
        startParam.setValidContent(new AcMoveHomeValidateContent(frag.moveHomeViewModel.accessToken, frag.moveHomeViewModel.saveTokenTime));
        startParam.setAccountId(frag.moveHomeViewModel.accessToken);
        // signInHelper is made in the fragment's onCreate, before the button exists.
        frag.signInHelper.start(startParam);

    }
}
