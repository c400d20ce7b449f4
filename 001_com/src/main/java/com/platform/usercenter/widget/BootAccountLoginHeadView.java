/*
 * Header bar for the boot login screens. It inflates its own layout into itself, then sets each
 * child's visibility, icon and text from XML attributes. The back icon and title description show
 * unless disabled, while the right-hand text and icon stay hidden unless enabled. Callers reach
 * the children through the getters to attach listeners or change content at runtime.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.account.R;

public class BootAccountLoginHeadView extends RelativeLayout {

    private ImageView mIvBack;
    private TextView mTvRight;
    private ImageView mIvRight;
    private TextView mTvTitleDesc;
    private TextView mTvLargeTitle;

    public BootAccountLoginHeadView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BootAccountLoginHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void findView(Context context) {
        BootAccountLoginHeadView.inflate(context, R.layout.layout_account_boot_login_head_view, this);
        mIvBack = findViewById(R.id.iv_back);
        mTvRight = findViewById(R.id.tv_right);
        mIvRight = findViewById(R.id.iv_right);
        mTvTitleDesc = findViewById(R.id.tv_title_desc);
        mTvLargeTitle = findViewById(R.id.tv_large_title);
    }

    /**
     * findView must run first, because initView dereferences the fields it assigns.
     */
    private void init(Context context, AttributeSet attrs) {
        findView(context);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every lookup returns the defaults
        // given below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BootAccountLoginHeadView);
        mIvBack.setVisibility(a.getBoolean(R.styleable.BootAccountLoginHeadView_is_show_back_view, true) ? VISIBLE : GONE);
        mTvRight.setVisibility(a.getBoolean(R.styleable.BootAccountLoginHeadView_is_show_text_right, false) ? VISIBLE : GONE);
        mIvRight.setVisibility(a.getBoolean(R.styleable.BootAccountLoginHeadView_is_show_icon_right, false) ? VISIBLE : GONE);
        mTvTitleDesc.setVisibility(a.getBoolean(R.styleable.BootAccountLoginHeadView_is_boot_show_title_desc, true) ? VISIBLE : GONE);
        mIvBack.setImageResource(a.getResourceId(R.styleable.BootAccountLoginHeadView_icon_back,
                R.drawable.ac_ui_color_actionbar_back));
        mIvRight.setImageResource(a.getResourceId(R.styleable.BootAccountLoginHeadView_boot_icon_right,
                R.drawable.icon_login_help));
        mTvRight.setText(a.getString(R.styleable.BootAccountLoginHeadView_boot_text_right));
        mTvLargeTitle.setText(a.getString(R.styleable.BootAccountLoginHeadView_boot_title_content));
        mTvTitleDesc.setText(a.getString(R.styleable.BootAccountLoginHeadView_boot_title_desc));
        // Recycled once every value is read; the array must not be used after this.
        a.recycle();
        // The effect is applied only to the right text, after its visibility and text are set.
        ViewEffectHelper.apply(mTvRight);
    }

    public ImageView getBackView() {
        return mIvBack;
    }


    public ImageView getRightIconView() {
        return mIvRight;
    }

    public TextView getRightTextView() {
        return mTvRight;
    }

    public TextView getTitleDesc() {
        return mTvTitleDesc;
    }

    /**
     * Null is mapped to an empty string before display; setTitleDesc does the same.
     */
    public void setTitle(String title) {
        mTvLargeTitle.setText(title == null ? "" : title);
    }

    public void setTitleDesc(String title) {
        mTvTitleDesc.setText(title == null ? "" : title);
    }
}
