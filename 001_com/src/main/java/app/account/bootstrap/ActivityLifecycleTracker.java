/*
 * Tracks every activity of the app by task id. Created activities are added to
 * ActivityHelper.taskRefs and removed on destroy, while resumed ones are kept in
 * ActivityHelper.pendingRefs until paused, and each map is locked while it changes. The first
 * pre-create or create callback runs initAppOnce, which sets up the theme and night mode and then
 * either calls the subclass's onLoginStateReady at once or registers a privacy listener. When an
 * activity is destroyed after AccountChangeObserver has flagged a change and the core provider
 * reports no login, the activities of all other tasks are finished and their entries dropped.
 * Subclasses supply the Application and the readiness hook.
 */
package app.account.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import account.nearlog.LogUtil2;
import activitymgr.ActivityHelper;
import app.account.ui2.ListenerAdapter;
import app.privacy.PrivacyManager;
import router.core.Router;
import theme.ThemeManager;

/**
 * 应用所有的Activity生命周期都能监听到
 */
public abstract class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Guards initAppOnce so its setup runs a single time, even though both onActivityPreCreated
     * and onActivityCreated call it.
     */
    public boolean initialized = false;

    /**
     * Does the one-time setup for the first activity: registers ThemeManager's lifecycle
     * callbacks, applies AcThemeCommonAppMain to the application theme and records it in
     * ThemeManager.themeResId, and makes night mode follow the system.
     */
    public final void initAppOnce(Activity paramActivity) {
        if (!initialized) {
            Application application = getApplication();
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            application.registerActivityLifecycleCallbacks(ThemeManager.lifecycleCallbacks);
            application.getTheme().applyStyle(R.style.AcThemeCommonAppMain, true);
            ThemeManager.themeResId = R.style.AcThemeCommonAppMain;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            PrivacyManager privacyManager = PrivacyManager.getInstance();
            // A result of 1 signals readiness immediately; any other value leaves it to a
            // ListenerAdapter registered with this tracker.
            if (privacyManager.isServiceAvailable(paramActivity) == 1) {
                onLoginStateReady();
            } else {
                privacyManager.addListener(new ListenerAdapter(this, 3));
            }
            // The flag is set after either branch, so the listener is added at most once.
            initialized = true;
        }
    }

    /**
     * Hook that initAppOnce runs directly when the privacy service reports availability on the
     * first activity.
     */
    public abstract void onLoginStateReady();

    /**
     * 提供注册生命周期回调和主题所用的Application
     */
    protected abstract Application getApplication();

    /**
     * 结束除当前taskId以外的所有任务栈中的Activity
     * @param taskId Stack的taskId
     */
    public final void finishOtherTasks(int taskId) {
        // Keys are gathered first and removed after the loop, because removing from the
        // SparseArray while indexing it by position would shift later entries and skip some tasks.
        List<Integer> taskIdList = new ArrayList<>();
        for (int i = 0; i < ActivityHelper.taskRefs.size(); i++) {
            int key = ActivityHelper.taskRefs.keyAt(i);
            //跳过当前taskId
            if (key == taskId) {
                continue;
            }
            List<Reference<Activity>> value = ActivityHelper.taskRefs.valueAt(i);
            if (value != null) {
                for (Reference<Activity> activityReference : value) {
                    // Soft references may already have been cleared by the collector, so only live
                    // activities are finished.
                    if (activityReference != null && activityReference.get() != null) {
                        Activity activity = activityReference.get();
                        activity.finish();
                    }
                }
            }
            // Every other task's key is collected, including keys whose list is null, so every
            // task except taskId leaves the map; with tasks 3, 5 and 8 and taskId 5, the
            // activities of 3 and 8 are finished and only key 5 remains.
            taskIdList.add(key);
        }

        for (Integer i : taskIdList) {
            ActivityHelper.taskRefs.remove(i);
        }
        taskIdList.clear();
    }

    @Override
    public void onActivityCreated(Activity paramActivity, Bundle paramBundle) {
        LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", paramActivity.getLocalClassName() + " -----> onActivityCreated");
        // Does nothing when onActivityPreCreated has already run the setup.
        initAppOnce(paramActivity);
        SparseArray<List<Reference<Activity>>> activityMap = ActivityHelper.taskRefs;
        synchronized (activityMap) {
            int taskId = paramActivity.getTaskId();
            LogUtil2.logVerbose("===> add " + paramActivity.getClass().getSimpleName() + ". Task id is " + paramActivity.getTaskId());
            // The latest created activity is remembered weakly, so this reference alone does not
            // keep it alive.
            ActivityHelper.previousActivityRef = new WeakReference<>(paramActivity);
            // A task's list is created with its first activity, and later activities of the same
            // task are appended in creation order, so two activities created in task 7 give a list
            // of two soft references.
            if (activityMap.get(taskId) == null) {
                List<Reference<Activity>> activityList = new LinkedList<>();
                activityList.add(new SoftReference<>(paramActivity));
                activityMap.put(taskId, activityList);
            } else {
                activityMap.get(taskId).add(new SoftReference<>(paramActivity));
            }
        }

    }

    @Override
    public void onActivityDestroyed(Activity paramActivity) {
        LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", paramActivity.getLocalClassName() + " -----> onActivityDestroyed");
        SparseArray<List<Reference<Activity>>> activityMap = ActivityHelper.taskRefs;
        synchronized (activityMap) {
            int taskId = paramActivity.getTaskId();
            // A missing list means the activity was never recorded under its current task id; then
            // only a log line follows.
            List<Reference<Activity>> activityList = activityMap.get(taskId);
            if (activityList != null) {
                LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", "===> before remove " + paramActivity.getClass().getSimpleName() + ". task id = " + taskId + " size is " + activityList.size());
                ActivityHelper.removeActivity(paramActivity);
                // The core provider is looked up through the router on every destroy to read the
                // current login state.
                ICoreProvider coreProvider = (ICoreProvider) Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation();
                // Only a flagged account change combined with a logged-out state finishes the
                // other tasks; the flag is reset afterwards so the next destroy does not repeat
                // it.
                if (AccountChangeObserver.accountChanged && !coreProvider.isLogin()) {
                    finishOtherTasks(taskId);
                    AccountChangeObserver.accountChanged = false;
                }
                int size = activityMap.size();
            } else {
                LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", "===> error: mActivityMap.get(taskId) is null. taskid = " + taskId);
            }
        }
        // After the activity is gone, empties the private mAdded list of the framework
        // FragmentManagerImpl through reflection; any failure, such as a missing class or field,
        // is caught and logged as a warning.
        FragmentManager fm = paramActivity.getFragmentManager();
        try {
            Class<?> cls = Class.forName("android.app.FragmentManagerImpl", true, fm.getClass().getClassLoader());
            Field field = cls.getDeclaredField("mAdded");
            field.setAccessible(true);
            ArrayList arrayList = (ArrayList) field.get(fm);
            if (arrayList != null) {
                arrayList.clear();
            }
        } catch (Throwable ex) {
            LogUtil2.logWarningTagged("UCActivityLifeCycleCallback", ex.getMessage());
        }
    }

    @Override
    public void onActivityPaused(Activity paramActivity) {
        LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", paramActivity.getLocalClassName() + " -----> onActivityPaused");
        // Pausing clears the current activity and removes this activity from its task's list in
        // pendingRefs.
        SparseArray<List<Reference<Activity>>> pendingMap = ActivityHelper.pendingRefs;
        synchronized (pendingMap) {
            ActivityHelper.currentActivityRef = null;
            int taskId = paramActivity.getTaskId();
            List<Reference<Activity>> activityList = pendingMap.get(taskId);
            if (activityList != null) {
                ActivityHelper.removeFromList(activityList, paramActivity);
                // Empty lists are dropped, so a task keeps an entry only while it holds at least
                // one activity that was resumed and not yet paused.
                if (activityList.size() == 0) {
                    pendingMap.remove(taskId);
                }
            }
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", activity.getLocalClassName() + " -----> onActivityPreCreated");
        // On platforms that deliver this callback, it runs before the activity's own onCreate, so
        // the setup is done before the activity builds its UI.
        initAppOnce(activity);
    }

    @Override
    public void onActivityResumed(Activity paramActivity) {
        LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", paramActivity.getLocalClassName() + " -----> onActivityResumed");
        SparseArray<List<Reference<Activity>>> pendingMap = ActivityHelper.pendingRefs;
        synchronized (pendingMap) {
            // The resumed activity becomes the current one, held weakly, and is appended to its
            // task's pending list, which is created on first use as in onActivityCreated.
            ActivityHelper.currentActivityRef = new WeakReference<>(paramActivity);
            int taskId = paramActivity.getTaskId();
            if (pendingMap.get(taskId) == null) {
                List<Reference<Activity>> activityList = new LinkedList<>();
                activityList.add(new SoftReference<>(paramActivity));
                pendingMap.put(taskId, activityList);
            } else {
                pendingMap.get(taskId).add(new SoftReference<>(paramActivity));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle) {
    }

    @Override
    public void onActivityStarted(Activity paramActivity) {
        LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", paramActivity.getLocalClassName() + " -----> onActivityStarted");
    }

    @Override
    public void onActivityStopped(Activity paramActivity) {
        LogUtil2.logInfoTagged("UCActivityLifeCycleCallback", paramActivity.getLocalClassName() + " -----> onActivityStopped");
    }
}
