/*
 * Exposes third-party login features to other modules through a routed provider. init stores a
 * context and the repository. getThirdBindInfo turns the repository's bound-account list into a
 * JSON string, and startLogin forwards a login type over an event bus. parseData builds that JSON:
 * it starts from a fixed default list chosen by UCRuntimeEnvironment.sIsExp, fills in bind details
 * through readBindInfoList, then drops unbound entries whose type is unsupported or whose app is
 * not installed. init must run before getThirdBindInfo, because the mapping and parseData read
 * mContext and mRepository.
 */
package com.platform.usercenter.third.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IThirdProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;
import com.platform.usercenter.third.repository.IThirdLoginRepository;
import com.platform.usercenter.third.repository.ThirdLoginRepository;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@Route(path = "/third_login/third_login_provider", name = "三方登录对外暴露接口")
@IgnoreTrace
public class ThirdProvider implements IThirdProvider {
    public static final String TAG = "ThirdProvider";
    /**
     * Set only by init; used to resolve platform names and to check which packages are installed.
     */
    private Context mContext;
    private IThirdLoginRepository mRepository;

    /**
     * Builds the entries from three parallel arrays, so index i of types, names and icons
     * describes the same platform and the arrays must stay the same length. Each call creates new
     * objects, which matters because readBindInfoList writes bind data into them.
     */
    private List<ThirdAccountBindInfo> defaultList() {
        String[] types;
        String[] names;
        int[] icons;
        if (UCRuntimeEnvironment.sIsExp) {
            types = new String[]{AuthorizeConstants.AUTHORIZE_GG, AuthorizeConstants.AUTHORIZE_FB,
                    AuthorizeConstants.AUTHORIZE_LN};
            names = new String[]{mContext.getString(R.string.third_google_name_no_translation),
                    mContext.getString(R.string.third_facebook_name_no_translation),
                    mContext.getString(R.string.third_line_name_no_translation)};
            icons = new int[]{R.drawable.google_logo, R.drawable.facebook_login, R.drawable.line_login};
        } else {
            types = new String[]{AuthorizeConstants.AUTHORIZE_WX, AuthorizeConstants.AUTHORIZE_PENGUIN};
            names = new String[]{mContext.getString(R.string.third_wechat_name),
                    mContext.getString(R.string.third_qq_name)};
            icons = new int[]{R.drawable.wechat_login, R.drawable.qq_login};
        }

        List<ThirdAccountBindInfo> list = new ArrayList<>(types.length);

        for (int i = 0; i < types.length; i++) {
            ThirdAccountBindInfo thirdAccountBindInfo = new ThirdAccountBindInfo();
            thirdAccountBindInfo.type = types[i];
            thirdAccountBindInfo.thirdPlatformName = names[i];
            thirdAccountBindInfo.icon = icons[i];
            list.add(thirdAccountBindInfo);
        }

        return list;
    }

    private boolean isInstallQq(Context context) {
        return ApkInfoHelper.isExistPackage(context, "com.tencent.mobileqq");
    }

    private boolean isInstallWeChat(Context context) {
        return ApkInfoHelper.isExistPackage(context, "com.tencent.mm");
    }

    /**
     * Returns a JSON array string, or an empty string when every entry is filtered out. Example
     * with sIsExp false: the responses hold one PENGUIN binding, so data becomes [WX unbound,
     * PENGUIN bound]. If isInstallWeChat returns false, the WX entry is removed and only the bound
     * PENGUIN entry is serialized.
     */
    private String parseData(List<ListBindedInfoBean.Response> responses) {
        List<ThirdAccountBindInfo> data = new ArrayList<>();

        List<ThirdAccountBindInfo> defaultInfoList = defaultList();
        // 填进去data列表
        if (!responses.isEmpty()) {
            // 读取绑定信息
            readBindInfoList(defaultInfoList, responses, data);
        } else {
            // 没有绑定信息 直接使用默认列表
            data.addAll(defaultInfoList);
        }

        HashSet<String> supportTypes = new HashSet<>();

        // Each ThirdType's toString must equal a type string from the default list, or that entry
        // counts as unsupported below.
        List<ThirdType> thirdTypes = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class).supportType();
        ARouterProviderInjector.injectApiInvoke(thirdTypes, "Account", "Login", "ThirdProvider", "IThirdPartyLoginProvider", "supportType", false);
        // 支持的三方登录列表
        for (ThirdType tt : thirdTypes) {
            supportTypes.add(tt.toString());
        }

        boolean installWeChat = isInstallWeChat(mContext);
        boolean installQq = isInstallQq(mContext);
        // 判断是否支持 相关类型的登录方式
        Iterator<ThirdAccountBindInfo> it = data.iterator();
        while (it.hasNext()) {
            ThirdAccountBindInfo accountInfo = it.next();
            // A bound entry is never removed, even when its app is missing or its type is
            // unsupported. Unbound WX and PENGUIN entries also need their app installed.
            boolean remove =
                    (TextUtils.equals(AuthorizeConstants.AUTHORIZE_WX, accountInfo.type)
                            && !accountInfo.bind
                            && !installWeChat)
                            ||
                            (TextUtils.equals(AuthorizeConstants.AUTHORIZE_PENGUIN, accountInfo.type)
                                    && !accountInfo.bind
                                    && !installQq)
                            ||
                            (!supportTypes.contains(accountInfo.type) && !accountInfo.bind);
            if (remove) {
                it.remove();
            }
        }

        if (!data.isEmpty()) {
            return JsonUtils.arrayToString(data);
        }

        return "";
    }

    /**
     * Appends every default entry to data in default order. Each entry takes the first response
     * with the same type and is marked bound. Because of the break, a later response with a
     * duplicate type is ignored. Responses whose type has no default entry are dropped. The
     * entries are changed in place, not copied.
     */
    private void readBindInfoList(List<ThirdAccountBindInfo> defaultList,
                                  List<ListBindedInfoBean.Response> responses,
                                  List<ThirdAccountBindInfo> data) {
        for (ThirdAccountBindInfo def : defaultList) {
            for (ListBindedInfoBean.Response response : responses) {
                if (!TextUtils.equals(def.type, response.type)) {
                    continue;
                }
                String nickname = response.nickname;
                String avatarUrl = response.avatarUrl;
                String id = response.id;

                def.avatarUrl = avatarUrl;
                def.id = id;
                def.nickname = nickname;
                def.bind = true;
                break;
            }
            data.add(def);
        }
    }

    @Override
    public LiveData<Resource<String>> getThirdBindInfo() {
        // A success with data becomes a success carrying the JSON. A success with null data
        // matches neither branch and falls through to loading, as any other non-error status does.
        // Errors keep their code and message but drop the payload.
        Object result = Transformations.map(mRepository.queryThirdBindInfo(""), input -> {
            if (Resource.isSuccessed(input.status) && null != input.data) {
                return Resource.success(parseData(input.data));
            }
            if (Resource.isError(input.status)) {
                return Resource.error(input.code, input.message, null);
            }
            return Resource.loading(null);
        });
        ARouterProviderInjector.injectProviderApis(result, "Account", "Login", "ThirdProvider", "getThirdBindInfo", new ArrayList<>());
        return (LiveData<Resource<String>>) result;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mRepository = ThirdLoginRepository.getInstance();

        List<Object> list = new ArrayList<>();
        list.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "ThirdProvider", "init", list);
    }

    @Override
    public void startLogin(String type) {
        UCLogUtil.i(TAG, "startLogin type=" + type);
        // No login happens here; the type is only posted on the thirdEventStartLogin channel for
        // whichever observer handles it.
        LiveEventBus.get("thirdEventStartLogin", String.class).post(type);

        List<Object> list = new ArrayList<>();
        list.add(type);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "ThirdProvider", "startLogin", list);
    }
}
