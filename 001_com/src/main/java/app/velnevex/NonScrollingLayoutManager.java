/*
 * Vertical, non-reversed linear layout manager that reports it cannot scroll vertically, so the
 * RecyclerView never scrolls its items itself.
 */
package app.velnevex;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.platform.account.sign.boot.AcVelneVexActivity;

public class NonScrollingLayoutManager extends LinearLayoutManager {
    /**
     * Always vertical and not reversed. The activity argument is ignored.
     */
    public NonScrollingLayoutManager(AcVelneVexActivity activity, Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public boolean canScrollVertically() {
        // Returning false makes RecyclerView ignore vertical drags and flings.
        return false;
    }
}
