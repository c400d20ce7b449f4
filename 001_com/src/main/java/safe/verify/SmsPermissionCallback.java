/*
 * Reacts to the outcome of the SMS permission request for ValidateSmsCodeFragment. A denial shows
 * the permission-denied dialog. A grant registers a DeviceStatusDispatcher listener keyed by the
 * fragment's hash code. That listener writes the first matching non-empty message into the code
 * input and then unregisters itself.
 */
package safe.verify;

import android.app.Activity;
import android.text.TextUtils;

import com.platform.account.base.permission.PermissionCallback;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;

import account.nearlog.BlockStoreCallback;
import support.PermissionDialogHelper;

/**
 * 获取短信验证码权限
*/
public class SmsPermissionCallback extends PermissionCallback {
    public static final int DEFAULT_CODE = 0;
    public final ValidateSmsCodeFragment fragment;

    public SmsPermissionCallback(ValidateSmsCodeFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }


    /**
     * 失败处理
     */
    @Override
    public void onPermissionDenied(String permission) {
        PermissionDialogHelper.showPermissionDeniedDialog(fragment.getActivity(), BlockStoreCallback.instanceThree, permission);
    }

    /**
     * 权限申请完成
     */
    @Override
    public void onAllPermissionsGranted() {
        // The fragment's hash code as a string is both the registration key and the value
        // onReceived must see, which ties each listener to one fragment.
        final String tag = String.valueOf(fragment.hashCode());

        // Unregistering first means a second grant replaces the earlier listener instead of adding
        // another under the same key.
        DeviceStatusDispatcher.getInstance(fragment.getContext()).unregister(tag);

        DeviceStatusDispatcher.getInstance(fragment.getContext()).register(tag, fragment.codeLength, new DeviceStatusDispatcher.Listener() {
            @Override
            public void onReceived(String code, String message) {
                // Once the input is filled the listener is removed, so later messages cannot
                // overwrite the code.
                if (code.equals(tag) && !TextUtils.isEmpty(message)) {
                    fragment.verificationInputView.setInputEditText(message);
                    DeviceStatusDispatcher.getInstance(fragment.getContext()).unregister(tag);
                }
            }
        });
    }

}
