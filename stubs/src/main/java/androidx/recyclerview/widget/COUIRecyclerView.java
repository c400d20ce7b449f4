// Stand-in for the vendor UI library's COUIRecyclerView (library not served): a plain RecyclerView with its divider types.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class COUIRecyclerView extends RecyclerView {

    public COUIRecyclerView(Context context) {
        super(context);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverScrollEnable(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * A row that tells the divider decoration whether and where to draw its divider.
     */
    public interface ICOUIDividerDecorationInterface {
        boolean drawDivider();

        default View getDividerStartAlignView() {
            return null;
        }

        default int getDividerStartInset() {
            return 0;
        }

        default View getDividerEndAlignView() {
            return null;
        }

        default int getDividerEndInset() {
            return 0;
        }
    }

    /**
     * Divider decoration; the insets of a row come from the row when it implements
     * ICOUIDividerDecorationInterface.
     */
    public static class COUIRecyclerViewItemDecoration extends ItemDecoration {

        protected final Context context;

        public COUIRecyclerViewItemDecoration(Context context) {
            this.context = context;
        }

        public int getDividerStartInset(RecyclerView parent, int position) {
            View child = parent.getChildAt(position);
            return child instanceof ICOUIDividerDecorationInterface
                    ? ((ICOUIDividerDecorationInterface) child).getDividerStartInset() : 0;
        }

        public int getDividerEndInset(RecyclerView parent, int position) {
            View child = parent.getChildAt(position);
            return child instanceof ICOUIDividerDecorationInterface
                    ? ((ICOUIDividerDecorationInterface) child).getDividerEndInset() : 0;
        }

        public boolean shouldDrawDivider(RecyclerView parent, int position) {
            View child = parent.getChildAt(position);
            return child instanceof ICOUIDividerDecorationInterface
                    && ((ICOUIDividerDecorationInterface) child).drawDivider();
        }
    }

    public static class COUIDividerItemDecoration extends COUIRecyclerViewItemDecoration {

        public COUIDividerItemDecoration(Context context) {
            super(context);
        }
    }
}
