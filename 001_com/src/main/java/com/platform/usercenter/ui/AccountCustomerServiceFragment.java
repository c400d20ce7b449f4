/*
 * Shows the login screen's customer-service line. The text view gets a tinted end icon, and
 * outside the exp build a tap posts a SERVICE_CLICK fragment result and opens a URL with
 * ACTION_VIEW. The text itself is chosen from the locale, a config flag and injected brand flags.
 * All fields are filled by AccountCustomerServiceFragment_MembersInjector and read only in
 * onViewCreated and normalProcess. Lifecycle callbacks report to FragmentInjector before calling
 * super.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrovik.drawable.DrawableTintUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.R;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@IgnoreTrace
public class AccountCustomerServiceFragment extends BaseInjectFragment {
    /**
     * Config key whose value is a JSON array of package names, for example ["a.b","c.d"], which
     * getOrangeUIPackageList parses.
     */
    private static final String ORANGE_UI_PKG_LIST_KEY = "orangeUIPkgList";
    /**
     * Key of the fragment result, with an empty Bundle, posted on the parent fragment manager when
     * the text is tapped.
     */
    public static final String SERVICE_CLICK = "SERVICE_CLICK";

    private TextView mServiceTv;

    boolean isOrange;
    boolean isRed;
    String brandOrange;
    String brandRed;

    /**
     * When true, onViewCreated hides the view and returns before mServiceTv is looked up, so no
     * text, icon or click handling is set up.
     */
    boolean mIsOpen;

    boolean mIsExp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountCustomerServiceFragment");
        return inflater.inflate(R.layout.fragment_account_login_customer_service, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountCustomerServiceFragment");
        super.onViewCreated(view, savedInstanceState);

        if (mIsOpen) {
            view.setVisibility(View.GONE);
            return;
        }

        mServiceTv = view.findViewById(R.id.account_login_heytap_describe_tv);
        // Index 2 of the relative drawables is the end slot. Its drawable is tinted and put back
        // as the right drawable, and the other three slots are set to null.
        Drawable[] drawables = mServiceTv.getCompoundDrawablesRelative();
        drawables = mServiceTv.getCompoundDrawablesRelative();
        Drawable dstDrawable = DrawableTintUtil.tintDrawable(drawables[2], ContextCompat.getColor(requireContext(), R.color.color_80000000));
        mServiceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, dstDrawable, null);

        //是否中文转到中文
        UcConfigManager configManager = UcConfigManager.getInstance();
        // Defaults to true when the config has no value, so the Chinese-only text is used unless
        // the flag is turned off.
        boolean toZhCH = configManager.getValue("heytap_to_zh-cn", Boolean.TRUE, Boolean.class);
        // Two different flags are used here. The static UCRuntimeEnvironment.sIsExp decides icon
        // and click handling, while the injected mIsExp decides the text below. In the exp case
        // the icon is removed and no click listener is set.
        if (UCRuntimeEnvironment.sIsExp) {
            mServiceTv.setCompoundDrawables(null, null, null, null);
        } else {
            mServiceTv.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(XORUtils.encrypt("", 8));
                intent.setData(content_url);
                // The result is posted before the activity is started, so the parent is notified
                // even if the start does not succeed.
                getParentFragmentManager().setFragmentResult(SERVICE_CLICK, new Bundle());
                IPCInjector.injectStartActivity(requireActivity(), intent, "Account", "Login", "AccountCustomerServiceFragment", "startActivity", false);
            });
        }

        // For example, a zh_CN default locale with the flag true and mIsExp false shows
        // login_server_info_v3. en_US, zh_TW, or either flag the other way, falls through to
        // normalProcess.
        if (isZhch()) {
            if (toZhCH && !mIsExp) { // 只针对国内
                String strToshow = getString(com.platform.usercenter.account.R.string.login_server_info_v3);
                mServiceTv.setText(strToshow);
            } else {
                normalProcess();
            }
        } else {
            normalProcess();
        }
    }

    /**
     * Picks the brand text in a fixed order, and isOrange wins over isRed. Only the orange branch
     * chooses between two resources: account_login_server_info when the host package is in the
     * configured list, ac_ui_login_server_info otherwise. With neither flag set, the brand comes
     * from UCCommonXor8Provider.
     */
    private void normalProcess() {
        String strToshow;
        if (isOrange) {
            if (needShowOrangeUiStyle()) {
                strToshow = getString(R.string.account_login_server_info, brandOrange);
            } else {
                strToshow = getString(R.string.ac_ui_login_server_info, brandOrange);
            }
        } else {
            if (isRed) {
                strToshow = getString(R.string.ac_ui_login_server_info, brandRed);
            } else {
                String brand = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
                strToshow = getString(R.string.ac_ui_login_server_info, brand);
            }
        }
        mServiceTv.setText(strToshow);
    }

    /**
     * 是否中文平台
     */
    private boolean isZhch() {
        // Locale.equals compares language, country, script and variant, so only an exact zh_CN
        // default matches. zh_HK or a locale carrying a script tag does not.
        return Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE);
    }

    private boolean needShowOrangeUiStyle() {
        final String apkPkg = GlobalReqPackageManager.getInstance().getPackageName();
        final List<String> listPkg = getOrangeUIPackageList();
        // listPkg can be null when the config holds the JSON literal null, because Gson returns
        // null for it.
        if (apkPkg != null && listPkg != null
                && listPkg.contains(apkPkg)) return true;
        return false;
    }

    private List<String> getOrangeUIPackageList() {
        List<String> listPkg = new ArrayList<String>();
        try {
            String configPkg = UcConfigManager.getInstance().getValue(ORANGE_UI_PKG_LIST_KEY, "", String.class);
            if (!StringUtil.isEmpty(configPkg)) {
                listPkg = new Gson().fromJson(configPkg, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            // On a parse failure the error is logged and the empty list created above is returned.
            // Callers then see no packages instead of an exception.
            UCLogUtil.e(e.getMessage());
        }
        return listPkg;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountCustomerServiceFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountCustomerServiceFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountCustomerServiceFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountCustomerServiceFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountCustomerServiceFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountCustomerServiceFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountCustomerServiceFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountCustomerServiceFragment");
        super.onStop();
    }
}
