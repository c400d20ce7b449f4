/*
 * Holds extra field names for a view's tracked data: the key that records the parent container
 * type and the two values it can take, adapterView and expandableListView.
 */
package com.heytap.nearx.track.internal.visualize.protocl;

/**
 * 控件信息的扩展字段。
 *
 * @see ParentViewType
 */

public final class TrackViewExtend {

    public static final TrackViewExtend INSTANCE = new TrackViewExtend();

    private TrackViewExtend() {

    }

    public static final class ParentViewType {
        //父控件的名称
        static public final String parentViewType = "parentViewType";

        static public final String adapterView = "adapterView";
        static public final String expandableListView = "expandableListView";

        public static final ParentViewType INSTANCE = new ParentViewType();

        private ParentViewType() {
        }
    }

}
