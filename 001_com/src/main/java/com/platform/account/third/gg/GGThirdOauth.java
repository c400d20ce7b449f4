package com.platform.account.third.gg;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.oauth.gg.GgOauthFragment;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.Preconditions;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

import tasks.ListenerExecutors;
import com.google.android.gms.tasks.Task;
import tasks.TaskCallbackEntry;
import tasks.TaskCompleteEntry;
import tasks.TaskOnStopCallback;
import tasks.TaskSource;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import signin.GgSignInClient;

/**
 * Sign-in implementation registered under ThirdOauthType.GG. Each request runs through a fragment
 * tagged GGLoginFragment.
 */
public class GGThirdOauth extends BaseThirdOauthApi {
    private final GgSignInClient mGgSignInClient;
    private static final String GUGE_AK = "google_app_key";
    /**
     * Set to true on every reqOauth; nothing in this class resets it.
     */
    public boolean isActiveOauth = false;

    public GGThirdOauth(Context context) {
        super(context);
        Log.i("third_oauth", "GGThirdOauth create");
        // Stays empty if the package lookup fails.
        String  webClientId = "";

        GoogleSignInOptions.Builder webBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        webBuilder.b();
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data entry yields an empty string, not null.
            webClientId = applicationInfo.metaData.getString(GUGE_AK, "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("third_oauth", "getMetaData error msg: " + e.getMessage());
        }

        webBuilder.d = true;
        Preconditions.d(webClientId);
        String serverClientId = webBuilder.e;
        // Condition checked: a server client id already on the builder must equal the one read
        // from meta-data.
        Preconditions.b(serverClientId == null || serverClientId.equals(webClientId), "two different server client ids provided");
        webBuilder.e = webClientId;
        webBuilder.a.add(GoogleSignInOptions.zab);

        GoogleSignInOptions webSignInOptions = webBuilder.a();


        Context ctx = context;
        // An Activity context is replaced by the application context so the long-lived sign-in
        // client does not keep the activity.
        if (context instanceof Activity) {
            ctx = context.getApplicationContext();
        }
        mGgSignInClient = new GgSignInClient(ctx, webSignInOptions);
    }

    public GgSignInClient getGgSignInClient() {
        return mGgSignInClient;
    }

    @Override
    public ThirdOauthType getThirdType() {
        return ThirdOauthType.GG;
    }

    @Override
    public void release() {
    }


    @Override
    public void reqOauth(FragmentActivity fragmentActivity, ThirdOauthCallback<AuthorizedBean> callback) {
        // fragmentActivity must be non-null here; unlike the base class, this method dereferences
        // it. The previous session is signed out before the new request starts.
        super.reqOauth(fragmentActivity, callback);
        Log.i("third_oauth", "GGThirdOauth reqOauth");
        logout(fragmentActivity);

        isActiveOauth = true;

        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentByTag("GGLoginFragment");
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        if (oldFragment != null) {
            ft.remove(oldFragment);
        }

        GgOauthFragment authFragment = new GgOauthFragment();
        // The callback is held by the fragment, so resetCallback can replace it later.
        authFragment.authCallback = callback;

        // Both the earlier fragment and the new one use the same tag string; resetCallback finds
        // the fragment by that tag.
        ft.add(authFragment, "GGLoginFragment");
        ft.commit();
    }

    @Override
    public void resetCallback(FragmentActivity fragmentActivity, ThirdOauthCallback<AuthorizedBean> callback) {
        super.resetCallback(fragmentActivity, callback);

        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentByTag("GGLoginFragment");
        // If no fragment carries the tag, the new callback is silently dropped.
        if (oldFragment != null) {
            GgOauthFragment authFragment = ((GgOauthFragment) oldFragment);
            authFragment.authCallback = callback;
        }
    }

    private void logout(FragmentActivity fragmentActivity) {
        if (mGgSignInClient == null) {
            Log.e("third_oauth", "gg logout failed: mGgSignInClient is null");
            return;
        }
        Task<Void> voidTask = mGgSignInClient.signOut();
        TaskSource taskSource = (TaskSource) voidTask;
        Executor executor = ListenerExecutors.defaultExecutor;
        // The completion entry is queued on the sign-out task and is also held weakly by the
        // activity's TaskOnStopCallback.
        TaskCompleteEntry completeEntry = new TaskCompleteEntry<>(executor, task -> onLogoutComplete(task));
        taskSource.listenerQueue.enqueue(completeEntry);
        // 把完成监听登记到 Activity 的 TaskOnStopCallback 上
        LifecycleFragment lifecycleFragment = LifecycleCallback.b(fragmentActivity);
        TaskOnStopCallback onStopCallback = lifecycleFragment.d("TaskOnStopCallback", TaskOnStopCallback.class);
        // A TaskOnStopCallback is created only when the lifecycle fragment has none under that
        // tag.
        if (onStopCallback == null) {
            onStopCallback = new TaskOnStopCallback(lifecycleFragment);
        }
        // listenerRefs is guarded by its own monitor, and the WeakReference keeps the entry from
        // being held by the callback alone.
        synchronized (onStopCallback.listenerRefs) {
            onStopCallback.listenerRefs.add(new WeakReference(completeEntry));
        }
        // Called after each enqueue so an entry added to a task that has already finished is still
        // notified.
        taskSource.notifyIfComplete();
        taskSource.listenerQueue.enqueue(new TaskCallbackEntry<>(executor, () -> logoutDone()));
        taskSource.notifyIfComplete();
    }

    private static void logoutDone() {
    }

    private static void onLogoutComplete(Task task) {
    }
}
