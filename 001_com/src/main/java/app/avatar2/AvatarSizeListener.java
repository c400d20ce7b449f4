/*
 * Sizes the avatar image as a square once the content layout is first laid out, then unregisters
 * itself so later layouts keep that size.
 */
package app.avatar2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ixlalor.account.R;

import account.lifecycle.WindowInsetsUtils;

/**
 * 头像展示大小监听类。
 */
public class AvatarSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AvatarFragment fragment;

    public AvatarSizeListener(AvatarFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onGlobalLayout() {
        int rightWidth = WindowInsetsUtils.getUsableWidth(fragment.requireActivity());
        int rightHeight = WindowInsetsUtils.getUsableHeight(fragment.requireActivity());

        // Space taken above and below the image: the toolbar (which has a measured height only
        // after layout), plus the divider, a navigation item and a fixed dimension. For example, a
        // usable width of 1080 and height of 2200, with 300 taken here, give min(1080, 1900) =
        // 1080.
        int height = fragment.toolbar.getHeight()
            + fragment.getResources().getDimensionPixelSize(R.dimen.toolbar_divider_height)
            + fragment.getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_item_height)
            + fragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_5_dp);
        //获取高度和宽度中最小的值
        int minSize = Math.min(rightWidth, rightHeight - height);
        // 获取头像控件的布局参数
        ViewGroup.LayoutParams layoutParams = fragment.avatarView.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width = minSize;
            //设置头像高度为1:1
            layoutParams.height = minSize;
        }

        // 设置头像的布局参数
        fragment.avatarView.setLayoutParams(layoutParams);
        fragment.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
