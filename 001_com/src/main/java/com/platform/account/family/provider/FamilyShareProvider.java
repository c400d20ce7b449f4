/*
 * Provider that other modules reach by its route path; init ignores the given context and only
 * constructs a SessionTokenProvider, keeping no reference to it.
 */
package com.platform.account.family.provider;

import android.content.Context;

import app.account.session.SessionTokenProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.IFamilyShareProvider;

@Route(path = "/family/family_share_provider", name = "家人共享对外接口")
public class FamilyShareProvider implements IFamilyShareProvider {

    @Override
    public void init(Context context) {
        new SessionTokenProvider();
    }
}
