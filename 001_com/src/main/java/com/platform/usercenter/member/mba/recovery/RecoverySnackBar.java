/*
 * Shows a custom recovery prompt inside a Material Snackbar: show builds a Snackbar on param.view,
 * hides its stock text and background, and inserts the view that getSnackView inflates and wires
 * up. The install button keeps its state in its view tag. The click handler reads that tag, and a
 * RecoveryResultCallback passed to RecoveryManager rewrites it as install progress arrives.
 * Closing the prompt dismisses the Snackbar and reports a failure to the caller's callback.
 */
package com.platform.usercenter.member.mba.recovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.garberex.appcompat.button.COUIButton;
import com.google.android.material.snackbar.Snackbar;
import com.platform.usercenter.member.mba.IResultCallback;
import com.platform.usercenter.member.mba.R;
import com.platform.usercenter.member.mba.entity.RecoverParam;
import com.platform.usercenter.member.mba.entity.RecoveryPkgInfo;

public class RecoverySnackBar {

    private static final String TAG = "RecoverySnackBar";

    /**
     * Inflates the prompt layout and binds the title, icon and click handlers. It returns null
     * when no CoordinatorLayout or FrameLayout lies above param.view, because findSuitableParent's
     * result is used only for that check.
     */
    private static View getSnackView(Context context, Snackbar snackbar, RecoverParam param, RecoveryPkgInfo recoveryPkgInfo, IResultCallback callback) {
        View snackBarView = LayoutInflater.from(context).inflate(R.layout.member_mba_recovery_snack_bar, null);
        ViewGroup parent = findSuitableParent(param.view);
        if (parent == null) {
            return null;
        }

        final String appName = recoveryPkgInfo.appName;
        ImageView iconView = snackBarView.findViewById(R.id.iv_recovery_logo);
        ImageView cancelView = snackBarView.findViewById(R.id.iv_recovery_close);
        TextView titleText = snackBarView.findViewById(R.id.tv_recovery_title);
        final TextView contentText = snackBarView.findViewById(R.id.tv_recovery_content);
        final COUIButton installBtn = (COUIButton) snackBarView.findViewById(R.id.btn_recovery);
        // The tag drives each click. A tag of 0 starts an install. A tag of 1 is set on onLoading
        // code 1001 and makes clicks do nothing. A tag of 2 is set by onSuccess and forwards
        // onLoading(5501, "") to the caller's callback.
        installBtn.setTag(0);
        installBtn.setOnClickListener(v -> {
            int tag = (Integer) installBtn.getTag();
            switch (tag) {
                case 1:
                    break;
                case 2:
                    if (callback != null) {
                        callback.onLoading(5501, "");
                    }
                    break;
                case 0:
                default:
                    // A new RecoveryResultCallback goes to addRecoverCallback on every click in
                    // state 0, including a retry after onFail has reset the tag to 0.
                    RecoveryResultCallback recoveryResultCallback = new RecoveryResultCallback(snackbar, installBtn);
                    RecoveryManager.getInstance().addRecoverCallback(recoveryResultCallback);
                    RecoveryManager.getInstance().installApk(context, param, false, callback);
                    break;
            }
        });
        cancelView.setOnClickListener(v -> {
            // Closing is reported through onFail rather than a separate method, with code 5500 and
            // message "close".
            snackbar.dismiss();
            if (callback != null) {
                callback.onFail(5500, "close");
            }
        });
        titleText.setText(appName);
        // Without a bitmap, the icon keeps whatever the layout defines.
        Bitmap logoBitmap = recoveryPkgInfo.bitmap;
        if (logoBitmap != null) {
            iconView.setImageBitmap(logoBitmap);
        }

        return snackBarView;
    }

    /**
     * 显示升级提示弹窗
     *
     * @param context           上下文
     * @param param             升级包信息
     * @param recoveryPkgInfo   当前包本地信息
     * @param recoveryResultCallback     回调升级结果
     * @return 弹窗
     */
    public static Snackbar show(Context context, RecoverParam param,
                                RecoveryPkgInfo recoveryPkgInfo, IResultCallback recoveryResultCallback) {
        // recoveryPkgInfo has no check here, so it must be non-null, because getSnackView reads
        // its appName and bitmap.
        if (context == null || param == null) {
            return null;
        }
        // The text is empty because the stock message view is hidden below and the custom layout
        // supplies all content.
        Snackbar snackbar =
                Snackbar.make(param.view, "", param.snackBarDuration);
        View snackBarView = RecoverySnackBar.getSnackView(context, snackbar, param, recoveryPkgInfo, recoveryResultCallback);
        Snackbar.SnackbarLayout snackContainer = (Snackbar.SnackbarLayout) snackbar.getView();
        // Zero padding plus a transparent container and tint let the inflated layout fill the
        // Snackbar with its own look.
        snackContainer.setPadding(0, 0, 0, 0);
        TextView snackText = snackContainer.findViewById(R.id.snackbar_text);
        // INVISIBLE rather than GONE keeps the stock text's space in the container's layout.
        snackText.setVisibility(View.INVISIBLE);
        snackContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.member_mba_transparent));
        snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.member_mba_transparent));
        // Index 0 places the custom view first among the container's children, ahead of the stock
        // content.
        snackContainer.addView(snackBarView, 0);

        snackbar.show();
        return snackbar;
    }

    /**
     * Walks from view up through its parents. It returns the first CoordinatorLayout, or the first
     * FrameLayout whose id is android.R.id.content. Failing both, it returns the last plain
     * FrameLayout passed, which is the outermost one, or null if there is none. For example, a
     * LinearLayout inside a non-content FrameLayout root yields that root.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }

            // view is null here only when the method is called with null; the loop then exits
            // after one pass and returns null.
            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        return fallback;
    }

    /**
     * Tracks install progress for one prompt, rewriting the button's text and state tag; onFail
     * also dismisses the Snackbar.
     */
    private static class RecoveryResultCallback implements IResultCallback {
        Snackbar snackbar;
        COUIButton btn;

        public RecoveryResultCallback(Snackbar snackbar, COUIButton button) {
            this.snackbar = snackbar;
            this.btn = button;
        }

        @Override
        public void onSuccess() {
            btn.setText(R.string.mba_recovery_install_open);
            btn.setTag(2);
        }

        @Override
        public void onFail(int code, String msg) {
            btn.setText(R.string.mba_recovery_install);
            btn.setTag(0);

            snackbar.dismiss();
        }

        @Override
        public void onLoading(int code, String progress) {
            // Only code 1001 switches the button to installing; other loading codes leave its text
            // and tag unchanged.
            if( 1001 == code ){
                btn.setText(R.string.mba_recovery_installing);
                btn.setTag(1);
            }
        }
    }
}
