/*
 * Handles any broadcast it receives by logging the event and asking the shared TokenRefreshManager
 * instance to refresh the token, without reading the intent.
 */
package com.platform.usercenter.account.domain.interactor.token;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.tools.log.UCLogUtil;

public class AlarmRefreshTokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UCLogUtil.i("start alarm refresh token receiver");
        TokenRefreshManager.getInstance().refreshToken();
    }

}
