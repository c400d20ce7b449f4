/*
 * Binds security entrance cards in a HytchAdapter row layout. Each card shows its service name and
 * animates a press on touch down, then restores on up or cancel. A debounced click passes the
 * entrance and its current position to an optional listener. The icon is loaded through
 * GlideManager and tinted white in dark mode, and a red dot shows when AcRedDotUtil reports one
 * for the entrance's node.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.graphics.DarkModeChecker;
import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.CardClickedAnimateUtil;

import java.util.List;

public class SecurityEntranceAdapter extends HytchAdapter<EntrancesResult> {

    /**
     * Callback for card taps; it receives the entrance and its adapter position at tap time.
     */
    public interface OnTapViewListener {
        void tapAction(EntrancesResult subEntrance, int position);
    }

    private final Context mContext;
    /**
     * Optional; while it is null, taps only play the press animation.
     */
    private OnTapViewListener mOnItemClickListener;


    public SecurityEntranceAdapter(Context context, int layoutId, List<EntrancesResult> datas) {
        super(context, layoutId, datas);
        this.layoutId = layoutId;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnTapViewListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void convert(LfpViewHolder lfpViewHolder, EntrancesResult subEntrance, int position) {
        lfpViewHolder.h(R.id.security_entrance_title, subEntrance.serviceName);
        // The touch handler returns false, so the event still reaches the click listener below.
        // CANCEL shares the UP branch, so the card is restored even when the press is abandoned.
        lfpViewHolder.g(R.id.security_entrance_container, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        CardClickedAnimateUtil.actionUp(lfpViewHolder.itemView);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        CardClickedAnimateUtil.actionDown(lfpViewHolder.itemView);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        lfpViewHolder.f(R.id.security_entrance_container, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the tap happens, not at bind time, so it reflects
                    // any moves since binding.
                    mOnItemClickListener.tapAction(subEntrance, lfpViewHolder.getAdapterPosition());
                }
            }
        });
        // Passes both the entrance's icon URL and its iconRes to GlideManager.
        GlideManager.getInstance().loadView(inflater.getContext(), subEntrance.icon, subEntrance.iconRes,
                (ImageView) lfpViewHolder.d(R.id.security_entrance_icon));

        // Dark mode tints the icon white; the tint is applied only in this branch.
        if (DarkModeChecker.isDarkMode(inflater.getContext())) {
            ImageView imageView = (ImageView) lfpViewHolder.d(R.id.security_entrance_icon);
            imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }

        // The red dot visibility is recomputed on every bind from the entrance's nodeId.
        boolean dotRed = AcRedDotUtil.hasRedDot(subEntrance.nodeId);
        lfpViewHolder.d(R.id.iv_red_dot_item).setVisibility(dotRed ? View.VISIBLE : View.GONE);
    }

    // 自定义RecyclerView的条目间距
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The insets copied to every item in getItemOffsets.
         */
        private Rect mRect;

        public SpacesItemDecoration(Rect rect) {
            this.mRect = rect;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = mRect.bottom;
            outRect.left = mRect.left;
            outRect.right = mRect.right;
            outRect.top = mRect.top;
        }
    }


}
