/*
 * Reads and stores account/password credentials through the Play services Credentials client, and
 * reports each outcome to a GgCompletedListener as a Resource of GugeSmartLockBean. A caller first
 * calls registerActivityResult on a fragment so the two launchers exist, then calls
 * requestCredentials or saveCredentials with a listener. The listener is stored under the
 * fragment's class simple name, and every later callback for that fragment, including those from
 * the launchers' results, looks it up there. Each bean's autoTraceType names the step that
 * produced it, and releaseCredentialClient drops the client, both launchers and that listener.
 */
package com.platform.usercenter.account.gg;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.autofill.AutofillManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.api.ResolvableApiException;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.third.GgCompletedListener;
import com.platform.usercenter.account.third.api.IThirdProvider;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;

@Route(path = "/third/smart_lock", name = "谷歌的smart_lock能力")
public class GugeSmartLock implements IThirdProvider {

    private static final String TAG = "GugeSmartLock";

    /**
     * Built lazily by initClient on the first request or save, from BaseApp.mContext rather than
     * the fragment; releaseCredentialClient sets it back to null, so the next call builds a new
     * one.
     */
    private CredentialsClient mCredentialsClient;

    /**
     * Set by registerActivityResult. While it is null, a request that needs the picker stops after
     * reporting show_dialog.
     */
    private ActivityResultLauncher<IntentSenderRequest> launcherRequst;
    /**
     * While null, a save that needs user confirmation reports error -1 instead of showing a
     * dialog.
     */
    private ActivityResultLauncher<IntentSenderRequest> launcherSave;
    /**
     * Keyed by fragment class simple name, so two fragments of the same class share one slot and
     * the later put replaces the earlier listener. A callback for a name with no entry is dropped
     * silently.
     */
    private HashMap<String, GgCompletedListener> mHashMap = new HashMap<>();


    /**
     * 初始化 CredentialsClient
     */
    private void initClient() {
        if (null == mCredentialsClient) {
            CredentialsOptions options = new CredentialsOptions.Builder().build();
            mCredentialsClient = Credentials.getClient(BaseApp.mContext, options);
        }
    }

    /**
     * 注册 请求 CallBack
     *
     * @param fragment
     */
    private void launcherRequest(Fragment fragment) {
        // Handles the picker launched from requestCredentials. RESULT_OK with data gives the
        // chosen id and password as multiple_credential; result code 1001 gives an empty bean
        // tagged nothing_credential; any other code gives error -1.
        launcherRequst = fragment.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            UCLogUtil.i(TAG, "data.getResultCode()============" + result.getResultCode());
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Credential credential = result.getData().getParcelableExtra(Credential.EXTRA_KEY);
                GugeSmartLockBean bean = new GugeSmartLockBean(credential.getId(), credential.getPassword());
                bean.setAutoTraceType("multiple_credential");
                setGgCompletedListener(Resource.success(bean), fragment);
            } else if (result.getResultCode() == 1001) {
                GugeSmartLockBean bean = new GugeSmartLockBean();
                bean.setAutoTraceType("nothing_credential");
                setGgCompletedListener(Resource.success(bean), fragment);
            } else {
                setGgCompletedListener(Resource.error(-1, "smart lock request fail", null), fragment);
            }
        });
    }

    private void launcherSave(Fragment fragment) {
        // Only a non-OK result is reported here, because saveCredentials sent its save_credential
        // success before the save began.
        launcherSave = fragment.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            if (result.getResultCode() != Activity.RESULT_OK) {
                setGgCompletedListener(Resource.error(-1, "smart lock save fail", null), fragment);
            }
        });
    }

    /**
     * 回调给该 fragment 注册的监听
     *
     * @param beanResource
     * @param fragment
     */
    private void setGgCompletedListener(Resource<GugeSmartLockBean> beanResource, Fragment fragment) {
        GgCompletedListener completedListener = mHashMap.get(fragment.getClass().getSimpleName());
        if (completedListener != null) {
            completedListener.onCompleted(beanResource);
        }
    }

    /**
     * Does nothing; initClient creates the client on demand instead.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * @param fragment
     */
    @Override
    public void registerActivityResult(Fragment fragment) {
        // Both calls use registerForActivityResult, which AndroidX requires before the fragment is
        // started. So this must run early in the fragment's lifecycle, and again after
        // releaseCredentialClient.
        launcherRequest(fragment);
        launcherSave(fragment);
    }

    /**
     * @param fragment
     */
    @Override
    public void releaseCredentialClient(Fragment fragment) {
        if (null != mCredentialsClient) {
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
     * 获取谷歌smartlock保存的密码
     *
     * @param fragment 一般是注册的fragment实例
     */
    @Override
    public void requestCredentials(Fragment fragment, GgCompletedListener listener) {
        // Stored before the asynchronous request, so the completion callback can find the listener
        // after this method returns.
        mHashMap.put(fragment.getClass().getSimpleName(), listener);
        initClient();
        CredentialRequest credentialRequest = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();
        mCredentialsClient.request(credentialRequest).addOnCompleteListener(task -> {
            // A credential obtained with no user interaction. A null credential still yields a
            // bean with empty id and password.
            if (task.isSuccessful() && task.getResult() != null) {
                //登录
                Credential credential = task.getResult().getCredential();
                GugeSmartLockBean bean = new GugeSmartLockBean(credential != null ? credential.getId() : "", credential != null ? credential.getPassword() : "");
                bean.setAutoTraceType("single_credential");
                setGgCompletedListener(Resource.success(bean), fragment);
                return;
            }
            Exception e = task.getException();
            // The user must pick from a dialog. show_dialog is reported first and the picker is
            // then launched; its outcome arrives later through the launcherRequest callback, so
            // one call can reach the listener twice.
            if (e instanceof ResolvableApiException) {
                GugeSmartLockBean bean = new GugeSmartLockBean();
                bean.setAutoTraceType("show_dialog");
                setGgCompletedListener(Resource.success(bean), fragment);
                ResolvableApiException rae = (ResolvableApiException) e;
                if (launcherRequst == null) {
                    return;
                }
                launcherRequst.launch(new IntentSenderRequest.Builder(rae.getResolution().getIntentSender()).build());
                return;
            }
            setGgCompletedListener(Resource.error(-1, "smart lock requst fail", null), fragment);
        });
    }


    /**
     * 保存账户密码到smartlock
     *
     * @param fragment
     * @param bean
     */
    @Override
    public void saveCredentials(@NonNull Fragment fragment, GugeSmartLockBean bean, GgCompletedListener listener) {
        mHashMap.put(fragment.getClass().getSimpleName(), listener);
        initClient();
        Credential credential = new Credential.Builder(bean.getAccount()).setPassword(bean.getPd()).build();
        GugeSmartLockBean beanSave = new GugeSmartLockBean();
        beanSave.setAutoTraceType("save_credential");
        // Reported before the save task runs, so the listener hears of the attempt even when an
        // error follows.
        setGgCompletedListener(Resource.success(beanSave), fragment);
        mCredentialsClient.save(credential).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                UCLogUtil.i(TAG, "Credential is saved");
                return;
            }
            Exception e = task.getException();
            if (e instanceof ResolvableApiException) {
                UCLogUtil.i(TAG, "saveCredentials-----------ResolvableApiException");
                ResolvableApiException rae = (ResolvableApiException) e;
                if (launcherSave != null) {
                    launcherSave.launch(new IntentSenderRequest.Builder(rae.getResolution().getIntentSender()).build());
                } else {
                    setGgCompletedListener(Resource.error(-1, "smart lock save fail", null), fragment);
                }
            } else {
                UCLogUtil.i(TAG, "AutofillManager");
                // A non-resolvable failure: on API 26 and above the autofill session is committed
                // and nothing more is reported; below 26 the listener gets error -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BaseApp.mContext.getSystemService(AutofillManager.class).commit();
                    return;
                }
                setGgCompletedListener(Resource.error(-1, "smart lock save fail", null), fragment);
            }
        });
    }
}
