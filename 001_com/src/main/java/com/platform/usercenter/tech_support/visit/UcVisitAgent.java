/*
 * Acts as the single public entry point for recording page-flow data and hands nearly every call
 * to the shared UcVisitManager singleton. Callers first set a UcVisitParam, directly or through
 * Builder, and then call init, which passes that param and the Application to the manager exactly
 * once. Until init runs, mVisitManager is null and most methods return a neutral value: false,
 * null, an empty map or ACTIVITY_HASH_CODE_NOT_EXIST. Chain and node edits go through the session
 * manager's chain manager. H5 bridge calls go to UcVisitHybridHelper without any init check.
 */
package com.platform.usercenter.tech_support.visit;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.tech_support.visit.entity.UcVisitParam;
import com.platform.usercenter.tech_support.visit.entity.UcVisitSession;
import com.platform.usercenter.tech_support.visit.interfaces.IUcDomainChecker;
import com.platform.usercenter.tech_support.visit.util.UcVisitHybridHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * @描述 UC页面流转采集端代理类
 */

public class UcVisitAgent {

    /**
     * 用于控制多线程下，{@link #init(Application)}只执行一次
     */
    private volatile AtomicBoolean mInit = new AtomicBoolean(false);

    /**
     * Stays null until the first successful init, which is why most public methods test it before
     * delegating; it then points to the same object as UcVisitManager.getInstance().
     */
    private UcVisitManager mVisitManager;

    /**
     * Read only inside init, at the moment it hands the param to the manager; a value set after
     * that call is stored here but never reaches the manager.
     */
    private UcVisitParam mParam;

    /**
     * The holder class is loaded only on the first getInstance call, so the agent is created
     * lazily, and the JVM's class initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        private static UcVisitAgent INSTANCE = new UcVisitAgent();
    }

    /**
     * 获取当前{@link UcVisitAgent}对象
     *
     * @return
     */
    public static UcVisitAgent getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 直接添加一条{@link UcVisitChain}，用于记录并非页面流转的行为
     *
     * @param chain
     */
    public void addChain(UcVisitChain chain) {
        if (null == mVisitManager) {
            return;
        }
        mVisitManager.getSessionManager().getChainManager().addChain(chain);
    }

    /**
     * 添加一个事件节点。
     *
     * @param chainId 其值可来自于{@link #getChainId(int)}
     * @param node    当前节点信息
     * @return true：添加成功；false：添加失败
     */
    public boolean addNode(int chainId, UcVisitNode node) {
        if (null == mVisitManager) {
            return false;
        }
        return mVisitManager.getSessionManager().getChainManager().addNode(chainId, node);
    }

    /**
     * 获取{@link UcVisitChain}对象
     *
     * @param chainId {@link UcVisitChain#visitChainId}
     * @return
     */
    public UcVisitChain getChain(Integer chainId) {
        if (null == mVisitManager) {
            return null;
        }
        return mVisitManager.getChain(chainId);
    }

    /**
     * 获取{@code activityHashCode}对应的{@link UcVisitChain#visitChainId}
     *
     * @param activityHashCode {@link Activity#hashCode()}
     * @return {@link UcVisitChain#visitChainId}
     * @see UcVisitConstant#ACTIVITY_HASH_CODE_NOT_EXIST
     */
    public int getChainId(int activityHashCode) {
        if (null == mVisitManager) {
            return UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST;
        }
        return mVisitManager.getSessionManager().getChainIdByActivityHashCode(activityHashCode);
    }

    /**
     * 获取用于缓存当前resume节点的{@link UcVisitNode#visitChainId}
     *
     * @return 缓存当前 Resume 节点的 chainId
     */
    public int getResumeChainId() {
        // Unlike its neighbours, this goes straight to UcVisitManager.getInstance() rather than
        // through mVisitManager, so it does not depend on init having run.
        return UcVisitManager.getInstance().getSessionManager().getResumeChainId();
    }

    /**
     * 获取当前本会话的所有的流转链信息，根据sessionInfoType做不同的处理。
     */
    public UcVisitSession getSessionInfo(int activityHashCode, String sessionInfoType) {
        if (null == mVisitManager) {
            return null;
        }

        // The constant is the receiver of equals, so a null sessionInfoType is safe and falls to
        // the per-activity lookup, as does any value other than SESSION_INFO_TYPE_ALL.
        if (UcVisitConstant.SESSION_INFO_TYPE_ALL.equals(sessionInfoType)) {
            return mVisitManager.getSessionManager().getSession();
        } else {
            return mVisitManager.getSessionManager().getSessionByActivityHashCode(activityHashCode);
        }
    }

    /**
     * 获取页面流转采集端集成信息&配置信息
     *
     * @return
     */
    public HashMap<String, String> getStatisticsMap() {
        if (null == mVisitManager) {
            // Returns an empty map rather than null before init, so callers can iterate over the
            // result without a null check.
            return new HashMap<>(0);
        }
        return mVisitManager.getStatisticsMap();
    }

    /**
     * H5调用创建 H5VisitSession
     *
     * @param hashCode
     * @param jsonObject
     */
    public JSONObject getVisitSession(int hashCode, JSONObject jsonObject) {
        // Delegates to the static hybrid helper without checking mVisitManager, so this runs the
        // same way whether or not init has been called.
        return UcVisitHybridHelper.getVisitSession(hashCode, jsonObject);
    }

    /**
     * 使用前必须调用此方法
     *
     * @param context
     */
    @Deprecated
    public void init(WeakReference<Application> context) {
        // If the Application has already been collected, get() yields null, and that null is
        // passed to init(Application) and on to the manager.
        init(context.get());
    }

    /**
     * 是否进行了sdk的init。
     */
    public boolean isInit() {
        return mInit.get();
    }

    /**
     * H5页面加载完成时通知
     *
     * @param url 页面地址
     */
    public void onH5PageFinish(String url) {
        if (null == mVisitManager) {
            return;
        }
        mVisitManager.onH5PageFinish(url);
    }

    /**
     * @param fragment 当前被暂停的{@link Fragment}
     */
    @Deprecated
    public void onPauseFragment(Fragment fragment) {
        if (null == mVisitManager) {
            return;
        }
        mVisitManager.getLifecycleManager().onPauseFragment(fragment);
    }

    /**
     * @param fragment 当前重新被显示的{@link Fragment}
     */
    @Deprecated
    public void onResumeFragment(Fragment fragment) {
        if (null == mVisitManager) {
            return;
        }
        mVisitManager.getLifecycleManager().onResumeFragment(fragment);
    }

    /**
     * 调用时机：{@link Activity#onResume()}
     *
     * @param object 当前重新被显示的{@link Activity}
     */
    public void onResumePage(Object object) {
        if (null == mVisitManager) {
            return;
        }
        mVisitManager.getLifecycleManager().onResumePage(object);
    }

    /**
     * H5进行操作 UcVisitChain
     *
     * @param type
     * @param jsonObject
     */
    public void operateVisitChain(int type, JSONObject jsonObject) {
        UcVisitHybridHelper.operateVisitChain(type, jsonObject);
    }

    /**
     * H5进行操作 UcVisitNode
     *
     * @param type
     * @param jsonObject
     */
    public void operateVisitNode(int type, JSONObject jsonObject) {
        UcVisitHybridHelper.operateVisitNode(type, jsonObject);
    }

    /**
     * 记录下次流转的起点事件。
     *
     * @param nextFromEventId {@link UcVisitEvent#eventId}
     */
    public void setNextFromEventId(String nextFromEventId) {
        if (mVisitManager == null) {
            return;
        }
        mVisitManager.setNextFromEventId(nextFromEventId);
    }

    /**
     * 更新一个链路信息对象
     *
     * @param chain 链路信息
     */
    public void updateChain(UcVisitChain chain) {
        if (null == mVisitManager) {
            return;
        }
        mVisitManager.getSessionManager().getChainManager().updateChain(chain);
    }

    /**
     * 更新一个节点信息
     *
     * @param chainId 其值可来自于{@link UcVisitNode#visitChainId}
     * @param node    所要更新的节点信息
     * @return
     */
    public boolean updateNode(int chainId, UcVisitNode node) {
        if (null == mVisitManager) {
            return false;
        }
        return mVisitManager.getSessionManager().getChainManager().updateNode(chainId, node);
    }

    /**
     * 多维度统计
     */
    public Map<String, String> getStatisticsMap(String type, String chainId) {
        if (null == mVisitManager) {
            return new HashMap<>(0);
        }
        return mVisitManager.getVisitInfoMap(type, chainId);
    }

    /**
     * 初始化，只生效一次
     *
     * @param application 应用程序的{@link Application}对象
     */
    public void init(Application application) {
        // Only the first caller across all threads flips the flag and runs the block; every later
        // call returns at once, even if it passes a different Application or mParam has changed
        // since.
        if (mInit.compareAndSet(false, true)) {
            mVisitManager = UcVisitManager.getInstance();
            // Relies on setParam having been called earlier; if it was not, the manager is given
            // null here.
            mVisitManager.setParam(mParam);
            mVisitManager.setApplication(application);
        }
    }

    /**
     * 设置参数对象。<br>
     * 必须在{@link #init(Application)}之前调用
     *
     * @param param 待设置的参数对象
     * @see #init(Application)
     */
    public void setParam(UcVisitParam param) {
        mParam = param;
    }

    /**
     * Collects the debug, log, node-strategy and domain-checker settings into a fresh
     * UcVisitParam, then applies them all together in create().
     */
    public static class Builder {
        UcVisitParam param;
        Application application;
        IUcDomainChecker checker;

        /**
         * @param application 应用程序的{@link Application}对象
         */
        public Builder(Application application) {
            this.application = application;
            this.param = new UcVisitParam();
        }

        /**
         * @param context 应用程序的{@link Application}对象
         */
        @Deprecated
        public Builder(WeakReference<Application> context) {
            this.application = context.get();
            this.param = new UcVisitParam();
        }

        /**
         * 设置是否开启 debug 模式
         *
         * @param isDebug
         * @return
         */
        public Builder setDebug(boolean isDebug) {
            param.setDebug(isDebug);
            return this;
        }

        /**
         * 设置流转链的节点策略
         *
         * @param strategyEnum 节点策略
         * @return
         */
        public UcVisitAgent.Builder setNodeStrategy(UcVisitNodeStrategyEnum strategyEnum) {
            param.setStrategyEnum(strategyEnum);
            return this;
        }

        /**
         * 设置是否输出页面流转的log
         *
         * @param isOpen
         * @return
         */
        public Builder setOpenLog(boolean isOpen) {
            param.setOpenLogStatus(isOpen);
            return this;
        }

        public Builder setUcDomainChecker(IUcDomainChecker urlChecker) {
            this.checker = urlChecker;
            return this;
        }

        /**
         * 使用当前{@link UcVisitAgent.Builder}对象初始化{@link UcVisitAgent}
         *
         * @return
         */
        public UcVisitAgent create() {
            UcVisitAgent agent = UcVisitAgent.getInstance();
            // The param must be stored before init, because init copies mParam into the manager
            // only on that first call.
            agent.setParam(param);
            agent.init(application);
            // Runs on every create() call, unlike init, so a later Builder still replaces the
            // domain checker even though its param and Application are ignored.
            UcVisitManager.getInstance().setUcDomainChecker(checker);

            return agent;
        }
    }
}
