/*
 * Serves as the ARouter-registered implementation of IAcSignInProvider, reached through the
 * "/sign_in/provider" route. Most methods build intents for the logout, register or login
 * activities, putting AcLoginExtra values into the extras. Others queue work on the shared
 * AppExecutors executor, hand off to the biometric database, or read and remove the login EventBus
 * channel. init must run first, because clearSignInState uses the context it stores.
 */
package com.platform.account.sign.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.BundleLogOutlines;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.signin.entity.AcLoginResult;

import account.nearlog.LogUtil2;

import app.executor.AppExecutors;
import app.livedata.EventBus;
import app.processorfactory.ProcessorFactory;
import app.push.PushManager;
import app.signin2.TokenSignInRunnable;
import app.ipc.ExecutorProvider;

import push.exit.ExitAccountPushHandler;

import guidance.InsertBiometricTask;

@Route(path = "/sign_in/provider")
public class AcSignInProvider implements IAcSignInProvider {
    private static final String TAG = "AcSignInProvider";
    /**
     * Set only by init. If init has not run, it is still null when clearSignInState passes it to
     * ExitAccountPushHandler.
     */
    public Context context;


    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public Intent getSignInIntent(Context context) {
        LogUtil2.logInfoTagged(TAG, "getLogoutIntent");
        // Builds an explicit intent for AcLogoutMainActivity with no extras.
        return new Intent(context, AcLogoutMainActivity.class);
    }

    @Override
    public Intent getLoginIntentWithPrompt(Context context, boolean isFrozenAccount) {
        BundleLogOutlines.logInfoWithBoolean("getLogoutIntent isFrozenAccount=", isFrozenAccount, TAG);
        Intent intent = new Intent(context, AcLogoutMainActivity.class);
        // The frozen flag rides under the "KEY_FROZEN_ACCOUNT" extra, which the target activity
        // has to read by that exact key.
        intent.putExtra("KEY_FROZEN_ACCOUNT", isFrozenAccount);
        return intent;
    }

    @Override
    public LiveData<AcLoginResult> getLoginResultLiveData() {
        // Uses the same key that logout removes, so the two methods act on one shared bus channel.
        return EventBus.Holder.INSTANCE.with("LOGIN_EVENT_BUS_KEY");
    }

    @Override
    public void logout() {
        EventBus.Holder.INSTANCE.remove("LOGIN_EVENT_BUS_KEY");
    }

    @Override
    public Intent getSourceLoginIntent(AcLoginExtra.SourceExtra sourceExtra) {
        // Builds an implicit intent by action string, so the system picks the target from matching
        // intent filters rather than a named class.
        Intent intent = new Intent("com.veldatia.action.activity.open.guide.login");
        Bundle extras = new AcLoginExtra(sourceExtra).toExtras();
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void startSignInFromSource(AcSourceInfo sourceInfo, boolean clearStrategy,
            String token) {
        BundleLogOutlines.logInfoWithBoolean("exitAccount isClearData=", clearStrategy, TAG);
        // The sign-in runs on the shared executor, so this method returns before the token sign-in
        // finishes.
        AppExecutors.Holder.instance.executor
                .execute(new TokenSignInRunnable(sourceInfo, clearStrategy, token));
    }

    @Override
    public void startLoginFlow(Context context, AcLoginExtra extra) {
        // A request code of 0 makes launchActivity skip the addFlags branch.
        launchActivity(context, extra, AccountRegisterMainActivity.class, 0);
    }

    @Override
    public void removeSignInInfo(String ssoid, String authType) {
        AcBiometricDbManager.removeBiometricBindData(ssoid, authType);
    }

    @Override
    public void handleSignInSignature(String publicKey, byte[] info, String signature,
            String counterPublicKey) {
        // Constructor order differs from this method's parameters: counterPublicKey goes second,
        // ahead of info and signature, and the last argument is the constant 1.
        InsertBiometricTask task = new InsertBiometricTask(
                publicKey, counterPublicKey, info, signature, 1);
        // submit queues the task and discards the returned Future, so this call does not wait for
        // or report the result.
        AppExecutors.Holder.instance.executor.submit(task);
    }

    @Override
    public void startLoginForResult(Context context, AcLoginExtra extra, int requestCode) {
        launchActivity(context, extra, AccountLoginMainActivity.class, requestCode);
    }

    public final void launchActivity(
            Context context, AcLoginExtra extra, Class<?> cls, int requestCode) {
        Intent intent = new Intent(context, cls);

        Bundle extraBundle = extra.toExtras();
        intent.putExtras(extraBundle);

        if (requestCode != 0) {
            intent.addFlags(requestCode);
        }

        // setFlags replaces the intent's whole flag set with SINGLE_TOP and CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, 118001);
        }
    }

    @Override
    public ExecutorProvider getSignInCallback() {
        // Returns a new ProcessorFactory on each call, so callers do not share an instance.
        return new ProcessorFactory();
    }

    @Override
    public void clearSignInState() {
        PushManager.InstanceHolder.INSTANCE.subscribe(new ExitAccountPushHandler(context));
    }
}
