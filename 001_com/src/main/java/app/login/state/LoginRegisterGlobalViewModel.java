/*
 * Holds the sign-in state shared by all screens of one flow: a versioned state stream, the source
 * info, the latest chain error and a keyboard flag. updateChainError keeps an earlier failure from
 * being replaced by a later cancel. getErrorEntrySource describes the calling app for error
 * reporting, or returns the unknown source.
 */
package app.login.state;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import account.nearlog.LogUtil2;
import activitymgr.ActivityHelper;
import app.env.PackageUtils;
import livedata.VersionedLiveData;

public class LoginRegisterGlobalViewModel extends AndroidViewModel {

    /**
     * Created once in the constructor and never replaced, so observers can hold on to it.
     */
    public final VersionedLiveData<AccountLoginRegisterState> stateLiveData;

    public final LoginRegisterSourceInfo sourceInfo;

    /**
     * Null until first set; updateChainError may refuse a new value.
     */
    public LoginRegisterChainError chainError;

    /** Whether the soft keyboard is shown over the sign-in screens. */
    public final MutableLiveData<Boolean> keyboardVisible = new MutableLiveData<>();

    public LoginRegisterGlobalViewModel(Application application) {
        super(application);
        stateLiveData = new VersionedLiveData<>();
        sourceInfo = new LoginRegisterSourceInfo();
    }

    public void updateChainError(LoginRegisterChainError newChainError) {

        // A cancel arriving after a failure is dropped, so the failure stays recorded; any other
        // pair, such as a failure after a cancel, replaces the stored value.
        if (chainError != null && chainError.isFail() && newChainError.isCancel()) {
            LogUtil2.logAsync("LoginRegisterGlobalViewModel", "keep failed result");
            return;
        }
        this.chainError = newChainError;
    }

    /**
     * Uses the package that started the activity; with no calling package the unknown source is
     * returned.
     */
    public final AcSourceInfo getErrorEntrySource(Activity activity) {
        String callingPkg = ActivityHelper.getCallingPackageName(activity);
        if (!TextUtils.isEmpty(callingPkg)) {
            LogUtil2.logAsync("LoginRegisterGlobalViewModel", "getErrorEntrySource for pkg: " + callingPkg);
            // Package name and its version name fill the first two fields, and the last three are
            // empty strings.
            return new AcSourceInfo(
                    callingPkg, PackageUtils.getVersionName(activity, callingPkg), "", "", "");
        }
        LogUtil2.logAsync("LoginRegisterGlobalViewModel", "getErrorEntrySource unknown");
        return AcSourceInfo.getUnknownSource();
    }
}
