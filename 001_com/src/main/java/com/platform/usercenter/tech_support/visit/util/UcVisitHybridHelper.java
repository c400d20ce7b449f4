/*
 * Translates between the visit model and JSON for calls from web pages. getVisitSession asks
 * UcVisitAgent for a session and turns each chain into JSON with chainToJson. operateVisitChain
 * and operateVisitNode build new UcVisitChain and UcVisitNode objects with nodeFromJson and hand
 * them to the agent to add or update. Node lists are read while holding the chain manager's
 * monitor, which is the same object UcVisitManager holds while it reads nodes.
 */
package com.platform.usercenter.tech_support.visit.util;

import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.UcVisitConstant;
import com.platform.usercenter.tech_support.visit.UcVisitManager;
import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;
import com.platform.usercenter.tech_support.visit.entity.UcVisitSession;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web pages' side of the visit agent: their JS bridge reads the visit session and adds or
 * updates chains and nodes, as JSON.
 */
public final class UcVisitHybridHelper {

    private static final String TAG = "UcVisitHybridHelper";

    /** Operation type: add the chain or node. */
    public static final int OPERATE_TYPE_ADD = 1;

    /** Operation type: replace the kept chain or node. */
    public static final int OPERATE_TYPE_UPDATE = 2;

    public static final String KEY_SESSION_INFO_TYPE = "sessionInfoType";
    public static final String KEY_VISIT_SESSION_ID = "visitSessionId";
    public static final String KEY_START_TIME = "startTime";
    public static final String KEY_CHAINS = "chains";
    public static final String KEY_VISIT_CHAIN_ID = "visitChainId";
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_NODES = "nodes";
    public static final String KEY_PID = "pid";
    public static final String KEY_DESC = "desc";
    public static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_URL = "url";
    public static final String KEY_FROM_EVENT_ID = "fromEventId";
    public static final String KEY_ENTER_TIME = "enterTime";
    public static final String KEY_LEAVE_TIME = "leaveTime";

    private UcVisitHybridHelper() {
    }

    /**
     * The visit session as JSON: all chains when the request's sessionInfoType is
     * {@link UcVisitConstant#SESSION_INFO_TYPE_ALL}, else only the chain of the page's activity.
     */
    public static JSONObject getVisitSession(int hashCode, JSONObject jsonObject) {
        // A null request or a missing key gives a null type, because optString with a null
        // fallback returns that fallback instead of an empty string; getSessionInfo receives the
        // null as it is.
        String type = jsonObject == null ? null : jsonObject.optString(KEY_SESSION_INFO_TYPE, null);
        UcVisitSession session = UcVisitAgent.getInstance().getSessionInfo(hashCode, type);
        JSONObject result = new JSONObject();
        // A null session still yields an empty JSON object, so the bridge gets an object on every
        // path.
        if (session == null) {
            return result;
        }
        try {
            result.put(KEY_VISIT_SESSION_ID, session.visitSessionId);
            result.put(KEY_START_TIME, session.startTime);
            JSONArray chains = new JSONArray();
            for (UcVisitChain chain : session.chains) {
                chains.put(chainToJson(chain));
            }
            result.put(KEY_CHAINS, chains);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
        return result;
    }

    /** Adds or updates ({@link #OPERATE_TYPE_ADD}, {@link #OPERATE_TYPE_UPDATE}) a chain. */
    public static void operateVisitChain(int type, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing id gives 0, the same value a chain has before the chain manager numbers it.
        UcVisitChain chain = new UcVisitChain(jsonObject.optInt(KEY_VISIT_CHAIN_ID, 0));
        JSONArray nodes = jsonObject.optJSONArray(KEY_NODES);
        if (nodes != null) {
            for (int i = 0; i < nodes.length(); i++) {
                JSONObject node = nodes.optJSONObject(i);
                // Entries that are not JSON objects are skipped, and each kept node is stamped
                // with this chain's id.
                if (node != null) {
                    chain.nodes.add(nodeFromJson(node, chain.visitChainId));
                }
            }
        }
        // A type other than the two constants leaves the parsed chain unused.
        if (type == OPERATE_TYPE_ADD) {
            UcVisitAgent.getInstance().addChain(chain);
        } else if (type == OPERATE_TYPE_UPDATE) {
            UcVisitAgent.getInstance().updateChain(chain);
        }
    }

    /**
     * Adds or updates ({@link #OPERATE_TYPE_ADD}, {@link #OPERATE_TYPE_UPDATE}) a node, on the
     * chain the JSON names or else on the shown page's chain.
     */
    public static void operateVisitNode(int type, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The shown page's chain is used only when the key is absent or not a number; optInt
        // coerces numeric strings, so {"visitChainId":"3"} is read as 3.
        int chainId = jsonObject.optInt(KEY_VISIT_CHAIN_ID, UcVisitAgent.getInstance().getResumeChainId());
        UcVisitNode node = nodeFromJson(jsonObject, chainId);
        if (type == OPERATE_TYPE_ADD) {
            UcVisitAgent.getInstance().addNode(chainId, node);
        } else if (type == OPERATE_TYPE_UPDATE) {
            UcVisitAgent.getInstance().updateNode(chainId, node);
        }
    }

    /**
     * The chain's id, session id and create time are read without the lock; only the walk over its
     * nodes is done under the chain manager's monitor.
     */
    private static JSONObject chainToJson(UcVisitChain chain) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_VISIT_CHAIN_ID, chain.visitChainId);
        json.put(KEY_VISIT_SESSION_ID, chain.visitSessionId);
        json.put(KEY_CREATE_TIME, chain.createTime);
        JSONArray nodes = new JSONArray();
        synchronized (UcVisitManager.getInstance().getSessionManager().getChainManager()) {
            for (UcVisitNode node : chain.nodes) {
                JSONObject item = new JSONObject();
                item.put(KEY_PID, node.pid);
                item.put(KEY_DESC, node.desc);
                item.put(KEY_PAGE_TYPE, node.pageType);
                item.put(KEY_URL, node.url);
                item.put(KEY_FROM_EVENT_ID, node.fromEventId);
                item.put(KEY_ENTER_TIME, node.enterTime);
                item.put(KEY_LEAVE_TIME, node.leaveTime);
                nodes.put(item);
            }
        }
        json.put(KEY_NODES, nodes);
        return json;
    }

    /**
     * Missing pid, desc, url and fromEventId become empty strings, because that is optString's
     * default, and a missing pageType becomes the H5 page type.
     */
    private static UcVisitNode nodeFromJson(JSONObject json, int chainId) {
        UcVisitNode node = new UcVisitNode(json.optString(KEY_PID), json.optString(KEY_DESC),
                json.optString(KEY_PAGE_TYPE, UcVisitConstant.PAGE_TYPE_H5));
        node.visitChainId = chainId;
        node.url = json.optString(KEY_URL);
        node.fromEventId = json.optString(KEY_FROM_EVENT_ID);
        // The constructor has already set enterTime to the parse time, and only an explicit
        // enterTime replaces it; leaveTime has no such check and falls back to 0.
        if (json.has(KEY_ENTER_TIME)) {
            node.enterTime = json.optLong(KEY_ENTER_TIME);
        }
        node.leaveTime = json.optLong(KEY_LEAVE_TIME);
        return node;
    }
}
