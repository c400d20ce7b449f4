/*
 * Asks for RECEIVE_SMS as soon as it is created. Once the permission is granted, it registers with
 * the device-status dispatcher under its own hash code, along with the expected code length. The
 * dispatcher reports codes through onSmsRCodeReceive, and only reports tagged with this fragment's
 * hash reach the host's SmsReceiveListener. onDestroy drops the listener and unregisters with the
 * same hash. Create it through newInstance, because onCreate reads the arguments with
 * requireArguments.
 */
package com.platform.usercenter.ui.empty;

import android.Manifest;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionManager;

/**
 * 读取短信权限申请和回调由子Fragment实现
 */
public class ReadSmsFragment extends Fragment implements DeviceStatusDispatcher.DeviceSmsListener {
    public static final String TAG = ReadSmsFragment.class.getSimpleName();

    public interface SmsReceiveListener {
        void receiveSms(String smsCode);
    }

    /**
     * Read from the arguments and passed to the dispatcher on registration. It is 0 when the key
     * is missing.
     */
    private int codeLength;

    /**
     * Set by the host and cleared in onDestroy. Codes that arrive while it is null are dropped.
     */
    private SmsReceiveListener smsListener;

    public static ReadSmsFragment newInstance(int codeLength) {
        Bundle bundle = new Bundle();
        ReadSmsFragment readSmsFragment = new ReadSmsFragment();
        bundle.putInt("code_length", codeLength);
        readSmsFragment.setArguments(bundle);
        return readSmsFragment;
    }

    public void setSmsListener(SmsReceiveListener smsListener) {
        this.smsListener = smsListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        codeLength = args.getInt("code_length", 0);
        requestReadSmsPermission();
    }

    private void requestReadSmsPermission() {
        // The hash is the registration key. The dispatcher hands it back as code in onSmsReceived,
        // and onDestroy unregisters with the same value.
        int fragmentHash = hashCode();
        PermissionManager.getInstance().requestPermissions(requireActivity(), new String[]{Manifest.permission.RECEIVE_SMS}, new PermissionCallback() {
            @Override
            public void onGranted() {
                // The grant callback can run after the fragment has detached. getContext is null
                // then, and requireActivity would throw, so registration is skipped.
                if (getContext() != null) {
                    DeviceStatusDispatcher.getInstance(requireActivity()).regitserSms(fragmentHash, codeLength, ReadSmsFragment.this);
                }
            }

            @Override
            public void onDenied(String permissionName) {
                UCLogUtil.e("read sms is denied" + permissionName);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        smsListener = null;
        // Uses hashCode again, which must equal the fragmentHash used for registration for the
        // entry to be removed.
        DeviceStatusDispatcher.getInstance(requireActivity()).unRegitserSms(hashCode());
    }

    @Override
    public void onSmsRCodeReceive(int code, String smsCode) {
        // Reports tagged with another registration's key are ignored.
        if (code == hashCode()) {
            if (smsListener != null) {
                smsListener.receiveSms(smsCode);
            }
        }
    }
}
