// Stand-in for the statistics SDK's custom event: a category, an event id and its values.
package com.heytap.statistics.event;

import java.util.Map;

public class CustomEvent extends BaseEvent {
    public final String categoryId;
    public final String eventId;
    public final Map<String, ?> values;

    public CustomEvent(String categoryId, String eventId, Map<String, ?> values) {
        this.categoryId = categoryId;
        this.eventId = eventId;
        this.values = values;
    }
}
