/*
 * Holds the shared state of the boot account session as public mutable fields, plus a
 * single-delivery LiveData for process events. Its methods hand work off to a config lookup, an
 * environment-info helper and the user repository. Instances come from
 * BootAccountSessionViewModel_Factory.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.configcenter.UcConfigManager;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.uws.util.SingleLiveData;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.repository.IUserRepository;
import com.platform.usercenter.utils.EnvInfoHelper;

public class BootAccountSessionViewModel extends ViewModel {

    private final IUserRepository mUserRepository;
    /**
     * Config key read by checkRegisterSetPd.
     */
    private static final String BOOT_REGISTER_SET_PD = "bootRegisterSetPd";

    /**
     * Strings start empty rather than null, so readers can skip null checks until a screen assigns
     * them.
     */
    public String mUserName = "";
    public String mLoginType = "";
    public boolean isCheck = false;
    public boolean hasShowTip = false;
    public int mKeyBoardHeight;
    public String mCountryCode = "";
    public UserInfo mUserInfo;

    /**
     * SingleLiveData is used for events that observers should handle once, not replay.
     */
    public final SingleLiveData<BootLoginRegisterProcessBean> mLoginRegisterProcessLiveData = new SingleLiveData<>();

    /**
     * All three durations are in milliseconds (3000, 10000, 3000).
     */
    public final long DELAY_TIME_VIEW_STATE = 3 * 1000; // 延迟展示刷新时间
    public final long NO_RECEIVE_VIEW_STATE = 10 * 1000; // 无法接受短信状态刷新时间
    public final long POP_SHOW_DURATION = 3 * 1000; // the skip button waits this long after the agreement


    /**
     * Package-private, so code outside this package obtains it through the factory.
     */
    BootAccountSessionViewModel(IUserRepository userRepository) {
        this.mUserRepository = userRepository;
    }


    /**
     * Returns false when the config has no value for the key, because false is the default passed
     * in.
     */
    public boolean checkRegisterSetPd() {
        return UcConfigManager.getInstance().getValue(BOOT_REGISTER_SET_PD,
                false,Boolean.class);
    }


    /**
     * Each call returns the helper's LiveData directly; nothing is cached here.
     */
    public ComputableLiveData<String> gatherInfo() {
        return EnvInfoHelper.gatherInfo();
    }


    /**
     * Turns a login result into a UserInfo using the repository; this view model keeps no copy.
     */
    public UserInfo parseData(LoginResult loginResult) {
        return mUserRepository.parseData(loginResult);
    }

}
