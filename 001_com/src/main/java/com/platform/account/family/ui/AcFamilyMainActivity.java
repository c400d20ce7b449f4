/*
 * Entry screen for family sharing: on creation it fetches the family's members and then shows a
 * single page in one container, chosen by the answer. If members come back, it stores them and the
 * current user's manager flag in the shared view model and shows the member list. Otherwise it
 * fetches invitations and shows them, or shows the guide when there are none. A loading dialog is
 * built in onCreate and dismissed when a page is shown or the screen stops. Launches from another
 * app also record an entrance trace event.
 */
package com.platform.account.family.ui;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;

import activitymgr.ActivityHelper;
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder;
import app.env.PackageUtils;
import app.family.ui.ResultObserver;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;
import family2.FamilyShareViewModel;
import family2.GetInviteListTask;
import family2.GetMembersTask;
import app.family.ui.FamilyGuideFragment;
import app.family.ui.FamilyInviteListFragment;
import app.family.ui.FamilyShareListFragment;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import java.util.Objects;

/**
 * 家人共享主页面
 */
@Route(name = "家人共享管理入口", path = "/family/home")
public class AcFamilyMainActivity extends AcBaseBizActivity {
    public static final String TAG = "AcFamilyMainActivity";
    /**
     * Activity-scoped view model that holds the members, the invitations and the admin flag set by
     * onMembersLoaded.
     */
    public FamilyShareViewModel familyViewModel;
    /**
     * Created in onCreate; showFragment and onStop dereference it, so neither may run before
     * onCreate.
     */
    public AlertDialog loadingDialog;

    public static final int DEFAULT_STATE = 0;

    /**
     * Dismisses the loading dialog first, including when it then returns early below.
     */
    public final void showFragment(Class<? extends Fragment> fragmentClass) {
        loadingDialog.dismiss();
        FragmentManager sFragmentManager = getSupportFragmentManager();
        // 容器中已有 Fragment 时不再重复添加
        Fragment homeFragment = sFragmentManager.findFragmentById(getContainerResId());
        // Only the first page shown stays: a later call leaves the existing fragment in place, so
        // the first answer decides the page.
        if (null != homeFragment) {
            return;
        }

        androidx.fragment.app.FragmentTransaction mFragmentTransaction = sFragmentManager.beginTransaction();
        // Passing the class lets the FragmentManager create the fragment itself, with no arguments
        // and no tag.
        mFragmentTransaction.replace(getContainerResId(), fragmentClass, null, null);
        mFragmentTransaction.commit();
    }

    /**
     * The first page: the family's member list when the account has a family (the manager may edit it), else the
     * invitations to this account, else the guide to start one.
     */
    @SuppressWarnings("unchecked")
    public final void onMembersLoaded(AcApiResponse<?> response) {
        List<FamilyShareGetFamilyMembers.FamilyMember> members = (List<FamilyShareGetFamilyMembers.FamilyMember>) response.data;
        // A failed response, null data and an empty list all fall through to the invitation
        // lookup.
        if (response.isSuccess() && members != null && !members.isEmpty()) {
            familyViewModel.members = members;
            // isAdmin takes the manager flag of the entry marked myself. If several entries are
            // marked, the last one wins; if none is, isAdmin keeps its previous value.
            for (FamilyShareGetFamilyMembers.FamilyMember member : members) {
                if (member.myself) {
                    familyViewModel.isAdmin = member.manager;
                }
            }
            showFragment(FamilyShareListFragment.class);
            return;
        }
        // Second request, made only when there are no members; its answer is observed with this
        // activity's lifecycle.
        new GetInviteListTask(familyViewModel, getSourceInfo().getPackageName()).getLiveData().observe(this, value -> {
            AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> invites = (AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>) value;
            // Same rule as for members: a success with a non-empty list shows the invitations, and
            // anything else shows the guide.
            if (invites.isSuccess() && invites.data != null && !invites.data.isEmpty()) {
                familyViewModel.invites = invites.data;
                showFragment(FamilyInviteListFragment.class);
            } else {
                showFragment(FamilyGuideFragment.class);
            }
        });
    }

    /**
     * 是否显示工具栏
     */
    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyViewModel = new ViewModelProvider(this).get(FamilyShareViewModel.class);
        familyViewModel.fragmentClass.observe(this, new ResultObserver(this, 0));

        loadingDialog = new COUIRotatingDialogBuilder(this, getString(R.string.ac_string_ui_loading)).create();

        LogUtil2.logInfoTagged(TAG, "queryFamilyMember");
        // The members' answer picks the first page.
        Observer<Object> loadingObserver = value -> onMembersLoaded((AcApiResponse<?>) value);
        String packageName = getSourceInfo().getPackageName();
        // Fails with NullPointerException if the view model is null, before it is handed to the
        // task.
        Objects.requireNonNull(familyViewModel);
        // The observer is bound to this activity's lifecycle, so onMembersLoaded runs only while
        // the activity is at least started.
        new GetMembersTask(familyViewModel, packageName).getLiveData().observe(this, loadingObserver);

        // Entrance tracing is best-effort. Any exception here is logged and swallowed, e.g. a null
        // calling package making equalsIgnoreCase throw, and the member request already started
        // above still goes on.
        try {
            String callingPkg = ActivityHelper.getCallingPackageName(this);
            // Only launches from another package are traced; opening the screen from this app
            // records nothing.
            if (!callingPkg.equalsIgnoreCase(getPackageName())) {
                AcSourceInfo sourceInfo = new AcSourceInfo(callingPkg,
                        PackageUtils.getVersionName(this, callingPkg),
                        "", "", "");
                sourceInfo.setAppTraceId("");
                // A null intent action is recorded as an empty string.
                String action = getIntent().getAction();
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                        CommonUtils.buildEntranceStatEvent(TAG, action != null ? action : ""));
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "entrance trace failed");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed only if it is showing, so stopping before or after a page
        // appears is handled the same way.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
