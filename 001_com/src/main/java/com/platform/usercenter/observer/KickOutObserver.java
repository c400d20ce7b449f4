/*
 * Shows a "login status invalid" dialog and, after the user confirms, decides from the find-phone
 * state whether the kick-out can proceed. It publishes kick_out_success or kick_out_fail as a
 * fragment result under KICK_OUT_RESULT on the parent fragment manager. In open-SDK mode the
 * find-phone check is skipped and success is published directly. The dialog display and each
 * published status are also uploaded as trace events. The IDiffProvider lookup in the constructor
 * supplies both the find-phone component and the open-SDK flag.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

/**
 * <p>
 * Description:登录状态失效时弹窗提示重新登录，检查查找手机状态后通过 FragmentResult 分发踢出结果
 */
public class KickOutObserver {
    /**
     * Limits strings annotated with KickOutStatus to the three status constants below.
     */
    @StringDef({KICK_OUT_ING, KICK_OUT_SUCCESS, KICK_OUT_FAIL})
    public @interface KickOutStatus {
    }

    public static final String KICK_OUT_RESULT = "kick_out_result";
    public static final String KICK_OUT_ING = "kick_out_ing";
    public static final String KICK_OUT_SUCCESS = "kick_out_success";
    public static final String KICK_OUT_FAIL = "kick_out_fail";

    private static final String TAG = "KickOutObserver,";

    private static final int NOT_KICK_OUT = 15010;
    private static final int OPEN_SDK_ERROR = -100001;
    private final Fragment mTargetFragment;
    private final IFindPhone mFindPhone;

    private AlertDialog resignInDialogForKickOut;
    private final boolean mIsOpenSdk;

    public KickOutObserver(@NonNull Fragment targetFragment) {
        mTargetFragment = targetFragment;
        IDiffProvider differentialProvider;
        try {
            // A failed component lookup is rethrown as a RuntimeException carrying only the
            // message, so construction fails instead of leaving the final fields unassigned.
            differentialProvider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
            mFindPhone = differentialProvider.getFindPhone(mTargetFragment.getLifecycle());
            mIsOpenSdk = differentialProvider.isOpenSdk();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 检查查找手机的绑定状态，并分发踢出结果
     */
    private void checkFpStatus(@NonNull RefreshTokenViewModel refreshTokenViewModel) {
        if (mIsOpenSdk) {
            //开放SDK下不检查查找手机
            UCLogUtil.w(TAG, "is open sdk");
            dispatch(KICK_OUT_SUCCESS);
            return;
        }

        // Observed with the fragment as owner. A success without data, and statuses that are
        // neither success nor error, publish nothing.
        mFindPhone.bind().observe(mTargetFragment, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                doBindSuccess(refreshTokenViewModel, resource);
            } else if (Resource.isError(resource.status)) {
                // A null payload on error becomes -1. Only 2 yields success; for example, data 2
                // gives kick_out_success, and null, read as -1, gives kick_out_fail.
                int bindStatus = resource.data != null ? resource.data : -1;
                UCLogUtil.w(TAG, "fp is connect fail, not install fp = " + bindStatus);
                if (bindStatus == 2) {
                    //如果没有安装，则认为关闭
                    dispatch(KICK_OUT_SUCCESS);
                } else {
                    dispatch(KICK_OUT_FAIL);
                }

            }
        });
    }

    /**
     * 关闭 查找手机
     */
    private void closePhone(@NonNull String token) {
        mFindPhone.noticeClose(token).observe(mTargetFragment, message -> {
            // A non-empty message counts as closed. An empty or null message shows a toast and
            // re-shows the kick-out dialog, which requires that launch has already created it.
            if (!TextUtils.isEmpty(message)) {
                //关闭手机查找成功，继续执行重新登录
                UCLogUtil.i("rf_dispatch", TAG + "fp is closed");
                dispatch(KICK_OUT_SUCCESS);
            } else {
                CustomToast.showToast(mTargetFragment.requireContext(), R.string.ac_com_dialog_logout_fail_of_findphone_error);
                //关闭手机查找失败
                resignInDialogForKickOut.show();
            }
        });
    }

    private void dispatch(String status) {
        // The trace is uploaded before the result, so every status that is dispatched is also
        // traced.
        AccountTrace.INSTANCE.upload(TechnologyTrace.kickOut(status));

        Bundle result = new Bundle();
        result.putString(KICK_OUT_RESULT, status);
        // Listeners registered on the parent fragment manager under KICK_OUT_RESULT receive the
        // status in the bundle under the same key.
        mTargetFragment.getParentFragmentManager().setFragmentResult(KICK_OUT_RESULT, result);
    }

    private void doBindSuccess(@NonNull RefreshTokenViewModel refreshTokenViewModel, Resource<Integer> resource) {
        // Reports success whatever bind value the resource carries.
        UCLogUtil.i("rf_dispatch", TAG + "fp is not open");
        dispatch(KICK_OUT_SUCCESS);
    }

    public void launch(@NonNull RefreshTokenViewModel refreshTokenViewModel) {
        UCLogUtil.i("rf_dispatch", TAG + "start");

        // Prevents stacking a second dialog while one is showing; a dismissed dialog is replaced
        // by a newly created one.
        if (resignInDialogForKickOut != null && resignInDialogForKickOut.isShowing()) {
            return;
        }
        AccountTrace.INSTANCE.upload(TechnologyTrace.kickOut("page"));

        resignInDialogForKickOut = DialogCreator.createSupportMessageDialog(mTargetFragment.requireActivity(),
                false, false, null, mTargetFragment.getString(R.string.ac_com_login_status_invalid),
                mTargetFragment.getString(R.string.ac_com_resign_for_security), mTargetFragment.getString(R.string.ac_ui_i_have_know),
                (dialog, which) -> {
                    // The dialog is dismissed before the check so that the close-failure path can
                    // show it again.
                    dialog.dismiss();
                    UCLogUtil.i("rf_dispatch", TAG + "resignInDialogForKickOutSubmitClick");
                    checkFpStatus(refreshTokenViewModel);
                }, null, null, null);
        resignInDialogForKickOut.show();
    }
}
