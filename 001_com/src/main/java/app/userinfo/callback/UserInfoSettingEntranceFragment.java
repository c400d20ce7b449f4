/*
 * Shows the user's profile and account entries as a vertical list of rows and opens their editors.
 * onCreate binds a UserInfoViewDetailModel shared with the host activity and a RedPointViewModel
 * owned by this fragment. onViewCreated builds the list, its decorations, its click handlers and
 * its red point observer, and starts a background task with the red point model. Each onResume
 * queries the shared model for user info again and observes the result through a MediatorLiveData.
 * buildServiceItems turns the userInfo field and the model's ServiceItemConfig into row beans,
 * marks each with its red point state and submits them to the adapter, whose current list
 * updateRedPointState then reports.
 */
package app.userinfo.callback;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MediatorSourceObserver;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.ui.AcUserInfoItemActivity;

import app.account.util.AccountUtils;
import adapter.ServiceInfoAdapter;
import app.ContextProvider;
import app.avatar2.AvatarPickerFragment;
import app.account.callback.AccountCallback;
import com.platform.usercenter.tools.datastructure.ListUtils;
import config.ServiceItemConfig;
import app.common.io.DeviceInfo2;
import dispatch.CallbackDispatcher;
import app.base.text.AlignedDividerDecoration;
import app.executor.AppExecutors;
import app.dispatch.CallbackHandler;
import account.nearlog.LogUtil2;
import app.family.ui.ResultObserver;
import app.redpoint.RedPointManager;
import app.redpoint.RedPointViewModel;
import app.settings.BaseFragment;
import app.util4.StringUtils;
import com.platform.usercenter.account.userinfo.MyInfoTrace;
import account.usercenter.UserInfoViewDetailModel;
import account.lifecycle.WindowInsetsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料跳转设置页
 */
public class UserInfoSettingEntranceFragment extends BaseFragment {

    public static final int defaultGroupId = 0;

    /**
     * Scoped to the host activity in onCreate, so it outlives this fragment while the activity
     * lives; it supplies the user info query and the ServiceItemConfig.
     */
    public UserInfoViewDetailModel userInfoViewModel;
    public ServiceInfoAdapter serviceAdapter;
    /**
     * Scoped to this fragment; its live data is observed in onViewCreated, and isNodeVisibleNow
     * decides each row's labelStatus in buildServiceItems.
     */
    public RedPointViewModel redPointViewModel;
    /**
     * buildServiceItems returns early while this is null, and openBirthdayEditor reads it
     * directly, so both expect it to be set first.
     */
    public AcUserInfo userInfo;
    /**
     * Created in onViewCreated and handed to an AvatarPickerFragment that is found after
     * recreation, so the picker's results reach this fragment again.
     */
    public AvatarPickerFragment.AvatarResultCallback parentListener;

    /**
     * Returns early when DeviceInfo2.isInInstructionsCountry() is true, the same test that hides
     * the birthday row's arrow; otherwise it sends the stored birthday, or an empty string when
     * none is stored.
     */
    public final void openBirthdayEditor() {
        if (DeviceInfo2.isInInstructionsCountry()) {
            return;
        }
        String year = userInfo.getBirthday();
        if (year == null) {
            LogUtil2.logInfo("birthday is null");
            year = "";
        }
        // The tag and the birthday travel to AcUserInfoItemActivity as intent extras through
        // openUserInfoItem.
        openUserInfoItem("ModifyBirthdayFragment", year);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity viewModelStoreOwner = requireActivity();
        // The activity-scoped provider returns the same model instance to every call made with
        // this activity while it lives.
        userInfoViewModel = new ViewModelProvider(viewModelStoreOwner).get(UserInfoViewDetailModel.class);
        // Fragment-scoped, so each fragment instance has its own red point state.
        redPointViewModel = new ViewModelProvider(this).get(RedPointViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_userinfo_setting_entrance, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference; by onDestroy the fragment's view has already been torn
        // down.
        serviceAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from an editor queries the user info again.
        observeUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        COUIPercentWidthRecyclerView recyclerView = view.findViewById(R.id.ac_near_recyclerview);
        // Disables nested scrolling so the list does not scroll in cooperation with an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // Multi-window state is read once, when the view is created.
        recyclerView.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(getActivity()));

        // Keeps the system from automatically darkening the list when force dark is on.
        recyclerView.setForceDarkAllowed(false);
        recyclerView.setLayoutManager(new COUILinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        // 创建 Adapter
        serviceAdapter = new ServiceInfoAdapter();
        // 设置 ItemAnimator 为 null
        recyclerView.setItemAnimator(null);

        // RecyclerView adds together the offsets of all its decorations, so the spacing from the
        // next decoration stacks on whatever this divider reserves.
        recyclerView.addItemDecoration(new AlignedDividerDecoration(requireContext()));
        // Adds extra space around groups, driven by the head and tail flags on each bean together
        // with the row position.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Both sizes are read once, when the decoration is created inside onViewCreated, where
            // the fragment is attached and getResources is available.
            private final int spacingHead = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp);
            private final int spacingTail = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp);

            @Override
            public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                // The adapter position indexes the adapter's current list, so the laid-out rows
                // and that list are expected to match.
                int position = parent.getChildAdapterPosition(view);
                List<AcUserInfoServiceItemBean> dataList = serviceAdapter.differ.getCurrentList();
                int top = 0;
                int bottom = 0;
                AcUserInfoServiceItemBean serviceItemBean = dataList.get(position);
                // Only row 0 gets the head gap; a head flag on any later row adds no top space.
                if (serviceItemBean.head && position == 0) {
                    top = spacingHead;
                }
                // A tail row gets spacingTail below it, and twice that if it is also the last row.
                // For example, with rows 0 to 4 and tails at 1 and 4, row 1 gets spacingTail and
                // row 4 gets 2 * spacingTail.
                if (serviceItemBean.tail) {
                    int lastPosition = dataList.size() - 1;
                    if (position == lastPosition) {
                        bottom = spacingTail * 2;
                    } else {
                        bottom = spacingTail;
                    }
                }
                outRect.set(0, top, 0, bottom);
            }
        });

        // 设置 Item 点击事件
        serviceAdapter.setOnItemClickListener(new CallbackHandler(this, 8));
        // Conflict clicks have their own listener; only rows with conflict set carry conflictUrl,
        // conflictMsg and conflictConfirm.
        serviceAdapter.setOnConflictClickListener(new AccountCallback(this, 7));

        // 将 Adapter 与 RecyclerView 关联
        recyclerView.setAdapter(serviceAdapter);

        // 监听数据变化
        redPointViewModel.redPointLiveData.observe(getViewLifecycleOwner(), new androidx.biometric.e_2(this, 9));
        // Source info is read here on the main thread and handed to the background task together
        // with the red point model.
        AcSourceInfo sourceInfo = getSourceInfo();
        // Runs on the app's background executor, off the main thread, and is started again each
        // time the view is created.
        AppExecutors.Holder.instance.backgroundExecutor.execute(
                new com.garberex.appcompat.checkbox.MultiTaskRunnable(redPointViewModel, sourceInfo, 5));

        // Created before the restore check below so that a restored picker can be given it.
        parentListener = new CallbackDispatcher(this, 11);

        // After recreation the fragment manager restores the picker, but its resultCallback field
        // is not restored with it, so the callback is set again. The lookup by class simple name
        // only finds a picker that was added under that tag.
        if (savedInstanceState != null) {
            AvatarPickerFragment avatarPicker = (AvatarPickerFragment) getParentFragmentManager().findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
            if (avatarPicker != null) {
                avatarPicker.resultCallback = parentListener;
            }
        }
    }

    /**
     * Builds the rows in group order, then in item order within each group, from
     * config.itemGroups. Ids whose condition fails, or that the switch does not know, are skipped.
     * Nothing is submitted when userInfo is null or no row qualifies, so the adapter keeps its
     * previous list.
     */
    public final void buildServiceItems() {
        AcUserInfo userInfo = this.userInfo;
        if (userInfo == null) {
            return;
        }
        ServiceItemConfig config = userInfoViewModel.serviceItemConfig;
        // 根据分组id，顺序展示所有可见的item
        ArrayList<AcUserInfoServiceItemBean> dataList = new ArrayList<>();
        // groupId is the array index; for example, itemGroups {{-114, -110}, {-100}} gives beans
        // with groupId 0, 0 and 1.
        for (int groupId = 0; groupId < config.itemGroups.length; groupId++) {
            for (int itemId : config.itemGroups[groupId]) {
                AcUserInfoServiceItemBean bean = null;
                switch (itemId) {
                    case -119:
                        // The address row needs full mode and an eligible user. Case -111 uses the
                        // exact negation of this test, so when both ids are configured exactly one
                        // of the two rows appears.
                        if (!config.limitedMode && AccountUtils.isEligible(userInfo)) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = -119;
                            bean.serviceName = config.getString(R.string.ac_string_address_title_user_settings_address_manager);
                            bean.urlType = "addressH5URL";
                            bean.nodeId = "id_reddot_address";
                        }
                        break;
                    case -118:
                        // Shown only for users classified as ADULT who have a non-empty child
                        // count string.
                        if ("ADULT".equals(userInfo.getClassifyByAge()) && !TextUtils.isEmpty(userInfo.getChildNum())) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = -118;
                            bean.serviceName = config.getString(R.string.ac_string_userinfo_child_account_serviceName);
                            // A count of 0 shows the no-info text. A count of 2 picks the plural
                            // form for quantity 2 and also passes 2 as its format argument.
                            int childNum = Integer.valueOf(userInfo.getChildNum());
                            if (childNum > 0) {
                                bean.serviceDetail = ContextProvider.Holder.INSTANCE.context.getResources()
                                        .getQuantityString(R.plurals.ac_string_userinfo_child_account_serviceDetail,
                                                childNum, childNum);
                            } else {
                                bean.serviceDetail = config.getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
                            }
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                            bean.urlType = "childAccount";
                            bean.nodeId = "id_reddot_child_manager";
                        }
                        break;
                    case -116: {
                        String country = userInfo.getCountry();
                        // Shown only when DeviceInfo2.isOverseas() is false and the user's country
                        // is CN, in any letter case.
                        if (!DeviceInfo2.isOverseas() && "CN".equalsIgnoreCase(country)) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = -116;
                            String detail = config.getString(R.string.ac_string_userinfo_unverified);
                            // A stored masked real name replaces the unverified text as the
                            // detail.
                            if (!TextUtils.isEmpty(userInfo.getMaskRealName())) {
                                detail = userInfo.getMaskRealName();
                            }
                            bean.serviceDetail = detail;
                            bean.urlType = "realNameBasic";
                            bean.serviceName = config.getString(R.string.ac_string_userinfo_user_vefify);
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                            bean.nodeId = "id_reddot_realname_verify";
                        }
                        break;
                    }
                    case -114:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = -114;
                        bean.serviceName = config.getString(R.string.ac_string_common_head_image);
                        bean.nodeId = "id_reddot_dranoro";
                        bean.imgUrl = userInfo.getAvatarUrl();
                        break;
                    case -113:
                        // The birthday row appears only while no masked real name is stored, so a
                        // user with one sees no birthday row.
                        if (TextUtils.isEmpty(userInfo.getMaskRealName())) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = -113;
                            bean.serviceName = config.getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday);
                            bean.serviceDetail = TextUtils.isEmpty(userInfo.getBirthday())
                                    ? config.getString(R.string.ac_string_ui_regs_not_set) : userInfo.getBirthday();
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                            // No arrow where openBirthdayEditor returns early, so the row does not
                            // look tappable there.
                            bean.showArrow = !DeviceInfo2.isInInstructionsCountry();
                            bean.nodeId = "id_reddot_birthday";
                        }
                        break;
                    case -112:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = -112;
                        bean.serviceName = config.getString(R.string.ac_string_ui_activity_show_user_profile_usertab_sex);
                        // Sex code "0" maps to female and "1" to male; anything else, including
                        // null, shows the not-set text.
                        if ("0".equalsIgnoreCase(userInfo.getSex())) {
                            bean.serviceDetail = config.getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female);
                        } else if ("1".equalsIgnoreCase(userInfo.getSex())) {
                            bean.serviceDetail = config.getString(R.string.ac_string_userinfo_activity_user_profile_usertab_male);
                        } else {
                            bean.serviceDetail = config.getString(R.string.ac_string_ui_regs_not_set);
                        }
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        bean.showArrow = false;
                        bean.nodeId = "id_reddot_sex";
                        break;
                    case -111:
                        if (config.limitedMode || !AccountUtils.isEligible(userInfo)) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = -111;
                            bean.serviceName = config.getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
                            bean.serviceDetail = userInfo.getRealName();
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                            bean.showArrow = false;
                            bean.nodeId = "id_reddot_name";
                        }
                        break;
                    case -110: {
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = -110;
                        bean.serviceName = config.getString(R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name);
                        // Pads get a different description string from other devices.
                        bean.serviceDescription = config.getString(config.isPad
                                ? R.string.ac_string_user_setting_detail_nickname_pad
                                : R.string.ac_string_userinfo_user_setting_detail_nickname);
                        String userName = userInfo.getUserName();
                        // An empty user name shows the no-write tip instead of the name.
                        bean.serviceDetail = userName.isEmpty()
                                ? config.getString(R.string.ac_string_userinfo_tips_no_write) : userInfo.getUserName();
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        bean.showArrow = false;
                        bean.nodeId = "id_reddot_nick_name";
                        break;
                    }
                    case -103:
                        // The third-party row is left out when config.hideThirdParty is set.
                        if (!config.hideThirdParty) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = -103;
                            bean.serviceName = config.getString(R.string.ac_string_facebook_authorize_title1);
                            bean.nodeId = "id_reddot_third_party";
                        }
                        break;
                    case -102:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = -102;
                        bean.serviceName = config.getString(R.string.ac_string_userinfo_user_setting_pref_add_emergency);
                        // The detail only says whether an emergency contact is set, never who it
                        // is.
                        bean.serviceDetail = config.getString(userInfo.isEmergencyContactHasRebind()
                                ? R.string.ac_string_userinfo_activity_show_user_profile_use_seted
                                : R.string.ac_string_ui_regs_not_set);
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        bean.urlType = "emergency.bindMobile";
                        bean.nodeId = "id_reddot_emergency_contact";
                        break;
                    case -101: {
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = -101;
                        bean.serviceName = config.getString(R.string.ac_string_userinfo_user_setting_bind_email_title);
                        String maskedMobile = userInfo.getMaskedMobile();
                        String maskedEmail = userInfo.getMaskedEmail();
                        boolean hasEmail;
                        // When an email is stored, the detail is the masked email passed through
                        // StringUtils.wrapBidi, and a description line is added only if no mobile
                        // is stored.
                        if (!TextUtils.isEmpty(maskedEmail)) {
                            bean.serviceDetail = StringUtils.wrapBidi(maskedEmail);
                            if (TextUtils.isEmpty(maskedMobile)) {
                                bean.serviceDescription = config.getString(R.string.ac_string_ui_heytap_id_space);
                            }
                            hasEmail = true;
                        } else {
                            bean.serviceDetail = config.getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
                            hasEmail = false;
                        }
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        String emailConflictResolvingUrl = userInfo.getEmailConflictResolvingUrl();
                        // Conflict data is attached only outside limited mode and only when a
                        // resolving URL is present. The same rule applies to the mobile row.
                        if (!config.limitedMode && !TextUtils.isEmpty(emailConflictResolvingUrl)) {
                            bean.conflict = true;
                            bean.conflictUrl = emailConflictResolvingUrl;
                            bean.conflictMsg = config.getString(R.string.ac_string_account_conflict_email_desc);
                            bean.conflictConfirm = config.getString(R.string.ac_string_account_conflict_btn);
                        }
                        // urlType chooses between rebinding and binding depending on whether an
                        // email was found above.
                        bean.urlType = hasEmail ? "rebindEmail" : "bindEmail";
                        bean.nodeId = "id_reddot_email";
                        break;
                    }
                    case -100: {
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = -100;
                        bean.serviceName = config.getString(R.string.ac_string_ui_string_mobile);
                        bean.urlType = "bindMobile";
                        String maskedMobile = userInfo.getMaskedMobile();
                        // An AUDITING rebind status takes precedence over the masked mobile and
                        // uses its own detail color.
                        if ("AUDITING".equals(userInfo.getRebindMobileAuditStatus())) {
                            bean.serviceDetail = config.getString(R.string.ac_string_userinfo_user_setting_rebind_mobile_auditing);
                            bean.serviceDetailCol = R.color.ac_color_ff_f04e36;
                        } else {
                            if (!TextUtils.isEmpty(maskedMobile)) {
                                bean.serviceDetail = StringUtils.wrapBidi(maskedMobile);
                            } else {
                                bean.serviceDetail = config.getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
                            }
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                        }
                        String mobileConflictResolvingUrl = userInfo.getMobileConflictResolvingUrl();
                        if (!config.limitedMode && !TextUtils.isEmpty(mobileConflictResolvingUrl)) {
                            bean.conflict = true;
                            bean.conflictUrl = mobileConflictResolvingUrl;
                            bean.conflictMsg = config.getString(R.string.ac_string_account_conflict_mobile_desc);
                            bean.conflictConfirm = config.getString(R.string.ac_string_account_conflict_btn);
                        }
                        bean.nodeId = "id_reddot_mobile";
                        break;
                    }
                    default:
                        break;
                }
                // Unknown ids reach the default branch and leave bean null, so they are dropped
                // without a log.
                if (bean != null) {
                    bean.groupId = groupId;
                    dataList.add(bean);
                }
            }
        }
        // With no rows, the method returns before submitList, leaving the adapter's previous list
        // on screen.
        if (ListUtils.isEmpty(dataList)) {
            LogUtil2.logInfoTagged("AcUserInfoDetailFragment", "refreshRedPoint dataList is null");
            return;
        }
        // labelStatus is "1" when the red point model currently reports the row's nodeId as
        // visible and "0" otherwise; it is set before the list is submitted.
        for (int i = 0; i < dataList.size(); i++) {
            AcUserInfoServiceItemBean item = dataList.get(i);
            // 判断是否需要展示红点
            item.labelStatus = redPointViewModel.isNodeVisibleNow(item.nodeId) ? "1" : "0";
        }
        // Each call hands the adapter a newly built ArrayList, so lists submitted earlier are
        // never changed here.
        serviceAdapter.submitList(dataList);
    }

    /**
     * Each call adds a new mediator whose only source is the query result for a freshly read
     * source info.
     */
    public final void observeUserInfo() {
        LiveData needUserInfo = userInfoViewModel.queryUserInfo(false, getSourceInfo());
        MediatorLiveData<Object> liveData = new MediatorLiveData<>();
        liveData.addSource(needUserInfo, new MediatorSourceObserver(liveData));

        // The owner is the fragment itself rather than its view lifecycle, so this observer is
        // removed only when the fragment is destroyed.
        liveData.observe(this, new ResultObserver(this, 13));
    }

    /**
     * Both values go out as string extras under fixed keys, and the receiving activity must read
     * them under the same names.
     */
    public final void openUserInfoItem(String itemTag, String itemArgument) {
        Intent intent = new Intent(getContext(), AcUserInfoItemActivity.class);
        intent.putExtra("open_userinfo_item_tag", itemTag);
        intent.putExtra("open_userinfo_item_argument", itemArgument);

        FragmentActivity activity = requireActivity();
        activity.startActivity(intent);
        // Zero animation resources turn off the transition, so the new activity appears without
        // enter or exit animations.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Sends two comma lists. The first holds every row's nodeId, with a null item contributing an
     * empty entry and the trailing comma kept. The second holds the red point nodes under
     * id_reddot_my_info, without id_reddot_dranoro and without a trailing comma. For example, rows
     * mobile and email give "id_reddot_mobile,id_reddot_email,", and nodes dranoro and sex give
     * "id_reddot_sex". An empty or null row list sends two empty strings.
     */
    public final void updateRedPointState() {
        StringBuilder sb = new StringBuilder();
        List<AcUserInfoServiceItemBean> dataList = serviceAdapter.differ.getCurrentList();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                AcUserInfoServiceItemBean item = dataList.get(i);
                String nodeId = item != null ? item.nodeId : "";
                sb.append(nodeId).append(",");
            }
            // The second list comes from the shared RedPointManager instance, not from this
            // fragment's RedPointViewModel.
            RedPointManager redPointManager = RedPointManager.InstanceHolder.INSTANCE;
            String myInfoNodes;
            if (!redPointManager.redPointList.isEmpty()) {
                StringBuilder nodeBuilder = new StringBuilder();
                for (AcRedPointResponse.RedPointNode node : redPointManager.redPointList) {
                    if (TextUtils.equals(node.parentNodeId, "id_reddot_my_info")) {
                        nodeBuilder.append(node.nodeId).append(",");
                    }
                }
                if (nodeBuilder.length() > 0) {
                    // Removes only the last character, which is the trailing comma left by the
                    // loop.
                    nodeBuilder.deleteCharAt(nodeBuilder.length() - 1);
                }
                myInfoNodes = nodeBuilder.toString();
            } else {
                myInfoNodes = "";
            }
            String nearNodes = "";
            if (!StringUtils.isNullOrEmpty(myInfoNodes)) {
                StringBuilder sb1 = new StringBuilder();
                // A single node without a comma is filtered on its own. If that node is
                // id_reddot_dranoro, the result is an empty string.
                if (myInfoNodes.contains(",")) {
                    // Splits, filters and rejoins; "id_reddot_dranoro,id_reddot_sex" leaves
                    // "id_reddot_sex," in sb1 before its trailing comma is cut.
                    for (String s : myInfoNodes.split(",")) {
                        if (!s.equals("id_reddot_dranoro")) {
                            sb1.append(s).append(",");
                        }
                    }
                    if (sb1.length() > 0) {
                        sb1.deleteCharAt(sb1.length() - 1);
                    }
                } else {
                    if (!myInfoNodes.equals("id_reddot_dranoro")) {
                        sb1.append(myInfoNodes);
                    }
                }
                nearNodes = sb1.toString();
            }
            // Both lists go to MyInfoTrace.page, and its result is passed on.
            androidx.core.content.d_2.o0(MyInfoTrace.page(sb.toString(), nearNodes));
        } else {
            // With no rows, the red point manager is not read at all.
            androidx.core.content.d_2.o0(MyInfoTrace.page("", ""));
        }
    }
}
