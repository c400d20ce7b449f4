/*
 * Builds the operation dialog from a server response and carries out the action behind a pressed
 * button. buildDialog chooses the layout by button count and wires each button to a listener that
 * reports back through ButtonClickCallback. handleButtonClick then either treats a RETURN button
 * as a close or picks a link matching this app, fills in the language tag and the source
 * parameter, and navigates to it. The viewModel field must be set for the RETURN background task
 * to run.
 */
package operate.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;
import java.util.Objects;

import account.nearlog.LogUtil2;
import app.account.util.AccountUtils;
import app.common.io.DeviceInfo2;
import app.executor.AppExecutors;
import deeplink.SafeNavigator;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import fido.client.TaskRunnable;
import negativebutton.NegativeButtonListener;
import positivebutton.PositiveButtonListener;
import singlebutton.SingleButtonListener;

public class OperateDialogAgent {
    public interface ButtonClickCallback {
        void onButtonClick(DialogInterface dialog, int additionalInfo, AcUserCenterDialogResponse.BtnContent btnContent);
    }

    public OperateDialogViewModel viewModel;

    /**
     * Uses the bottom warning style, and with an empty button list it returns a builder carrying
     * only the title and message.
     */
    public static COUIAlertDialogBuilder buildDialog(final FragmentActivity activity,
                                            final AcUserCenterDialogResponse response,
                                            final ButtonClickCallback callback) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning);
        builder.setTitle(response.getToastContent().getTitle());
        builder.setMessage(response.getToastContent().getToast());
        final List<AcUserCenterDialogResponse.BtnContent> buttons = response.getToastContent().getBtnContent();

        if (buttons.isEmpty()) {
            return builder;
        }

        final int count = buttons.size();
        // Three or more buttons become list items titled with the buttons' toast texts in list
        // order, so ButtonClickListener can map a clicked position back to its button.
        if (count > 2) {
            android.support.v4.media.LogOutlines.logInfoWithValue("show dialog ", count, "AcOperaDialogAgent");
            String[] buttonTitles = new String[count];
            for (int i = 0; i < count; i++) {
                buttonTitles[i] = buttons.get(i).getToast();
            }
            ButtonClickListener listener = new ButtonClickListener(callback, buttons);
            // more than two buttons are shown as list items
            builder.items = buttonTitles;
            builder.itemClickListener = listener;
            builder.setItems(buttonTitles, listener);
        } else if (count == 1) {
            LogUtil2.logInfoTagged("AcOperaDialogAgent", "show 1 button dialog");
            builder.setPositiveButton(buttons.get(0).getToast(), new SingleButtonListener(callback, buttons, 2));
        } else {
            LogUtil2.logInfoTagged("AcOperaDialogAgent", "show 2 button dialog");
            final NegativeButtonListener negative = new NegativeButtonListener(callback, buttons, 2);
            final PositiveButtonListener positive = new PositiveButtonListener(callback, buttons, 1);
            builder.setNegativeButton(buttons.get(0).getToast(), negative);
            builder.setPositiveButton(buttons.get(1).getToast(), positive);
        }
        return builder;
    }

    /**
     * closeDialog selects between two behaviours: true lets a RETURN button submit a view model
     * task, and false tags the followed link with the dialog source parameter.
     */
    public final void handleButtonClick(final boolean closeDialog, 
                                   final Context context, 
                                   final AcSourceInfo sourceInfo, 
                                   final AcUserCenterDialogResponse.BtnContent btnContent) {
        if ("RETURN".equals(btnContent.getLinkType())) {
            LogUtil2.logInfoTagged("AcOperaDialogAgent", "click return button");
            if (closeDialog && Objects.nonNull(this.viewModel)) {
                // The task goes to the background executor and is skipped when viewModel has not
                // been set.
                AppExecutors.Holder.instance.backgroundExecutor.submit(new TaskRunnable(this.viewModel, sourceInfo, 4));
            }
            return;
        }
        List<LinkInfo> linkInfos = btnContent.getLinkDetail();
        if (AccountUtils.isListEmpty(linkInfos)) {
            LogUtil2.logWarningTagged("AcOperaDialogAgent", "linkDetail is empty");
            return;
        }
        LinkInfo info = null;
        // The first entry whose package name is empty or equals this app's package is used; for
        // example, an entry for another package followed by one for this app selects the second.
        for (LinkInfo i : linkInfos) {
            if (TextUtils.isEmpty(i.packageName) || context.getPackageName().equals(i.packageName)) {
                info = i;
                break;
            }
        }
        if (Objects.isNull(info)) {
            LogUtil2.logWarningTagged("AcOperaDialogAgent", "can not find linkInfo");
            return;
        }
        // The button's link type travels with the chosen link into navigation.
        info.linkType = btnContent.getLinkType();
        // String.replace substitutes every %s with the context's language tag, so a url ending in
        // lang=%s ends up carrying that tag.
        if (info.linkUrl.contains("%s")) {
            info.linkUrl = info.linkUrl.replace("%s", DeviceInfo2.getLanguageTag(context));
        }
        // The source parameter is added at most once: a url with a query gets
        // &source=account_guide_dialog, and one without, such as a/b, becomes
        // a/b?source=account_guide_dialog.
        if (!closeDialog && !info.linkUrl.contains("source=account_guide_dialog")) {
            String jumpUrl;
            if (info.linkUrl.contains("?")) {
                jumpUrl = info.linkUrl + "&" + "source=account_guide_dialog";
            } else {
                jumpUrl = info.linkUrl + "?" + "source=account_guide_dialog";
            }
            info.linkUrl = jumpUrl;
        }

        // Navigation failures are logged here instead of propagating out of the click handling.
        try {
            SafeNavigator.Holder.INSTANCE.navigate(context, info);
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("onDialogButtonClick error ="),
                    "AcOperaDialogAgent");
        }
    }
}
