// Stand-in for the statistics SDK's event base type.
package com.heytap.statistics.event;

public class BaseEvent {
}
