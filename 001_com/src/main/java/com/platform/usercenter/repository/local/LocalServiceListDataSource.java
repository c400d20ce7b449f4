/*
 * Builds the rows of an account settings screen as ServiceParseItem objects. The rows cover
 * profile, contact, security and password entries, each tagged "local" and wrapping a
 * ServiceListBean whose text, color, divider, red-dot label and link come from a UserProfileInfo
 * and the region flags fixed at construction. saveServiceList flattens a server ServiceGroup into
 * items tagged "remote" and keeps them in mCacheParseInfo. The query methods append those cached
 * items after the local rows, and clear drops the cache. Each LiveData query builds its list once,
 * on its first activation, and emits it as a successful Resource, so the cache must be saved
 * before that activation to be included. Texts come through a getString helper that falls back to
 * fixed text on any exception.
 */
package com.platform.usercenter.repository.local;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.setting.reddot.RedDotUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

@IgnoreTrace
public class LocalServiceListDataSource {

    /**
     * Marker linkType paired with an action key in linkUrl rather than a route, for example
     * "bindEmail", "rebindMobile" or the child-account key.
     */
    public static final String TYPE_CUSTOM = "custom_webview";
    /**
     * linkType used instead of NATIVE on the password-reset row when the instance was built with
     * hasNeedScreenPass true.
     */
    public static final String TYPE_NEED_SCREEN = "need_screen_pd";
    /**
     * Compared ignoring case with the profile country in userInfoService; a match hides the
     * real-name row unless mIsExp is set.
     */
    private static final String CHINA_TYPE = "CN";
    /**
     * Values of UserProfileInfo.getSex() that sexService maps to the male and female texts,
     * compared ignoring case.
     */
    private static final String KEY_SEX_MALE = "1";
    private static final String KEY_SEX_FEMALE = "0";
    /**
     * Binding states derived in mobileService and emergencyService: AUDITING when the rebind audit
     * status equals AUDITING, else BOUND when a masked mobile is present, else NONE. BOUND and
     * AUDITING both count as bound when choosing the rebind link.
     */
    public static final String BOUND = "BOUND";
    public static final String AUDITING = "AUDITING";
    public static final String STATUS_NONE = "NONE";
    /**
     * Remote rows from the last saveServiceList call, appended after the local rows by both
     * LiveData queries. Null until a save, after clear, or when the saved group produced no items.
     */
    private ServiceParseInfo mCacheParseInfo;

    /**
     * linkUrl key of the child-account row.
     */
    public static final String CHILD_ACCOUNT = "childAccount";
    /**
     * When true, no conflict banners are filled and the device-record and address rows are left
     * out. The real-name row is also shown for any country.
     */
    private final boolean mIsExp;
    private final boolean mHasNeedScreenPass;
    /**
     * When true, the privacy row is added and the feedback row is left out. The third-party row in
     * the profile list is also left out unless isOverSeaOP is set.
     */
    private final boolean mIsEurope;
    /**
     * Not set by the constructor, so it stays false until assigned. It only selects the pad
     * variant of the nickname description.
     */
    boolean mIsPad;

    public LocalServiceListDataSource(boolean isExp, boolean hasNeedScreenPass, boolean isEuropean) {
        mIsExp = isExp;
        mIsEurope = isEuropean;
        mHasNeedScreenPass = hasNeedScreenPass;
    }

    /**
     * Later activations of the query results then return local rows only, until saveServiceList
     * runs again.
     */
    public void clear() {
        mCacheParseInfo = null;
    }

    /**
     * Address row with no link and no detail. userInfoService adds it only when mIsExp is false,
     * and adding it also turns on the birthday row's divider.
     */
    private ServiceParseInfo.ServiceParseItem addressService() {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -119;
        item.serviceName = getString(R.string.ac_address_title_user_settings_address_manager);
        item.showLine = true;
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Read-only birthday row without arrow; a null or empty birthday shows the not-set text
     * instead.
     */
    private ServiceParseInfo.ServiceParseItem birthdayService(@NonNull UserProfileInfo userInfo) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -113;
        item.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_birthday);

        item.serviceDetail = (userInfo.getBirthday() == null || userInfo.getBirthday().isEmpty()) ? getString(R.string.ac_ui_regs_not_set) : userInfo.getBirthday();
        item.serviceDetailCol = R.color.coui_color_primary_color;
        item.showArrow = false;
        item.showLine = false;
        item.nodeId = "id_reddot_birthday";
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Child-account row. childNum selects the plural text, so 2 gives the quantity string
     * formatted with 2, while 0 or a negative count shows the no-info text.
     */
    private ServiceParseInfo.ServiceParseItem childAccountMgrService(UserProfileInfo userInfo, int childNum) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -118;
        item.serviceName = getString(R.string.ac_userinfo_child_account_serviceName);
        if (childNum > 0) {
            item.serviceDetail = HtClient.get().getContext().getResources()
                    .getQuantityString(R.plurals.ac_userinfo_child_account_serviceDetail, childNum, childNum);
        } else {
            item.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        }
        item.serviceDetailCol = R.color.coui_color_primary_color;
        item.showLine = false;
        parseItem.serviceItem = item;
        // The link object is attached to the item before its detail list is filled; the item holds
        // the same instance, so the list still ends up on the item.
        LinkDataAccount linkDataAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = TYPE_CUSTOM;
        linkDetail.linkUrl = CHILD_ACCOUNT;
        item.linkInfo = linkDataAccount;
        List<LinkDataAccount.LinkDetail> linkDetail1 = new ArrayList<>(1);
        linkDetail1.add(linkDetail);
        linkDataAccount.linkDetail = linkDetail1;
        item.nodeId = "id_reddot_child_manager";
        return parseItem;
    }

    /**
     * Contact rows in fixed order: mobile, email, emergency, then third-party only when showThird
     * is true. The emergency row's divider depends on the same flag.
     */
    private List<ServiceParseInfo.ServiceParseItem> contactService(@NonNull UserProfileInfo userInfo, boolean showThird) {
        List<ServiceParseInfo.ServiceParseItem> contactItems = new ArrayList<>();
        contactItems.add(mobileService(userInfo));
        contactItems.add(emailService(userInfo));
        contactItems.add(emergencyService(userInfo, showThird));
        if (showThird) {
            contactItems.add(thirdService());
        }
        return contactItems;
    }

    /**
     * Two NATIVE rows that link by route path: login records (-106) and fetching a code for a
     * logged-in device (-107). Only the security list adds them, and only when mIsExp is false and
     * showLogin is true.
     */
    private List<ServiceParseInfo.ServiceParseItem> deviceRecord() {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -106;
        item.serviceName = getString(R.string.ac_userinfo_user_login_status_manager_label);
        LinkDataAccount linkDataAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = "NATIVE";
        linkDetail.linkUrl = "/user_info/login_record";
        List<LinkDataAccount.LinkDetail> linkDetail1 = new ArrayList<>(1);
        linkDetail1.add(linkDetail);
        linkDataAccount.linkDetail = linkDetail1;
        item.linkInfo = linkDataAccount;
        parseItem.serviceItem = item;

        ServiceParseInfo.ServiceParseItem parseItem2 = new ServiceParseInfo.ServiceParseItem();
        parseItem2.serviceType = "local";
        ServiceGroup.ServiceListBean item2 = new ServiceGroup.ServiceListBean();
        item2.serviceId = -107;
        item2.serviceName = getString(R.string.ac_userinfo_uc_validate_online_device_verify);
        LinkDataAccount linkDataAccount2 = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail2 = new LinkDataAccount.LinkDetail();
        linkDetail2.linkType = "NATIVE";
        linkDetail2.linkUrl = "/user_info/logged_device_fetch_code";
        List<LinkDataAccount.LinkDetail> linkDetail12 = new ArrayList<>(1);
        linkDetail12.add(linkDetail2);
        linkDataAccount2.linkDetail = linkDetail12;
        item2.linkInfo = linkDataAccount2;
        parseItem2.serviceItem = item2;
        List<ServiceParseInfo.ServiceParseItem> list = new ArrayList<>();
        list.add(parseItem);
        list.add(parseItem2);
        return list;
    }

    /**
     * Email row. A present masked email is shown through AccountUtil.rtlString and links to
     * rebindEmail; otherwise the no-info text is shown and the link is bindEmail.
     */
    private ServiceParseInfo.ServiceParseItem emailService(@NonNull UserProfileInfo userInfo) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -101;
        item.serviceName = getString(R.string.ac_userinfo_user_setting_bind_email_title);
        boolean bound = true;
        String phone = userInfo.getMaskedMobile();
        String email = userInfo.getMaskedEmail();
        if (email != null && !"".equals(email)) {
            item.serviceDetail = AccountUtil.rtlString(email);
            bound = true;
            // A bound email with no masked mobile gets an extra description line.
            if (phone == null || "".equals(phone)) {
                item.serviceDescription = getString(R.string.ac_ui_heytap_id_space);
            }
        } else {
            bound = false;
            item.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        }
        // labelStatus is "1" when RedDotUtils has a red dot for EMAIL, else "0".
        item.labelStatus = RedDotUtils.hasReddot("EMAIL") ? "1" : "0";
        item.serviceDetailCol = R.color.coui_color_primary_color;
        String conflictEmailUrl = userInfo.getEmailConflictResolvingUrl();
        // Conflict data is filled only when mIsExp is false and the conflict URL is nonempty. It
        // forces labelStatus back to "0", so a conflicting row never carries the red-dot label.
        if (!mIsExp && conflictEmailUrl != null && !"".equals(conflictEmailUrl)) {
            item.conflict = true;
            item.conflictUrl = conflictEmailUrl;
            item.labelStatus = "0";
            item.conflictMsg = getString(R.string.account_conflict_email_desc);
            item.conflictConfirm = getString(R.string.account_conflict_btn);
        }
        LinkDataAccount linkDataAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = TYPE_CUSTOM;
        linkDetail.linkUrl = bound ? "rebindEmail" : "bindEmail";
        item.linkInfo = linkDataAccount;
        item.nodeId = "id_reddot_email";
        List<LinkDataAccount.LinkDetail> linkDetail1 = new ArrayList<>(1);
        linkDetail1.add(linkDetail);
        linkDataAccount.linkDetail = linkDetail1;
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Emergency-contact row. Its detail follows getEmergencyContactHasRebind, but its link follows
     * the mobile binding state: an AUDITING audit status gives emergency.reBindMobile even with no
     * masked mobile.
     */
    private ServiceParseInfo.ServiceParseItem emergencyService(@NonNull UserProfileInfo userInfo, boolean showThird) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";

        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -102;
        item.serviceName = getString(R.string.ac_userinfo_user_setting_pref_add_emergency);
        String emergencyStatus = userInfo.getEmergencyContactHasRebind() ? getString(R.string.ac_userinfo_activity_show_user_profile_use_seted) : getString(R.string.ac_ui_regs_not_set);
        item.serviceDetail = emergencyStatus;
        item.serviceDetailCol = R.color.coui_color_primary_color;
        String phone = userInfo.getMaskedMobile();
        String status = STATUS_NONE;
        // Objects.equals accepts a null audit status, which then falls through to the phone check.
        if (Objects.equals(AUDITING, userInfo.getRebindMobileAuditStatus())) {
            status = AUDITING;
        } else if (phone != null && !"".equals(phone)) {
            status = BOUND;
        }

        boolean bound = BOUND.equals(status) || AUDITING.equals(status);
        LinkDataAccount linkDataAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = TYPE_CUSTOM;
        linkDetail.linkUrl = bound ? "emergency.reBindMobile" : "emergency.bindMobile";
        List<LinkDataAccount.LinkDetail> linkDetail1 = new ArrayList<>(1);
        linkDetail1.add(linkDetail);
        linkDataAccount.linkDetail = linkDetail1;
        item.linkInfo = linkDataAccount;
        item.nodeId = "id_reddot_emergency_contact";
        // The divider is drawn when no third-party row follows in the contact list, and always in
        // Europe.
        if (!showThird || mIsEurope) {
            item.showLine = true;
        }
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Resolves a string resource through HtClient's context; any exception is swallowed and the
     * fixed fallback text is returned.
     */
    private String getString(@StringRes int resId) {
        String result;
        try {
            result = HtClient.get().getContext().getString(resId);
        } catch (Exception ignore) {
            result = "un know";
        }
        return result;
    }

    /**
     * Mobile row. An AUDITING audit status takes precedence over a present number and colors the
     * detail with color_fff04e36. Only the unbound case consults the MOBILE red dot, so bound or
     * auditing rows leave labelStatus unset unless a conflict sets it to "0".
     */
    private ServiceParseInfo.ServiceParseItem mobileService(@NonNull UserProfileInfo userInfo) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";

        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -100;
        item.serviceName = getString(R.string.ac_ui_string_mobile);
        String phone = userInfo.getMaskedMobile();
        String status = STATUS_NONE;

        if (Objects.equals(AUDITING, userInfo.getRebindMobileAuditStatus())) {
            item.serviceDetail = getString(R.string.ac_userinfo_user_setting_rebind_mobile_auditing);
            item.serviceDetailCol = R.color.color_fff04e36;
            status = AUDITING;
        } else {
            if (phone != null && !"".equals(phone)) {
                item.serviceDetail = AccountUtil.rtlString(phone);
                status = BOUND;
            } else {
                item.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
                item.labelStatus = RedDotUtils.hasReddot("MOBILE") ? "1" : "0";
            }
            item.serviceDetailCol = R.color.coui_color_primary_color;
        }
        String mobileConflictUrl = userInfo.getMobileConflictResolvingUrl();
        // Same conflict rule as the email row, driven by the mobile conflict URL.
        if (!mIsExp && mobileConflictUrl != null && !"".equals(mobileConflictUrl)) {
            item.conflict = true;
            item.conflictUrl = mobileConflictUrl;
            item.labelStatus = "0";
            item.conflictMsg = getString(R.string.account_conflict_mobile_desc);
            item.conflictConfirm = getString(R.string.account_conflict_btn);
        }
        // Auditing counts as bound, so its link is rebindMobile; only status NONE links to
        // bindMobile.
        boolean bound = BOUND.equals(status) || AUDITING.equals(status);
        LinkDataAccount linkDataAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = TYPE_CUSTOM;
        linkDetail.linkUrl = bound ? "rebindMobile" : "bindMobile";
        List<LinkDataAccount.LinkDetail> linkDetail1 = new ArrayList<>(1);
        linkDetail1.add(linkDetail);
        linkDataAccount.linkDetail = linkDetail1;
        item.linkInfo = linkDataAccount;
        item.nodeId = "id_reddot_mobile";
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Read-only real-name row; getRealName is shown as returned, with no not-set fallback.
     */
    private ServiceParseInfo.ServiceParseItem nameService(@NonNull UserProfileInfo userInfo) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -111;
        item.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        item.serviceDetail = userInfo.getRealName();
        item.serviceDetailCol = R.color.coui_color_primary_color;
        item.showArrow = false;
        item.showLine = false;
        item.nodeId = "id_reddot_name";
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Nickname row. isInCountry, fed from isOverSeaOP by userInfoService, replaces the pad or
     * phone description with the nick-name description.
     */
    private ServiceParseInfo.ServiceParseItem nickNameService(@NonNull UserProfileInfo userInfo, boolean isInCountry) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -110;
        item.serviceName = getString(R.string.ac_ui_activity_show_user_profile_usertab_nick_name);

        item.serviceDescription = mIsPad ? getString(R.string.ac_user_setting_detail_nickname_pad)
                : getString(R.string.ac_userinfo_user_setting_detail_nickname);
        if (isInCountry) {
            item.serviceDescription = (getString(R.string.ac_ui_nick_name_des));
        }

        // A null or empty user name falls back to the "not written" text.
        String name = userInfo.getUserName();
        name = name == null ? "" : name;
        item.serviceDetail = name.isEmpty() ? getString(R.string.ac_userinfo_tips_no_write) : userInfo.getUserName();
        item.serviceDetailCol = R.color.coui_color_primary_color;
        item.showArrow = false;
        item.showLine = false;
        item.nodeId = "id_reddot_nick_name";
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Row with only a name, a divider and a red-dot node; it carries no link and no detail.
     */
    private ServiceParseInfo.ServiceParseItem dranoroService(UserProfileInfo userInfo) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -114;
        item.serviceName = getString(R.string.ac_userinfo_my_dranoro);
        item.showLine = true;
        item.nodeId = "id_reddot_dranoro";
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Flattens every group's serviceList into "remote" items that carry the group name, keeping
     * server order, and skips groups with a null list. Returns null for a null group or when
     * nothing results, for example two groups with empty lists, so both cases leave no cache.
     */
    private ServiceParseInfo parse(ServiceGroup serviceGroup) {
        if (serviceGroup == null) {
            return null;
        }
        List<ServiceParseInfo.ServiceParseItem> parseItems = new ArrayList<>();
        for (ServiceGroup.ServiceGroupsBean groupItem : serviceGroup.serviceGroups) {
            List<ServiceGroup.ServiceListBean> list = groupItem.serviceList;
            if (list == null) {
                continue;
            }
            for (ServiceGroup.ServiceListBean bean : list) {
                ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
                parseItem.groupName = groupItem.groupName;
                parseItem.serviceType = "remote";
                parseItem.serviceItem = bean;
                parseItems.add(parseItem);
            }
        }
        ServiceParseInfo parseInfo = null;
        // An empty result becomes null rather than an empty ServiceParseInfo, so the query
        // methods' null check covers it.
        if (parseItems.size() > 0) {
            parseInfo = new ServiceParseInfo();
            parseInfo.serviceItems = parseItems;
        }
        return parseInfo;
    }

    /**
     * Password group as a one-item list. Status FREE_PWD yields a set-password row with the
     * SET_PWD red dot and the modifyPassword action; any other status yields the reset row linking
     * to RESET_PASSWD. Among the local rows, only this item sets a groupName.
     */
    private List<ServiceParseInfo.ServiceParseItem> pdService(@NonNull UserProfileInfo userInfo) {
        List<ServiceParseInfo.ServiceParseItem> pdItems = new ArrayList<>();
        ServiceParseInfo.ServiceParseItem parse = new ServiceParseInfo.ServiceParseItem();
        parse.serviceType = "local";
        parse.groupName = getString(R.string.ac_userinfo_user_settings_user_psw_manager_lable);

        boolean noPsw = "FREE_PWD".equals(userInfo.getStatus());// 是否需要设置密码

        LinkDataAccount linkDataAccount;
        LinkDataAccount.LinkDetail linkDetail;
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        linkDataAccount = new LinkDataAccount();
        linkDetail = new LinkDataAccount.LinkDetail();
        item.serviceId = -104;
        if (noPsw) {
            item.showLine = true;
            item.serviceName = (getString(R.string.ac_ui_regs_set_password));
            item.serviceDetail = getString(R.string.ac_userinfo_error_login_guide_need_set_password);
            item.serviceDetailCol = R.color.color_setting_userinfo_8a000000;
            item.labelStatus = RedDotUtils.hasReddot("SET_PWD") ? "1" : "0";
            linkDetail.linkType = TYPE_CUSTOM;
            linkDetail.linkUrl = "modifyPassword";

        } else {
            item.showLine = true;
            item.serviceName = getString(R.string.ac_userinfo_activity_set_loginpwd_title);
            item.serviceDetail = "";
            item.serviceDetailCol = R.color.color_setting_userinfo_8a000000;
            // hasNeedScreenPass only changes the reset row's linkType; its linkUrl stays
            // RESET_PASSWD.
            if (mHasNeedScreenPass) {
                linkDetail.linkType = TYPE_NEED_SCREEN;
            } else {
                linkDetail.linkType = "NATIVE";
            }
            linkDetail.linkUrl = "RESET_PASSWD";
        }
        List<LinkDataAccount.LinkDetail> linkDetail1 = new ArrayList<>(1);
        linkDetail1.add(linkDetail);
        linkDataAccount.linkDetail = linkDetail1;
        item.linkInfo = linkDataAccount;
        parse.serviceItem = item;
        pdItems.add(parse);
        return pdItems;
    }

    /**
     * Privacy row added when mIsEurope is set; it has a divider but no link.
     */
    private ServiceParseInfo.ServiceParseItem privacyService(UserProfileInfo userInfo) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -117;
        item.serviceName = getString(R.string.ac_ui_uc_privacy_term1);
        item.showLine = true;
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Sex row. A null or empty value shows not-set, "0" and "1" map to the female and male texts,
     * and any other value leaves serviceDetail unset.
     */
    private ServiceParseInfo.ServiceParseItem sexService(@NonNull UserProfileInfo userInfo) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -112;
        item.serviceName = getString(R.string.ac_ui_activity_show_user_profile_usertab_sex);
        if (!TextUtils.isEmpty(userInfo.getSex())) {
            if (KEY_SEX_FEMALE.equalsIgnoreCase(userInfo.getSex())) {
                item.serviceDetail = (getString(R.string.ac_userinfo_activity_user_profile_usertab_female));
            } else if (KEY_SEX_MALE.equalsIgnoreCase(userInfo.getSex())) {
                item.serviceDetail = (getString(R.string.ac_userinfo_activity_user_profile_usertab_male));
            }
        } else {
            item.serviceDetail = (getString(R.string.ac_ui_regs_not_set));
        }
        item.serviceDetailCol = R.color.coui_color_primary_color;
        item.showArrow = false;
        item.showLine = false;
        item.nodeId = "id_reddot_sex";
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Third-party row; its single link has linkType NATIVE and no linkUrl.
     */
    private ServiceParseInfo.ServiceParseItem thirdService() {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";

        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        LinkDataAccount linkDataAccount;
        LinkDataAccount.LinkDetail linkDetail;
        item.serviceId = -103;
        item.serviceName = getString(R.string.facebook_authorize_title1);
        item.showLine = true;
        linkDataAccount = new LinkDataAccount();
        linkDetail = new LinkDataAccount.LinkDetail();
        List<LinkDataAccount.LinkDetail> linkDetail1 = new ArrayList<>(1);
        linkDetail.linkType = "NATIVE";
        linkDetail1.add(linkDetail);
        linkDataAccount.linkDetail = linkDetail1;

        item.linkInfo = linkDataAccount;
        item.nodeId = "id_reddot_third_party";

        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Description-only row with no name or link; its divider follows isFirst.
     */
    private ServiceParseInfo.ServiceParseItem userInfoDesService(UserProfileInfo userInfo, boolean isFirst) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -115;
        item.serviceDescription = getString(R.string.ac_userinfo_user_setting_detail_profile);

        item.showArrow = false;
        item.showLine = isFirst;
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Profile list in display order. Example: mIsExp and mIsEurope false, country CN, isOverSeaOP
     * false, showThird and secondEnter true, isShownRealName false, ADULT with childNum "2". The
     * rows are nickname, sex, birthday, mobile, email, emergency, third-party, child accounts and
     * address, plus feedback when no diff-account provider resolves: 9 or 10 rows.
     */
    private List<ServiceParseInfo.ServiceParseItem> userInfoService(@NonNull UserProfileInfo userInfo, boolean showThird, boolean secondEnter, boolean showDranoro, boolean isShownRealName, boolean isOverSeaOP) {
        List<ServiceParseInfo.ServiceParseItem> serviceParseItems = new ArrayList<>();
        // isOverSeaOP is passed as the nickname's isInCountry flag.
        serviceParseItems.add(nickNameService(userInfo, isOverSeaOP));

        // With isOverSeaOP false, the real-name row shows for the non-domestic build or any
        // country other than CN.
        if (!isOverSeaOP) {
            if (mIsExp || !(CHINA_TYPE.equalsIgnoreCase(userInfo.getCountry()))) {
                serviceParseItems.add(nameService(userInfo));
            }
        }
        if (!isOverSeaOP) {
            serviceParseItems.add(sexService(userInfo));
        }
        // Held in a variable so later steps can turn on its divider when a verify or address row
        // follows.
        ServiceParseInfo.ServiceParseItem birthdayService = birthdayService(userInfo);
        serviceParseItems.add(birthdayService);
        // The dranoro row is shown only on the first entry, and only when requested.
        if (!secondEnter && showDranoro) {
            serviceParseItems.add(dranoroService(userInfo));
        }
        serviceParseItems.add(mobileService(userInfo));
        serviceParseItems.add(emailService(userInfo));
        if (!isOverSeaOP) {
            serviceParseItems.add(emergencyService(userInfo, showThird));
        }
        // In Europe the third-party row appears only with isOverSeaOP; elsewhere showThird alone
        // decides.
        if (showThird && (!mIsEurope || isOverSeaOP)) {
            serviceParseItems.add(thirdService());
        }
        if (mIsEurope) {
            serviceParseItems.add(privacyService(userInfo));
        }
        // The verify row is appended after the privacy row, not next to the birthday row whose
        // divider it enables.
        if (isShownRealName) {
            serviceParseItems.add(verifyService(userInfo));
            birthdayService.serviceItem.showLine = true;
        }

        // The child row needs classifyByAge ADULT and a nonempty childNum. Integer.valueOf must
        // parse childNum as a decimal int, or it throws NumberFormatException.
        if ("ADULT".equals(userInfo.getClassifyByAge())) {
            if (!TextUtils.isEmpty(userInfo.getChildNum())) {
                serviceParseItems.add(childAccountMgrService(userInfo, Integer.valueOf(userInfo.getChildNum())));
            }
        }
        if (!mIsExp) {
            //国内才允许显示收获地址
            serviceParseItems.add(addressService());
            birthdayService.serviceItem.showLine = true;
        }
        // Resolves the diff-account provider through the router, and the injector call reports
        // this navigation with fixed labels. A non-null result must implement IDiffAccountProvider
        // for the cast to succeed; a null result is what enables the feedback row.
        Postcard iDiffAccountProvider = ARouter.getInstance().build("/diff_account/account_provider");
        Object navigation = iDiffAccountProvider.navigation();
        ARouterProviderInjector.injectNavigationInvoke(iDiffAccountProvider, "Account", "Info", "LocalServiceListDataSource", false);
        IDiffAccountProvider diffAccountProvider = (IDiffAccountProvider) navigation;

        // 意见反馈入口
        if (!mIsEurope && diffAccountProvider == null) {
            // Feedback row with fixed id -120, a divider and no link.
            ServiceParseInfo.ServiceParseItem feedback = new ServiceParseInfo.ServiceParseItem();
            feedback.serviceType = "local";
            ServiceGroup.ServiceListBean feedbackItem = new ServiceGroup.ServiceListBean();
            feedbackItem.serviceId = -120;
            feedbackItem.serviceName = getString(R.string.ac_address_uc_settings_feedback);
            feedbackItem.showLine = true;
            feedback.serviceItem = feedbackItem;
            serviceParseItems.add(feedback);
        }

        return serviceParseItems;
    }

    /**
     * Real-name verification row. The detail always reads unverified, and labelStatus follows the
     * VERIFY_REAL red dot.
     */
    private ServiceParseInfo.ServiceParseItem verifyService(UserProfileInfo userInfo) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -116;
        item.serviceName = getString(R.string.ac_userinfo_user_vefify);
        item.serviceDetail = getString(R.string.ac_userinfo_unverified);
        item.serviceDetailCol = R.color.coui_color_primary_color;
        item.showLine = false;
        if (RedDotUtils.hasReddot("VERIFY_REAL")) {
            item.labelStatus = "1";
        } else {
            item.labelStatus = "0";
        }
        item.nodeId = "id_reddot_realname_verify";
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Security list: contact rows, the password row, device-record rows when mIsExp is false and
     * showLogin is true, then cached remote rows. mCacheParseInfo is read at first activation, not
     * when this method is called.
     */
    public LiveData<Resource<ServiceParseInfo>> queryLocalSecurityList(@NonNull final UserProfileInfo userInfo,
                                                                       boolean showLogin,
                                                                       final boolean showThird) {

        return new SingleLiveEvent<Resource<ServiceParseInfo>>() {

            // Only the first onActive passes compareAndSet, so later activations, such as after an
            // observer stops and restarts, do not rebuild or re-emit the list.
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();

                if (started.compareAndSet(false, true)) {
                    ServiceParseInfo parseInfo = new ServiceParseInfo();
                    List<ServiceParseInfo.ServiceParseItem> parseItems = new ArrayList<>();

                    parseItems.addAll(contactService(userInfo, showThird));
                    parseItems.addAll(pdService(userInfo));
                    if (!mIsExp && showLogin) {
                        parseItems.addAll(deviceRecord());
                    }
                    if (mCacheParseInfo != null) {
                        parseItems.addAll(mCacheParseInfo.serviceItems);
                    }
                    parseInfo.serviceItems = parseItems;
                    // LiveData calls onActive on the main thread, which setValue requires.
                    setValue(Resource.success(parseInfo));
                }

            }

        };
    }

    /**
     * Synchronous call that returns only the password row in a fresh ServiceParseInfo, without
     * cached remote rows.
     */
    public ServiceParseInfo queryPdList(@NonNull final UserProfileInfo userInfo) {
        ServiceParseInfo parseInfo = new ServiceParseInfo();
        List<ServiceParseInfo.ServiceParseItem> parseItems = new ArrayList<>(pdService(userInfo));
        parseInfo.serviceItems = parseItems;
        return parseInfo;

    }

    //查询远程服务列表缓存
    public LiveData<ServiceParseInfo> queryRemoteListByCache() {

        // Unlike the other queries, this re-emits the current cache on every activation, including
        // null when nothing is saved.
        return new LiveData<ServiceParseInfo>() {
            @Override
            protected void onActive() {
                super.onActive();
                setValue(mCacheParseInfo);
            }
        };
    }


    /**
     * Profile list followed by cached remote rows, built once on first activation. isExit is
     * forwarded as secondEnter, so true leaves out the dranoro row.
     */
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull final UserProfileInfo userInfo,
                                                                  final boolean showThird,
                                                                  boolean isExit,
                                                                  boolean showDranoro,
                                                                  boolean isShownRealName,
                                                                  boolean isOverSeaOP) {
        return new SingleLiveEvent<Resource<ServiceParseInfo>>() {

            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();

                if (started.compareAndSet(false, true)) {
                    ServiceParseInfo parseInfo = new ServiceParseInfo();

                    List<ServiceParseInfo.ServiceParseItem> parseItems = new ArrayList<>();

                    parseItems.addAll(userInfoService(userInfo, showThird, isExit, showDranoro, isShownRealName, isOverSeaOP));
                    if (mCacheParseInfo != null) {
                        parseItems.addAll(mCacheParseInfo.serviceItems);
                    }
                    parseInfo.serviceItems = parseItems;
                    setValue(Resource.success(parseInfo));
                }
            }

        };
    }

    /**
     * Replaces the cache with the parsed group; a null group or one with no items clears it.
     */
    public void saveServiceList(ServiceGroup serviceGroup) {
        mCacheParseInfo = parse(serviceGroup);
    }

    /**
     * Variant of getString with format arguments and the same fallback on any exception.
     */
    private String getString(@StringRes int resId, Object... objArr) {
        String result;
        try {
            result = HtClient.get().getContext().getString(resId, objArr);
        } catch (Exception ignore) {
            result = "un know";
        }
        return result;
    }

}
