package com.heytap.usercenter.cta;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.usercenter.cta.fragment.AlterStatementFragment;
import com.heytap.usercenter.cta.fragment.BaseStatementFragment;
import com.heytap.usercenter.cta.fragment.BottomStatementFragment;
import com.heytap.usercenter.cta.fragment.RevokeStatementFragment;
import com.heytap.usercenter.cta.fragment.StayStatementFragment;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.preference.PreferenceHelper;

/**
 * Keeps whether the privacy statement and its revised terms were accepted, and shows the
 * statement pages; each page answers true (agreed) or false through the returned LiveData.
 */
public class UcCta {

    private static final String KEY_PASS_CTA = "privacy_startup_tip_nomore2";
    private static final String KEY_PASS_ALTER_CTA = "uc_cta_alter_pass";

    /**
     * The agreement as each consent screen stores it: the statement page (BottomStatementFragment)
     * here, the member area's privacy dialog (CTALogicControl) through PreferenceHelper, the newer
     * sign-in's privacy dialog in app.cta's store.
     */
    public boolean isPassCta() {
        return (Boolean) BsSpHelper.getSpValue(BaseApp.mContext, KEY_PASS_CTA, Boolean.FALSE, Boolean.class)
                || PreferenceHelper.getBoolean(BaseApp.mContext, KEY_PASS_CTA)
                || app.cta.CtaManager.getInstance().isPrivacyTipDismissed(BaseApp.mContext);
    }

    /** Revised terms wait for an agreement only once openAlterCta has marked them. */
    public boolean isPassAlterCta() {
        return (Boolean) BsSpHelper.getSpValue(BaseApp.mContext, KEY_PASS_ALTER_CTA, Boolean.TRUE, Boolean.class);
    }

    public void passCta() {
        BsSpHelper.setSpValue(BaseApp.mContext, KEY_PASS_CTA, Boolean.TRUE);
        passAlterCta();
    }

    public void passAlterCta() {
        BsSpHelper.setSpValue(BaseApp.mContext, KEY_PASS_ALTER_CTA, Boolean.TRUE);
    }

    /** The revised terms must be accepted again. */
    public void openAlterCta() {
        BsSpHelper.setSpValue(BaseApp.mContext, KEY_PASS_ALTER_CTA, Boolean.FALSE);
    }

    public void revokeCta() {
        BsSpHelper.setSpValue(BaseApp.mContext, KEY_PASS_CTA, Boolean.FALSE);
        BsSpHelper.setSpValue(BaseApp.mContext, KEY_PASS_ALTER_CTA, Boolean.FALSE);
    }

    public LiveData<Boolean> showCtaView(FragmentManager fragmentManager, BaseCtaContent content) {
        return show(fragmentManager, BottomStatementFragment.newInstance(content), "cta_view");
    }

    public LiveData<Boolean> showCtaAlterView(FragmentManager fragmentManager, BaseCtaContent content) {
        return show(fragmentManager, AlterStatementFragment.newInstance(content), "cta_alter_view");
    }

    public LiveData<Boolean> showCtaStayView(FragmentManager fragmentManager, BaseCtaContent content) {
        return show(fragmentManager, StayStatementFragment.newInstance(content), "cta_stay_view");
    }

    public LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager, BaseCtaContent content) {
        return show(fragmentManager, RevokeStatementFragment.newInstance(content), "cta_revoke_view");
    }

    private LiveData<Boolean> show(FragmentManager fragmentManager, BaseStatementFragment fragment, String tag) {
        fragment.show(fragmentManager, tag);
        return fragment.getCtaResult();
    }
}
