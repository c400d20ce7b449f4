/*
 * Turns a handler's response into one of four codes for the picker's resultCallback, then removes
 * the picker in every case. A success carrying a non-empty avatar gives -327001. Otherwise -327002
 * and -327004 in result.code are passed through, and any other code becomes -327003. For example,
 * a success with an empty avatar and any other code ends as -327003.
 */
package app.avatar2;

import android.text.TextUtils;

import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.support.net.bean.AcApiResponse;

import account.nearlog.LogUtil2;
import app.avatar.AvatarCallback;

public class AvatarResultListener implements AvatarCallback {

    public final AvatarPickerFragment avatarFragment;

    public AvatarResultListener(AvatarPickerFragment frag) {
        this.avatarFragment = frag;
    }

    @Override
    public boolean isCancelled() {
        return avatarFragment.isAdded();
    }

    @Override
    public void onResult(AcApiResponse<AcAvatarResultBean> result) {
        String tag = AvatarPickerFragment.TAG;
        LogUtil2.logInfoTagged(tag, "avatarResult notify");
        AcAvatarResultBean data;
        // A success response with null data or an empty avatar falls through to the code checks
        // below.
        if (result.isSuccess() && (data = result.data) != null
            && !TextUtils.isEmpty(data.avatar)) {
            LogUtil2.logInfoTagged(tag, "avatarResult notify success");
            AvatarPickerFragment.AvatarResultCallback callback = avatarFragment.resultCallback;
            if (callback != null) {
                callback.onAvatarResult(-327001);
            }
        } else {
            int code = result.code;
            if (-327002 == code) {
                LogUtil2.logInfoTagged(tag, "avatarResult notify cancel");
                AvatarPickerFragment.AvatarResultCallback callback = avatarFragment.resultCallback;
                if (callback != null) {
                    callback.onAvatarResult(-327002);
                }
            } else if (-327004 == code) {
                LogUtil2.logInfoTagged(tag, "avatarResult notify denied");
                AvatarPickerFragment.AvatarResultCallback callback = avatarFragment.resultCallback;
                if (callback != null) {
                    callback.onAvatarResult(-327004);
                }
            } else {
                AvatarPickerFragment.AvatarResultCallback callback = avatarFragment.resultCallback;
                if (callback != null) {
                    callback.onAvatarResult(-327003);
                }
            }
        }
        // Runs even when resultCallback is null, so the picker leaves whether or not anyone
        // receives the result.
        avatarFragment.removeSelf();
    }

}
