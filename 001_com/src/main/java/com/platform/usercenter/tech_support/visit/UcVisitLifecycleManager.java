/*
 * As the activity lifecycle callbacks, it turns activity and fragment events into nodes on the
 * session manager's visit chains. Creation attaches the activity to a chain and registers fragment
 * callbacks. Resuming an activity, or a fragment that carries VisitPage, adds a node or reuses the
 * last one if it is the same page, and marks that chain as resumed. Pausing stamps the leave time
 * on the page's latest node, and destruction unregisters the callbacks and detaches the activity.
 * A page is matched by its hashCode, and a fragment by its activity's, so both share one chain.
 */
package com.platform.usercenter.tech_support.visit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;
import com.platform.usercenter.tech_support.visit.entity.UcVisitPageInfo;
import com.platform.usercenter.tech_support.visit.util.UcVisitAnnotationHelper;

/**
 * Records page visits from the activity and fragment lifecycles: each activity is put on a chain
 * when it is created, and each shown page (an activity, or a fragment that carries
 * {@link VisitPage}) becomes a node of that chain.
 */
public class UcVisitLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private final UcVisitManager mVisitManager;

    private final FragmentManager.FragmentLifecycleCallbacks mFragmentCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    if (f.getClass().isAnnotationPresent(VisitPage.class)) {
                        onResumeFragment(f);
                    }
                }

                @Override
                public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    if (f.getClass().isAnnotationPresent(VisitPage.class)) {
                        onPauseFragment(f);
                    }
                }
            };

    UcVisitLifecycleManager(UcVisitManager visitManager) {
        mVisitManager = visitManager;
    }

    /** A page was shown: an activity, or a fragment (recorded on its activity's chain). */
    public void onResumePage(Object page) {
        if (page == null) {
            return;
        }
        UcVisitPageInfo info = UcVisitAnnotationHelper.getAnnotationDetail(page.getClass());
        if (info.ignore) {
            return;
        }
        // A fragment with no activity gives ACTIVITY_HASH_CODE_NOT_EXIST and is skipped, as no
        // chain can be found for it.
        int activityHashCode = getActivityHashCode(page);
        if (activityHashCode == UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST) {
            return;
        }
        UcVisitSessionManager sessionManager = mVisitManager.getSessionManager();
        // The returned id is the chain the node goes on, and that chain becomes the resumed one.
        int chainId = sessionManager.attachActivity(activityHashCode);
        sessionManager.setResumeChainId(chainId);
        UcVisitChain chain = sessionManager.getChainManager().getChain(chainId);
        // Locks the chain manager, the same monitor its synchronized methods use, so reading the
        // last node doesn't race with addNode on another thread.
        synchronized (sessionManager.getChainManager()) {
            UcVisitNode last = chain == null ? null : chain.getLastNode();
            if (last != null && last.pageHashCode == page.hashCode()) {
                // The same page shown again (back from a dialog, or reported twice): no new node.
                last.leaveTime = 0;
                return;
            }
        }
        // Example: a class named LoginActivity whose annotation gives an empty pid is recorded as
        // "LoginActivity".
        String pid = info.pid.isEmpty() ? page.getClass().getSimpleName() : info.pid;
        UcVisitNode node = new UcVisitNode(pid, info.desc, info.pageType);
        node.pageHashCode = page.hashCode();
        // Called only when a new node is made, so a page shown again leaves the id for the next
        // new page.
        node.fromEventId = mVisitManager.takeNextFromEventId();
        // addNode sets the node's chain id; it returns false, unchecked here, if no chain has that
        // id.
        sessionManager.getChainManager().addNode(chainId, node);
        mVisitManager.log("page " + pid + " on chain " + chainId);
    }

    /** The fragment was shown again (resumed, or no longer hidden). */
    public void onResumeFragment(Fragment fragment) {
        onResumePage(fragment);
    }

    /** The fragment was left (paused or hidden): its node gets its leave time. */
    public void onPauseFragment(Fragment fragment) {
        // onPausePage has no null check of its own, so this guard keeps page.hashCode() from
        // failing.
        if (fragment == null) {
            return;
        }
        onPausePage(fragment);
    }

    private void onPausePage(Object page) {
        int activityHashCode = getActivityHashCode(page);
        UcVisitSessionManager sessionManager = mVisitManager.getSessionManager();
        UcVisitChain chain = sessionManager.getChainManager()
                .getChain(sessionManager.getChainIdByActivityHashCode(activityHashCode));
        // When no chain is found for the page's activity, no leave time is stamped.
        if (chain == null) {
            return;
        }
        synchronized (sessionManager.getChainManager()) {
            // Searches from the newest node, so the latest visit of this page gets the leave time
            // and not an earlier one.
            for (int i = chain.nodes.size() - 1; i >= 0; i--) {
                UcVisitNode node = chain.nodes.get(i);
                if (node.pageHashCode == page.hashCode()) {
                    node.leaveTime = System.currentTimeMillis();
                    return;
                }
            }
        }
    }

    private static int getActivityHashCode(Object page) {
        if (page instanceof Activity) {
            // An activity keys its own chain, and a fragment uses its host activity's hash, so
            // both land on one chain.
            return page.hashCode();
        }
        if (page instanceof Fragment) {
            Activity activity = ((Fragment) page).getActivity();
            return activity == null ? UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST : activity.hashCode();
        }
        return UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Runs before any of the activity's fragments resume, so their nodes find its chain.
        mVisitManager.getSessionManager().attachActivity(activity.hashCode());
        // The true flag also delivers the events of nested child fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(mFragmentCallbacks, true);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Any activity is a candidate page and needs no VisitPage; only the annotation detail's
        // ignore flag leaves it out.
        onResumePage(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        onPausePage(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removes the fragment callbacks registered at creation before the activity leaves its
        // chain.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .unregisterFragmentLifecycleCallbacks(mFragmentCallbacks);
        }
        mVisitManager.getSessionManager().detachActivity(activity.hashCode());
    }
}
