/*
 * Maps a list-view type key to the TrackListViewRadar that can recognise that kind of view and
 * describe a clicked item inside it. The constructor registers the two built-in radars. getTypeOf
 * picks a type for a view by asking each radar in registration order, and getAdapterOf turns a
 * type back into its radar. One shared instance is reached through Companion, and setInstance can
 * replace it.
 */
package com.heytap.nearx.track.internal.visualize.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.heytap.nearx.track.internal.visualize.event.finder.AdapterViewRadar;
import com.heytap.nearx.track.internal.visualize.event.finder.ExpandableListViewRadar;
import com.heytap.nearx.visulization_assist.TrackListViewRadar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 列表上报注册类，目前支持GridView（AdapterView)，Listview(ExpandableListView)
 */
public final class TrackListViewRadarRegister {

    /**
     * LinkedHashMap keeps registration order, which decides the type getTypeOf reports when
     * several radars accept one view. Registering an existing type again replaces its radar but
     * keeps its original position.
     */
    private final Map<String, TrackListViewRadar> radarMap = new LinkedHashMap();

    private static TrackListViewRadarRegister instance = new TrackListViewRadarRegister();

    public static final Companion Companion = new Companion(null);


    public final void register(String type, TrackListViewRadar adapter) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        radarMap.put(type, adapter);
    }


    public final TrackListViewRadar getAdapterOf(String type) {
        return radarMap.get(type);
    }


    public final String getTypeOf(View listView) {
        Intrinsics.checkParameterIsNotNull(listView, "listView");
        // An ExpandableListView is also an AdapterView, so both built-in radars accept it. It gets
        // expandableListView only because that key was registered first in the constructor.
        for (Map.Entry<String, TrackListViewRadar> entry : radarMap.entrySet()) {
            if (entry.getValue().canDiscern(listView)) {
                return entry.getKey();
            }
        }

        // Null means no registered radar accepts the view.
        return null;
    }

    private final void registerExtendAdapter() {

    }

    public static final class Companion {


        public final TrackListViewRadarRegister getInstance() {
            return TrackListViewRadarRegister.instance;
        }


        public final void setInstance(TrackListViewRadarRegister register) {
            Intrinsics.checkParameterIsNotNull(register, "<set-?>");

            TrackListViewRadarRegister.instance = register;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    private TrackListViewRadarRegister() {
        register("expandableListView", (TrackListViewRadar) new ExpandableListViewRadar());
        register("adapterView", (TrackListViewRadar) new AdapterViewRadar());
        registerExtendAdapter();
    }
}
