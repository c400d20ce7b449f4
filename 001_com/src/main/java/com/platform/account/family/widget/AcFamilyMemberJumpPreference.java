/*
 * Shows one family member as a list row. bindMember copies the member's avatar URL, id, display
 * name and status line into the preference, and onBindViewHolder later resizes the icon view and
 * loads that avatar into it. The arrowEnabled and statusVisible flags are read inside bindMember,
 * so they must be set before it is called to have any effect. The member's id becomes the
 * preference key.
 */
package com.platform.account.family.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import drawable.DrawableHelper;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.ixlalor.account.R;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.glide.ImageLoader;

public class AcFamilyMemberJumpPreference extends COUIJumpPreference {

    /**
     * Avatar edge length in pixels, read once from a dimension resource and applied to both the
     * width and the height of the icon view.
     */
    public final int avatarSize;
    public boolean arrowEnabled;
    public boolean statusVisible = true;
    public String avatarUrl;

    public AcFamilyMemberJumpPreference(Context context) {
        super(context, null);
        avatarSize = context.getResources()
                .getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);

        W0 = 0;
        notifyChanged();
    }

    public void bindMember(FamilyShareGetFamilyMembers.FamilyMember member) {
        this.avatarUrl = member.avatarUrl;
        setKey(member.memberSsoid);
        setIcon(R.drawable.ac_userinfo_uc_default_avatar_circle);
        String name;
        if (member.myself) {
            name = member.getRealNameOrAccountName()
                    + getContext().getString(R.string.ac_string_family_string_in_brackets, getContext().getString(R.string.ac_string_family_me));
        } else {
            name = member.getRealNameOrAccountName();
        }
        setTitle(name);
        String summary;
        // Summary choice: a hidden status gives null; otherwise a member whose status is false
        // shows the invite-sent text, a manager shows the manager label, and anyone else shows
        // their role name.
        if (statusVisible) {
            if (!member.status) {
                summary = getContext().getString(R.string.ac_string_userinfo_invite_send_complete);
            } else {
                if (member.manager) {
                    summary = getContext().getString(R.string.ac_string_family_mamager);
                } else {
                    // 获取用户角色类型名称
                    summary = getContext().getString(member.getRoleShowName());
                }
            }
        } else {
            summary = null;
        }
        // Managers receive the text through setSummary and everyone else through setAssignment, so
        // the two kinds of row carry it through different setters.
        if (member.manager) {
            setSummary(summary);
        } else {
            setAssignment(summary);
        }

        if (arrowEnabled && !member.myself) {
            S(true);
            T(DrawableHelper.getDrawable(getContext(), R.drawable.coui_btn_next));
        } else {
            S(false);
            T(null);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // 重新设置大小，使其符合UI图要求
        ImageView avatarView = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        // Both dimensions are forced to avatarSize on the existing layout params, overriding
        // whatever size the inherited layout gave the icon.
        layoutParams.height = layoutParams.width = avatarSize;
        avatarView.setLayoutParams(layoutParams);
        // 显示头像
        ImageLoader.getInstance(getContext()).loadView(getContext(), avatarUrl, R.drawable.ac_userinfo_uc_default_avatar_circle, avatarView);
    }
}
