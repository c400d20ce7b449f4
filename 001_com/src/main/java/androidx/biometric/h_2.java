package androidx.biometric;

import android.content.Context;

import com.platform.account.api.IUserInfoProvider;
import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.net.bean.AcApiResponse;

import account.usercenter.UserCenterViewModel;
import account.userinfo.manager.AcUserInfoManager;
import app.avatar.AvatarCallbackAdapter;
import app.avatar.AvatarHandler;
import loginregister.LoginRecordWebCallback;
import preference.ActionRunnable;

/** A task of one kind, on the two objects its caller gives. */
public final class h_2 implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public h_2(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: // a picked avatar reaches its handler, which uploads it; the upload's result goes to its notice
                ((AvatarHandler) target).sendResult((AcApiResponse<AcAvatarResultBean>) argument, new AvatarCallbackAdapter((AvatarHandler) target));
                return;
            case 4: // a fetched country list reaches the countries view model
                new ActionRunnable(target, argument, kind).run();
                return;
            case 5: // a web page changed the user info: it is fetched again
                ((IUserInfoProvider) argument).isUserInfoValid(((LoginRecordWebCallback) target).activity.getSourceInfo(), "webChange");
                return;
            case 7:
                ((IUserInfoProvider) target).isUserInfoValid((AcSourceInfo) argument, "webChange");
                return;
            case 8: // the user centre shows the stored user info
                ((UserCenterViewModel) target).updateUserInfo((Context) argument, AcUserInfoManager.queryUserInfo());
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
