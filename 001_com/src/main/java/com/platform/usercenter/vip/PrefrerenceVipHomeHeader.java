/*
 * A preference row that draws the user header: avatar, display name, account line and a sign-in
 * button. setUserProfile and setSignInBean store their data and call notifyChanged, so the list
 * binds the row again. onBindViewHolder then looks up the child views and calls bindHeader with
 * the stored data. bindHeader resets the button style, and picks logged-in or logged-out content
 * by whether the profile is null. It then wires the click actions by whether a local account
 * exists in NewDBHandlerHelper, which is a separate check from the profile.
 */
package com.platform.usercenter.vip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.R;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.DisplayUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.proxy.entity.UserProfileInfo;
import com.platform.usercenter.components.proxy.entity.credit.CreditSignInBean;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.utils.FontUtils;

public class PrefrerenceVipHomeHeader extends NearPreference {

    /**
     * A null profile makes bindHeader show the logged-out placeholder content, even when a local
     * account exists.
     */
    private UserProfileInfo userProfile;
    /**
     * A null bean is shown the same way as "not signed in today".
     */
    private CreditSignInBean signInBean;

    /**
     * These view references are valid only after onBindViewHolder has run. They are looked up
     * again on every bind because the holder's item view can be recycled.
     */
    private TextView nameView;
    private TextView accountView;
    private CircleNetworkImageView avatarView;
    private ImageView arrowView;
    private Button signInButton;
    private View headerLayout;

    @Override
    public PreferenceManager getPreferenceManager() {
        return super.getPreferenceManager();
    }

    /**
     * Passing null switches the next bind to the logged-out layout; notifyChanged triggers that
     * rebind.
     */
    public void setUserProfile(UserProfileInfo userProfile) {
        this.userProfile = userProfile;
        notifyChanged();
    }

    /**
     * The stored bean only affects the button while a profile is also set.
     */
    public void setSignInBean(CreditSignInBean signInBean) {
        this.signInBean = signInBean;
        notifyChanged();
    }

    public PrefrerenceVipHomeHeader(Context context) {
        super(context);
        initLayout();
    }

    public PrefrerenceVipHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PrefrerenceVipHomeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Each constructor calls this, so the custom header layout is set before the row is ever
     * inflated.
     */
    private void initLayout() {
        setLayoutResource(R.layout.area_homepage_head);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The base class binds first; the lookups below then take the views from the inflated
        // header layout.
        super.onBindViewHolder(holder);
        nameView = (TextView) holder.itemView.findViewById(R.id.tv_user_name);
        accountView = (TextView) holder.itemView.findViewById(R.id.tv_account_name);
        avatarView = (CircleNetworkImageView) holder.itemView.findViewById(R.id.user_avatar_img);
        signInButton = (Button) holder.itemView.findViewById(R.id.cb_sign_in);
        headerLayout = holder.itemView.findViewById(R.id.header_layout);
        arrowView = (ImageView) holder.itemView.findViewById(R.id.iv_arrow);
        // Binds from the stored fields, so data set before the row was shown still appears.
        bindHeader(userProfile, signInBean);
    }

    /**
     * Reads the view fields directly without null checks, so it needs a prior onBindViewHolder on
     * this instance.
     */
    public void bindHeader(final UserProfileInfo userProfile, final CreditSignInBean signInBean) {
        final Context context = getContext();
        FontUtils.setSansTypeface(nameView ,true);
        // The button is first reset to its default background and text colour, because a recycled
        // row may still carry the "signed" styling from an earlier bind.
        signInButton.setBackgroundResource(R.drawable.uc_vip_color_btn_small);
        // setStateListAnimator exists from API 21; passing null drops the button's press
        // animation, and here it is done only above 21.
        if (Build.VERSION.SDK_INT > 21) {
            signInButton.setStateListAnimator(null);
        }
        signInButton.setTextColor(getContext().getResources().getColor(R.color.nx_color_btn_large_text_color));
        // Made visible again on every bind, because bindProfile hides this line when the account
        // name is empty.
        accountView.setVisibility(View.VISIBLE);
        if (userProfile != null) { // isLogin
            if (signInBean != null) {
                // Signed today: green text, the "signed" label and the light background. Any other
                // case only sets the "sign" label and keeps the default style from the reset
                // above.
                if (signInBean.isTodayStatus()) {
                    signInButton.setTextColor(getContext().getResources().getColor(R.color.colorTintGreenOnly));
                    signInButton.setText(R.string.uc_vip_home_signed);
                    signInButton.setBackgroundResource(R.drawable.uc_vip_color_btn_small_light);
                } else {
                    signInButton.setText(R.string.uc_vip_home_sign);
                }
            } else {
                signInButton.setText(R.string.uc_vip_home_sign);
            }
            bindProfile(userProfile);
        } else {
            // When logged out without a network connection, the button text is left as the
            // previous bind or the layout set it.
            if (NetInfoHelper.isConnectNet(BaseApp.mContext)) {
                signInButton.setText(R.string.uc_vip_home_sign);
            }
            // The placeholder avatar and login tips are written first. showDefaultAccountName and
            // loadDefaultAvatar then overwrite them only when a default account with a non-empty
            // accountName is stored.
            avatarView.setImageResource(R.drawable.ic_vip_head_default);
            nameView.setText(R.string.uc_vip_login_tip);
            accountView.setText(R.string.uc_vip_login_tip_des);
            showDefaultAccountName();
            loadDefaultAvatar();
        }
        // The click wiring depends on the local account store, not on userProfile. So a stored
        // account with no profile loaded yet still gets the account click actions.
        if (NewDBHandlerHelper.checkHasAccount()) {
            arrowView.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
            // Tapping the avatar opens the user info page, then reports a statistics event with
            // the default account's auth token.
            Views.setViewClickListener(new NoDoubleClickListener() {

                @Override
                public void onNoDoubleClick(View view) {
                    // 进入个人资料界面
                    WebViewLauncher.openUserInfo(getContext(), "");
                    NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
                    new StatHelper.Builder().logTag("100").eventId("10006000001").putInfo(StatHelper.KEY_TOKEN, account.authToken).statistics();
                }
            }, avatarView);
            signInButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Reports the secondary token and ssoid, then opens sign-in through the
                    // MarketActionManager provider, passing this app's code and package name.
                    DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(getContext());
                    new StatHelper.Builder().logTag("100").eventId("100205").putInfo(StatHelper.KEY_TOKEN, secondaryTokenEntity.secondaryToken).putInfo(StatHelper.KEY_SSOID, secondaryTokenEntity.ssoid).statistics();
                    MarketActionManager.getInstance().getSignInProvider().openSignIn(context, ApkInfoHelper.getAppCode(context), ApkInfoHelper.getPackageName(getContext()));
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout. Taps on the
            // header or the button open the login page.
            arrowView.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.INVISIBLE);
            Views.setViewClickListener(new NoDoubleClickListener() {

                @Override
                public void onNoDoubleClick(View view) {
                    // 空界面跳转至登录
                    WebViewLauncher.openLogin(getContext(), "");
                }
            }, headerLayout,signInButton);
        }

    }

    /**
     * Fills the avatar from the stored default account. It returns early when there is no account
     * or its accountName is empty, and also when the account has no avatar URL.
     */
    private void loadDefaultAvatar() {
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (account == null || TextUtils.isEmpty(account.accountName)) {
            return;
        }
        String avatar = account.avatar;
        if (avatarView != null && !TextUtils.isEmpty(avatar)) {
            // A 12dp corner radius is converted to pixels for the current screen density before
            // loading.
            int radiusPixels = DisplayUtils.dip2px(getContext(), 12f);
            avatarView.setImageUrl(avatar, radiusPixels);
        }
    }

    /**
     * An empty URL leaves the avatar as it was, for example the placeholder or an image from an
     * earlier bind.
     */
    private void loadAvatar(String headerUrl) {
        if (avatarView != null && !TextUtils.isEmpty(headerUrl)) {
            int radiusPixels = DisplayUtils.dip2px(getContext(), 12f);
            avatarView.setImageUrl(headerUrl, radiusPixels);
        }
    }

    /**
     * Shows the stored default account's name. The int flag isNameModified counts as modified only
     * when it equals 1.
     */
    private void showDefaultAccountName() {
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (account == null || TextUtils.isEmpty(account.accountName)) {
            return;
        }
        if (nameView != null) {
            setNameView(account.isNameModified == 1, account.accountName);
        }
        // The account line keeps the login tip description unless showUserName is non-empty; when
        // it is, the name is formatted into home_area_tv_account_name.
        if (accountView != null && !TextUtils.isEmpty(account.showUserName)) {
            String accountText = getContext().getString(R.string.home_area_tv_account_name, account.showUserName);
            accountView.setText(accountText);
        }
    }

    /**
     * An empty account name hides the account line. bindHeader makes it visible again on each bind.
     */
    private void bindProfile(UserProfileInfo userProfile) {
        // The same URL guard applies here, so an empty avatarUrl keeps the current image.
        loadAvatar(userProfile.avatarUrl);
        if (nameView != null) {
            setNameView(userProfile.nameHasModified, userProfile.userName);
        }
        if (accountView != null) {
            if (!TextUtils.isEmpty(userProfile.accountName)) {
                String accountText = getContext().getString(R.string.home_area_tv_account_name, userProfile.accountName);
                accountView.setText(accountText);
            } else {
                accountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the name line between two modes and wires the matching click actions.
     */
    private void setNameView(boolean isNameModified, String userName) {
        if (nameView != null) {
            if (isNameModified) {
                // Clears any edit icon left on the name by an earlier bind in the unmodified mode.
                nameView.setCompoundDrawables(null, null, null, null);
                nameView.setText(userName);
                // Taps on the name or the account line open user info and report the default
                // account's token and ssoid.
                Views.setViewClickListener(new NoDoubleClickListener() {

                    @Override
                    public void onNoDoubleClick(View view) {
                        // 进入个人资料界面
                        WebViewLauncher.openUserInfo(getContext(), "");
                        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
                        new StatHelper.Builder().logTag("100").eventId("10006000001").putInfo(StatHelper.KEY_TOKEN, account.authToken).putInfo(StatHelper.KEY_SSOID, account.ssoid).statistics();
                    }
                }, nameView,accountView);
            } else {
                // The unmodified mode shows an edit icon after a placeholder nickname.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.uc_vip_edit);
                int offset = DisplayUtils.getDp(getContext(), 1.33f);
                // setCompoundDrawables uses the drawable's own bounds, so they are set here. Top
                // is the offset and bottom is the intrinsic height plus the offset, which moves
                // the icon down by the offset (1.33dp in pixels) without changing its size.
                drawable.setBounds(0, offset, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + offset);
                nameView.setCompoundDrawables(null, null, drawable, null);
                nameView.setText(R.string.user_setting_nickname_unset2);
                nameView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Routes through ARouter to "/account/home", passing
                        // "/account/modify/name" as the dl_name extra.
                        ARouter.getInstance().build("/account/home").withString("dl_name", "/account/modify/name").navigation();
                    }
                });
                // Removes the account line's listener, so in this mode only the name is tappable.
                accountView.setOnClickListener(null);
            }
        }
    }
}
