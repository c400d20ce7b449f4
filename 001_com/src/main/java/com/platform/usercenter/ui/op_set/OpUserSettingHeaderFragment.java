/*
 * Shows the user-settings header: the avatar, the nickname and the masked account name, or a login
 * prompt when there is no stored secondary token. updateLoginState runs on every resume and picks
 * between the two layouts. In the logged-in state it queries the profile and binds it through
 * handleProfileResult. Tapping the avatar either opens the picture picker through navigation or
 * starts the web login. A bitmap posted to the activity-scoped selectedBitmap is uploaded,
 * progress is pushed through guildViewModel.mProgressLiveData, and a successful upload re-queries
 * the profile to reload the avatar. The status bar color is set while the fragment is started and
 * reset to transparent when it stops.
 */
package com.platform.usercenter.ui.op_set;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.support.statistics.StatisticsLogger;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.UserSettingFragmentDirections;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.HashMap;

import javax.inject.Inject;

public class OpUserSettingHeaderFragment extends BaseInjectFragment implements View.OnClickListener {
    private ImageView avatarImage;
    private TextView fullNameText;
    private TextView accountNameText;
    private TextView loginText;
    private SettingGuildViewModel guildViewModel;
    private SettingUserInfoViewModel userInfoViewModel;

    boolean loginPending;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, not this fragment, so any fragment of the
        // same activity that posts to selectedBitmap reaches uploadAvatar here.
        guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        userInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        // This observer is registered in onCreate with the fragment as owner, because no view
        // exists yet. uploadAvatar then observes with the view lifecycle owner, so it relies on
        // the view existing when a bitmap arrives.
        userInfoViewModel.selectedBitmap.observe(this, (Bitmap b) -> {
            uploadAvatar(b);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_op_setting_guide_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        avatarImage = root.findViewById(R.id.user_avatar_img);
        fullNameText = root.findViewById(R.id.tv_user_fullname);
        accountNameText = root.findViewById(R.id.tv_account_name);
        loginText = root.findViewById(R.id.tv_login);

        // Every emission of the shared profile LiveData goes through handleProfileResult, which
        // binds only when data is present.
        guildViewModel.getUserProfile().observe(getViewLifecycleOwner(), profile -> {
            handleProfileResult(profile);
        });
        FontUtils.setSansTypeface(fullNameText, true);

        avatarImage.setOnClickListener(this);
        loginText.setOnClickListener(this);
    }

    /**
     * Used after a successful upload: it re-queries the profile and only refreshes the avatar,
     * leaving the name and account text as they are.
     */
    private void observeUserProfile() {
        guildViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(),
                (Resource<UserProfileInfo> r) -> loadAvatar(r));
    }

    /**
     * Does nothing unless the query succeeded with data and a non-empty avatar URL. The target
     * side is 100 dp converted to pixels for the current screen.
     */
    private void loadAvatar(Resource<UserProfileInfo> resource) {
        if (!Resource.isSuccess(resource.status) || resource.data == null) {
            return;
        }
        String url = resource.data.getAvatarUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int rimeSide = DimenUtils.dp2px(requireContext(), 100f);
        ImageLoader.getInstance().loadImage(avatarImage, url, true, rimeSide);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from the login started in onClick switches the
        // header to the logged-in layout without recreating the fragment.
        updateLoginState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status bar takes the header background color only while the fragment is started;
        // onStop puts it back to transparent.
        setStatusBarColor(getResources().getColor(R.color.color_fafafa));
    }

    @Override
    public void onStop() {
        super.onStop();
        setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Window.setStatusBarColor needs API level 21; when Version.hasL() is false the color is left
     * unchanged.
     */
    private void setStatusBarColor(int color) {
        Window window = requireActivity().getWindow();
        if (Version.hasL()) {
            window.setStatusBarColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar taps log a statistics event stamped with the current time and a tracking event.
        // They then branch on the token: with one, the picture picker opens; without one, login
        // starts. The login text only tracks the tap and starts login.
        int clickId = v.getId();
        if (clickId == R.id.user_avatar_img) {
            new StatHelper.Builder()
                    .logTag("100")
                    .eventId("10006000003")
                    .putInfo(StatHelper.KEY_TIME, String.valueOf(System.currentTimeMillis()))
                    .statistics();
            trackAvatarClick();
            // The token is read from the database on each tap, so a login or logout made since the
            // last resume is already reflected.
            if (hasSecondaryToken()) {
                findNavController().navigate(R.id.action_fragment_setting_guild_to_dialog_select_picture);
            } else {
                WebViewLauncher.startLogin(this.requireContext());
            }
        } else if (clickId == R.id.tv_login) {
            trackLoginClick();
            WebViewLauncher.startLogin(this.requireContext());
        }
    }

    private void uploadAvatar(Bitmap bitmap) {
        // A null bitmap is ignored. Each non-null bitmap adds a new observer on the LiveData
        // returned by the upload.
        if (bitmap == null) {
            return;
        }
        userInfoViewModel.uploadAvatar(bitmap).observe(getViewLifecycleOwner(), (Resource<UserProfileInfo> r) -> {
            handleSaveResult(r);
        });
    }

    /**
     * Maps the upload status onto the shared save-progress dialog. Loading shows it. Success shows
     * a toast, logs an event, reloads the avatar and hides it. Any other status only hides it.
     */
    private void handleSaveResult(Resource<UserProfileInfo> resource) {
        if (Resource.isSuccess(resource.status)) {
            CustomToast.showToast(requireActivity(), R.string.tips_user_modify_profile_success);
            new StatHelper.Builder()
                    .logTag("101")
                    .eventId("10106000512")
                    .statistics();

            // Reloads the profile so the avatar shows the newly uploaded image rather than the old
            // URL.
            observeUserProfile();
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.progress_title_save, false));
        } else if (Resource.isLoading(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.progress_title_save, true));
        } else {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.progress_title_save, false));
        }
    }

    /**
     * Each field is bound independently. The avatar is only replaced when a URL exists, so an
     * empty URL keeps whatever image is already shown.
     */
    private void bindProfile(UserProfileInfo profile) {
        // bind avatar
        String url = profile.getAvatarUrl();
        if (!TextUtils.isEmpty(url)) {
            int rimeSide = DimenUtils.dp2px(requireContext(), 100f);
            ImageLoader.getInstance().loadImage(avatarImage, url, true, rimeSide);
        }
        // bind nickname
        String name = profile.getUserName();
        if (!TextUtils.isEmpty(name)) {
            fullNameText.setText(name);
        } else {
            // With no nickname, a placeholder is shown and the name becomes clickable to open the
            // nickname editor; the listener is attached only in this branch.
            fullNameText.setText(R.string.user_setting_nickname_unset2);
            fullNameText.setOnClickListener(this::openModifyNickname);
        }
        // bind account
        String mobile = profile.getMaskedMobile();
        String email = profile.getMaskedEmail();
        // The masked mobile wins over the masked email. When both are empty the text is cleared,
        // so text from an earlier bind does not linger.
        if (!TextUtils.isEmpty(mobile)) {
            accountNameText.setText(mobile);
        } else if (!TextUtils.isEmpty(email)) {
            accountNameText.setText(email);
        } else {
            accountNameText.setText("");
        }
    }

    private void openModifyNickname(View v) {
        // A custom action from ActionConstants is used when one is configured, otherwise the fixed
        // action string. The current name text is passed along with it; when reached from the
        // unset branch of bindProfile, that text is the placeholder.
        String action = ActionConstants.hasCustomAction()
                ? ActionConstants.getModifyAccountNameAction() : "com.veldatia.action.activity.modify_accountname";
        UserSettingFragmentDirections.ActionFragmentSettingGuildToFragmentSettingModifyNickname directions =
                UserSettingFragmentDirections.actionFragmentSettingGuildToFragmentSettingModifyNickname(fullNameText.getText().toString(), action);
        findNavController().navigate(directions);
    }

    private void updateLoginState() {
        // The logged-in branch queries fresh profile data and swaps the login prompt for the name
        // and account lines. The logged-out branch does the reverse and also resets the avatar to
        // the default drawable.
        if (hasSecondaryToken()) {
            guildViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(),
                    (Resource<UserProfileInfo> r) -> handleProfileResult(r));
            loginText.setVisibility(View.GONE);
            fullNameText.setVisibility(View.VISIBLE);
            accountNameText.setVisibility(View.VISIBLE);
        } else {
            loginText.setVisibility(View.VISIBLE);
            fullNameText.setVisibility(View.GONE);
            accountNameText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.icon_op_head_default_guide);
        }
    }

    private void handleProfileResult(Resource<UserProfileInfo> profile) {
        // Success with data binds the profile. Loading with data also binds, so cached data shows
        // before the request finishes. Errors and data-less results are ignored, leaving the
        // previous content on screen.
        if (Resource.isSuccess(profile.status) && profile.data != null) {
            bindProfile(profile.data);
        } else if (Resource.isLoading(profile.status) && profile.data != null) {
            bindProfile(profile.data);
        }
    }

    private boolean hasSecondaryToken() {
        DBSecondaryTokenEntity entity = NewDBHandlerHelper
                .getSecondaryTokenEntity(BaseApp.mContext);
        // Logged in means a stored entity exists and both its account name and its secondary token
        // are non-empty.
        return entity != null
                && !TextUtils.isEmpty(entity.accountName)
                && !TextUtils.isEmpty(entity.secondaryToken);
    }

    private void trackAvatarClick() {
        // The map is an anonymous HashMap subclass filled in its instance initializer. The scene
        // is taken from the token state at the moment of the tap, and result_id is always
        // "success".
        StatisticsLogger.trackEvent("self_page", "avatar_btn", new HashMap<String,String>(){{
            put("scene", hasSecondaryToken() ? "login" : "not_login");
            put("result_id", "success");
        }});
    }

    private void trackLoginClick() {
        StatisticsLogger.trackEvent("self_page", "login_in_btn", new HashMap<String,String>(){{
            put("scene", hasSecondaryToken() ? "login" : "not_login");
            put("result_id", "success");
        }});
    }

}
