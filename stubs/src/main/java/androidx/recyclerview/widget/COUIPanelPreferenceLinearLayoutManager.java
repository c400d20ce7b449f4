// Stand-in for the vendor UI library's COUIPanelPreferenceLinearLayoutManager (library not served): a plain LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;

public class COUIPanelPreferenceLinearLayoutManager extends LinearLayoutManager {

    public COUIPanelPreferenceLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
