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

    /** What a chain lookup answers for an activity that no visit chain knows. */
    public static final int ACTIVITY_HASH_CODE_NOT_EXIST = -1;

    /** The session-info type that asks for every session field at once. */
    public static final String SESSION_INFO_TYPE_ALL = "all";

    private UcVisitConstant() {
    }
}
