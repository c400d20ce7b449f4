/*
 * Header of the user settings screen, showing avatar, nickname, real name and VIP badge for the
 * signed-in user. Profile data comes from the activity-scoped SettingGuildViewModel, whose
 * getUserProfile stream fills the views and whose progress and VIP-link LiveData this fragment
 * writes. Tapping the avatar opens a picture-selection destination. A bitmap emitted by
 * SettingUserInfoViewModel.selectedBitmap is uploaded, and a successful upload triggers a fresh
 * profile query to reload the avatar. An empty nickname turns the name into a link to the nickname
 * editor.
 */
package com.platform.usercenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.components.proxy.entity.VipInfo;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.analytics.AnalyticsEvent;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

public class UserSettingHeaderFragment extends BaseInjectFragment implements View.OnClickListener {

    /**
     * Read in onCreate, so it must be assigned before then.
     */
    ViewModelProvider.Factory viewModelFactory;


    private ImageView avatarView;
    private TextView nameView;
    private ImageView editView;
    private TextView accountNameView;
    private ImageView vipView;

    /**
     * When true, or when the account is restricted, onViewCreated never wires up the VIP badge.
     */
    boolean isGuest;


    private SettingGuildViewModel guildViewModel;
    private SettingUserInfoViewModel userInfoViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);

        userInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        // Observed with the fragment itself as owner, so this observer is registered once in
        // onCreate and outlives view recreation, unlike the view-owned observers below.
        userInfoViewModel.selectedBitmap.observe(this, this::uploadAvatar);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_guide_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.user_avatar_img);
        nameView = view.findViewById(R.id.tv_user_fullname);
        editView = view.findViewById(R.id.iv_user_edit);
        accountNameView = view.findViewById(R.id.tv_account_name);
        vipView = view.findViewById(R.id.iv_vip_heytap);

        // The profile observer follows the view lifecycle, so each new view gets one observer and
        // the old ones go away with the old view.
        guildViewModel.getUserProfile().observe(getViewLifecycleOwner(), this::onGuildStateChanged);
        if (!isGuest && !restriction.AccountRestriction.isRestricted()) {
            guildViewModel.vipInfo.observe(getViewLifecycleOwner(), this::updateVipIcon);
        }

        //设置字体
        FontUtils.setSansTypeface(nameView, true);
        avatarView.setOnClickListener(this);
    }

    /**
     * guild user info loaded
     */
    private void onGuildStateChanged(Resource resource) {
        // Cached data delivered while loading is shown straight away and a success replaces it;
        // errors and empty data leave the views as they are.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            bindUserProfile((UserProfileInfo) resource.data);
        } else if (Resource.isLoading(resource.status) && resource.data != null) {
            bindUserProfile((UserProfileInfo) resource.data);
        }
    }

    /**
     * vip
     */
    private void updateVipIcon(VipInfo link) {
        // The flag defaults to true, so the badge is set up unless it has been stored as false, in
        // which case the badge keeps its layout visibility.
        if (SharedPrefsHelper.getBoolean(BaseApp.mContext, "key_heytap_vip_tab_control", true)) {
            // Only the identity type vip gets the colored icon; any other value, including null,
            // gets the gray one.
            if (TextUtils.equals(link.getIdentityType(), "vip")) {
                vipView.setImageResource(R.drawable.mine_vip);
            } else {
                vipView.setImageResource(R.drawable.mine_vip_gray);
            }

            // The link is resolved once per VIP update and captured by the click listener, so a
            // later update replaces both.
            final LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireContext(), link.getLinkInfo());

            vipView.setOnClickListener(v -> onVipClick(linkInfo, v));
            vipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * click vip
     */
    private void onVipClick(LinkInfo linkInfo, View v) {
        // A null link makes the tap do nothing, not even the analytics event.
        if (linkInfo != null) {
            new AnalyticsEvent.AnalyticsEventBuilder()
                    .logTag("my")
                    .eventId("hey_tap")
                    .putInfo(new Pair<>("type", StatHelper.TYPE_VIP))
                    .putInfo(new Pair<>("login_status", NewDBHandlerHelper.checkHasAccount() + ""))
                    .build()
                    .report();

            // Setting mVipLink hands navigation to whatever observes that LiveData in the shared
            // view model.
            guildViewModel.mVipLink.setValue(linkInfo);
        }
    }

    /**
     * load user profile
     */
    private void loadUserProfile() {
        // Called after a successful avatar upload; its result refreshes only the avatar image, not
        // the name fields.
        guildViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(), this::onAvatarUrlResult);
    }

    private void onAvatarUrlResult(Resource resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            String urlString = ((UserProfileInfo) resource.data).getAvatarUrl();
            if (!TextUtils.isEmpty(urlString)) {
                // dp2px converts 14.4 dp to pixels for the current density before the value is
                // handed to the loader.
                int widthDp = DimenUtils.dp2px(requireContext(), 14.4F);
                ImageLoader.getInstance().load(avatarView, urlString, true, widthDp);
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.user_avatar_img) {
            new StatHelper.Builder()
                    .logTag("100")
                    .eventId("10006000003")
                    .putInfo(StatHelper.KEY_TIME, System.currentTimeMillis() + "")
                    .statistics();

            findNavController().navigate(R.id.action_fragment_setting_guild_to_dialog_select_picture);
        }
    }


    private void uploadAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            // Null bitmaps are skipped; each non-null one starts an upload whose status drives
            // onSaveProfileResult.
            userInfoViewModel.uploadAvatar(bitmap).observe(getViewLifecycleOwner(), this::onSaveProfileResult);
        }
    }

    /**
     * save profile success
     */
    private void onSaveProfileResult(Resource resource) {
        // Progress shows only while loading, and success and errors both hide it; only success
        // shows the toast, logs the event and reloads the avatar.
        if (Resource.isSuccess(resource.status)) {//success
            CustomToast.showToast(requireActivity(), R.string.tips_user_modify_profile_success);
            new StatHelper.Builder()
                    .logTag("101")
                    .eventId("10106000512")
                    .statistics();
            loadUserProfile();
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.progress_title_save, false));
        } else if (Resource.isLoading(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.progress_title_save, true));
        } else {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.progress_title_save, false));
        }
    }


    private void bindUserProfile(UserProfileInfo profileInfo) {
        String urlString = profileInfo.getAvatarUrl();
        if (!TextUtils.isEmpty(urlString)) {
            int widthDp = DimenUtils.dp2px(requireContext(), 14.4F);
            ImageLoader.getInstance().load(avatarView, urlString, true, widthDp);
        } else {
            // Without a URL the default head drawable is set, so an image from an earlier profile
            // does not remain.
            avatarView.setImageResource(R.drawable.ic_vip_head_default_guide);
        }

        String userName = profileInfo.getUserName();
        // A set nickname hides the edit icon; an empty one shows the placeholder text and the edit
        // icon and makes the name open the nickname editor.
        if (!TextUtils.isEmpty(userName)) {
            nameView.setText(userName);
            editView.setVisibility(View.GONE);
        } else {
            nameView.setText(R.string.user_setting_nickname_unset2);
            editView.setVisibility(View.VISIBLE);
            nameView.setOnClickListener(this::onNicknameClick);
        }
        String realName = profileInfo.getRealName();
        if (!TextUtils.isEmpty(realName)) {
            accountNameView.setText(realName);
        } else {
            // Setting an empty string keeps an earlier real name from remaining when the new
            // profile has none.
            accountNameView.setText("");
        }
    }

    private void onNicknameClick(View v) {
        // The modify action comes from ActionConstants when a custom one exists, otherwise from
        // the fixed fallback string; the action and the currently shown name text travel as
        // navigation arguments to the nickname editor.
        String action = ActionConstants.hasCustomAction() ? ActionConstants.getModifyAccountNameAction() : "com.veldatia.action.activity.modify_accountname";
        final UserSettingFragmentDirections.ActionFragmentSettingGuildToFragmentSettingModifyNickname modifyNickname =
                UserSettingFragmentDirections.actionFragmentSettingGuildToFragmentSettingModifyNickname(nameView.getText().toString(), action);
        findNavController().navigate(modifyNickname);

    }
}
