package app.base.text;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link COUIRecyclerView.COUIRecyclerViewItemDecoration} that aligns divider with the view specified
 * by {@link androidx.recyclerview.widget.COUIRecyclerView.ICOUIDividerDecorationInterface#getDividerStartAlignView()} and
 * {@link androidx.recyclerview.widget.COUIRecyclerView.ICOUIDividerDecorationInterface#getDividerEndAlignView()}
 * respectively if they do not return {@code null}.
 */
public class AlignedDividerDecoration extends COUIRecyclerView.COUIRecyclerViewItemDecoration {

    /**
     * Reusable buffers for getLocationInWindow. Both are overwritten on every inset call, so no
     * value carries over between children.
     */
    public final int[] childWindowLocation = new int[2];
    public final int[] alignViewWindowLocation = new int[2];

    /**
     * Creates an instance of {@link AlignedDividerDecoration}.
     */
    public AlignedDividerDecoration(Context context) {
        super(context);
    }

    /**
     * Returns the divider end inset for the child at the given index.
     */
    @Override
    public int getDividerEndInset(RecyclerView parent, int position) {
        View child = parent.getChildAt(position);
        // Children that are not divider rows get no inset.
        if (!(child instanceof COUIRecyclerView.ICOUIDividerDecorationInterface)) {
            return 0;
        }
        boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        COUIRecyclerView.ICOUIDividerDecorationInterface dividerView = (COUIRecyclerView.ICOUIDividerDecorationInterface) child;
        View alignView = dividerView.getDividerEndAlignView();
        // Without an align view, the child's own end inset is used as is.
        if (alignView == null) {
            return dividerView.getDividerEndInset();
        }
        child.getLocationInWindow(childWindowLocation);
        alignView.getLocationInWindow(alignViewWindowLocation);
        // Inset runs from the child's end edge to the align view's content end. LTR example: child
        // at x=0 with width 1000, align view at x=200 with width 600 and paddingEnd 16, gives
        // 1000-800+16=216.
        return isRtl
                ? alignViewWindowLocation[0] + alignView.getPaddingEnd() - childWindowLocation[0]
                : childWindowLocation[0] + child.getWidth()
                        - alignViewWindowLocation[0]
                        - alignView.getWidth()
                        + alignView.getPaddingEnd();
    }

    /**
     * Returns the divider start inset for the child at the given index.
     */
    @Override
    public int getDividerStartInset(RecyclerView parent, int position) {
        View child = parent.getChildAt(position);
        if (!(child instanceof COUIRecyclerView.ICOUIDividerDecorationInterface)) {
            return 0;
        }
        boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        COUIRecyclerView.ICOUIDividerDecorationInterface dividerView = (COUIRecyclerView.ICOUIDividerDecorationInterface) child;
        View alignView = dividerView.getDividerStartAlignView();
        if (alignView == null) {
            return dividerView.getDividerStartInset();
        }
        child.getLocationInWindow(childWindowLocation);
        alignView.getLocationInWindow(alignViewWindowLocation);
        // This mirrors the end inset, since in RTL the start edge is on the right. LTR example:
        // child at x=0 and align view at x=48 with paddingStart 16 gives 64.
        return isRtl
                ? childWindowLocation[0]
                        + child.getWidth()
                        - alignViewWindowLocation[0]
                        - alignView.getWidth()
                        + alignView.getPaddingStart()
                : alignViewWindowLocation[0] + alignView.getPaddingStart() - childWindowLocation[0];
    }

    /**
     * Returns whether a divider is drawn for the child at the given index.
     */
    @Override
    public boolean shouldDrawDivider(RecyclerView parent, int position) {
        View child = parent.getChildAt(position);
        if (!(child instanceof COUIRecyclerView.ICOUIDividerDecorationInterface)) {
            return false;
        }
        return ((COUIRecyclerView.ICOUIDividerDecorationInterface) child).drawDivider();
    }
}
