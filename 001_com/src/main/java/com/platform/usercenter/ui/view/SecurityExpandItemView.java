/*
 * A collapsible card for one scan detail: a header (icon, title, subtitle), a rotating arrow, and
 * a list of body items plus a foot. Tapping the header flips isExpand, animates the list's height
 * and rotates the arrow. setData refreshes the header, the arrow's visibility and the list, while
 * update refreshes only the list. The first data creates the adapter, whose callbacks forward to
 * the listeners set on this view and read them at callback time, so listeners may be set before or
 * after data. Later data is applied with a DiffUtil diff against the previous body and foot.
 */
package com.platform.usercenter.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.garberex.appcompat.rotateview.COUIRotateView;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.SecurityItemAdapter;
import com.platform.usercenter.adapter.SecurityItemDiffCallback;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.List;

public class SecurityExpandItemView extends FrameLayout {
    private Context mContext;
    private View lineView;
    private ImageView mImageView;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private LinearLayout mGroupItem;
    private COUIRecyclerView mRecyclerView;
    private COUIRotateView mNearRotateView;
    /**
     * Starts expanded, matching the initial RotateViewAnimation(true) in onCreateView.
     */
    private boolean isExpand = true;                        // 是否是展开状态
    private int mAnimDurationTime = 300;

    /**
     * Last applied foot and body; they serve as the "old" side of the next diff.
     */
    private ScanDetailsResult.SecurityScanFoot foot;

    private SecurityItemAdapter mAdapter;
    private ScanDetailsResult.ScanDetail mScanDetail;

    private SecurityItemAdapter.IOnDefectItemOpenListener mOnDefectItemOpenListener;
    private SecurityItemAdapter.IOnSubTitleItemClickListener mOnSubTitleItemClickListener;
    private SecurityItemAdapter.IOnFootItemClickListener mOnFootItemClickListener;
    private SecurityItemAdapter.OnDeviceClickListener mOnDeviceClickListener;

    private List<ScanDetailsResult.SecurityScanBody> mBody;

    public SecurityExpandItemView(Context context) {
        super(context);
        mContext = context;
        onCreateView(context);
    }

    /**
     * Expanding turns the arrow from 0 to -180 degrees and collapsing turns it back; both run for
     * mAnimDurationTime.
     */
    private void RotateViewAnimation(boolean isExpand) {
        ObjectAnimator animator;
        if (isExpand) {
            animator = ObjectAnimator.ofFloat(mNearRotateView, View.ROTATION,
                    0f, -180f);
        } else {
            animator = ObjectAnimator.ofFloat(mNearRotateView, View.ROTATION,
                    -180f, 0f);
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(mAnimDurationTime);
        set.playTogether(animator);
        set.start();
    }

    private void collapse(final View v) {
        // Height shrinks linearly from the measured height: with 600px, at time 0.25 it is 450. On
        // the final frame the view is hidden instead of being set to 0.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(mAnimDurationTime);
        v.startAnimation(a);
    }

    private void expand(final View v) {
        // Measures at the parent's exact width with unbounded height to get the full content
        // height, even while the view is GONE.
        v.measure(MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), MeasureSpec
                .EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts at 1px and becomes visible before the animation grows it.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // For example, a 600px target is 300px at time 0.5. The last frame switches to
                // WRAP_CONTENT so later content changes can resize the list.
                v.getLayoutParams().height = interpolatedTime == 1.0f ? LayoutParams.WRAP_CONTENT :
                        (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(mAnimDurationTime);
        v.startAnimation(a);
    }

    private void onCreateView(Context context) {
        // Inflated without attaching, then added at the end of this method so all views are wired
        // first.
        View view = LayoutInflater.from(context).inflate(R.layout
                .layout_item_security_group_item, SecurityExpandItemView.this, false);
        this.mGroupItem = view.findViewById(R.id.group_item);
        this.mImageView = view.findViewById(R.id.imageView);
        this.mTitleText = view.findViewById(R.id.titleText);
        this.mSubTitleText = view.findViewById(R.id.subtitleText);
        this.mNearRotateView = view.findViewById(R.id.nearRotateView);
        this.mRecyclerView = view.findViewById(R.id.recycler_view);
        this.lineView = view.findViewById(R.id.showLine);

        mRecyclerView.setOverScrollEnable(false);
        mRecyclerView.setForceDarkAllowed(false);
        mRecyclerView.addItemDecoration(
                new COUIRecyclerView.COUIRecyclerViewItemDecoration(context));
        mRecyclerView.setLayoutManager(new COUILinearLayoutManager(mContext));

        // The whole header row toggles the list.
        mGroupItem.setOnClickListener(s -> onGroupItemClick());

        RotateViewAnimation(true);
        addView(view);
    }

    private void onGroupItemClick() {
        this.isExpand = !this.isExpand;
        if (this.isExpand) {
            lineView.setVisibility(VISIBLE);
            expand(mRecyclerView);
        } else {
            lineView.setVisibility(GONE);
            collapse(mRecyclerView);
        }
        RotateViewAnimation(this.isExpand);
    }

    private void updateRecycleViewData() {
        // A null mBody means no adapter has been built yet. If a later update brings a null body,
        // mBody becomes null again and the next call builds a fresh adapter.
        if (mBody == null) {
            mBody = mScanDetail.body;
            foot = mScanDetail.foot;
            mAdapter = new SecurityItemAdapter(mContext, mBody, foot);
            mAdapter.setOnDefectItemOpenListener((SecurityItemAdapter.IOnDefectItemOpenListener) body -> {
                if (mOnDefectItemOpenListener != null) {
                    mOnDefectItemOpenListener.onDefectItemOpenListener(body);
                }
            });
            mAdapter.setOnSubTitleItemClickListener((SecurityItemAdapter.IOnSubTitleItemClickListener) body -> {
                if (mOnSubTitleItemClickListener != null) {
                    mOnSubTitleItemClickListener.onSubTitleItemOpenListener(body);
                }
            });
            mAdapter.setOnFootItemClickListener(() -> {
                if (mOnFootItemClickListener != null) {
                    mOnFootItemClickListener.onFootItemClick();
                }
            });
            mAdapter.setOnDeviceClickListener((status, message) -> {
                if (mOnDeviceClickListener != null) {
                    mOnDeviceClickListener.onDeviceClick(status, message);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // The diff is computed from the old lists still held in mBody/foot. The adapter gets
            // the new foot and body before dispatchUpdatesTo, so its notifications match its
            // contents. Moves are not detected.
            SecurityItemDiffCallback callback = new SecurityItemDiffCallback(mBody,
                    mScanDetail.body, foot, mScanDetail.foot);
            mAdapter.setFoot(mScanDetail.foot);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, false);
            mAdapter.setData(mScanDetail.body);
            diffResult.dispatchUpdatesTo(mAdapter);
            // Stores the new references so the next update diffs against them.
            this.mBody = mScanDetail.body;
            this.foot = mScanDetail.foot;
        }
    }

    private void updateView() {
        updateHeader(mScanDetail.header);
        // The arrow is shown only when there is at least one body item.
        if (mScanDetail.body != null && mScanDetail.body.size() > 0) {
            mNearRotateView.setVisibility(VISIBLE);
        } else {
            mNearRotateView.setVisibility(GONE);
        }
        updateRecycleViewData();
    }


    public void setData(ScanDetailsResult.ScanDetail scanDetail) {
        this.mScanDetail = scanDetail;
        updateView();
    }

    public void setOnDefectItemOpenListener(SecurityItemAdapter.IOnDefectItemOpenListener listener) {
        this.mOnDefectItemOpenListener = listener;
    }

    public void setOnDeviceClickListener(SecurityItemAdapter.OnDeviceClickListener listener) {
        this.mOnDeviceClickListener = listener;
    }

    public void setOnFootItemClickListener(SecurityItemAdapter.IOnFootItemClickListener listener) {
        this.mOnFootItemClickListener = listener;
    }

    public void setOnSubTitleItemClickListener(SecurityItemAdapter.IOnSubTitleItemClickListener
                                                       listener) {
        this.mOnSubTitleItemClickListener = listener;
    }

    /**
     * Changes only the list; the header and arrow visibility keep their current state.
     */
    public void update(ScanDetailsResult.ScanDetail scanDetail) {
        this.mScanDetail = scanDetail;
        updateRecycleViewData();
    }

    public void updateHeader(ScanDetailsResult.SecurityScanHeader header) {
        // A null header leaves the previous title, subtitle and icon in place.
        if (header != null) {
            mTitleText.setText(header.title);
            mSubTitleText.setText(header.subTitle);
            GlideManager.getInstance().loadView(mContext, header.icon.trim(), mImageView);
        }
    }
}
