/*
 * Holds the string constants that name the operation reported for each kind of widget interaction,
 * such as a click, an item click in a list, a checked change or a rating change; the constructor
 * is private and one shared INSTANCE exists, and the values are read as static fields.
 */
package com.heytap.nearx.track.internal.visualize.protocl;

/**
 *
 * 不同控件对应的操作标识。
 *
 */

public final class TrackOperationId {

    public static final TrackOperationId INSTANCE = new TrackOperationId();

    //android.views
    static public final String click = "click";
    //android.ListView/GridView
    static public final String itemClick = "itemClick";
    //android.ListView/GridView
    static public final String itemLongClick = "itemLongClick";
    //android.widget.Spinner
    static public final String itemSelected = "itemSelected";
    //android.Switch/CheckBox
    static public final String checkedChanged = "checkedChange";
    //android.widget.RadioGroup
    static public final String radioChanged = "radioChanged";
    //android.widget.RatingBar
    static public final String ratingChanged = "ratingChanged";
    //android.widget.SeekBar
    static public final String seekChanged = "seekChanged";
    //android.Views
    static public final String longClick = "longClick";
    //android.ExpandableListView
    static public final String groupClick = "groupClick";
    //android.ExpandableListView
    static public final String childClick = "childClick";

    private TrackOperationId() {

    }
}
