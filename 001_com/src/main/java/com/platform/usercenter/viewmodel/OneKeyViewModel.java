/*
 * Drives one-key login by asking IUpwardProvider for operator info, mobile checks, random-code
 * checks and the login itself. Each raw Resource carries its data as a JSON string, and
 * Transformations.map turns it into a typed Resource, so parsing runs only while the returned
 * LiveData is observed. oneKeyQueryOperatorInfo also stores the usable SIM cards in
 * mSupportedList, and oneKeyCheckMobile sets the global request region, two effects that outlive
 * the call. Login records and traffic login come from two other repositories, and the public
 * LiveData fields hold screen state that callers set and observe.
 */
package com.platform.usercenter.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * one key login viewModel
 */
public class OneKeyViewModel extends ViewModel {
  /**
   * close
   */
  private static final String CLOSE = "close";
  private static final String TAG = "OneKeyViewModel";
  /**
   * 现有手机号已注册
   */
  public static final int ERROR_CODE_ONE_KEY_FOR_REGISTER = 1112001;
  /**
   * 绑定手机号已注册
   */
  public static final int ERROR_CODE_SECONDARY_VERIFY_1120400 = 1120400;
  /**
   * PhoneToken Time out
   */
  public static final int ERROR_CODE_FOR_LOGIN_1113001 = 1113001;
  /**
   * error code 3031
   */
  public static final int ERROR_CODE_3031 = 3031;

  private final IUpwardProvider mUpwardProvider;
  private final ITrafficRepository mTrafficRepository;
  private final ILoginRecordRepository mLoginRecordRepository;
  /**
   * mHelper guards halfOneKeyLogin, oneKeyCheckMobile and startTrafficPreToken;
   * oneKeyQueryOperatorInfo and oneKeyCheckRandCode return their mapped LiveData without it.
   */
  private final ProtocolHelper mHelper;


  /**
   * country code
   */
  public String mCountryCode = "";
  /**
   * selectSimIndex
   */
  public int selectSimIndex = -1;
  /**
   * selectRecentLogin
   */
  public int selectRecentLogin = 0;
  /**
   * mSupportedList
   */
  public List<SimCardInfoBean> mSupportedList = new ArrayList<>();

  /**
   * 流量登录
   */
  public MutableLiveData<TrafficBean> mTrafficLiveData = new MutableLiveData<>();
  /**
   * mRecord
   */
  public MutableLiveData<List<BiometricBatchQueryBind.Response>> mRecord = new MutableLiveData<>();
  /**
   * phoneList
   */
  public List<LocalSimCardBean> mPhoneList = new ArrayList<>();
  /**
   * 不支持
   */
  public final MutableLiveData<Boolean> mClose = new MutableLiveData<>();
  /**
   * 登录全部一致
   */
  public final MutableLiveData<Boolean> mFullLogin = new MutableLiveData<>();
  /**
   * 显示登录模块
   */
  public final MutableLiveData<Integer> mDispatch = new MutableLiveData<>();

  /**
   * Package-private constructor; the four dependencies are stored unchecked, and the methods below
   * dereference them.
   */
  OneKeyViewModel(IUpwardProvider upwardProvider, ITrafficRepository trafficRepository,
                  ILoginRecordRepository loginRecordRepository, ProtocolHelper helper) {
    this.mUpwardProvider = upwardProvider;
    this.mTrafficRepository = trafficRepository;
    this.mLoginRecordRepository = loginRecordRepository;
    this.mHelper = helper;
  }

  /**
   * @param list                     list
   * @param imsiSupportedBeans       imsiSupportedBeans
   * @param oneKeyCheckRandCodeBean  oneKeyCheckRandCodeBean
   * @param oneKeyQueryOperatorToken oneKeyQueryOperatorToken
   */
  private void writeSimCardInfoBeans(List<SimCardInfoBean> list,
                                     List<OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean> imsiSupportedBeans,
                                     OnkeyQueryOperatorInfoBean.Result oneKeyCheckRandCodeBean, String oneKeyQueryOperatorToken) {
    // Walks by index so each kept card records its position in the response list, not in the
    // output: for [close, A, B] the output holds A with mUsefulCardIndex 1 and B with 2.
    for (int i = 0; i < imsiSupportedBeans.size(); i++) {
      OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean imsiSupportedBean = imsiSupportedBeans.get(i);
      // Entries whose number equals "close" in any letter case are dropped; if all are dropped the
      // list stays empty, which the caller reports as an empty success.
      if (CLOSE.equalsIgnoreCase(imsiSupportedBean.getNumber())) {
        continue;
      }
      SimCardInfoBean simCardInfoBean = new SimCardInfoBean();
      simCardInfoBean.mUsefulCardIndex = i;
      simCardInfoBean.mCountryCallingCode = imsiSupportedBean.getCountryCallingCode();
      simCardInfoBean.mNumber = imsiSupportedBean.getNumber();
      String imsi = imsiSupportedBean.getImsi();
      simCardInfoBean.mSubscriber = imsi;
      // Every card gets the same randCode from the response and the same token argument as its
      // source subscriber.
      simCardInfoBean.mRandCode = oneKeyCheckRandCodeBean.getRandCode();
      simCardInfoBean.mSrcSubscriber = oneKeyQueryOperatorToken;
      list.add(simCardInfoBean);
    }
  }

  /**
   * @param token fourToken
   * @param code  randCode
   * @param sign  rustSign
   * @return LiveData
   */
  public LiveData<Resource<UserInfo>> halfOneKeyLogin(String token, @NonNull String code,
                                                      String sign, String ticket, String loginSession) {
    UCLogUtil.i("OneKeyViewModel", "oneKeyLogin");
    // The key is token + code + sign. The provider call runs first as an argument, and the map
    // function runs only while the returned LiveData is observed.
    return mHelper.runIfNotRunning(token + code + sign,
            Transformations.map(mUpwardProvider.halfOneKeyLogin(token, code, sign, ticket, loginSession), input -> {
              // A success with null data skips this branch and, unless Resource.isError also
              // accepts its status, ends in loading(null).
              if (Resource.isSuccessed(input.status) && input.data != null) {
                return Resource.success(
                        JsonUtils.stringToClass(input.data, UserInfo.class));
              } else if (Resource.isError(input.status)) {
                UserInfo data = null;
                // Parsing the error body is best effort: null or unparsable data leaves data null
                // and the exception is swallowed, so the error still carries the code and message.
                try {
                  data = JsonUtils.stringToClass(input.data, UserInfo.class);
                } catch (Exception ignore) {
                }
                return Resource.error(input.code, input.message, data);
              } else {
                return Resource.loading(null);
              }
            }));
  }


  /**
   * @param randCode    randCode
   * @param phoneNumber phoneNumber
   * @param sign        sign
   * @return LiveData
   */
  public LiveData<Resource<List<SimCardInfoBean>>> oneKeyQueryOperatorInfo(
          String randCode, String phoneNumber, String token, String sign) {
    // Inside a Java lambda, this already means the enclosing object, so thisObject and this refer
    // to the same ViewModel.
    OneKeyViewModel thisObject = this;
    // Not routed through mHelper, so each call returns its own mapping over the provider's
    // LiveData.
    return Transformations.map(mUpwardProvider.oneKeyQueryOperatorInfo(randCode, phoneNumber, token, sign),
            input -> {
              if (Resource.isSuccessed(input.status) && input.data != null) {
                OnkeyQueryOperatorInfoBean.Result oneKeyCheckRandCodeBean = JsonUtils.stringToClass(input.data, OnkeyQueryOperatorInfoBean.Result.class);
                List<OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean> imsiSupportedBeans =
                        oneKeyCheckRandCodeBean.getImsiSupported();
                // An empty IMSI list yields an empty success and leaves mSupportedList untouched.
                if (Lists.isNullOrEmpty(imsiSupportedBeans)) {
                  UCLogUtil.i(TAG, "imsiSupportedBeans  is isNullOrEmpty");
                  return Resource.success(Collections.emptyList());
                }

                List<SimCardInfoBean> list = new ArrayList<>();
                // The request's randCode is passed as the token, so it becomes each card's
                // mSrcSubscriber.
                this.writeSimCardInfoBeans(list, imsiSupportedBeans, oneKeyCheckRandCodeBean, randCode);
                if (Lists.isNullOrEmpty(list)) {
                  UCLogUtil.i(TAG, "imsiSupportedBeans  is close");
                  return Resource.success(Collections.emptyList());
                }
                // mSupportedList is replaced, not appended to, and only when at least one card
                // survives filtering.
                thisObject.mSupportedList = list;
                return Resource.success(list);
              } else if (Resource.isError(input.status)) {
                // Errors are turned into an empty success, so observers see the same result for a
                // failed query as for a response with no cards.
                return Resource.success(Collections.emptyList());
              } else {
                // Loading carries an empty list rather than null.
                return Resource.loading(Collections.emptyList());
              }
            });
  }

  /**
   * @param phoneNumber phone
   * @return LiveData
   */
  public LiveData<Resource<OneKeyCheckMobileBean.Result>> oneKeyCheckMobile(String phoneNumber, String encryptToken) {
    // The key is the phone number alone, so encryptToken does not affect it.
    return mHelper.runIfNotRunning(phoneNumber,
            Transformations.map(mUpwardProvider.oneKeyCheckMobile(phoneNumber, encryptToken), input -> {
                      OneKeyCheckMobileBean.Result result;
                      if (Resource.isSuccessed(input.status) && input.data != null) {
                        result = JsonUtils.stringToClass(input.data, OneKeyCheckMobileBean.Result.class);
                        // Each successful mapping stores the region from this check on the
                        // NetRequestManager singleton, a process-wide change that reaches beyond
                        // this ViewModel.
                        NetRequestManager.getInstance().setRegion(result.getRegion());
                        return Resource.success(result);
                      } else if (Resource.isError(input.status)) {
                        result = null;
                        try {
                          // Same best-effort parse as in halfOneKeyLogin; a failed parse leaves
                          // result null.
                          result = JsonUtils.stringToClass(input.data, OneKeyCheckMobileBean.Result.class);
                        } catch (Exception ignore) {
                        }
                        return Resource.error(input.code, input.message, result);
                      } else {
                        return Resource.loading(null);
                      }
                    }
            ));
  }

  /**
   * @param oneKeyLoginToken oneKeyLoginToken
   * @param mSrcSubscriber   mSrcSubscriber
   * @param mRandCode        randCode
   * @return LiveData
   */
  public LiveData<Resource<OneKeyCheckRandCodeBean.Result>> oneKeyCheckRandCode(String oneKeyLoginToken, String mSrcSubscriber, String mRandCode) {
    // Mapped without mHelper; the success, error and loading branches follow the halfOneKeyLogin
    // pattern, including the handling of a success with null data.
    return Transformations.map(mUpwardProvider.oneKeyCheckRandCode(oneKeyLoginToken, mSrcSubscriber, mRandCode), input -> {
              OneKeyCheckRandCodeBean.Result result;
              if (Resource.isSuccessed(input.status) && input.data != null) {
                result = JsonUtils.stringToClass(input.data, OneKeyCheckRandCodeBean.Result.class);
                return Resource.success(result);
              } else if (Resource.isError(input.status)) {
                result = null;
                try {
                  result = JsonUtils.stringToClass(input.data, OneKeyCheckRandCodeBean.Result.class);
                } catch (Exception ignore) {
                }
                return Resource.error(input.code, input.message, result);
              } else {
                return Resource.loading(null);
              }
            }
    );
  }

  /**
   * queryBiometricLoginRecord
   *
   * @return queryBiometricLoginRecord
   */
  public LiveData<List<SelectAcBean>> queryBiometricLoginRecord() {
    return mLoginRecordRepository.queryBiometricLoginRecord();
  }

  public void deleteAllLoginRecord() {
    // Delegates straight to the repository and returns nothing, so callers cannot observe
    // completion here.
    mLoginRecordRepository.deleteAllLoginRecord();
  }

  public boolean hasTrafficLogin() {
    return mTrafficRepository.hasTrafficLogin();
  }

  /**
   * get phone-token
   *
   * @return LiveData
   */
  public LiveData<Resource<TrafficBean>> startTrafficPreToken() {
    // Reads the subscription id using the application context held by HtClient, then the
    // subscriber id for that subscription.
    Context context = HtClient.get().getContext();
    int subId = PhoneNumberUtil.getSubId(context);
    String subscriberId = PhoneNumberUtil.getSubscriberId(context, subId);
    // The key is subscriberId followed by subId: subscriberId "abc" and subId 2 give "abc2", and a
    // null subscriberId gives "null2".
    return mHelper.runIfNotRunning(subscriberId + subId,
            mTrafficRepository.startTrafficPreToken(subId, subscriberId));
  }
}
