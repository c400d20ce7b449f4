package mapper;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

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

    public final AtomicInteger onlineDeviceCount = new AtomicInteger();

    public UserCenterState(Context context) {
        this.headerItem = new AcUserCenterHeaderItemBean(0);
    }

    /** The ssoid shown in the header; empty when the account has none. */
    public String formatSsoid(AcUserInfo info) {
        String ssoid = info.getSsoid();
        return TextUtils.isEmpty(ssoid) ? "" : ssoid;
    }
}
