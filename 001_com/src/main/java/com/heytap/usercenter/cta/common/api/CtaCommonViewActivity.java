/*
 * Hosts the base consent dialog in its own activity, launched with an account id extra. On create
 * it traces the page, shows the dialog through UcCta and observes the answer with this activity's
 * lifecycle. Declining schedules an app exit; accepting records the account id and the privacy
 * archive, then closes the activity.
 */
package com.heytap.usercenter.cta.common.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.cta.UcCta;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyArchives;
import com.heytap.usercenter.cta.common.trace.TraceCtaCategory;
import com.heytap.usercenter.cta.common.trace.TraceCtaUpload;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.HashSet;
import java.util.Set;

public class CtaCommonViewActivity extends AppCompatActivity {

    private static final String ACCOUNT_ID = "encryptAccountId";
    /**
     * A single static instance, handed to the delayed work handler whenever the dialog is
     * declined.
     */
    private static final Runnable EXIT_APP_RUNNABLE = ActivityManager::exit;

    /**
     * The id is passed through as given, and onCreate later adds it to cta_account_id_set.
     */
    public static void launch(Activity context, String encryptAccountId) {
        Intent intent = new Intent(context, CtaCommonViewActivity.class);
        intent.putExtra(ACCOUNT_ID, encryptAccountId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ICtaContentProvider contentProvider = (ICtaContentProvider) ARouter.getInstance()
                .build(ICtaContentProvider.CTA_PKG_CTA_CONTENT_PATH)
                .navigation();
        TraceCtaUpload traceCtaUpload = new TraceCtaUpload();
        traceCtaUpload.traceCtaPage(TraceCtaCategory.CTAVIEW);
        new UcCta().showCtaView(getSupportFragmentManager(), contentProvider.getCtaContent()).observe(this,
                result -> {
                    traceCtaUpload.traceCtaBtn(TraceCtaCategory.CTAVIEW, result);
                    if (!result) {
                        // Exits the app 300 ms later on the background work handler rather than at
                        // once.
                        BackgroundExecutor.runOnWorkHandlerDelay(EXIT_APP_RUNNABLE, 300);
                    } else {
                        Set<String> ctaAccountIdSet = BsSpHelper.getSpValue(BaseApp.mContext, "cta_account_id_set",
                                new HashSet<String>(), Set.class);
                        Set<String> newSet = new HashSet<>(ctaAccountIdSet);
                        // Adds the extra unhashed, unlike CtaManager.syncAlterCtaInfo, which
                        // stores an MD5; a missing extra makes getStringExtra return null, and
                        // null is added.
                        newSet.add(getIntent().getStringExtra(ACCOUNT_ID));
                        BsSpHelper.setSpValue(BaseApp.mContext, "cta_account_id_set", newSet);
                        new CtaPrivacyArchives().storePrivacys();
                        finish();
                    }
                });
    }
}
