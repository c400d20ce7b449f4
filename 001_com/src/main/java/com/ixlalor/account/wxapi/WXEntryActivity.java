/*
 * Receives the WeChat callback for a login authorization and turns the response into an
 * AuthenticationContract event on the EventBus. onCreate hands the launching intent to the shared
 * wxApi with this activity as handler. onResp posts a failure on refusal or cancel and the code on
 * success, then closes the activity.
 */
package com.ixlalor.account.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tripartite.login.stragety.contract.AuthenticationContract;
import com.platform.usercenter.tripartite.login.stragety.presenter.AuthenticationPresenterImpl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * 微信登录授权
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If wxApi was never set, the intent is not handled and the activity stays open.
        if (AuthenticationPresenterImpl.wxApi != null){
            AuthenticationPresenterImpl.wxApi.handleIntent(getIntent(),this);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        UCLogUtil.i("WXEntryActivity", "onResp:------>");
        UCLogUtil.i("WXEntryActivity", "error_code:---->" + baseResp.errCode);

        int type = baseResp.getType();
        switch (baseResp.errCode) {
            // A refusal and a cancel each post a single failure event.
            case -4:  // 被拒绝授权
                EventBus.getDefault().post(new AuthenticationContract(false,null));
                break;
            case -2:  // 用户取消
                EventBus.getDefault().post(new AuthenticationContract(false,null));
                break;
            case 0:   //授权成功
                // Only type 1 responses are cast to SendAuth.Resp; a success of any other type
                // posts nothing.
                if (type == 1) {//登陆结果授权临时票据
                    String code = ((SendAuth.Resp) baseResp).code;
                    UCLogUtil.i("WXEntryActivity", "code:------>" + code);
                    EventBus.getDefault().post(new AuthenticationContract(true, code));
                }
                break;
            default:
                break;
        }
        // Runs for every error code, including unlisted ones that post no event.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

}
