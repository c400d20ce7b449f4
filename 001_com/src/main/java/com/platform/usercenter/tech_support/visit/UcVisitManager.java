package com.platform.usercenter.tech_support.visit;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;
import com.platform.usercenter.tech_support.visit.entity.UcVisitParam;
import com.platform.usercenter.tech_support.visit.interfaces.IUcDomainChecker;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The visit tracking's manager: holds the id of this process's visit session, which the sign-in
 * and authorization traces carry so that their nodes can be joined to one visit.
 */
public class UcVisitManager {

    private static final String TAG = "UcVisitManager";

    private final String mSessionId = UUID.randomUUID().toString();

    private final UcVisitSessionManager mSessionManager = new UcVisitSessionManager(mSessionId);

    private final UcVisitLifecycleManager mLifecycleManager = new UcVisitLifecycleManager(this);

    private volatile UcVisitParam mParam;

    private volatile IUcDomainChecker mDomainChecker;

    private volatile String mNextFromEventId;

    private Application mApplication;

    private static class SingletonHolder {
        private static final UcVisitManager INSTANCE = new UcVisitManager();
    }

    public static UcVisitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setParam(UcVisitParam param) {
        mParam = param;
    }

    public void setUcDomainChecker(IUcDomainChecker checker) {
        mDomainChecker = checker;
    }

    /** Starts recording the application's activities and fragments; only the first call counts. */
    public synchronized void setApplication(Application application) {
        if (mApplication != null || application == null) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(mLifecycleManager);
    }

    public UcVisitSessionManager getSessionManager() {
        return mSessionManager;
    }

    public UcVisitLifecycleManager getLifecycleManager() {
        return mLifecycleManager;
    }

    public UcVisitChain getChain(Integer chainId) {
        return mSessionManager.getChainManager().getChain(chainId);
    }

    /** The event that leads to the next page shown; that page's node takes it. */
    public void setNextFromEventId(String nextFromEventId) {
        mNextFromEventId = nextFromEventId;
    }

    String takeNextFromEventId() {
        String eventId = mNextFromEventId;
        mNextFromEventId = null;
        return eventId == null ? "" : eventId;
    }

    /**
     * A web page finished loading: a page of the app's own domains (as the domain checker says;
     * every page when no checker is set) becomes a node of the shown chain, by its address
     * without query.
     */
    public void onH5PageFinish(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IUcDomainChecker checker = mDomainChecker;
        if (checker != null && !checker.isUcDomain(url)) {
            return;
        }
        UcVisitChain chain = getChain(mSessionManager.getResumeChainId());
        if (chain == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String pid = uri.buildUpon().clearQuery().fragment(null).build().toString();
        synchronized (mSessionManager.getChainManager()) {
            UcVisitNode last = chain.getLastNode();
            if (last != null && pid.equals(last.url)) {
                // the same page loaded again
                return;
            }
        }
        UcVisitNode node = new UcVisitNode(pid, "", UcVisitConstant.PAGE_TYPE_H5);
        node.url = pid;
        node.fromEventId = takeNextFromEventId();
        mSessionManager.getChainManager().addNode(chain.visitChainId, node);
        log("h5 page " + pid + " on chain " + chain.visitChainId);
    }

    /** The visit fields of the shown page, and the agent's settings, for every statistics event. */
    public HashMap<String, String> getStatisticsMap() {
        HashMap<String, String> map = getChainStatistics(getChain(mSessionManager.getResumeChainId()));
        UcVisitParam param = mParam;
        if (param != null && param.getStrategyEnum() != null) {
            map.put(UcVisitConstant.STATISTIC_KEY_STRATEGY, param.getStrategyEnum().name());
        }
        return map;
    }

    /**
     * The visit fields of one chain (the shown one when chainId isn't a chain's id): for
     * {@link UcVisitConstant#VISIT_INFO_TYPE_CHAIN} its whole page path, else its current page.
     */
    public Map<String, String> getVisitInfoMap(String type, String chainId) {
        UcVisitChain chain = null;
        try {
            chain = getChain(Integer.valueOf(chainId));
        } catch (NumberFormatException e) {
            // not a chain id: the shown chain is meant
        }
        if (chain == null) {
            chain = getChain(mSessionManager.getResumeChainId());
        }
        HashMap<String, String> map = getChainStatistics(chain);
        if (chain != null && UcVisitConstant.VISIT_INFO_TYPE_CHAIN.equals(type)) {
            StringBuilder path = new StringBuilder();
            int count;
            synchronized (mSessionManager.getChainManager()) {
                count = chain.nodes.size();
                for (UcVisitNode node : chain.nodes) {
                    if (path.length() > 0) {
                        path.append(UcVisitConstant.CHAIN_PATH_SEPARATOR);
                    }
                    path.append(node.pid);
                }
            }
            map.put(UcVisitConstant.STATISTIC_KEY_CHAIN_PATH, path.toString());
            map.put(UcVisitConstant.STATISTIC_KEY_CHAIN_NODE_COUNT, String.valueOf(count));
        }
        return map;
    }

    private HashMap<String, String> getChainStatistics(UcVisitChain chain) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UcVisitConstant.STATISTIC_KEY_VISIT_SESSION, mSessionId);
        if (chain == null) {
            return map;
        }
        map.put(UcVisitConstant.STATISTIC_KEY_VISIT_CHAIN_ID, String.valueOf(chain.visitChainId));
        UcVisitNode current;
        UcVisitNode previous;
        synchronized (mSessionManager.getChainManager()) {
            int size = chain.nodes.size();
            current = size > 0 ? chain.nodes.get(size - 1) : null;
            previous = size > 1 ? chain.nodes.get(size - 2) : null;
        }
        if (current != null) {
            map.put(UcVisitConstant.STATISTIC_KEY_PAGE_ID, current.pid);
            if (!TextUtils.isEmpty(current.pageType)) {
                map.put(UcVisitConstant.STATISTIC_KEY_PAGE_TYPE, current.pageType);
            }
            if (!TextUtils.isEmpty(current.fromEventId)) {
                map.put(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID, current.fromEventId);
            }
        }
        if (previous != null) {
            map.put(UcVisitConstant.STATISTIC_KEY_PRE_PAGE_ID, previous.pid);
        }
        return map;
    }

    void log(String msg) {
        UcVisitParam param = mParam;
        if (param != null && param.isOpenLogStatus()) {
            UCLogUtil.d(TAG, msg);
        }
    }
}
