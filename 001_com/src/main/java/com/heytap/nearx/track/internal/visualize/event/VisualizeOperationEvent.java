/*
 * Collects properties and serializable structures for one visual operation. On commit, it turns
 * them into a TrackEvent when the main context's event rules match the view's id name and the
 * operation id. Instances are pooled: Companion.obtain reuses an idle one or makes a new one, and
 * add calls fill it. restore and load can park it against a key object between calls. The commit
 * callback clears it and returns it to a pool of at most 15. After commit a caller must not touch
 * the instance, since it may already be cleared and handed out again by obtain.
 */
package com.heytap.nearx.track.internal.visualize.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.event.TrackEvent;
import com.heytap.nearx.track.event.dao.ITrack;
import com.heytap.nearx.track.internal.cloudctrl.EventInfo;
import com.heytap.nearx.track.internal.visualize.util.ActivityUtilKt;
import com.heytap.nearx.track.internal.visualize.util.TrackEventUtilKt;
import com.heytap.nearx.track.internal.visualize.util.ViewUtilKt;
import com.heytap.nearx.visulization_assist.TrackListViewRadar;
import com.heytap.nearx.visulization_assist.TrackSerializable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可视化操作事件上报类
 */
public final class VisualizeOperationEvent {

    final Map<String, Object> properties;
    final List<TrackSerializable> trackStructList;

    /**
     * Holds idle, cleared events waiting for obtain. recycle stops adding at 15, so any extra
     * instances are left for collection.
     */
    private static final Queue<VisualizeOperationEvent> eventPool = new LinkedList();

    /**
     * Weak keys let a parked event disappear together with its key object if load is never called
     * for it.
     */
    private static final WeakHashMap<Object, VisualizeOperationEvent> tempPool = new WeakHashMap();

    public static final Companion Companion = new Companion(null);


    public final VisualizeOperationEvent add(String key, Object value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // Null values are skipped, so no key is stored with null, and a repeated key overwrites
        // the earlier value.
        if (value != null) {
            properties.put(key, value);
        }

        return this;
    }


    public final VisualizeOperationEvent add(TrackSerializable obj) {
        if (obj != null) {
            trackStructList.add(obj);
        }

        return this;
    }


    public final void restore(Object any) {
        Intrinsics.checkParameterIsNotNull(any, "any");
        tempPool.put(any, this);
    }


    public final void commit(final View view, String operationId) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(operationId, "operationId");
        String identify = ViewUtilKt.idName(view);
        // A view without an id name is filtered under the empty identifier.
        if (identify == null) {
            identify = "";
        }

        Activity tempActivity = ViewUtilKt.activity( view);
        final String currentPageName = tempActivity != null ? ActivityUtilKt.name(
                tempActivity) : null;
        Activity temActivity = ViewUtilKt.activity(view);
        // Both page names are read now, before filtering, and the callback captures them as they
        // are at this point.
        ActivityInfo activityInfo = ScreenManager.Companion.previousActivityOf(
                temActivity);
        final String previousPageName = activityInfo != null
                ? activityInfo.getName() : null;

        final TrackContext trackContext = TrackContext.Companion.getMain();
        // Without a main context nothing is reported, and this event is not recycled.
        if (trackContext != null) {
            trackContext.getEventRuleService$statistics_cnwxRelease().filter$statistics_cnwxRelease
                    (identify, operationId,
                            (Function1<EventInfo, Unit>) new Function1<EventInfo, Unit>() {
                                @Override
                                public Unit invoke(EventInfo eventInfo1) {
                                    // A null EventInfo means no rule matched, but the event is
                                    // still recycled below.
                                    if (eventInfo1 != null) {
                                        ITrack trackEvent = new TrackEvent(eventInfo1.getEventType(), eventInfo1.getEventId())

                                                .add("$currentScreen", currentPageName)


                                                .add("$previousScreen", previousPageName)


                                                .add("$contentDescription", view.getContentDescription());

                                        // Custom properties and structures are added after the
                                        // built-in screen and content-description fields.
                                        trackEvent = TrackEventUtilKt.add(trackEvent, properties);
                                        trackEvent = TrackEventUtilKt.add(trackEvent, trackStructList);
                                        TrackListViewRadarRegister instance = TrackListViewRadarRegister.Companion.getInstance();

                                        // The rule's extend JSON names the list type. For example,
                                        // {"parentViewType":"adapterView"} selects
                                        // AdapterViewRadar, which reports the clicked item's
                                        // position and data. An unregistered type gives no radar,
                                        // so null item info is passed.
                                        String parentViewType = parentViewType(eventInfo1);
                                        TrackListViewRadar trackListViewRadar = instance.getAdapterOf(parentViewType);

                                        TrackEventUtilKt.add(trackEvent, trackListViewRadar != null ? trackListViewRadar.getItemInfoOf(view) : null)
                                                .commit(trackContext);
                                    }
                                    Companion.recycle(VisualizeOperationEvent.this);

                                    return Unit.INSTANCE;
                                }
                            });
        }
    }


    /**
     * Returns "" when extend is empty, is not valid JSON, or lacks parentViewType. "" matches
     * neither built-in radar key.
     */
    final String parentViewType(EventInfo eventInfo) {
        if (TextUtils.isEmpty((CharSequence) eventInfo.getExtend())) {
            return "";
        } else {

            try {
                JSONObject jsonObject = new JSONObject(eventInfo.getExtend());
                String parentViewType = jsonObject.optString("parentViewType", "");
                Intrinsics.checkExpressionValueIsNotNull(parentViewType, "jsonObject.optString(Tra…wType.parentViewType, \"\")");
                return parentViewType;
            } catch (JSONException e) {
                return "";
            }
        }
    }


    private final void clear() {
        properties.clear();
        trackStructList.clear();
    }

    public static final class Companion {


        public final VisualizeOperationEvent load(Object any) {
            Intrinsics.checkParameterIsNotNull(any, "any");
            return VisualizeOperationEvent.tempPool.remove(any);
        }


        /**
         * Clearing before pooling ensures a reused event carries nothing over from its previous
         * operation.
         */
        final void recycle(VisualizeOperationEvent event) {

            event.clear();
            if (VisualizeOperationEvent.eventPool.size() < 15) {
                VisualizeOperationEvent.eventPool.offer(event);
            }
        }


        public final VisualizeOperationEvent obtain() {
            VisualizeOperationEvent event = VisualizeOperationEvent.eventPool
                    .poll();
            return event != null ? event : new VisualizeOperationEvent();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    private VisualizeOperationEvent() {
        this.properties = (Map) (new LinkedHashMap());
        this.trackStructList = (List) (new ArrayList());
    }

    public VisualizeOperationEvent(DefaultConstructorMarker marker) {
        this();
    }
}
