// Stand-in for the vendor UI library's selector card (shrunk name c_2; library not served): a list of items of which one is selected.
package com.garberex.appcompat.card;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** Told the position of the newly selected item. */
    public interface d_2 {
        void a(int position);
    }

    /** One item of the selector. */
    public static class a_2 {
    }

    /** The bound items of a selector and which of them shows as selected. */
    public static class b_2 {
        public final List<a_2> c = new ArrayList<>();
        public int selected = -1;

        public void c(int position) {
            selected = position;
        }
    }

    /** Told when the selection changes (may be null). */
    public d_2 c;
    /** The selected position, -1 when none. */
    public int d = -1;
}
