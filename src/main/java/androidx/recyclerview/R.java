package androidx.recyclerview;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int recyclerViewStyle = 2130970166;

        public static final int fastScrollEnabled = 2130969326;

        public static final int fastScrollHorizontalThumbDrawable = 2130969327;

        public static final int fastScrollHorizontalTrackDrawable = 2130969328;

        public static final int fastScrollVerticalThumbDrawable = 2130969329;

        public static final int fastScrollVerticalTrackDrawable = 2130969330;

        public static final int layoutManager = 2130969700;

        public static final int reverseLayout = 2130970179;

        public static final int spanCount = 2130970319;

        public static final int stackFromEnd = 2130970344;

        private attr() {
        }
    }

    public static final class dimen {

        public static final int item_touch_helper_swipe_escape_velocity = 2131165600;

        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165599;

        public static final int fastscroll_default_thickness = 2131165471;

        public static final int fastscroll_margin = 2131165472;

        public static final int fastscroll_minimum_range = 2131165473;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165598;

        private dimen() {
        }
    }

    public static final class id {

        public static final int item_touch_helper_previous_elevation = 2131428435;

        private id() {
        }
    }

    public static final class styleable {

        public static final int RecyclerView_fastScrollEnabled = 3;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

        public static final int RecyclerView_layoutManager = 8;

        public static final int RecyclerView_reverseLayout = 9;

        public static final int RecyclerView_spanCount = 10;

        public static final int RecyclerView_stackFromEnd = 11;

        public static final int RecyclerView_android_clipToPadding = 1;

        public static final int RecyclerView_android_descendantFocusability = 2;

        public static final int RecyclerView_android_orientation = 0;

        public static final int[] RecyclerView = new int[] {
                android.R.attr.orientation,
                android.R.attr.clipToPadding,
                android.R.attr.descendantFocusability,
                2130969326,
                2130969327,
                2130969328,
                2130969329,
                2130969330,
                2130969700,
                2130970179,
                2130970319,
                2130970344
        };

        private styleable() {
        }
    }
}
