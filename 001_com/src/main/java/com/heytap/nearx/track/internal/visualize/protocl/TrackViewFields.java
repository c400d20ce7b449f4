/*
 * Defines the keys under which tracked view data is stored, grouped by widget kind: text and
 * content description for any view, positions within lists and expandable lists, progress values
 * for a seek bar, checked state and index for checkable widgets, rating for a rating bar, and the
 * current and previous screen names. Key names carry a leading "$", while the enumerated values in
 * ItemType and in TrackViewExtend.ParentViewType have no prefix. Each group is a final class with
 * a private constructor and a single INSTANCE.
 */
package com.heytap.nearx.track.internal.visualize.protocl;

/**
 * 控件信息的名称。
 *
 */
public final class TrackViewFields {

    public static final TrackViewFields INSTANCE = new TrackViewFields();

    private TrackViewFields() {
    }

    public static final class View {

        public static final View INSTANCE = new View();

        private View() {
        }

        //android.widget.TextView
        public static final String text = "$text";
        public static final String contentDescription = "$contentDescription";
    }

    /**
     * 你所应该通过这些字段得到正确的Position
     *
     */
    public static final class CompositeView {

        public static final CompositeView INSTANCE = new CompositeView();

        private CompositeView() {
        }
        //android.ListView/GridView
        public static final String childPosition= "$childPosition";
        //android.ListView/GridView
        public static final String itemPosition = "$itemPosition";

        /**
         * 在ExpandableListView中，这是GroupPosition的位置信息
         *
         */
        //android.ExpandableListView
        public static final String groupPosition = "$groupPosition";

        /**
         * The itemType key takes one of the three plain values below, itemView, notItemView or
         * nothing, rather than a free-form string.
         */
        public static final class ItemType {
            public static final ItemType INSTANCE = new ItemType();

            private ItemType() {
            }

            /**
             * @see ItemType#itemView
             * @see ItemType#nothing
             * @see ItemType#notItemView
             */
            public static final String itemType = "$itemType";

            public static final String itemView = "itemView";
            public static final String notItemView = "notItemView";
            public static final String nothing = "nothing";
        }
    }


    //android.widget.ProgressBar
    public static final class SeekBar {
        public static final SeekBar INSTANCE = new SeekBar();

        private SeekBar() {
        }

        public static final String stopProgress = "$stopProgress";  //int
        public static final String startProgress = "$startProgress";  //int
        public static final String max = "$max";
    }

    public static final class Checkable {

        public static final Checkable INSTANCE = new Checkable();

        private Checkable() {
        }

        //android.RadioGroup
        public static final String index = "$index";

        //android.Switch/CheckBox/RadioButton
        public static final String isChecked = "$isChecked"; // bool
    }
    //android.widget.RatingBar
    public static final class RatingBar {

        public static final RatingBar INSTANCE = new RatingBar();

        private RatingBar() {
        }

        public static final String rating = "$rating"; // float
    }

    public static final class Screen {
        public static final Screen INSTANCE = new Screen();

        private Screen() {
        }

        /**
         * ActivityDurationTracker uses these two keys when it commits a paused activity's duration
         * track: currentScreen gets that activity's name, and previousScreen gets the name of the
         * activity ScreenManager reports before it, or null.
         */
        public static final String currentScreen = "$currentScreen";
        public static final String previousScreen = "$previousScreen";
    }
}
