package com.ixlalor.account.push;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Tasks;
import com.ixlalor.account.util.PushPrefs;

/**
 * The app's registration with the push service (overseas builds): whether the app is registered and the
 * token it was given.
 */
public class FcmManager {
    private static final int FCM_TOKEN_JOB_ID = 1001;
    private static FcmManager instance;
    private final Context context;

    private FcmManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FcmManager getInstance(Context context) {
        if (instance == null) {
            instance = new FcmManager(context);
        }
        return instance;
    }

    /**
     * Registers for push; a null token keeps the stored one.
     */
    public void registerPush(String token, int type) {
        PushPrefs.setRegistered(context, true);
        if (token != null) {
            PushPrefs.setToken(context, token);
        }
    }

    public void unregisterPush() {
        PushPrefs.setRegistered(context, false);
    }

    /**
     * Whether Google Play services (which carry FCM) are usable here: a ConnectionResult code,
     * SUCCESS when they are.
     */
    public int getStatus() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    /**
     * Hands the listener the push token of this app. FCM's own token source (firebase-messaging) is
     * not on the build, so the token is the one the push service last gave (null before any).
     */
    public void generateToken(OnCompleteListener<String> listener, int type) {
        Tasks.forResult(PushPrefs.getToken(context)).addOnCompleteListener(listener);
    }

    /**
     * Schedules FCMJobSchedulerService to generate and report the token once a network is there.
     */
    public void scheduleTokenJob() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(FCM_TOKEN_JOB_ID, new ComponentName(context, FCMJobSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        scheduler.schedule(job);
    }

    /**
     * Reports a token: registers for push with it, then runs done (if any).
     */
    public void reportToken(String token, Runnable done, int type) {
        registerPush(token, type);
        if (done != null) {
            done.run();
        }
    }

    /**
     * Drops the shared instance when the screen that used it closes.
     */
    public void release() {
        synchronized (FcmManager.class) {
            instance = null;
        }
    }
}
