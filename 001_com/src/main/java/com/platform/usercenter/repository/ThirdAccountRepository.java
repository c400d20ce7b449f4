/*
 * Runs third-party sign-in and binding requests against RemoteThirdAccountDataSource, each wrapped
 * in a BaseNetworkBound with a BaseProtocolNoTokenHandle. createCall therefore receives no token,
 * and the steps of a flow are linked only by the processToken and ticket values the caller passes
 * in. The request parameters are built inside createCall from the captured arguments. bindLogin
 * and setPwdAndLogin store their result through mUserDataSource, while checkLoginCode,
 * sendLoginCode and trafficThirdBind return the server's data with no local write.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdAccountBindLoginParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.ThirdSendCodeLoginParam;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public class ThirdAccountRepository implements IThridAccountRepository {
    /**
     * Local user store, written only by the save paths of bindLogin and setPwdAndLogin.
     */
    private final IUserDataSource mUserDataSource;
    /**
     * Remote endpoints for every request in this class.
     */
    private final RemoteThirdAccountDataSource mRemote;

    public ThirdAccountRepository(@Local IUserDataSource userDataSource,
                                  @Remote RemoteThirdAccountDataSource remote) {
        this.mUserDataSource = userDataSource;
        this.mRemote = remote;
    }

    @Override
    public LiveData<Resource<UserInfo>> bindLogin(boolean isConfirm, String processToken,
                                                  String ticketNo, String envInfo) {
        BaseNetworkBound<UserInfo, UserInfo> networkBound = new BaseNetworkBound<UserInfo, UserInfo>(
                new BaseProtocolNoTokenHandle<UserInfo>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserInfo>> createCall() {
                        // isConfirm is forwarded into the param along with the tokens and
                        // environment info; this class does not branch on it.
                        ThirdAccountBindLoginParam param = new ThirdAccountBindLoginParam(isConfirm, processToken,
                                ticketNo, envInfo);
                        return mRemote.bindLogin(param);
                    }

                    @Override
                    protected void saveCallResult(@NonNull UserInfo result) {
                        // The UserInfo from the server is passed whole to insertOrUpdate.
                        mUserDataSource.insertOrUpdate(result);
                    }

                    @Override
                    protected boolean shouldSaveResult() {
                        return true;
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(
            String processToken, String validateCode) {
        BaseNetworkBound<ThirdCheckLoginCodeResponse.Data, ThirdCheckLoginCodeResponse.Data> networkBound =
                new BaseNetworkBound<ThirdCheckLoginCodeResponse.Data, ThirdCheckLoginCodeResponse.Data>(
                        new BaseProtocolNoTokenHandle<ThirdCheckLoginCodeResponse.Data>() {
                            @NonNull
                            @Override
                            protected LiveData<CoreResponse<ThirdCheckLoginCodeResponse.Data>> createCall() {
                                // The code check is keyed by processToken, so it has to carry the
                                // same value the earlier step of the flow returned.
                                ThirdCheckLoginCodeParam param = new ThirdCheckLoginCodeParam(processToken, validateCode);
                                return mRemote.checkLoginCode(param);
                            }
                        });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<SendCodeResponse.Data>> sendLoginCode(String processToken, String captchaType) {
        BaseNetworkBound<SendCodeResponse.Data, SendCodeResponse.Data> networkBound
                = new BaseNetworkBound<SendCodeResponse.Data, SendCodeResponse.Data>(
                new BaseProtocolNoTokenHandle<SendCodeResponse.Data>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendCodeResponse.Data>> createCall() {
                        // The param constructor takes captchaType first and processToken second,
                        // the reverse of this method's parameter order, and both are Strings, so
                        // swapping them would still compile.
                        ThirdSendCodeLoginParam param = new ThirdSendCodeLoginParam(captchaType, processToken);
                        return mRemote.sendLoginCode(param);
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<LoginResult>> setPwdAndLogin(SetPwdAndLoginParam param) {
        BaseNetworkBound<LoginResult, LoginResult> networkBound
                = new BaseNetworkBound<LoginResult, LoginResult>(
                new BaseProtocolNoTokenHandle<LoginResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<LoginResult>> createCall() {
                        // The caller builds the param, so unlike the other requests nothing is
                        // assembled here.
                        return mRemote.setPwdAndLoginResponse(param);
                    }

                    @Override
                    protected void saveCallResult(@NonNull LoginResult result) {
                        // LoginResult goes to the same insertOrUpdate that bindLogin uses for
                        // UserInfo.
                        mUserDataSource.insertOrUpdate(result);
                    }

                    @Override
                    protected boolean shouldSaveResult() {
                        return true;
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<TrafficThirdBindResponse>> trafficThirdBind(String processToken, String thirdProcessToken, String ticketNo) {

        BaseNetworkBound<TrafficThirdBindResponse,
                TrafficThirdBindResponse> networkBound = new BaseNetworkBound<TrafficThirdBindResponse,
                TrafficThirdBindResponse>(
                new BaseProtocolNoTokenHandle<TrafficThirdBindResponse>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<TrafficThirdBindResponse>> createCall() {
                        // The account's processToken, the third-party one and the ticket are sent
                        // together, and the response is returned without a local write.
                        return mRemote.trafficThirdBind(processToken, thirdProcessToken, ticketNo);
                    }
                });


        return networkBound.asLiveData();
    }
}
