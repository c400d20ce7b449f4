/*
 * Groups the three interfaces that connect a safe-verification step: the view, the presenter that
 * sends requests, and the activity callback the fragments report to. The view receives its
 * presenter through setPresenter. Every presenter method takes an IRequestTaskCallback for its
 * result, and most take the secondary token as the last argument, which the fragment fetches
 * before each call.
 */
package com.platform.usercenter.safe;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.newcommon.IVerificationResultCallback;
import com.platform.usercenter.old.net.IBasePresenter;
import com.platform.usercenter.old.net.IBaseView;
import com.platform.usercenter.old.net.IRequestTaskCallback;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;

public class SafeVerificationContract {

    public static interface ISafeVerificationBaseView extends IBaseView<ISafeVerificationBasePresenter>{

         /**
          * The fragment calls this from onCreateOptionsMenu to refresh the title and back label.
          */
         void initActionBar();

         /**
          * The fragment uses this to ask the activity to finish when its arguments are invalid.
          */
         void onFinish();

    }

    public static interface ISafeVerificationBasePresenter extends IBasePresenter {

         void queryValidateResult(String smsCode, IRequestTaskCallback callBack, String s);

        void resendVerificationCode(String processToken, String operateType, IRequestTaskCallback callBack, String secondaryToken);

        void getVerificationStatus(String processToken, String operateType, IRequestTaskCallback callBack, String secondaryToken);

        void validatePsw(String newIdentifier, String pwd, String type, IRequestTaskCallback callBack, String secondaryToken);

        void validateVerificationCode(String processToken, String operateType, String verificationCode, IRequestTaskCallback callBack, String secondaryToken);

        void logoutVerifyPwd(String currentPwd, IRequestTaskCallback callBack, String secondaryToken);

        void resendEmergencyVerificationCode(String processToken, String operateType, String contact, IRequestTaskCallback callBack, String secondaryToken);

        void validateComplementInfo(String processToken, String operateType, String contact, IRequestTaskCallback callBack, String secondaryToken);

    }


    public static interface ISafeVerificationActivityCallback extends IVerificationResultCallback {


        /**
         * Returns true when a request should be skipped. Callers return before fetching a token or
         * calling the presenter.
         */
        boolean checkNetIsError();

        /**
         * In the fragment, startRequest and endRequest bracket the validation request; endRequest
         * follows every response branch.
         */
        void startRequest();

        void endRequest();

        void startNextDetail(SafeGetVerificationStatusProtocol.Detail detail, boolean value, boolean value1);

        void dealFailStatus(int errorCode);

        void startStaticWebPageFragment(Fragment fragment, Bundle bundle);

        void startBindInfoFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean isLastDeail);

        void startNextDetailFromMultiSelectFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean isLastDeail);




    }
}
