/*
 * Consumes each long press by returning true, so the view it is set on skips its default
 * long-press handling.
 */
package com.platform.account.captcha;

import android.view.View;

/**
 * 禁止长按
 */
public class BlockLongClickListener implements View.OnLongClickListener {
    public BlockLongClickListener(UCVerifyCaptcha ucVerifyCaptcha){
        super();
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
