/*
 * Jump-preference row that adds an avatar image to the base widget: getWidgetLayoutResId supplies
 * the avatar layout, initViews finds the image view in it, and setAvatar fills it. setAvatar
 * therefore works only after initViews has run.
 */
package com.platform.account.userinfo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixlalor.account.R;
import com.platform.account.base.widget.AcJumpPreferenceView;
import com.platform.account.glide.ImageLoader;

public class AcUserAvatarJumpPreferenceView extends AcJumpPreferenceView {
    public ImageView avatarView;
    
    public AcUserAvatarJumpPreferenceView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        avatarView = (ImageView) findViewById(R.id.coui_preference_avatar);
    }

    @Override
    public int getWidgetLayoutResId() {
        return R.layout.ac_layout_preference_userinfo_avatar;
    }

    /**
     * An empty or null URL shows the default avatar directly; otherwise the image loader fetches
     * the URL, and the same default resource is passed alongside it.
     */
    public void setAvatar(String avatarUrl) {
        if(TextUtils.isEmpty(avatarUrl)){
            avatarView.setImageResource(R.drawable.ac_ui_icon_avatar_default);
        }else {
            ImageLoader.getInstance(getContext()).loadView(getContext(), avatarUrl,
                    R.drawable.ac_ui_icon_avatar_default, avatarView);
        }
    }
}
