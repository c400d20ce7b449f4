/*
 * Builds the user-info call from the repository held in the owner's userInfoCache and runs it
 * through the shared RetrofitCallHelper with the source info; the response returned by
 * executeWithInfo becomes the task's computed value.
 */
package account.usercenter;

import androidx.lifecycle.b0_2;

import com.platform.account.base.data.AcSourceInfo;

import app.livedata.ComputeLiveData;
import account.net.RetrofitCallHelper;
import repository.UserInfoRepository;

public class LoadUserInfoTask extends ComputeLiveData {
    public final UserInfoViewDetailModel owner;
    public final AcSourceInfo sourceInfo;

    public LoadUserInfoTask(UserInfoViewDetailModel owner, AcSourceInfo sourceInfo) {
        this.owner = owner;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        b0_2 userInfoCache = owner.userInfoCache;
        AcSourceInfo sourceInfo = this.sourceInfo;
        // touches the class so that it is initialized
        String retrofitTag = RetrofitCallHelper.TAG;
        // The cache's c field is cast to UserInfoRepository, so the owner must store that type
        // there or this line throws ClassCastException.
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(((UserInfoRepository) userInfoCache.c).createUserInfoCall(), sourceInfo);
    }
}
