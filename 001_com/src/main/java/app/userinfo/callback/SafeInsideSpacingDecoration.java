/*
 * Adds an equal vertical gap around every row of a RecyclerView, using one pixel size fixed when
 * the decoration is built.
 */
package app.userinfo.callback;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;

public class SafeInsideSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SafeInsideSpacingDecoration(AcUserSettingSafeInsideActivity activity) {
        this.spacing = activity.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_8_dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Because both top and bottom are set, two adjacent rows end up separated by twice the
        // spacing.
        outRect.set(0, spacing, 0, spacing);
    }
}
