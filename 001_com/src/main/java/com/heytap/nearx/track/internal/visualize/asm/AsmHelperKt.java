/*
 * Adds item details to an event: $itemType is notItemView when itemId is -1 and itemView
 * otherwise, and an item implementing TrackSerializable is also added; the event is returned for
 * chaining.
 */
package com.heytap.nearx.track.internal.visualize.asm;

import com.heytap.nearx.track.internal.visualize.event.VisualizeOperationEvent;
import com.heytap.nearx.visulization_assist.TrackSerializable;

public final class AsmHelperKt {

     private static final int MAX_CACHE = 10;
     private static final long MAX_TIMEOUT = 50;

     static final VisualizeOperationEvent add(VisualizeOperationEvent event, Object item, long itemId) {
          event.add("$itemType", itemId == -1 ? "notItemView" : "itemView");
          if (item instanceof TrackSerializable) {
               event.add((TrackSerializable) item);
          }
          return event;
     }
}
