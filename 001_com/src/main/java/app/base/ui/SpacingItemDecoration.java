/*
 * Adds a left offset equal to the given spacing before every item except the one at adapter
 * position 0, with no top, right or bottom offset. For example, spacing 8 gives left offsets of 0,
 * 8, 8 for three items.
 */
package app.base.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int edgeSpacing;

    public SpacingItemDecoration(SecondLoginFragment secondLoginFragment, int spacing) {
        this.edgeSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        outRect.set(position == 0 ? 0 : edgeSpacing, 0, 0, 0);
    }
}
