/*
 * Reads and saves password credentials through the Play services Credentials API on behalf of a
 * fragment. Results go to a callback stored under the fragment's class name. requestCredentials
 * and saveCredentials store the callback, create the client lazily and start the task. The
 * completion handlers either report a result or, when user interaction is needed, launch the
 * resolution through an intent-sender launcher; its result comes back to the matching launcher
 * handler. Launchers exist only after registerActivityResult, and releaseCredentialClient clears
 * the client, that class's callback and both launchers.
 */
package com.platform.account.third.gg;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.autofill.AutofillManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.api.ResolvableApiException;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

/**
 * Google 智能锁
 */
public class GugeSmartLock {
    /**
     * Compared with the request launcher's result code; a match selects the nothing_credential
     * branch instead of the error branch.
     */
    private static final int RESULT_CODE = 1001;
    private ActivityResultLauncher<IntentSenderRequest> launcherRequst;
    private ActivityResultLauncher<IntentSenderRequest> launcherSave;
    /**
     * Keyed by fragment class simple name, so two instances of one fragment class share a slot and
     * the later put replaces the earlier callback.
     */
    private HashMap<String, ThirdOauthCallback<GugeSmartLockBean>> mHashMap = new HashMap<>();
    private CredentialsClient mCredentialsClient;//负责请求和保存账户密码的 Client 对象
    private Context mContext;//上下文

    public GugeSmartLock(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The client is created on the first request or save, and again after releaseCredentialClient
     * has nulled it.
     */
    private void initClient() {
        if (mCredentialsClient == null) {
            CredentialsOptions options = new CredentialsOptions.Builder().build();
            // 初始化 CredentialsClient
            mCredentialsClient = Credentials.getClient(mContext, options);
        }
    }

    /**
     * Handles the result of the request resolution. RESULT_OK with data gives the chosen
     * credential as "multiple_credential", code 1001 gives "nothing_credential", and any other
     * code, cancel included, gives error -2050001.
     */
    public void handleRequestLauncherResult(Fragment fragment, ActivityResult result) {
        Log.i("third_oauth", "GgSmartLock getResultCode:" + result.getResultCode());
        //多账户
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Credential credential = result.getData().getParcelableExtra("com.google.android.gms.credentials.Credential");
            //取得用户选择的账号密码信息
            GugeSmartLockBean smartLockBean = new GugeSmartLockBean(credential.getId(), credential.getPassword());
            smartLockBean.setAutoTraceType("multiple_credential");
            setGgCompletedListener(ThirdOauthResponse.success(smartLockBean), fragment);
        } else if (result.getResultCode() == RESULT_CODE) {//没有存储的账户密码
            GugeSmartLockBean smartLockBean = new GugeSmartLockBean();
            smartLockBean.setAutoTraceType("nothing_credential");
            setGgCompletedListener(ThirdOauthResponse.success(smartLockBean), fragment);
        } else {
            setGgCompletedListener(ThirdOauthResponse.error(-2050001, "GgSmartLock request failed"), fragment);
        }
    }


    public void handleSaveLauncherResult(Fragment fragment, ActivityResult result) {
        // Only failure is reported here; saveCredentials already sent the success response, so
        // RESULT_OK sends nothing more.
        if (result.getResultCode() != Activity.RESULT_OK) {
            setGgCompletedListener(ThirdOauthResponse.error(-2050001, "GgSmartLock save fail"), fragment);
        }
    }

    /** The finished credential request of smartLock, handled for fragment. */
    public static void onRequestCredentialsComplete(GugeSmartLock smartLock, Fragment fragment, Task task) {
        smartLock.handleRequestCredentials(fragment, task);
    }

    private void handleRequestCredentials(Fragment fragment, Task task) {
        // A successful task whose response has no credential still reports success, with an empty
        // id and password.
        if (task.isSuccessful() && task.getResult() != null) {
            CredentialRequestResponse apiResult = (CredentialRequestResponse) task.getResult();

            Credential credential = apiResult.getCredential();

            GugeSmartLockBean smartLockBean = new GugeSmartLockBean(credential != null ? credential.getId() : "",
                    credential != null ? credential.getPassword() : "");
            smartLockBean.setAutoTraceType("single_credential");
            setGgCompletedListener(ThirdOauthResponse.success(smartLockBean), fragment);
        } else {
            Exception exception = task.getException();
            // The callback gets a "show_dialog" success before the picker is launched, and the
            // picked result arrives later through handleRequestLauncherResult, so one request can
            // produce two responses.
            if (exception instanceof ResolvableApiException) {
                GugeSmartLockBean smartLockBean = new GugeSmartLockBean();
                smartLockBean.setAutoTraceType("show_dialog");
                setGgCompletedListener(ThirdOauthResponse.success(smartLockBean), fragment);
                ResolvableApiException rae = (ResolvableApiException) exception;
                // Without a registered launcher, "show_dialog" is the only response sent.
                if (launcherRequst == null) {
                    return;
                }
                IntentSenderRequest senderRequest = new IntentSenderRequest.Builder(rae.getResolution().getIntentSender()).build();
                launcherRequst.launch(senderRequest, null);
            } else {
                setGgCompletedListener(ThirdOauthResponse.error(-2050001, "smart lock request fail"), fragment);
            }
        }
    }

    private void handleSaveCredentials(Fragment fragment, Task task) {
        // Success only logs; saveCredentials already reported "save_credential".
        if (task.isSuccessful()) {
            //保存账号密码成功
            Log.i("third_oauth", "GgSmartLock credential is saved");
        } else {
            Exception exception = task.getException();
            if (exception instanceof ResolvableApiException) {
                // 需要用户确认时，通过启动器弹出保存界面
                Log.i("third_oauth", "GgSmartLock saveCredentials-----------ResolvableApiException");
                ResolvableApiException rae = (ResolvableApiException) exception;
                // With no launcher the save dialog cannot be shown, so an error is reported
                // instead.
                if (launcherSave == null) {
                    setGgCompletedListener(ThirdOauthResponse.error(-2050001, "GgSmartLock save fail"), fragment);
                    return;
                }
                IntentSenderRequest senderRequest = new IntentSenderRequest.Builder(rae.getResolution().getIntentSender()).build();
                launcherSave.launch(senderRequest, null);
            } else {
                // 其他错误时提交自动填充
                Log.i("third_oauth", "GgSmartLock AutofillManager");
                // Any failure that cannot be resolved falls back to committing the autofill
                // session, and no callback is sent.
                mContext.getSystemService(AutofillManager.class).commit();
            }
        }
    }

    private void launcherRequest(Fragment fragment) {
        // AndroidX allows registerForActivityResult only while the fragment has not passed
        // CREATED; the lambda captures this fragment so the callback lookup uses its class name.
        launcherRequst = fragment.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> handleRequestLauncherResult(fragment, result));
    }

    private void launcherSave(Fragment fragment) {
        launcherSave = fragment.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> handleSaveLauncherResult(fragment, result));
    }


    private void setGgCompletedListener(ThirdOauthResponse<GugeSmartLockBean> response, Fragment fragment) {
        // A response for a class with no stored callback, for example after release, is dropped
        // silently.
        ThirdOauthCallback<GugeSmartLockBean> callback = mHashMap.get(fragment.getClass().getSimpleName());
        if (callback != null)
            callback.onResponse(response);
    }

    public void registerActivityResult(Fragment fragment) {
        launcherRequest(fragment);
        launcherSave(fragment);
    }

    /**
     * 释放客户端、该界面的回调以及启动器
     */
    public void releaseCredentialClient(Fragment fragment) {
        // The launchers are single fields, so they are cleared whichever fragment registered them;
        // registerActivityResult must run again before another resolution can be launched.
        if (mCredentialsClient != null) {
            mCredentialsClient = null;
        }
        mHashMap.remove(fragment.getClass().getSimpleName());

        if (launcherRequst != null) {
            launcherRequst = null;
        }
        if (launcherSave != null) {
            launcherSave = null;
        }
    }


    /**
     * Requesting Credentials
     */
    public void requestCredentials(Fragment fragment, ThirdOauthCallback<GugeSmartLockBean> callback) {
        // The callback is stored before the async request starts, so the completion handler can
        // find it.
        mHashMap.put(fragment.getClass().getSimpleName(), callback);
        initClient();

        //设置 Credential 请求
        CredentialRequest mCredential_Request = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();
        mCredentialsClient.request(mCredential_Request).addOnCompleteListener(task -> handleRequestCredentials(fragment, task));
    }

    /**
     * Saving Credentials
     * 保存账号密码到 Smart Lock
     */
    public void saveCredentials(Fragment fragment, GugeSmartLockBean bean, ThirdOauthCallback<GugeSmartLockBean> callback) {
        mHashMap.put(fragment.getClass().getSimpleName(), callback);
        initClient();
        Credential credential = new Credential.Builder(bean.getAccount()).setPassword(bean.getPd()).build();
        GugeSmartLockBean smartLockBean = new GugeSmartLockBean();
        smartLockBean.setAutoTraceType("save_credential");
        // Success is reported before the save completes; a later failure sends an error to the
        // same callback.
        setGgCompletedListener(ThirdOauthResponse.success(smartLockBean), fragment);
        mCredentialsClient.save(credential).addOnCompleteListener(task -> handleSaveCredentials(fragment, task));
    }

}
