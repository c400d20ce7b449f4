/*
 * Shows a bottom-sheet panel where the user types a password and picks a birthday, then registers
 * and logs in with them. onCreate takes the activity-scoped OneKeyViewModel and SessionViewModel,
 * a fragment-scoped RegisterViewModel and the navigation arguments. onCreateDialog builds the
 * panel and wires it through initView. Tapping the birthday card opens a date picker, and the
 * chosen date comes back into mCurDate as a fragment result. Submitting gathers environment info,
 * calls one of two register methods depending on mUiType, and mOneKeyRegisterObserver turns each
 * Resource state into tracking, messages and session flags. Every way of leaving the panel goes
 * through close(), which only signals the shared view model.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TrafficLoginTrace;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.widget.MessageAlertDialog;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragmentDirections;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountPreferenceCardView;

import java.util.Calendar;

/**
 * Description   : COUI 置密码页面，包含生日
 */
@IgnoreTrace
@VisitPage(pageType = "native_page", pid = "HalfSetPdBirthdayFragment")
public class HalfSetPdBirthdayFragment extends BaseInjectDialogFragment {

    private final static String TAG = "HalfSetPdBirthdayFragment";
    /**
     * Tag passed to each TrafficLoginTrace event builder, separate from TAG, which is used for
     * logging.
     */
    private static final String TRACE_TAG = "Acount_login_HalfSetPdBirthdayFragment";
    /**
     * Created in onCreateDialog. onConfigurationChanged dereferences it, so it relies on the
     * dialog already having been built.
     */
    private BottomDialogType wrapper;


    /**
     * The only error code shown in a modal MessageAlertDialog; every other error message goes to a
     * toast.
     */
    public static final int SET_PD_BIRTHDAY_ERROR_CODE_4610330 = 4610330;
    private AccountPassWordEditText mPdView;
    private COUIButton vSubmit;
    private OneKeyViewModel mOneKeyViewModel;
    private SessionViewModel mSessionViewModel;
    private AccountPreferenceCardView mBirthdayCardView;
    /**
     * Stays empty until the date picker returns a value. Whatever it holds, empty or not, is what
     * the submit sends as the birthday.
     */
    private String mCurDate = "";
    private String mFrom;
    private String mUiType;
    private String mProcessToken;
    private RegisterViewModel mRegisterViewModel;
    /**
     * Overwritten from the navigation arguments in onCreate. It is read only by the
     * registerAndLoginForBirthday branch.
     */
    boolean isNewRegister = true;
    /**
     * Package-visible flag forwarded unchanged to both register calls.
     */
    boolean mIsExp;

    /**
     * Must be set before onCreate, because all three view models there are obtained through it.
     */
    ViewModelProvider.Factory mFactory;

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so the dispatcher uses it only while
        // the fragment is started and drops it when the fragment is destroyed. A back press then
        // closes the flow instead of popping the fragment.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the panel height after a rotation or size change so the sheet fits the new
        // screen.
        wrapper.reSetPanelHeight();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfSetPdBirthdayFragment", getArguments());
        UCLogUtil.i(TAG, "onCreate");
        // Only when hosted outside AccountLoginActivity does it tint the bar and make the window
        // resize and keep the keyboard visible. Presumably the login activity handles these
        // itself.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.ac_bg_white);
            requireActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }

        super.onCreate(savedInstanceState);
        // The activity scope lets other screens of the same activity share these instances.
        // RegisterViewModel is scoped to this fragment, so its requests end with it.
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Paired with sessionEnd in onDestroyView using the same event name and "half" mode.
        mSessionViewModel.sessionStart(requireActivity(), "all_trafficverification_login", "half", null);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);

        // requireArguments throws if the fragment was created without arguments, so this screen
        // must be reached through navigation that supplies them.
        mFrom = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getFrom();
        mUiType = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getUiType();
        mProcessToken = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getProcessToken();
        isNewRegister = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getNewRegister();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        wrapper = new BottomDialogType();
        // initView runs here, inside dialog creation, so every view field is set before onStart
        // and before any listener can fire.
        Dialog bottomDialog = wrapper.getDialog(requireContext(), R.layout.fragment_account_half_login_set_pwd_birthday);
        wrapper.showLine(false);
        // Touches outside the panel must not cancel it. onStart also swallows those touches.
        bottomDialog.setCanceledOnTouchOutside(false);
        initView(wrapper.getView(), savedInstanceState);
        return bottomDialog;
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onDestroyView();
        // Guarded because onCreate sets this field, and that may not have happened before the view
        // is destroyed.
        if (mSessionViewModel != null) {
            mSessionViewModel.sessionEnd("all_trafficverification_login", "half");
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onPause();
        // Screenshots are blocked only while the password screen is resumed. Pausing lifts the
        // block, matching onResume.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog. In that case none of the
        // key or touch handling below is installed.
        if (getDialog() == null) {
            return;
        }
        Dialog dialog = getDialog();

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Reacting only to ACTION_UP gives one close() per back press. Returning true consumes
            // the event so the dialog does not dismiss itself.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                close();
                return true;
            }
            return false;
        });
        // A COUI sheet gets an outside-touch listener that consumes every touch. Any other dialog
        // is simply made non-cancelable.
        if (dialog instanceof COUIBottomSheetDialog) {
            ((COUIBottomSheetDialog) dialog)
                    .setOutSideViewTouchListener((v, event) -> {
                        // 拦截面板外的触摸事件
                        return true;
                    });
        } else {
            setCancelable(false);
        }
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfSetPdBirthdayFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Overridden with an empty body, so the base onDismiss handling is not run. Closing is left to
     * close().
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfSetPdBirthdayFragment");
        super.onStop();
    }

    /**
     * Does not dismiss the panel itself. It posts true to the shared mClose flag, and whoever
     * observes it ends the flow.
     */
    private void close() {
        mOneKeyViewModel.mClose.setValue(true);
    }


    private void initView(View view, Bundle savedInstanceState) {
        mBirthdayCardView = view.findViewById(R.id.v_parent_birthday);
        // The date picker delivers its pick on the parent fragment manager under
        // "SELECT_DATE_RESULT". The listener is tied to this fragment's lifecycle. A result
        // "2004-5-17" is stored as-is and shown as "2004/5/17".
        getParentFragmentManager().setFragmentResultListener("SELECT_DATE_RESULT", this,
                (requestKey, result) -> {
                    mCurDate = result.getString("SELECT_DATE_RESULT", "");
                    uploadStatistics(LoginHalfTrace.birthdayPreserve("success", mCurDate));
                    mBirthdayCardView.setAssignment(mCurDate.replace("-", "/"));
                });
        vSubmit = view.findViewById(R.id.fu_btn_bind);
        mPdView = view.findViewById(R.id.input_password_layout_1);

        AccountLoginHeadView accountLoginHeadView = view.findViewById(R.id.account_login_head_view);

        accountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                close();
            }

            @Override
            public void onRightClickListener() {

            }
        });
        // The button is enabled only when the trimmed password is non-empty. For example, "   "
        // keeps it disabled and " ab " enables it.
        mPdView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String password = mPdView.getInputContent().trim();
                vSubmit.setEnabled(!TextUtils.isEmpty(password));
            }
        });
        // 延迟 400 毫秒展示软键盘
        mPdView.postDelayed(this::showSoftInput, 400);
        setViewClickListener(view);
        // Records the page being shown, with its scene taken from getScene.
        uploadStatistics(LoginHalfTrace.setPassword(getScene(), "1"));
    }

    /**
     * Success passes empty strings, and errors pass the Resource code and message.
     * AccountProvider.onResultId maps them to the id that is reported.
     */
    private void oneKeyStatistics(Object code, String info) {
        uploadStatistics(LoginHalfTrace.selfLoginBtn(mUiType, AccountProvider.onResultId(code, info)));
    }

    private void setViewClickListener(View view) {
        vSubmit.setOnClickListener(v -> {
            AccountTrace.INSTANCE.uploadSession(
                    TrafficLoginTrace.trafficverificationOneKeyLoginBtn(TRACE_TAG),
                    mSessionViewModel.getSessionContext());
            // The button tag acts as a resubmit guard and must hold only a Boolean. A null or true
            // tag lets a commit through, and it is set to false at once so further taps do
            // nothing. It is set back to true only by the error branch of mOneKeyRegisterObserver.
            Boolean doCommit = vSubmit.getTag() == null ? true : (Boolean) (vSubmit.getTag());
            if (doCommit) {
                vSubmit.setTag(false);
                String pwd = mPdView.getInputContent().trim();
                if (TextUtils.isEmpty(pwd)) {
                    return;
                }

                // "one_key_login" sends the third-party process token. Any other uiType sends
                // isNewRegister plus the session context. Both report to the same observer.
                if ("one_key_login".equals(mUiType)) {
                    // The register request is made inside the observer, so one request starts for
                    // each value the environment LiveData emits. Each value is wrapped in a fresh
                    // EnvInfo.
                    EnvInfoHelper.gatherInfo().getLiveData().observe(this,
                            s -> {
                                EnvInfo envInfo = new EnvInfo(getContext());
                                envInfo.setEnvParam(s);
                                mRegisterViewModel.onekeyRegisterAndLoginForBirthday(
                                        mSessionViewModel.mUserName,
                                        mSessionViewModel.mCountryCode,
                                        mIsExp,
                                        mSessionViewModel.mShowType,
                                        AccountUtil.getCurRegion(),
                                        mProcessToken,
                                        mSessionViewModel.thirdPartyProcessToken,
                                        pwd,
                                        mCurDate,
                                        envInfo.toString()).observe(this, mOneKeyRegisterObserver);
                            });

                } else {
                    EnvInfoHelper.gatherInfo().getLiveData().observe(this,
                            s -> {
                                EnvInfo envInfo = new EnvInfo(getContext());
                                envInfo.setEnvParam(s);
                                mRegisterViewModel.registerAndLoginForBirthday(
                                        mSessionViewModel.mUserName,
                                        mSessionViewModel.mCountryCode,
                                        mIsExp,
                                        mSessionViewModel.mShowType,
                                        AccountUtil.getCurRegion(),
                                        mProcessToken,
                                        isNewRegister,
                                        pwd,
                                        mCurDate,
                                        envInfo.toString(),
                                        mSessionViewModel.getSessionContext())
                                        .observe(this, mOneKeyRegisterObserver);
                            });
                }
            }
        });
        mBirthdayCardView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                uploadStatistics(LoginHalfTrace.setPasswordBirthdayBtn(getScene()));
                AccountTrace.INSTANCE.uploadSession(
                        TrafficLoginTrace.halfSetBirthdayBtn(TRACE_TAG),
                        mSessionViewModel.getSessionContext());
                // With no date picked yet, the picker opens twenty years back. Calendar.MONTH is
                // zero-based, hence the +1. For year Y, zero-based month 2 and day 5, this gives
                // "(Y-20)-3-5", with no zero padding.
                String initDate = mCurDate;
                if (TextUtils.isEmpty(mCurDate)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR) - 20;
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    initDate = year + "-" + month + "-" + day;
                }
                // Navigation is skipped when no NavController can be found, so the tap then does
                // nothing beyond tracking.
                if(findNavControllerSafe() != null) {
                    findNavControllerSafe().navigate(AccountSetPdBirthdayFragmentDirections
                            .actionSetPwdBirthdayToDialogSelectDate(initDate));
                }
            }
        });

    }

    /**
     * Loading only reports progress. Success is handled only when the response data is present.
     * Errors report the failure and also reopen the submit guard.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = (resource) -> {
        if (Resource.isLoading(resource.status)) {
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn("loading", getScene(), "1"));
        } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn("success", getScene(), "1"));
            if (mSessionViewModel.getSessionContext() != null) {
                mSessionViewModel.getSessionContext().setResult("success");
            }
            oneKeyStatistics("", "");
            // The login response is stored on the shared session view model before
            // mLoginRegisterProcessComplete is set. Observers of that flag can then read the bean.
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register",
                    resource.data.loginResp);
            AccountTrace.INSTANCE.uploadSession(
                    TrafficLoginTrace.registerAndLoginForPdResponse(TRACE_TAG, resource.code + "", "success"),
                    mSessionViewModel.getSessionContext());
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);

        } else if (Resource.isError(resource.status)) {
            // Without this reset the tag stays false and the button could never submit again after
            // a failure.
            vSubmit.setTag(true);
            if (resource.code == SET_PD_BIRTHDAY_ERROR_CODE_4610330) {
                new MessageAlertDialog.Builder(requireContext())
                        .setMessage(resource.message).buildAndShow();
            } else {
                toast(resource.message);
            }
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn(resource.message, getScene(), "1"));
            if (mSessionViewModel.getSessionContext() != null) {
                // The code is recorded as text on the session context, together with the fail
                // result, before the session event is uploaded.
                mSessionViewModel.getSessionContext().setErrorCode(resource.code + "");
                mSessionViewModel.getSessionContext().setResult("fail");
            }
            AccountTrace.INSTANCE.uploadSession(
                    TrafficLoginTrace.registerAndLoginForPdResponse(TRACE_TAG, resource.code + "", "fail"),
                    mSessionViewModel.getSessionContext());
            oneKeyStatistics(resource.code, resource.message);

        }
    };

    private void showSoftInput() {
        // Focus has to be on the edit field before KeyboardUtils is asked to show the keyboard for
        // it.
        mPdView.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(mPdView.getPasswordEdit());
    }

    private String getScene() {
        // Only a "third_party_login" origin counts as binding. Any other value, including null, is
        // reported as "register".
        return "third_party_login".equals(mFrom) ? "BIND" : "register";
    }


}
