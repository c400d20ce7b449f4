/*
 * Registers an ARouter provider that hands out four account consent-text objects: the main, stay,
 * alter and revoke variants. Each getter builds a new instance on every call, so no state is
 * shared between callers or calls.
 */
package com.platform.usercenter.account.cta.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.cta.common.api.ICtaContentProvider;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.platform.usercenter.account.cta.content.AccountAlterCtaContent;
import com.platform.usercenter.account.cta.content.AccountCtaContent;
import com.platform.usercenter.account.cta.content.AccountRevokeCtaContent;
import com.platform.usercenter.account.cta.content.AccountStayCtaContent;

/**
 * CTA包资源（账号）
 *
 */
@Route(
    name = "CTA账号包资源",
    path = "/ctaContent/cta_content"
)
public class IAccountCtaContentProviderImpl implements ICtaContentProvider {

    /**
     * Has an empty body, so the getters work whether or not init has run.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public BaseCtaContent getCtaContent() {
        // The main variant is the only one whose clickType reacts to taps on the term links.
        return new AccountCtaContent();
    }

    @Override
    public BaseCtaContent getStayCtaContent() {
        return new AccountStayCtaContent();
    }

    @Override
    public BaseCtaContent getAlterCtaContent() {
        return new AccountAlterCtaContent();
    }

    @Override
    public BaseCtaContent getRevokeCtaContent() {
        return new AccountRevokeCtaContent();
    }
}
