/*
 * Sends the CTA consent state to the vip content provider through ContentResolver.call. It returns
 * early when the given package equals the one ApkInfoHelper.getUcPackage reports. init must run
 * first, since syncDataToMember uses the stored context. Once the remote side answers with
 * is_receive true, a stored flag makes later calls go without the consent bundle.
 */
package com.platform.usercenter.diff.account.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AccountSpHelper;

/**
 * 通过 Content Provider 向会员应用同步数据
 */
@Route(path = "/diff_account/account_provider", name = "差异化工程对外提供的provider")
public class DiffAccountProvider implements IDiffAccountProvider {

    private static final String TAG = "DiffAccountProvider";
    /**
     * Set only by init; syncDataToMember depends on it.
     */
    private Context mContext;
    /**
     * CTA状态
     */
    private static final String CTA_STATUS = "cta_status";

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void syncDataToMember(@NonNull String packageName) {
        try {
            String memberPackageName = ApkInfoHelper.getUcPackage(mContext);
            if (TextUtils.equals(memberPackageName, packageName)) {
                UCLogUtil.w(TAG, "member is exist");
                return;
            }

            //CTA 同意状态
            AccountManager.IAcCta cta = AccountInitApi.getCtaImpl();
            // Consent counts as given when no CTA implementation is registered; otherwise only
            // status 1 counts as agreed.
            boolean ctaStatus = true;
            if (null != cta) {
                ctaStatus = cta.getCtaStatus() == 1;
            }
            Bundle ctaBundle = null;

            // After a confirmed receipt the flag is true and the call passes null extras; until
            // then the consent flag is sent on every call.
            Boolean aBoolean = (Boolean) AccountSpHelper.getInstance(mContext).get("is_member_call", false);
            if (aBoolean) {
                ctaBundle = mContext.getContentResolver().call(Uri.parse("content://com.platform.usercenter.vip"), "sync_data_method", "", null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean(CTA_STATUS, ctaStatus);
                ctaBundle = mContext.getContentResolver().call(Uri.parse("content://com.platform.usercenter.vip"), "sync_data_method", "", bundle);
            }

            // A null reply or a missing or false is_receive leaves the flag unchanged, so the next
            // sync sends the consent state again.
            if (ctaBundle != null) {
                boolean isReceive = ctaBundle.getBoolean("is_receive", false);
                if (isReceive) {
                    UCLogUtil.w(TAG, "isReceive is = true");
                    AccountSpHelper.getInstance(mContext).put("is_member_call", true);
                }
            }
        } catch (Throwable e) {
            // Any Throwable from the package lookup or the remote call is logged and swallowed;
            // the caller gets no signal.
            UCLogUtil.e(TAG, "e is " + e.getMessage());
        }

    }

    private int getCurEnv() {
        return EnvConstantManager.getInstance().ENV();
    }

}
