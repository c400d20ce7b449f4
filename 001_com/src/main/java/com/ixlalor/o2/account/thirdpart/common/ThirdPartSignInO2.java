package com.ixlalor.o2.account.thirdpart.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixlalor.common.thirdpart.ThirdPartInterface;
import com.ixlalor.common.thirdpart.ThirdPartSignInCallback;
import com.ixlalor.common.thirdpart.ThirdPartSignInInterface;

public class ThirdPartSignInO2 implements ThirdPartInterface {
    ThirdPartSignInInterface mThirdPart;

    /**
     * check not null
     */
    public void checkNotNull() {
        if (mThirdPart == null) {
            throw new IllegalArgumentException("Third Part is null, Please check");
        }
    }

    /**
     * type
     *
     * @return type
     */
    @Override
    public int getThirdPartType() {
        if (mThirdPart == null) {
            return -1;
        } else {
            return mThirdPart.getType();
        }
    }

    /**
     * init
     *
     * @param activity activity
     * @param type     type
     */
    @Override
    public void init(Activity activity, int type) {
        if (mThirdPart != null) {
            Log.i("ThirdPart", "init: destroy old");
            mThirdPart.onDestroy();
        }
        mThirdPart = new ThirdPartFactory().getThirdPartSignIn(activity, type);
    }

    /**
     * login
     *
     * @param activity activity
     * @param callback callback
     */
    @Override
    public void loginThirdPartByType(Activity activity, ThirdPartSignInCallback callback) {
        checkNotNull();
        mThirdPart.signIn(activity, callback);
    }

    /**
     * on activity result
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        checkNotNull();
        mThirdPart.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * get error message by code
     *
     * @param context context
     * @param code    code
     * @return error message
     */
    @Override
    public String getErrorMessageByCode(Context context, String code) {
        return "";
    }

    /**
     * on destroy
     */
    @Override
    public void onDestroy() {
        if (mThirdPart != null) {
            mThirdPart.onDestroy();
        }
    }
}
