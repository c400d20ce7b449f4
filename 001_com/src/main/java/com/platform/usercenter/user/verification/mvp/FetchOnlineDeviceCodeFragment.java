/*
 * Screen with a single button that requests a trusted-device validation code from the server and
 * hands the result to UserVerificationDialogActivity. A click first checks the network and the
 * stored secondary token. It then shows a loading dialog and sends the token through
 * TrustedDeviceCodeProtocol. The success callback hides the loading dialog and launches the dialog
 * activity with the code, or with null so that it shows the empty-state dialog. Loading is shown
 * and hidden through the host activity only while the fragment is attached.
 */
package com.platform.usercenter.user.verification.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.platform.usercenter.R;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.ui.BaseToolbarFragment;
import com.platform.usercenter.user.verification.UserVerificationDialogActivity;
import com.platform.usercenter.user.verification.net.TrustedDeviceCodeProtocol;
import com.platform.usercenter.user.verification.net.TrustedDeviceCodeProtocol.TrustedDeviceCode;

public class FetchOnlineDeviceCodeFragment extends BaseToolbarFragment {

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static FetchOnlineDeviceCodeFragment newInstance() {
        Bundle args = new Bundle();
        FetchOnlineDeviceCodeFragment fragment = new FetchOnlineDeviceCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_valedate_fetch_online_device_code;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view.findViewById(R.id.btn_fetch_online_device_code).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                fetchDeviceCode();
            }
        });
    }

    private void fetchDeviceCode() {
        // A true result from showNetWorkErrorToast ends the attempt before any loading dialog or
        // request.
        if (showNetWorkErrorToast()) {
            return;
        }
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(getActivity());
        // A missing entity or an empty token ends the click silently, with no loading dialog, no
        // request and no message.
        if (secondaryTokenEntity == null || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            return;
        }

        showLoading(false, R.string.loading);
        //发起请求
        NetworkCallback<CommonResponse<TrustedDeviceCode>> callback =
                new NetworkCallback<CommonResponse<TrustedDeviceCode>>() {
                    @Override
                    public void onSuccess(CommonResponse<TrustedDeviceCode> commonResponse) {
                        handleResponse(commonResponse);
                    }

                    public void handleResponse(CommonResponse<TrustedDeviceCode> commonResponse) {
                        hideLoading();
                        // A non-success or null response, and a success without a non-empty code,
                        // both launch the dialog activity with null, which shows the empty-state
                        // dialog rather than an error.
                        if (null != commonResponse && commonResponse.isSuccess()) {
                            TrustedDeviceCode data = commonResponse.data;
                            if (data != null && !TextUtils.isEmpty(data.getValidateCode())) {
                                UserVerificationDialogActivity.start(mActivity, commonResponse.data);
                            } else {
                                UserVerificationDialogActivity.start(mActivity, null);
                            }
                        } else {
                            UserVerificationDialogActivity.start(mActivity, null);
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        UCLogUtil.e("fetchDeviceCode fail ：" + code);
                        hideLoading();
                    }
                };
        TrustedDeviceCodeProtocol.Params params = new TrustedDeviceCodeProtocol.Params(secondaryTokenEntity.secondaryToken);
        TrustedDeviceCodeProtocol protocol = new TrustedDeviceCodeProtocol();
        protocol.sendRequestByJson(hashCode(), params, callback);
    }

    //----其他方法-----//

    public void showLoading(boolean backAllowed, int msgId) {
        // Both checks cover a callback that arrives after the fragment has been detached, when
        // there may be no host activity to show the dialog on.
        if (isAdded() && mActivity != null) {
            mActivity.showLoadingDialog(backAllowed, msgId);
        }
    }

    public void hideLoading() {
        if (isAdded() && mActivity != null) {
            mActivity.hideLoadingDialog();
        }
    }

    protected boolean isBackAllowed() {
        return true;
    }

    @Override
    protected String getWindowTitle() {
        return null;
    }
}
