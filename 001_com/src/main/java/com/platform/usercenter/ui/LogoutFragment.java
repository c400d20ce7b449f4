/*
 * Runs the logout confirmation screen, where the user can tick a box to clear local data before
 * signing out. onViewCreated wires two exit buttons, a cancel button and the checkbox, and hides
 * entries for the notes, calendar and browser apps when they are not installed. Either exit button
 * leads to startLogout, which records statistics and then queries the user profile through the
 * activity-scoped SettingGuildViewModel. A profile with status FREE_PWD sets the business type on
 * GetUrlViewModel, and a later successful mGetUrl result of type freeLogout opens the security
 * page. Any other profile opens the /account/logout route, and an OK result from that route
 * finishes the host activity.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

public class LogoutFragment extends BaseInjectFragment implements View.OnClickListener {

    /**
     * Request code for the /account/logout route; onActivityResult finishes the host activity only
     * when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_FINISH = 0x500;
    /**
     * Action values sent with event 102207 to record whether the user chose to clear data
     * (clearTag) or keep it (remainTag).
     */
    private static final String clearTag = "delect";
    private static final String remainTag = "remain";
    /**
     * 清除数据勾选框
     */
    private NearCheckBox clearCheckBox;

    private SettingGuildViewModel settingGuildViewModel;
    private GetUrlViewModel getUrlViewModel;
    /**
     * Checkbox state captured in startLogout and passed to the security page in handleUrlResult,
     * so the page gets the choice made at tap time even if the box changes before the URL arrives.
     */
    private boolean clearData;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Passed through unchanged as the "packageTag" extra; nothing in this class assigns it, so it
     * stays null unless another class sets this package-private field.
     */
    String packageTag;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity rather than to this fragment, so the instance outlives this
        // fragment's view and is shared with anything else that asks the same activity.
        settingGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logout_cloud_pop_tips, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, and observed with the view lifecycle owner so the observer is
        // removed when the view is destroyed and not added twice when the view is recreated.
        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);
        getUrlViewModel.mGetUrl.observe(getViewLifecycleOwner(), resource -> this.handleUrlResult(resource));

        NestedScrollView nsContent = view.findViewById(R.id.scroll_content);
        // These scroll view inset settings are only applied from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            nsContent.setFitsSystemWindows(true);
            nsContent.setClipToPadding(false);
        }

        clearCheckBox = view.findViewById(R.id.cb_clear);
        View exit = view.findViewById(R.id.btn_exit);
        exit.setOnClickListener(this);
        View exitSelected = view.findViewById(R.id.btn_exit_selected);
        exitSelected.setOnClickListener(this);

        // Exactly one of the two exit buttons is visible, matching the initial checkbox state;
        // both call startLogout, so only their look differs.
        exit.setVisibility(clearCheckBox.isChecked() ? View.GONE : View.VISIBLE);
        exitSelected.setVisibility(clearCheckBox.isChecked() ? View.VISIBLE : View.GONE);
        clearCheckBox.setOnStateChangeListener((cb, isChecked) -> updateButtons(exit, exitSelected, cb, isChecked));

        view.findViewById(R.id.toolbar_cancel).setOnClickListener(this);
        // Hide apps that are not installed and show their placeholders instead.
        View notes = view.findViewById(R.id.notes);
        // The notes entry is hidden only when neither notes package is installed, and its
        // placeholder is shown in its place.
        if (!ApkInfoHelper.appExistByPkgName(requireActivity(), "com.nearme.note")
                && !ApkInfoHelper.appExistByPkgName(requireActivity(), "com.coloros.note")) {
            notes.setVisibility(View.GONE);
            View placeholder = view.findViewById(R.id.notes_placeholder);
            placeholder.setVisibility(View.VISIBLE);
        }
        TextView calendar = view.findViewById(R.id.calendar);
        if (!ApkInfoHelper.appExistByPkgName(requireActivity(), "com.android.calendar")) {
            calendar.setVisibility(View.GONE);
            View placeholder = view.findViewById(R.id.calendar_placeholder);
            placeholder.setVisibility(View.VISIBLE);
        }
        View browser = view.findViewById(R.id.browser);
        if (!AppPackageList.isInstalled("com.android.browser", requireActivity())
                && !AppPackageList.isInstalled(AppPackageList.ALTERNATE_BROWSER_PACKAGE, requireActivity())) {
            browser.setVisibility(View.GONE);
            View placeholder = view.findViewById(R.id.browser_placeholder);
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores every status except success, and ignores any successful result whose type is not
     * "freeLogout".
     */
    private void handleUrlResult(Resource<GetUrlResultBean> resource) {
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null && TextUtils.equals(resource.data.getType(),"freeLogout")) {
                SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false,
                        resource.data.getRequestUrl(), true, 652, clearData);
            }
        }
    }

    /**
     * Called on each checkbox change: a state value of 2 shows the selected-style exit button and
     * hides the plain one, and any other value does the reverse.
     */
    private static void updateButtons(View exit, View exitSelected, InnerCheckBox cb, int isChecked) {
        exit.setVisibility(isChecked == 2 ? View.GONE : View.VISIBLE);
        exitSelected.setVisibility(isChecked == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and a cancelled or failed logout, leave the activity open.
        if (requestCode == REQUEST_CODE_FINISH && resultCode == Activity.RESULT_OK) {
            requireActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_exit || i == R.id.btn_exit_selected) {
            startLogout();

        } else if (i == R.id.toolbar_cancel) {
            // Cancel records only the "cancel" action, without the user id that startLogout adds,
            // then returns to the previous destination.
            new StatHelper.Builder()
                    .setPageId("102")
                    .setEventId("102207")
                    .addParam(StatHelper.KEY_ACTION, "cancel")
                    .commit();
            Navigation.findNavController(v).navigateUp();
        }
    }

    /**
     * The checkbox is captured first so both statistics events and the later security page all use
     * the same choice.
     */
    private void startLogout() {
        clearData = isClearDataChecked();
        StatHelper.Builder builder = new StatHelper.Builder().setPageId("102").setEventId("102207");
        builder.addParam(StatHelper.KEY_USER_ID, StatHelper.getUserId());
        builder.addParam(StatHelper.KEY_ACTION, clearData ? clearTag : remainTag);
        builder.commit();
        reportQuit();

        // The profile result arrives asynchronously, so handleProfileResult, not this method,
        // decides which logout path is taken.
        settingGuildViewModel.queryUserInfo(false).observe(getViewLifecycleOwner(), userInfoBeanResource -> this.handleProfileResult(userInfoBeanResource));
    }

    private void handleProfileResult(Resource<UserProfileInfo> profileInfoResource) {
        if (Resource.isSuccess(profileInfoResource.status)) {
            if (profileInfoResource.data != null) {
                // Only the FREE_PWD path goes through the URL fetch; every other status opens the
                // logout route directly.
                if (profileInfoResource.data.getStatus().equalsIgnoreCase("FREE_PWD")) {
                    getUrlViewModel.mBusinessType.setValue("freeLogout");
                } else {
                    String accountName = profileInfoResource.data.getAccountName();
                    // The extras carry the current checkbox state, the account name and
                    // packageTag, and the request code sends the route's result back to
                    // onActivityResult.
                    ARouter.getInstance().build("/account/logout")
                            .withBoolean("activity_extra_key_flag_clean_data", isClearDataChecked())
                            .withString("activity_extra_key_username", accountName)
                            .withString("packageTag", packageTag)
                            .navigation(requireActivity(), REQUEST_CODE_FINISH);
                }
            }
        }
    }

    /**
     * 上报退出按钮点击
     */
    private void reportQuit() {
        // A second, separate event for each exit tap, sent in addition to event 102207.
        StatHelper.Builder builder = new StatHelper.Builder().setPageId("quit_account").setEventId("quit_btn");
        builder.addParam(StatHelper.KEY_USER_ID, StatHelper.getUserId());
        builder.commit();
    }

    /**
     * @return 是否勾选数据清除
     */
    private boolean isClearDataChecked() {
        // Reads the live checkbox state each time it is called, not the saved clearData value.
        return clearCheckBox.isChecked();
    }
}
