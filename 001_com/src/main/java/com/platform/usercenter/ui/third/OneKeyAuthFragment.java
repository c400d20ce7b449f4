/*
 * Third-party login fragment built on BaseThirdPartyFragment that adds a "last login" popup and
 * hands login events to a HalfThirdEventListener. onCreate clears AuthorizeConstants, builds the
 * listener from the inherited process provider and view model, and creates the popup. onCreateView
 * reads the half-login flag and UI type from the arguments and pushes the flag into both the
 * listener and the inherited observer. onViewCreated sets up the inherited third-party modules and
 * relays any page type received under "set_page_type" to the listener. The popup is shown by
 * getLoginRecordView and dismissed on pause.
 */
package com.platform.usercenter.ui.third;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.HalfThirdEventListener;

@Route(path = "/third_login/third_one_key_fragment", name = "一键注册和一键登录的三方登录")
@IgnoreTrace
public class OneKeyAuthFragment extends BaseThirdPartyFragment {
    private static final String TAG = "OneKeyAuthFragment";

    /**
     * Fragment result key: any fragment using the activity's FragmentManager can set the page type
     * by sending a Bundle with "page_type" under this key.
     */
    public static final String SET_PAGE_TYPE = "set_page_type";

    private PopupWindow mLastLoginPopupWindow;

    /**
     * False until onCreateView reads the arguments; isHalfLogin reports this value.
     */
    boolean fromHalfLogin;
    String pageType;
    String mUiType;

    private View mLastLoginView;

    private HalfThirdEventListener mHalfThirdEventListener;

    @Override
    public boolean isHalfLogin() {
        return fromHalfLogin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account","Login","OneKeyAuthFragment", getArguments());
        super.onCreate(savedInstanceState);
        AuthorizeConstants.clear();
        mHalfThirdEventListener = new HalfThirdEventListener(this, mProcessProvider, mThirdLoginViewModel);
        createLastLoginPopup();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account","Login","OneKeyAuthFragment");
        // getArguments must be non-null here; missing keys default to false and an empty UI type.
        fromHalfLogin = getArguments().getBoolean("from_half_login", false);
        mUiType = getArguments().getString("from_half_login_ui_type","");
        // The listener exists by now because onCreate runs before onCreateView.
        mHalfThirdEventListener.setHalfLogin(fromHalfLogin);
        mThirdPartyLoginObserver.setHalfLogin(fromHalfLogin);
        return inflater.inflate(R.layout.fragment_one_key_auth, container, false);
    }

    @Override
    public void onThirdEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        mHalfThirdEventListener.onEvent(event);
    }

    /**
     * requireActivity needs the fragment attached, which holds in onCreate. The window is built
     * focusable and then set non-focusable, so the later setting applies. The close button
     * dismisses the popup, uploads a tip trace and empties the stored
     * "key_last_login_config_name".
     */
    private void createLastLoginPopup() {
        mLastLoginView = LayoutInflater.from(requireActivity()).inflate(R.layout.popup_last_login, null);
        mLastLoginPopupWindow = new PopupWindow(mLastLoginView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mLastLoginPopupWindow.setAnimationStyle(R.style.ac_last_login_popwindow_anim_style);
        mLastLoginPopupWindow.setOutsideTouchable(false);
        mLastLoginPopupWindow.setFocusable(false);
        // Measuring with unspecified specs fills the measured size that getLoginRecordView uses
        // for offsets before the popup is ever shown.
        mLastLoginView.measure(0, 0);
        mLastLoginView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if(mLastLoginPopupWindow != null){
                mLastLoginPopupWindow.dismiss();
            }
            AccountTrace.INSTANCE.upload(LoginHalfTrace.loginTip(mUiType, getLastLoginConfigName()));
            SPreferenceCommonHelper.setString(BaseApp.mContext, "key_last_login_config_name","");
        });
    }

    @Override
    protected void getLoginRecordView(View anchor) {
        // showAsDropDown starts at the anchor's bottom-left corner; the offsets centre the popup
        // and lift it above the anchor. Example: popup 300x60 and anchor 100x40 give x =
        // -(300-100)/2 = -100 and y = -(60+40) = -100.
        mLastLoginPopupWindow.showAsDropDown(anchor, -(mLastLoginView.getMeasuredWidth() - anchor.getMeasuredWidth())/2, -(mLastLoginView.getMeasuredHeight() + anchor.getMeasuredHeight()));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account","Login","OneKeyAuthFragment");
        super.onViewCreated(view, savedInstanceState);
        // 初始化三方登录的相关功能
        initThirdModules((ViewGroup) view);
        // Registered on the activity's FragmentManager with this fragment as lifecycle owner; a
        // null result or another key is ignored.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(SET_PAGE_TYPE, this, (requestKey, result) -> {
            if (SET_PAGE_TYPE.equals(requestKey) && result != null) {
                pageType = result.getString("page_type");
                mHalfThirdEventListener.setPageType(pageType);
            }
        });

    }

    /*** 埋点代码 Start ***/

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account","Login","OneKeyAuthFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account","Login","OneKeyAuthFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account","Login","OneKeyAuthFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account","Login","OneKeyAuthFragment");
        super.onPause();
        // Dismissing here keeps the popup from staying on screen after the fragment pauses.
        if(mLastLoginPopupWindow != null){
            mLastLoginPopupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account","Login","OneKeyAuthFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account","Login","OneKeyAuthFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account","Login","OneKeyAuthFragment");
        super.onStop();
    }
    /*** 埋点代码 End ***/
}
