/*
 * Glide request listener for the avatar image. A failure logs and shows the no-network state, and
 * a ready drawable fills avatarView and swaps the status view for the content layout.
 */
package app.avatar2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixlalor.account.R;

import account.nearlog.LogUtil2;

/**
 * 头像获取监听。
 */
public class AvatarLoadListener implements RequestListener<Object> {

    public final AvatarFragment fragment;

    public AvatarLoadListener(AvatarFragment frag) {
        this.fragment = frag;
    }

    @Override
    public boolean onLoadFailed(
        GlideException e,
        Object model,
        Target<Object> target,
        boolean isFirstResource
    ) {
        LogUtil2.logWarningTagged("AcUserAvatarFragment", "onLoadFailed");
        fragment.pageStatusView.showNoNetwork(
            fragment.getString(R.string.ac_string_network_status_tips_no_connect));
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(
        Object resource,
        Object model,
        Target<Object> target,
        DataSource dataSource,
        boolean isFirstResource
    ) {
        // Assumes the request decodes to a Drawable; any other resource type throws here.
        Drawable drawable = (Drawable) resource;
        fragment.avatarView.setImageDrawable(drawable);
        fragment.pageStatusView.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.VISIBLE);
        return true;
    }
}
