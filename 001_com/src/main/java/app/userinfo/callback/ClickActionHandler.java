/*
 * Handles the action on a tips card for the signed-in account. With an ssoid and cached tips, it
 * may open the tips URL in a web view. It then saves the tips' update time under a key built from
 * the ssoid, for example ssoid "123" gives "123_last_agreement_updates_time". Finally it clears
 * the cached tips and asks the view model to redraw. A missing ssoid or missing tips only logs and
 * changes nothing.
 */
package app.userinfo.callback;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import account.usercenter.UserCenterViewModel;
import app.tips.TipsCardHelper;

public class ClickActionHandler implements TipsCardHelper.OnTipsActionListener {
    public final AcUserCenterFragment fragment;

    public ClickActionHandler(AcUserCenterFragment acUserCenterFragment) {
        this.fragment = acUserCenterFragment;
    }

    @Override // app.tips.TipsCardHelper.OnTipsActionListener
    public void onTipsAction(boolean needOpenH5Page) {
        AcUserCenterFragment acUserCenterFragment = this.fragment;
        UserCenterViewModel viewModel = acUserCenterFragment.userInfoViewModel;
        Context context = acUserCenterFragment.requireContext();
        String ssoid = this.fragment.userInfoViewModel.getSsoid();
        // Without an ssoid there is no per-account key to write, so the whole action is skipped.
        if (TextUtils.isEmpty(ssoid)) {
            android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("dealWithClickAction ssoid isEmpty, needOpenH5Page:", needOpenH5Page,
                    "AcUserCenterViewModel");
        } else {
            AcTipsDataResponse tipsData = viewModel.userCenterMapper.tips;
            if (tipsData == null) {
                android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("dealWithClickAction tipsData is null , needOpenH5Page:", needOpenH5Page,
                        "AcUserCenterViewModel");
            } else {
                // needOpenH5Page controls only the web view. The preference write, the clearing
                // and the refresh below happen either way, even when the URL is empty.
                if (needOpenH5Page) {
                    if (TextUtils.isEmpty(tipsData.getUrl())) {
                        LogUtil2.logInfoTagged("AcUserCenterViewModel", "dealWithClickAction tipsData.getUrl() isEmpty");
                    } else {
                        AccountWebViewManager.openWebView2(context, tipsData.getUrl(), null);
                    }
                }
                // Remember the shown tips per account so they are not shown again
                SharedPrefsHelper.put(context, android.support.v4.media.session.BundleLogOutlines.concat(ssoid, "_last_agreement_updates_time"),
                        tipsData.getUpdateTime());
                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByTips");
                // The cached tips are cleared before refreshUi, so the redraw runs without them. A
                // second action before new tips arrive takes the null branch above.
                viewModel.userCenterMapper.tips = null;
                viewModel.refreshUi(context);
            }
        }
    }
}
