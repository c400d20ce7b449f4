/*
 * Extends the shared link descriptor with on-device actions. Web links open through a router
 * builder in a styled web container. A centered dialog can send the user to a package's system
 * app-details screen. The nested builder copies its fields into a fresh descriptor on each build
 * call.
 */
package com.platform.usercenter.ui.op_set.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.webview.extension.activity.RouterBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.newcommon.router.LinkInfo;

public class OpLinkInfo extends LinkInfo {

    @Override
    protected void openH5(Context mContext) {
        // linkUrl is the inherited field, so it must be set, usually through the builder, before
        // this runs.
        new RouterBuilder().setStyle("vip").setUri(Uri.parse(linkUrl)).start(mContext);

    }

    @Override
    protected void createSwitchDialog(Context mContext, final String packageName) {

        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setDeleteDialogOption(2)
                .setWindowGravity(Gravity.CENTER)
                .setMessage(mContext.getResources().getString(R.string.op_setting_user_guide_disable_tip_message))
                .setNeutralButton(mContext.getResources().getString(R.string.op_setting_user_guide_disable_tip_neutral), (dialog, which) -> {
                    // The settings screen is launched before the dialog is dismissed, so the
                    // dialog closes only after the intent is sent.
                    gotoAppDetailIntent(mContext, packageName);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
    }

    @Override
    protected void gotoAppDetailIntent(Context mContext, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The app-details action reads the target app from a "package:" URI. For example,
        // "com.example.app" becomes "package:com.example.app".
        intent.setData(Uri.parse("package:" + packageName));
        mContext.startActivity(intent);
    }

    public static class Builder {
        /**
         * appVersion, osVersion, appName and enterFrom have no setters in this builder, so build
         * copies them as null.
         */
        private String linkType, linkUrl, appVersion, osVersion, appName, packageName, enterFrom;

        public OpLinkInfo.Builder setLinkType(String linkType) {
            this.linkType = linkType;
            return this;
        }

        public OpLinkInfo.Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public OpLinkInfo.Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * Each call creates a new instance, so one builder can produce several descriptors. Fields
         * that were never set are copied as null.
         */
        public OpLinkInfo build() {
            OpLinkInfo linkInfo = new OpLinkInfo();
            linkInfo.linkType = linkType;
            linkInfo.linkUrl = linkUrl;
            linkInfo.appVersion = appVersion;
            linkInfo.osVersion = osVersion;
            linkInfo.appName = appName;
            linkInfo.packageName = packageName;
            linkInfo.enter_from = enterFrom;
            return linkInfo;
        }
    }
}
