/*
 * Header bar built from a toolbar and a description text, configured from XML attributes.
 * Construction inflates the layout, then reads the title and description. For each of a left and a
 * right menu item it reads text, icon and a show flag, and applies them through setMenu. Clicks on
 * those two items go to a HeadViewClickListener if one has been set. The stored left and right
 * texts are what setLeftVisible and setRightVisible restore when an item is shown again.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.usercenter.account.R;

public class AccountLoginHeadView extends RelativeLayout {
    public COUIToolbar mAppBarTitle;
    private TextView mTvTitleDesc;

    private MenuItem mLeftMenuItem;
    private MenuItem mRightMenuItem;

    private HeadViewClickListener mHeadViewClickListener;

    private String mLeftText;
    private String mRightText;

    public AccountLoginHeadView(Context context) {
        super(context);
        init(context, null);
    }

    public AccountLoginHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void findView(Context context) {
        // Attaches the inflated layout to this view, so the toolbar and description can be found
        // by id below.
        inflate(context, R.layout.layout_account_login_head_view, this);
        mAppBarTitle = findViewById(R.id.toolbar);
        mTvTitleDesc = findViewById(R.id.tv_title_desc);
    }

    private void init(Context context, AttributeSet attrs) {
        findView(context);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountLoginHeadView);
        // Show flags default to true, so items and the description appear unless the XML turns
        // them off. A missing icon reads as 0 and a missing text as null.
        boolean isShowLeft = typedArray.getBoolean(R.styleable.AccountLoginHeadView_is_show_left, true);
        boolean isShowRight = typedArray.getBoolean(R.styleable.AccountLoginHeadView_is_show_right, true);
        mLeftText = typedArray.getString(R.styleable.AccountLoginHeadView_text_left);
        mRightText = typedArray.getString(R.styleable.AccountLoginHeadView_text_right);
        int leftIcon = typedArray.getResourceId(R.styleable.AccountLoginHeadView_icon_left, 0);
        int rightIcon = typedArray.getResourceId(R.styleable.AccountLoginHeadView_icon_right, 0);
        boolean isShowTitleDesc = typedArray.getBoolean(R.styleable.AccountLoginHeadView_is_show_title_desc, true);

        mTvTitleDesc.setVisibility(isShowTitleDesc ? VISIBLE : GONE);
        mAppBarTitle.setTitle(typedArray.getString(R.styleable.AccountLoginHeadView_title_content));

        mAppBarTitle.inflateMenu(R.menu.menu_login_head);
        Menu appBarTitleMenu = mAppBarTitle.getMenu();
        mLeftMenuItem = appBarTitleMenu.findItem(R.id.menu_login_head_left);
        mRightMenuItem = appBarTitleMenu.findItem(R.id.menu_login_head_right);
        setMenu(mLeftMenuItem, leftIcon, mLeftText, isShowLeft);
        setMenu(mRightMenuItem, rightIcon, mRightText, isShowRight);
        // Clears the toolbar's navigation icon; the left and right actions come only from the menu
        // items.
        mAppBarTitle.setNavigationIcon(null);
        mAppBarTitle.setOnMenuItemClickListener((item) -> {
            if (item.getItemId() == R.id.menu_login_head_left) {
                // Clicks that arrive before setHeadViewClickListener is called are ignored.
                if (mHeadViewClickListener != null) {
                    mHeadViewClickListener.onLeftClickListener();
                }
            } else if (item.getItemId() == R.id.menu_login_head_right) {
                if (mHeadViewClickListener != null) {
                    mHeadViewClickListener.onRightClickListener();
                }
            }
            return false;
        });

        mTvTitleDesc.setText(typedArray.getString(R.styleable.AccountLoginHeadView_title_desc));
        // Recycled only after the last attribute read above; the array must not be read after
        // this.
        typedArray.recycle();
    }

    /**
     * With show false the title is cleared, but the item stays visible and keeps its enabled state
     * and any icon set here. For example, an item with an icon, text "Back" and show false is
     * enabled, has an empty title and still shows the icon. An empty or null text disables the
     * item.
     */
    private void setMenu(MenuItem menuItem, int icon, String leftText, boolean show) {
        if (icon != 0) {
            menuItem.setIcon(icon);
        }

        if (!TextUtils.isEmpty(leftText)) {
            menuItem.setEnabled(true);
            menuItem.setTitle(leftText);
        } else {
            menuItem.setEnabled(false);
        }
        menuItem.setVisible(true);
        if (!show) {
            menuItem.setTitle("");
        }
    }

    public COUIToolbar getAppBarTitle() {
        return mAppBarTitle;
    }

    public TextView getTitleDesc() {
        return mTvTitleDesc;
    }

    public void setHeadViewClickListener(HeadViewClickListener headViewClickListener) {
        mHeadViewClickListener = headViewClickListener;
    }

    public void setLeftIcon(@DrawableRes int iconId) {
        mLeftMenuItem.setIcon(iconId);
    }

    public void setLeftIcon(Drawable iconId) {
        mLeftMenuItem.setIcon(iconId);
    }

    public void setLeftText(String leftText) {
        // Only stores the text; the menu item shows it the next time setLeftVisible(true) is
        // called.
        mLeftText = leftText;
    }

    public void setLeftVisible(boolean isVisible) {
        // Hiding clears title and icon. Showing again restores the stored text and the enabled
        // state but not the icon, which must be set again with setLeftIcon.
        if (!isVisible) {
            mLeftMenuItem.setEnabled(false);
            mLeftMenuItem.setTitle("");
            mLeftMenuItem.setIcon(null);
        } else {
            mLeftMenuItem.setEnabled(true);
            mLeftMenuItem.setTitle(mLeftText);
        }
    }

    public void setRightIcon(@DrawableRes int iconId) {
        mRightMenuItem.setIcon(iconId);
    }

    public void setRightIcon(Drawable iconId) {
        mRightMenuItem.setIcon(iconId);
    }

    public void setRightText(String rightText) {
        // Like setLeftText, this takes effect on the next setRightVisible(true).
        mRightText = rightText;
    }

    public void setRightVisible(boolean isVisible) {
        // Same rules as setLeftVisible: showing again does not bring back the icon.
        if (!isVisible) {
            mRightMenuItem.setEnabled(false);
            mRightMenuItem.setTitle("");
            mRightMenuItem.setIcon(null);
        } else {
            mRightMenuItem.setEnabled(true);
            mRightMenuItem.setTitle(mRightText);
        }
    }
    public void setTitle(String title){
        mAppBarTitle.setTitle(title == null? "" : title);

    }
    public interface HeadViewClickListener {
        void onLeftClickListener();

        void onRightClickListener();
    }
}
