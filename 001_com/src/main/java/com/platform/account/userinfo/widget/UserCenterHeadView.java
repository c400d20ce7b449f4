/*
 * Header of the personal center screen. initViews inflates the layout into this view and keeps
 * references to the login button, the signed-in user block, avatar, name, contact line, clickable
 * head area and background widgets, and the background image starts with the default drawable.
 * loadDranoroBgDrawable returns an animated background drawable, trying a given file path, then a
 * path cached in preferences under a suffix-specific key, then the default.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;
import android.support.v4.media.session.BundleLogOutlines;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.ixlalor.account.R;
import com.platform.account.glide.ImageLoader;

import java.io.File;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import androidx.core.content.ContextCompat;

/**
 * 个人中心的头部布局
 */
public class UserCenterHeadView extends RelativeLayout {

    public static final int DEFAULT_FLAG = 0;

    public COUIButton loginButton;//登录按钮
    public View userLayout;//已登录的view
    public COUIRoundImageView avatarView;//头像
    public TextView fullNameView;//全名
    public TextView phoneOrEmailView;//手机号或者邮箱
    public View headLayout;//头部点击区域
    /**
     * Container, image and create button of the background area; apart from the initial default
     * image, nothing in this class sets their content.
     */
    public View dranoroBgLayout;
    public ImageView dranoroBgImageView;
    public COUIButton dranoroCreateButton;

    public UserCenterHeadView(Context context) {
        super(context);
        initViews(context);
    }

    public UserCenterHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 先读本地文件，再读缓存路径，都失败时用默认背景
     */
    public final AnimatedImageDrawable loadDranoroBgDrawable(Context context, String path, String keySuffix) {
        boolean empty = TextUtils.isEmpty(path);
        AnimatedImageDrawable drawable = null;
        File file;
        // A path that is empty, missing on disk or pointing to an empty file is discarded, so the
        // preference lookup below runs instead.
        if (empty || !(file = new File(path)).exists() || file.length() <= 0L) {
            path = null;
        }
        if (TextUtils.isEmpty(path)) {
            // The key is the fixed prefix joined with keySuffix, read from the private
            // "account_sp" preferences with an empty default.
            String cacheKey = BundleLogOutlines.concat("dranoro_bg_glide_cache_path_", keySuffix);
            path = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), cacheKey, "");
        }
        if (!TextUtils.isEmpty(path)) {
            File cacheFile = new File(path);
            try {
                // Decoding and the cast both sit inside the try, so a file that fails to decode or
                // is not animated leaves drawable null and is logged.
                drawable = (AnimatedImageDrawable) ImageDecoder.decodeDrawable(ImageDecoder.createSource(cacheFile));
            } catch (Exception e) {
                ArithmeticLogOutlines.logErrorWithMessage("getDrawableFromFile fail, e = ", e, "UserCenterHeadView");
            }
        }
        StringBuilderOutlines.logInfoWithValue("setDranoroBg load dranoroBg form file, path = ", path, "UserCenterHeadView");
        if (drawable == null) {
            // With no usable file, the bundled default background is used, cast to the same
            // animated type as a decoded file.
            drawable = (AnimatedImageDrawable) ContextCompat.getDrawable(context, R.drawable.ac_dranoro_bg_default);
            LogUtil2.logInfoTagged("UserCenterHeadView", "setDranoroBg load dranoroBg form default");
        }
        return drawable;
    }

    public final void initViews(Context context) {
        //初始化view
        View view = inflate(context, R.layout.ac_layout_item_userinfo_setting_head, this);
        avatarView = (COUIRoundImageView) view.findViewById(R.id.iv_user_icon);
        userLayout = view.findViewById(R.id.user_layout);
        fullNameView = (TextView) view.findViewById(R.id.tv_user_full_name);
        phoneOrEmailView = (TextView) view.findViewById(R.id.tv_phone_num_or_email);
        loginButton = (COUIButton) view.findViewById(R.id.btn_login);
        dranoroBgLayout = view.findViewById(R.id.layout_dranoro_bg);
        headLayout = view.findViewById(R.id.layout_head_view);
        dranoroBgImageView = view.findViewById(R.id.dranoro_bg_imageview);
        // The background starts as the default drawable, loaded through the image loader.
        ImageLoader.getInstance(context).loadView(context, ContextCompat.getDrawable(context,
                R.drawable.ac_dranoro_bg_default), dranoroBgImageView);

        dranoroCreateButton = (COUIButton) view.findViewById(R.id.dranoro_bg_create);

    }


}
