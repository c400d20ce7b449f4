/*
 * Decides whether to show a prompt asking a logged-in user to complete their profile, and shows
 * it. setUserProfileInfo accepts the first non-null profile and fetches the real-name status; that
 * result starts startCheck. startCheck reads rules from remote config, picks one by country and by
 * how many profile items are filled, and checks a per-account show window kept in AccountSpHelper.
 * checkPriority then hands the profile and this observer to a chain of priority objects, which
 * call back into showDialog. showDialog saves the window, type and count, uploads a trace and
 * builds the dialog, which onDestroy dismisses.
 */
package com.platform.usercenter.observer.userinfoguide;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.UserinfoGuideDialogTrace;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.request.GuideDialogRegulationBean;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * <p>完善资料提示弹窗
 */
@IgnoreTrace
public class UserInfoGuideDialogObserver implements DefaultLifecycleObserver, ShowDialogInteface {

    /**
     * Type names that may appear in a rule's priority list; checkPriority and infoCount compare
     * each entry against them.
     */
    public static final String TYPE_PHONENUMBER = "PHONENUMBER";

    public static final String TYPE_EMAIL = "EMAIL";

    public static final String TYPE_PASSWORD = "PASSWORD";

    public static final String TYPE_VERIFY = "VERIFY";

    public static final String TYPE_EMERGENCYR = "EMERGENCY";

    private static final String TAG = "UserInfoGuideDialogObserver";

    /**
     * Config key for the rule list; startCheck passes DEF_REGULATION as the default value for this
     * key.
     */
    private static final String NEW_GUIDE_DIALOG_REGULATION = "guideDialogRegulation";

    private static final String BUSINESSNAME_SET_PD = "SET-PASSWORD";
    /**
     * Preference keys, each suffixed with the ssoid so counts, times and types are kept per
     * account.
     */
    private final String SP_LAST_TIME_SHOW_GUID_DIALOG = "showDialogLastTime";

    private final String SP_TIMES_SHOW_GUID_DIALOG = "showDialogTimes";

    private final String SP_TYPE_SHOW_GUID_DIALOG = "showDialogType";

    /**
     * Country value marking fallback rules, used only when no country-specific rule matches.
     */
    private final String DEFAULT_REGULATION_COUNTRY = "default";

    /**
     * Fallback rules used when reading or parsing the config throws, two for CN and two for
     * default, split by the lessThan flag.
     */
    private static final String DEF_REGULATION = "[{\"country\":\"CN\",\"lessThan\":\"false\",\"userHNumber\":3,\"days\": 7,\"times\": 1,\"priority\": [\"PHONENUMBER\",\"PASSWORD\",\"VERIFY\",\"EMAIL\",\"EMERGENCY\"]},\n" +
            "              {\"country\":\"CN\",\"lessThan\":\"true\",\"userHNumber\":3,\"days\": 2,\"times\": 1,\"priority\": [\"PHONENUMBER\",\"PASSWORD\",\"VERIFY\",\"EMAIL\",\"EMERGENCY\"]},\n" +
            "              {\"country\":\"default\",\"lessThan\":\"false\",\"userHNumber\":3,\"days\": 2,\"times\": 1,\"priority\": [\"EMAIL\",\"PASSWORD\",\"PHONENUMBER\",\"EMERGENCY\"]},\n" +
            "              {\"country\":\"default\",\"lessThan\":\"true\", \"userHNumber\":3,\"days\": 1,\"times\": 1,\"priority\": [\"EMAIL\",\"PASSWORD\",\"PHONENUMBER\",\"EMERGENCY\"]}]";

    private SettingGuildViewModel mSettingGuildViewModel;

    private Fragment mFragment;

    /**
     * Shows counted in the current window, loaded in startCheck and incremented and saved by
     * showDialog.
     */
    private int historyTimes = 0;

    /**
     * Saved start of the current window in millis, 0 when nothing is stored; showDialog rereads it
     * to decide whether to start a new window.
     */
    private long firstTime;

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private AlertDialog mDialog;

    /**
     * Stays true unless a successful real-name check returns an empty realName; infoCount then
     * counts VERIFY as filled.
     */
    private boolean isVerify = true;

    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    private AdapterViewModel mAdapterViewModel;

    private List<GuideDialogRegulationBean> regulations = new ArrayList<>();

    private GuideDialogRegulationBean mGuideDialogRegulationBean;

    private UserProfileInfo mUserProfileInfo;

    /**
     * The fragment supplies the context for preferences and dialogs and the lifecycle owners for
     * the LiveData observers.
     */
    public UserInfoGuideDialogObserver(SettingUserInfoViewModel settingUserInfoViewModel, AdapterViewModel adapterViewModel, SettingGuildViewModel settingGuildViewModel, Fragment fragment) {
        this.mSettingUserInfoViewModel = settingUserInfoViewModel;
        this.mAdapterViewModel = adapterViewModel;
        this.mSettingGuildViewModel = settingGuildViewModel;
        this.mFragment = fragment;
    }

    /**
     * Needs mGuideDialogRegulationBean and mUserProfileInfo, which startCheck has already checked.
     */
    private void checkPriority() {
        List<String> priorityList = mGuideDialogRegulationBean.getPriorityList();

        // Looks up the type shown last time in the priority list; a missing or unknown stored type
        // gives -1.
        int historyIndex = priorityList.indexOf(AccountSpHelper.getInstance(mFragment.requireContext()).get(SP_TYPE_SHOW_GUID_DIALOG + mUserProfileInfo.getSsoid(), ""));
        UCLogUtil.i(TAG, "checkPriority  historyIndex = " + historyIndex);
        PriorityManage priorityManage = new PriorityManage();
        // Adds handlers in list order so the chain keeps the rule's priority; entries that match
        // no type constant are skipped.
        for (String types : priorityList) {
            if (TYPE_PHONENUMBER.equals(types)) {
                priorityManage.addPriority(new PriorityPhoneNumber(mUserProfileInfo, this));
            } else if (TYPE_EMAIL.equals(types)) {
                priorityManage.addPriority(new PriorityEmail(mUserProfileInfo, this));
            } else if (TYPE_PASSWORD.equals(types)) {
                priorityManage.addPriority(new PriorityPassword(mUserProfileInfo, this));
            } else if (TYPE_VERIFY.equals(types)) {
                priorityManage.addPriority(new PriorityVerify(isVerify, mFragment, this));
            } else if (TYPE_EMERGENCYR.equals(types)) {
                priorityManage.addPriority(new PriorityEmergency(mUserProfileInfo, this));
            }
        }
        // Starts after the last shown type, so prompts rotate; with -1 the search begins at index
        // 0.
        priorityManage.checkPriority(historyIndex + 1, priorityManage);
    }

    /**
     * Takes the first default rule whose lessThan and count condition holds; if none holds, the
     * field ends up null.
     */
    private void chooseDefaultRegulation(List<GuideDialogRegulationBean> regulationList) {
        UCLogUtil.i(TAG, "chooseDefaultRegulation~~~~~~~");

        for (GuideDialogRegulationBean regulation : regulationList) {
            mGuideDialogRegulationBean = judgeRegulation(regulation, DEFAULT_REGULATION_COUNTRY);
            if (mGuideDialogRegulationBean != null) {
                break;
            }
        }
    }

    /**
     * Rules for the user's country are tried in config order and the first match wins; default
     * rules are set aside and tried only if none matches.
     */
    private void chooseRegulation() {
        List<GuideDialogRegulationBean> defaultRegulationList = new ArrayList<>();
        if (regulations != null) {
            for (GuideDialogRegulationBean regulation : regulations) {
                if (TextUtils.equals(DEFAULT_REGULATION_COUNTRY, regulation.getCountry())) {
                    defaultRegulationList.add(regulation);
                    continue;
                }
                mGuideDialogRegulationBean = judgeRegulation(regulation, mUserProfileInfo.getCountry());
                if (mGuideDialogRegulationBean != null) {
                    UCLogUtil.i(TAG, "no country Regulation~~~~~~~");
                    return;
                }
            }
            chooseDefaultRegulation(defaultRegulationList);
        }
    }

    /**
     * Counts the listed items the user already has: a masked phone or email, a status other than
     * FREE_PWD, isVerify, or a rebound emergency contact.
     */
    private int infoCount(List<String> priorityList) {
        int count = 0;
        if (priorityList != null) {
            for (String types : priorityList) {
                if ((TYPE_PHONENUMBER.equals(types) && !TextUtils.isEmpty(mUserProfileInfo.getMaskedMobile()))
                        || (TYPE_EMAIL.equals(types) && !TextUtils.isEmpty(mUserProfileInfo.getMaskedEmail()))
                        || (TYPE_PASSWORD.equals(types) && !"FREE_PWD".equals(mUserProfileInfo.getStatus()))
                        || (TYPE_VERIFY.equals(types) && isVerify)
                        || (TYPE_EMERGENCYR.equals(types) && mUserProfileInfo.getEmergencyContactHasRebind())) {
                    count++;
                }

            }
        }


        return count;
    }

    /**
     * With userHNumber 3 and a count of 2 filled items, a lessThan rule matches (2 < 3) and a
     * non-lessThan rule does not (needs 3 or more).
     */
    private GuideDialogRegulationBean judgeRegulation(GuideDialogRegulationBean regulation, String country) {
        if (TextUtils.equals(country, regulation.getCountry())) {
            int count = infoCount(regulation.getPriorityList());
            UCLogUtil.i(TAG, "LessThan = " + regulation.isLessThan());
            if ((regulation.isLessThan() && (count < regulation.getUserHNumber()))
                    || (!regulation.isLessThan() && (count >= regulation.getUserHNumber()))) {
                return regulation;
            }
        }
        return null;
    }

    /**
     * Runs after the real-name result arrives, so isVerify is final before infoCount uses it.
     */
    private void startCheck() {
        try {
            // Parses the configured JSON, or DEF_REGULATION when the key has no value.
            regulations = JsonUtils.stringToArray(UcConfigManager.getInstance().getValue(NEW_GUIDE_DIALOG_REGULATION, DEF_REGULATION, String.class), GuideDialogRegulationBean[].class);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
            // Any failure reading or parsing the config falls back to the built-in rules.
            regulations = JsonUtils.stringToArray(DEF_REGULATION, GuideDialogRegulationBean[].class);
        }
        chooseRegulation();

        if (mGuideDialogRegulationBean == null || mGuideDialogRegulationBean.getPriorityList() == null) {
            return;
        }

        // The window start and the count are read per ssoid; an account never shown a prompt gets
        // 0 for both.
        firstTime = (long) AccountSpHelper.getInstance(mFragment.requireContext()).get(SP_LAST_TIME_SHOW_GUID_DIALOG + mUserProfileInfo.getSsoid(), 0L);
        historyTimes = (int) AccountSpHelper.getInstance(mFragment.requireContext()).get(SP_TIMES_SHOW_GUID_DIALOG + mUserProfileInfo.getSsoid(), 0);
        UCLogUtil.i(TAG, "startCheck  historyTimes = " + historyTimes + "---- mGuideDialogRegulationBean.getDays() ==" + mGuideDialogRegulationBean.getDays());

        // A rule with times 0 turns the prompt off for that rule.
        if (mGuideDialogRegulationBean.getTimes() == 0) {
            UCLogUtil.i(TAG, "mGuideDialogRegulationBean.getTimes() == 0");
            return;
        }

        // Within the window, a prompt shows only while the count is below times; with days 2 and
        // times 1, one prompt per two days. A firstTime of 0 counts as expired.
        if (isWithinTheDate(new Date(firstTime), new Date(System.currentTimeMillis()), mGuideDialogRegulationBean.getDays())) {
            if (historyTimes < mGuideDialogRegulationBean.getTimes()) {
                checkPriority();
            }
        } else {
            // Once the window has passed, the count resets so showDialog saves a fresh count
            // starting at 1.
            historyTimes = 0;
            checkPriority();
        }

    }

    /**
     * Used by the modifyPassword action; it observes the config list on the view lifecycle so the
     * observer ends with the fragment's view.
     */
    private void startOperateVerify() {
        mSettingGuildViewModel.getAuthenticationConfigList().observe(mFragment.getViewLifecycleOwner(), resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", TAG, false);
                String token = iAccountCoreProvider.getAccessToken(mFragment.requireContext());
                ARouterProviderInjector.injectApiInvoke(token, "Account", "Info", TAG, "IAccountCoreProvider", "getAccessToken", false);
                // Verification runs only if a token is present; it is launched with the
                // SET-PASSWORD business name and the config resource.
                if (token != null) {
                    VerifySDKObserver verifySDKObserver = new VerifySDKObserver(mFragment, new Callback<UserLoginVerityEvent>() {
                        @Override
                        public void callback(UserLoginVerityEvent data) {

                        }
                    });
                    verifySDKObserver.launchLoggedVerify(token, resource, BUSINESSNAME_SET_PD);
                }
            }
        });
    }

    /**
     * 判断当前时间与保存到SharedPreferences 过days天后的时间戳比较
     */
    public boolean isWithinTheDate(Date beginDate, Date endDate, int beyondDays) {
        // Adds beyondDays calendar days to beginDate and reports whether that moment is still
        // after endDate; begin at day 0 with 2 days gives true at day 1 and false at day 3.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginDate);
        // 把日期往后增加.整数往后推,负数往前移动
        calendar.add(Calendar.DAY_OF_MONTH, beyondDays);
        Date newDate = calendar.getTime();
        return newDate.getTime() > endDate.getTime();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Avoids leaving a showing dialog attached to a destroyed owner.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setUserProfileInfo(UserProfileInfo userProfileInfo) {
        // Only the first non-null profile is taken, so later calls neither replace it nor start a
        // second check.
        if (this.mUserProfileInfo == null && userProfileInfo != null) {
            this.mUserProfileInfo = userProfileInfo;
            // Observed with the fragment as owner; each success or error emission calls
            // startCheck.
            mSettingUserInfoViewModel.checkRealNameVerifyStatus().observe(mFragment, new Observer<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>() {
                @Override
                public void onChanged(Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse> response) {
                    if (Resource.isSuccessed(response.status)) {
                        if (response.data != null) {
                            SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse data = response.data;
                            // An empty realName marks the user as not verified; a successful
                            // result with null data leaves isVerify unchanged.
                            if (TextUtils.isEmpty(data.realName)) {
                                isVerify=false;
                            }
                        }
                        startCheck();
                    } else if (Resource.isError(response.status)) {
                        // On error the user is treated as verified, and the check still runs.
                        isVerify = true;
                        startCheck();
                    }
                }
            });
        }
    }

    @Override
    public void showDialog(int title, String action, String type, int button) {
        // The window start is written only when the stored window has expired, so several shows in
        // one window keep the first timestamp.
        if (!isWithinTheDate(new Date(firstTime), new Date(System.currentTimeMillis()), mGuideDialogRegulationBean.getDays())) {
            AccountSpHelper.getInstance(mFragment.requireContext()).put(SP_LAST_TIME_SHOW_GUID_DIALOG + mUserProfileInfo.getSsoid(), System.currentTimeMillis());
        }
        // Saving the type lets the next checkPriority start after it.
        AccountSpHelper.getInstance(mFragment.requireContext()).put(SP_TYPE_SHOW_GUID_DIALOG + mUserProfileInfo.getSsoid(), type);
        // Increments the count loaded or reset in startCheck and saves it for the times limit.
        historyTimes = historyTimes + 1;
        AccountSpHelper.getInstance(mFragment.requireContext()).put(SP_TIMES_SHOW_GUID_DIALOG + mUserProfileInfo.getSsoid(), historyTimes);
        AccountTrace.INSTANCE.upload(UserinfoGuideDialogTrace.improveDataDialog(type));

        mDialog = new COUIAlertDialogBuilder(mFragment.requireContext())
                .setTitle(title)
                .setPositiveButton(button, (dialog, which) -> {
                    AccountTrace.INSTANCE.upload(UserinfoGuideDialogTrace.improveDataDialogSet(type));
                    // modifyPassword starts the logged-in verification flow; any other action is
                    // posted to mBusinessType for the adapter view model to act on.
                    if ("modifyPassword".equals(action)) {
                        startOperateVerify();
                    } else {
                        mAdapterViewModel.mBusinessType.setValue(action);
                    }
                    dialog.dismiss();
                }).setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> {
                    AccountTrace.INSTANCE.upload(UserinfoGuideDialogTrace.improveDataDialogWait(type));
                    dialog.dismiss();
                }).create();
        mDialog.show();
    }
}
