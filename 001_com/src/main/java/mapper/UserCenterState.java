/*
 * Holds the user centre's page state and turns it into the list of rows the page shows. The
 * constructor makes the header and the fixed cloud and find-phone items once, so later changes to
 * those objects show up in every list buildRows returns. The other local rows are made anew on
 * each call. The row set depends on the red-point message, serviceEntity, the header flags,
 * onlineDeviceCount and the service groups stored as JSON in the account_sp preferences.
 */
package mapper;

import android.content.Context;
import android.text.TextUtils;

import account.prefs2.SharedPrefsHelper;
import app.redpoint.RedPointManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlalor.account.R;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Page data of the user centre: the header, the items that background tasks update, the latest
 * tips and service entity. One instance lives as long as its view model.
 */
public class UserCenterState {

    public AcUserCenterHeaderItemBean headerItem;

    public AcUserCenterListItemBean findPhoneItem;

    /** The cloud item. */
    public AcUserCenterListItemBean listItemBean;

    public AcTipsDataResponse tips;

    public LocalServiceEntity serviceEntity;

    /**
     * Atomic so a count set on another thread is seen when buildRows copies it into the devices
     * row.
     */
    public final AtomicInteger onlineDeviceCount = new AtomicInteger();

    public UserCenterState(Context context) {
        this.headerItem = new AcUserCenterHeaderItemBean(0);
        this.listItemBean = localItem(context, -303, R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title);
        this.findPhoneItem = localItem(context, -304, R.string.ac_string_userinfo_findphone_title);
    }

    private static AcUserCenterListItemBean localItem(Context context, int id, int titleId) {
        // Local rows carry 1 as the second constructor value. Rows from stored service groups
        // carry 2 plus the group's index, so the third group gets 4.
        AcUserCenterListItemBean item = new AcUserCenterListItemBean(id, 1);
        item.title = context.getString(titleId);
        return item;
    }

    /**
     * The page's rows: the header, the message bar while the red points hold one, the account's own pages, the
     * cloud, find-phone and family rows where the device has those services, the avatar row where the header shows
     * no avatar background, the services of the groups stored for the account (AsyncActionRunner), and sign-out.
     */
    public List<AcUserCenterListItemBean> buildRows(Context context, String ssoid) {
        List<AcUserCenterListItemBean> rows = new ArrayList<>();
        rows.add(headerItem);
        // The message row is added only when the red-point manager has non-empty content for that
        // node; its red dot follows the node's visibility.
        String message = RedPointManager.InstanceHolder.INSTANCE.getMessageItemContent("id_reddot_message_item");
        if (!TextUtils.isEmpty(message)) {
            AcUserCenterListItemBean item = new AcUserCenterListItemBean(-300, 1, "id_reddot_message_item");
            item.title = message;
            item.iconRes = R.drawable.ac_userinfo_message;
            item.hasReddot = RedPointManager.InstanceHolder.INSTANCE.isNodeVisible("id_reddot_message_item");
            rows.add(item);
        }
        rows.add(localItem(context, -301, R.string.ac_string_userinfo_user_settings_info_lable));
        AcUserCenterListItemBean devices = localItem(context, -307, R.string.ac_string_userinfo_preference_login_info_detail_login_device_title);
        // A snapshot: a later change to the count shows only in the next list built.
        devices.deviceCount = onlineDeviceCount.get();
        rows.add(devices);
        // While serviceEntity is still null, none of the cloud, find-phone or family rows appear.
        if (serviceEntity != null && serviceEntity.isSupportCloud()) {
            rows.add(listItemBean);
        }
        if (serviceEntity != null && serviceEntity.isSupportFindPhone()) {
            rows.add(findPhoneItem);
        }
        if (serviceEntity != null && serviceEntity.isSupportFamilyShare()) {
            rows.add(localItem(context, -305, R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1));
        }
        if (headerItem.isShowDranoroItem) {
            rows.add(localItem(context, -306, R.string.ac_string_userinfo_usercenter_preference_dranoro_title));
        }
        // The key ends with the ssoid, so each account reads its own stored groups. With nothing
        // stored the default is empty and no service rows are added.
        String json = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "AcUserCenterFragment_serviceConigData" + ssoid, "");
        if (!TextUtils.isEmpty(json)) {
            List<AcServiceListResponse.ServiceGroup> groups = new Gson().fromJson(json, new TypeToken<List<AcServiceListResponse.ServiceGroup>>() {
            }.getType());
            for (int i = 0; i < groups.size(); i++) {
                // A group whose service list is null adds no rows.
                for (AcServiceListResponse.Server server : groups.get(i).getServiceList() == null ? new ArrayList<AcServiceListResponse.Server>() : groups.get(i).getServiceList()) {
                    AcUserCenterListItemBean item = new AcUserCenterListItemBean(-311, 2 + i, server.getNodeId());
                    item.title = server.getServiceName();
                    // A null summary becomes empty text; title, icon URL and link are copied as
                    // they are.
                    item.summary = server.getSummary() == null ? "" : server.getSummary();
                    item.iconUrl = server.getImgUrl();
                    item.linkInfo = server.getLinkInfo();
                    rows.add(item);
                }
            }
        }
        // Sign-out is only offered to a logged-in account and always comes last.
        if (headerItem.isLogin) {
            rows.add(localItem(context, -310, R.string.ac_string_userinfo_user_settings_user_logout_lable));
        }
        return rows;
    }

    /** The ssoid shown in the header; empty when the account has none. */
    public String formatSsoid(AcUserInfo info) {
        // info must not be null; a null or empty ssoid gives empty text.
        String ssoid = info.getSsoid();
        return TextUtils.isEmpty(ssoid) ? "" : ssoid;
    }
}
