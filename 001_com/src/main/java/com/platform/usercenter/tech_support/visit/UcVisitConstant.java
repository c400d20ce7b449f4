package com.platform.usercenter.tech_support.visit;

/**
 * Keys and markers of the page-visit (flow) statistics: the statistic fields the visit agent adds
 * to every event, and the values its lookups answer with.
 */
public final class UcVisitConstant {

    /** The statistic field that names the type of the page an event happened on. */
    public static final String STATISTIC_KEY_PAGE_TYPE = "page_type";

    /** The statistic field that names the event which led to the current page. */
    public static final String STATISTIC_KEY_FROM_EVENT_ID = "from_event_id";

    /** The statistic field that carries the visit session's id. */
    public static final String STATISTIC_KEY_VISIT_SESSION = "visit_session";

    /** The statistic field that carries the id of the shown page's visit chain. */
    public static final String STATISTIC_KEY_VISIT_CHAIN_ID = "visit_chain_id";

    /** The statistic field that names the shown page. */
    public static final String STATISTIC_KEY_PAGE_ID = "page_id";

    /** The statistic field that names the page shown before it on the same chain. */
    public static final String STATISTIC_KEY_PRE_PAGE_ID = "pre_page_id";

    /** The statistic field that names the agent's node strategy. */
    public static final String STATISTIC_KEY_STRATEGY = "visit_strategy";

    /** The statistic field that lists a chain's pages in order. */
    public static final String STATISTIC_KEY_CHAIN_PATH = "visit_chain_path";

    /** The statistic field that counts a chain's pages. */
    public static final String STATISTIC_KEY_CHAIN_NODE_COUNT = "visit_chain_node_count";

    /** Between the page ids of a chain path. */
    public static final String CHAIN_PATH_SEPARATOR = ">";

    /** The visit-info type that asks for a chain's whole page path. */
    public static final String VISIT_INFO_TYPE_CHAIN = "chain";

    /** The page type of a web page's node. */
    public static final String PAGE_TYPE_H5 = "h5_page";

    /** What a chain lookup answers for an activity that no visit chain knows. */
    public static final int ACTIVITY_HASH_CODE_NOT_EXIST = -1;

    /** The session-info type that asks for every session field at once. */
    public static final String SESSION_INFO_TYPE_ALL = "all";

    private UcVisitConstant() {
    }
}
