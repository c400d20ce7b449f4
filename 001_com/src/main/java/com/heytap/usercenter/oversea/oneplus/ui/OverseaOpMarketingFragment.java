/*
 * Shows a marketing subscription switch on a preference screen and keeps it in step with the
 * server through DiffOpAccountViewModel. onAttach builds the ViewModel factory by hand from the
 * client component's Retrofit and storage repository and stores it through the members injector.
 * That must happen before onCreate, which reads mFactory to get the activity-scoped ViewModel.
 * onViewCreated adds a footer, wires the switch and loads its state with opSubscribeQuery; a
 * toggle goes through opSubscribeChange and the switch moves only once the server answers.
 */
package com.heytap.usercenter.oversea.oneplus.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.heytap.usercenter.oversea.oneplus.R;
import com.heytap.usercenter.oversea.oneplus.api.OpAuthApi;
import com.heytap.usercenter.oversea.oneplus.api.OpRefreshTokenApi;
import com.heytap.usercenter.oversea.oneplus.api.OpSubscribeApi;
import com.heytap.usercenter.oversea.oneplus.repository.OpAuthRepository_Factory;
import com.heytap.usercenter.oversea.oneplus.repository.OpRefreshTokenRepository_Factory;
import com.heytap.usercenter.oversea.oneplus.repository.OpSubscribeRepository_Factory;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpAuthDataSource;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpRefreshTokenDataSource;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpSubscribeDataSource;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModel;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModelFactory_Factory;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModel_Factory;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.support.ui.BasePreferenceFragment;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.Preconditions;

import java.util.Collections;

import retrofit2.Retrofit;

/**
 * @Tags 营销开关
 */
@Route(name = "营销开关", path = "/diff_oversea_op/marketing")
@VisitPage
public class OverseaOpMarketingFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

    private static final String TAG = "OverseaOpMarketingFragment";

    private static final String MARKETING_DESC = "key_preference_marketing_desc";
    private static final String MARKETING_CATEGORY = "key_preference_marketing_category";
    /**
     * Key of the switch in preference_op_marketing_fragment; looked up in onViewCreated.
     */
    private static final String MARKETING = "key_preference_marketing";

    /**
     * Package-private so OverseaOpMarketingFragment_MembersInjector can assign it.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Scoped to the host activity, so repeated lookups from that activity return the same
     * instance.
     */
    private DiffOpAccountViewModel mDiffOpAccountViewModel;
    private COUISwitchPreference mPreferenceMarketing;

    @Override
    public void onAttach(@NonNull Context context) {
        // The older DiffOpAccountComponent (which also injects four older activity copies) is not
        // built: the factory is made here from the same pieces it used.
        HtClientComponent client = AccountInject.getInstance().getClientComponent();
        // Every Api interface is created from this one Retrofit; the factory's map has a single
        // entry, whose provider builds DiffOpAccountViewModel from the refresh-token, auth and
        // subscribe repositories plus a ProtocolHelper.
        Retrofit retrofit = client.getRetrofit();
        OverseaOpMarketingFragment_MembersInjector.injectMFactory(this, DiffOpAccountViewModelFactory_Factory.newInstance(
                Collections.singletonMap(DiffOpAccountViewModel.class, () -> DiffOpAccountViewModel_Factory.newInstance(
                        OpRefreshTokenRepository_Factory.newInstance(new OpRefreshTokenDataSource(retrofit.create(OpRefreshTokenApi.class)), client.storageRepository()),
                        OpAuthRepository_Factory.newInstance(new OpAuthDataSource(retrofit.create(OpAuthApi.class))),
                        new ProtocolHelper(),
                        OpSubscribeRepository_Factory.newInstance(new OpSubscribeDataSource(retrofit.create(OpSubscribeApi.class)))))));
        // mFactory is set before super.onAttach and so before onCreate, which needs it.
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDiffOpAccountViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(DiffOpAccountViewModel.class);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_op_marketing_fragment, rootKey);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A switch preference delivers its new state as a Boolean.
        final boolean value = (boolean) newValue;
        // Each toggle starts a new request and a new observer tied to the view lifecycle.
        mDiffOpAccountViewModel.opSubscribeChange(value).observe(getViewLifecycleOwner(), opSubscribeChangeResponseResource -> {
            if (Resource.isSuccessed(opSubscribeChangeResponseResource.status)) {
                mPreferenceMarketing.setChecked(value);
            } else if (Resource.isError(opSubscribeChangeResponseResource.status)) {
                mPreferenceMarketing.setChecked(!value);
            }
        });
        // Returning false rejects the immediate change; the observer then sets value on success or
        // !value, the state before the toggle, on error.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the host activity's text_foot view when that layout has one.
        TextView footer = requireActivity().findViewById(R.id.text_foot);
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }

        // A non-selectable footer row placed by order 101 relative to the other preferences.
        Preference h = new COUIPreference(requireActivity());
        h.setSelectable(false);
        h.setLayoutResource(R.layout.ac_address_pager_footer_preference);
        h.setOrder(101);
        getPreferenceScreen().addPreference(h);

        // Fails at once if the XML lacks the switch key.
        mPreferenceMarketing = Preconditions.checkNotNull(findPreference(MARKETING));
        mPreferenceMarketing.setOnPreferenceChangeListener(this);
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Loads the current subscription state; an error shows a toast only when it carries a
        // non-empty message.
        mDiffOpAccountViewModel.opSubscribeQuery().observe(getViewLifecycleOwner(), opSubscribeQueryResourceResource -> {
            if (Resource.isSuccessed(opSubscribeQueryResourceResource.status)) {
                mPreferenceMarketing.setChecked(opSubscribeQueryResourceResource.data.getSubscribed());
            } else if (Resource.isError(opSubscribeQueryResourceResource.status)
                    && !TextUtils.isEmpty(opSubscribeQueryResourceResource.message)) {
                CustomToast.showToast(requireActivity(), opSubscribeQueryResourceResource.message);
            }
        });
    }
}
