/*
 * Lets the user pick a country, then a province, city and region, from a country tree passed in
 * the launching intent, and returns the choices as one AddressRegion result. The activity owns the
 * single AddressRegion being built. Each RegionFragment level writes its pick into that shared
 * object through the activity reference it keeps from onAttach, then asks the activity either to
 * push the next level or to finish with the result. Every level replaces the container fragment
 * and is added to the back stack, so Back pops one level at a time until the first level is
 * showing, and then closes the activity. When the intent flags a Chinese user, the flow skips the
 * country list and opens on the provinces of the first country marked isChinese.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.platform.usercenter.account.R;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.request.SettingGetAddressListBean.AddressRegion;
import com.platform.usercenter.data.request.SettingGetRegionListBean.BaseRegionEntity;
import com.platform.usercenter.data.request.SettingGetRegionListBean.CityEntity;
import com.platform.usercenter.data.request.SettingGetRegionListBean.CountryEntity;
import com.platform.usercenter.data.request.SettingGetRegionListBean.ProviceEntity;
import com.platform.usercenter.newcommon.widget.ListItemBackgrounds;
import com.platform.usercenter.utils.TranslucentBarUtil;

import java.util.ArrayList;

public class SettingAddressRegionSelectActivity extends AppCompatActivity {
    /**
     * Country tree from the intent extra. It is not written to outState, so restoreState reads it
     * from the intent again.
     */
    private ArrayList<CountryEntity> countries;
    /**
     * Set only when the Chinese start skips the country list. finishWithResult uses it to fill in
     * a missing country id or name.
     */
    private CountryEntity selectedCountry;
    /**
     * Defaults to true when the extra is absent. Fragments read it to decide whether the
     * change-country menu item shows on the province level.
     */
    private boolean isChineseCountry;
    /**
     * The selection being built. Fragments write its fields directly, and it is the only state
     * saved in onSaveInstanceState.
     */
    private AddressRegion addressRegion = new AddressRegion();
    /**
     * Passed into every new fragment's arguments as its starting menu visibility. Each fragment
     * recomputes its own copy in onResume.
     */
    private boolean menuShowType = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_select_region);
        TranslucentBarUtil.toStatusbarLight(getWindow(), this);
        // On first launch the intent is read and the first level is pushed. On recreation the
        // fragment manager restores the shown fragments itself, so only the data is reloaded here.
        if (savedInstanceState == null) {
            handleIntent();
        } else {
            restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the partial selection is saved. The country list comes back from the intent.
        outState.putParcelable("saved_address_region", addressRegion);
    }

    private void restoreState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Reads the same extras as handleIntent, but pushes no fragment because the restored back
        // stack is already in place.
        countries = intent.getParcelableArrayListExtra("EXTRA_SELECT_REGION_RESULT");
        isChineseCountry = intent.getBooleanExtra("KEY_EXTRA_USER_ADDRESS_USER_COUNRY_CHINESE", true);
        AddressRegion saved = savedInstanceState.getParcelable("saved_address_region");
        // Keeps the freshly created empty AddressRegion if nothing was saved.
        if (saved != null) {
            addressRegion = saved;
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        countries = intent.getParcelableArrayListExtra("EXTRA_SELECT_REGION_RESULT");
        isChineseCountry = intent.getBooleanExtra("KEY_EXTRA_USER_ADDRESS_USER_COUNRY_CHINESE", true);
        // With a null or empty list there is nothing to pick, so the screen closes without setting
        // a result.
        if (Utilities.isNullOrEmpty(countries)){
            finish();
            return;
        }
        if (isChineseCountry) {
            // locate the Chinese country first and show its provinces.
            for (int i = 0; i < countries.size(); i++) {
                CountryEntity country = countries.get(i);
                if (country.isChinese) {
                    selectedCountry = country;
                    addressRegion.countryId = country.id;
                    addressRegion.countryName = country.name;
                    // The country id and name are recorded up front because the user never taps a
                    // country on this path. The first screen appears without animation.
                    showProvinceList(country.provices,false);
                    break;
                }
            }
        } else {
            // not Chinese: start from the country list
            showCountryList(countries,false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // The first level is also added to the back stack, so a count of 1 means the first level
        // is showing. Popping it would leave an empty container, so the activity is closed
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // back event.
            getSupportFragmentManager().popBackStack();
        } else {
            // parent back event,finish self activity.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The change-country item clears every pick and pushes the country list, with animation,
        // on top of the current stack.
        if (item.getItemId() == R.id.action_bottom) {
            addressRegion.clear();
            showCountryList(countries,true);
        }else if(item.getItemId() == android.R.id.home){
            handleBack();
        }

        // Always defers to the superclass, so the returned value comes from it even for items
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does the same as the menu branch, with a null guard. The fragment toolbar menu calls it.
     */
    private void resetToCountryList() {
        if (addressRegion != null) {
            addressRegion.clear();
        }
        showCountryList(countries,true);
    }

    private void showCountryList(ArrayList<CountryEntity> countries, boolean isAnim) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_menu_show_type", menuShowType);
        if (AppConfig.debugMode) {
            bundle.putInt("extra_title", R.string.select_country_code_title);
        } else {
            bundle.putInt("extra_title", R.string.add_addr_select_region_change_counry);
        }
        // The country fragment's arguments, including the debug-dependent title, come from
        // newCountryInstance. replaceFragment gets a null bundle, so those arguments are kept.
        RegionFragment regionFragment = RegionFragment.newCountryInstance(menuShowType,countries);
        replaceFragment(regionFragment, R.id.container, null, isAnim);
    }

    private void showProvinceList(ArrayList<ProviceEntity> provinces, boolean isAnim) {
        // Sets the activity title. The fragment toolbar takes its own title from the fragment
        // arguments.
        setTitle(R.string.add_addr_hint_select_region);
        RegionFragment regionFragment = RegionFragment.newProvinceInstance(menuShowType,provinces);
        replaceFragment(regionFragment, R.id.container, null, isAnim);
    }

    private void showCityList(ArrayList<CityEntity> cities) {
        // City and region levels are only reached by a tap, so they always animate.
        RegionFragment regionFragment = RegionFragment.newCityInstance(menuShowType,cities);
        replaceFragment(regionFragment, R.id.container, null, true);
    }

    private void showRegionList(ArrayList<BaseRegionEntity> regions) {
        RegionFragment regionFragment = RegionFragment.newRegionInstance(menuShowType,regions);
        replaceFragment(regionFragment, R.id.container, null, true);
    }

    private void finishWithResult() {
        // Fills the country fields from the preselected Chinese country when either field is
        // empty. For example, on a Chinese start where the picked province has no cities, the
        // result still carries that country's id and name.
        if (selectedCountry != null && (TextUtils.isEmpty(addressRegion.countryId) || TextUtils.isEmpty(addressRegion.countryName))) {
            addressRegion.countryName = selectedCountry.name;
            addressRegion.countryId = selectedCountry.id;
        }
        Intent i = new Intent();
        // Uses the same extra key as the input list, but here it holds a single AddressRegion.
        i.putExtra("EXTRA_SELECT_REGION_RESULT", addressRegion);
        setResult(Activity.RESULT_OK, i);
        finish();
    }



    /**
     * Fragment显示
     */
    public void replaceFragment(Fragment fragment, int containerId, Bundle bundle, boolean useAnim) {
        // A null fragment is ignored silently.
        if (fragment == null) {
            return;
        }
        // A non-null bundle would replace the arguments set by the factory methods. Every caller
        // in this activity passes null.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        try {
            if (useAnim) {
                // The four animations are, in order, enter, exit, pop-enter and pop-exit, so going
                // back plays the right-side pair.
                ft.setCustomAnimations(com.platform.usercenter.data.R.anim.push_left_in,
                        com.platform.usercenter.data.R.anim.push_left_out,
                        com.platform.usercenter.data.R.anim.push_right_in,
                        com.platform.usercenter.data.R.anim.push_right_out);
            }
            // Every replace goes on the back stack, including the first. This is why handleBack
            // compares the count with 1.
            ft.replace(containerId, fragment).addToBackStack(null);
            // Lets the commit go through even after the state has been saved, for example when a
            // tap arrives after onSaveInstanceState. The change may then be lost if the activity
            // is recreated.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one level of the picker. The type code in its arguments chooses the element type, the
     * title and what a tap does.
     */
    public static class RegionFragment extends Fragment {

        /**
         * Cast in onAttach. Attaching this fragment to any other activity throws
         * ClassCastException.
         */
        private SettingAddressRegionSelectActivity activity;
        private Toolbar toolbar;
        private ListView listView;
        /**
         * Taken from the arguments in loadRegionList, which runs from onCreateView. It is
         * therefore set before onResume reads it.
         */
        private int regionType;
        private boolean menuShowType;
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            activity = (SettingAddressRegionSelectActivity) context;
        }

        static RegionFragment newCountryInstance(boolean isMenuShow,ArrayList<CountryEntity> countries) {
            Bundle args = new Bundle();
            args.putBoolean("extra_menu_show_type", isMenuShow);
            if (AppConfig.debugMode) {
                args.putInt("extra_title", R.string.select_country_code_title);
            } else {
                args.putInt("extra_title", R.string.add_addr_select_region_change_counry);
            }
            // 413 marks the country level. loadRegionList, onResume and onRegionItemClick all
            // branch on this code.
            args.putInt("EXTRA_REGION_TYPE", 413);
            args.putParcelableArrayList("EXTRA_SELECT_REGION_RESULT", countries);
            return newInstance(args);
        }

        private static RegionFragment newInstance(Bundle args) {
            RegionFragment fragment = new RegionFragment();
            fragment.setArguments(args);
            return fragment;
        }

        static RegionFragment newProvinceInstance(boolean isMenuShow,ArrayList<ProviceEntity> provices) {
            Bundle args = new Bundle();
            args.putBoolean("extra_menu_show_type", isMenuShow);
            // The province level always carries its title. The city and region factories put none.
            args.putInt("extra_title", R.string.add_addr_hint_select_region);
            args.putInt("EXTRA_REGION_TYPE", 414);
            args.putParcelableArrayList("EXTRA_SELECT_REGION_RESULT", provices);
            return newInstance(args);
        }

        static RegionFragment newCityInstance(boolean isMenuShow,ArrayList<CityEntity> cities) {
            Bundle args = new Bundle();
            args.putBoolean("extra_menu_show_type", isMenuShow);
            // With no title extra, getInt returns 0 and setToolbarTitle is skipped, so the toolbar
            // keeps the default title set in initViews.
            args.putInt("EXTRA_REGION_TYPE", 415);
            args.putParcelableArrayList("EXTRA_SELECT_REGION_RESULT", cities);
            return newInstance(args);
        }

        static RegionFragment newRegionInstance(boolean isMenuShow,ArrayList<BaseRegionEntity> regions) {
            Bundle args = new Bundle();
            args.putBoolean("extra_menu_show_type", isMenuShow);
            args.putInt("EXTRA_REGION_TYPE", 416);
            args.putParcelableArrayList("EXTRA_SELECT_REGION_RESULT", regions);
            return newInstance(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_select_net_location, container, false);
            // initViews must run first, because loadRegionList sets the title on the toolbar and
            // the adapter on the list view.
            initViews(root);
            loadRegionList();
            return root;
        }


        @Override
        public void onResume() {
            super.onResume();
            // Only the province level (414) can show the change-country item, and updateMenuState
            // also requires a Chinese user.
            if (regionType == 414) {
                updateMenuState(true);
            }else {
                updateMenuState(false);
            }

        }

        private void updateMenuState(boolean provinceStep) {
            if (provinceStep && (((SettingAddressRegionSelectActivity)requireActivity()).isChineseCountry)) {
                menuShowType = true;
            } else {
                menuShowType = false;
            }
            updateMenuItem(menuShowType);
        }

        private void loadRegionList() {
            Bundle args = getArguments();
            if (args == null) {
                UCLogUtil.i("RegionFragment", "bundle is null return");
                return;
            }
            // A missing type reads as 0, which falls to the last branch below and is treated as a
            // region list.
            regionType = args.getInt("EXTRA_REGION_TYPE");
            menuShowType = args.getBoolean("extra_menu_show_type",false);
            int titleResid = args.getInt("extra_title");
            // A title of 0 means no title extra was given.
            if (titleResid > 0)
                setToolbarTitle(titleResid);

            RegionAdapter adapter;
            //显示国家列表
            if (regionType == 413) {
                ArrayList<CountryEntity> countries = args.getParcelableArrayList("EXTRA_SELECT_REGION_RESULT");
                adapter = new RegionAdapter<>(413, countries);

            } else if (regionType == 414) { // 显示省份
                ArrayList<ProviceEntity> provinces = args.getParcelableArrayList("EXTRA_SELECT_REGION_RESULT");
                adapter = new RegionAdapter<>(414, provinces);

            } else if (regionType == 415) { // 显示城市
                ArrayList<CityEntity> cities = args.getParcelableArrayList("EXTRA_SELECT_REGION_RESULT");
                adapter = new RegionAdapter<>(415, cities);
            } else { // 显示Region
                ArrayList<BaseRegionEntity> regions = args.getParcelableArrayList("EXTRA_SELECT_REGION_RESULT");
                adapter = new RegionAdapter<>(416, regions);
            }
            bindAdapter(adapter);
        }

        private void bindAdapter(RegionAdapter adapter) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this::onRegionItemClick);
        }

        private void onRegionItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads from the list's own adapter, which wraps RegionAdapter together with the
            // header space, so the position lines up with the rows. A tap on the header returns
            // null, fails the instanceof check and is ignored.
            Object item = listView.getAdapter().getItem(position);
            if (item instanceof BaseRegionEntity) {
                if (regionType == 413) { // 显示国家列表
                    CountryEntity country = (CountryEntity) item;
                    activity.addressRegion.countryId = country.id;
                    activity.addressRegion.countryName = country.name;
                    if (!Utilities.isNullOrEmpty(country.provices)) {
                        activity.showProvinceList(country.provices,true);
                    }
                    else {
                        // A country without provinces ends the flow. The lower fields are nulled
                        // so that choices from an earlier, deeper pass do not leak into the
                        // result.
                        activity.addressRegion.provinceId = null;
                        activity.addressRegion.provinceName = null;
                        activity.addressRegion.cityId = null;
                        activity.addressRegion.cityName = null;
                        activity.addressRegion.regionId = null;
                        activity.addressRegion.regionName = null;
                        activity.finishWithResult();
                    }
                } else if (regionType == 414) { // 显示省份
                    ProviceEntity provice = (ProviceEntity) item;
                    activity.addressRegion.provinceId = provice.id;
                    activity.addressRegion.provinceName = provice.name;
                    if (!Utilities.isNullOrEmpty(provice.cities)) {
                        activity.showCityList(provice.cities);
                    }
                    else {
                        // The province is the last level here. The city and region fields are
                        // cleared before finishing.
                        activity.addressRegion.cityId = null;
                        activity.addressRegion.cityName = null;
                        activity.addressRegion.regionId = null;
                        activity.addressRegion.regionName = null;
                        activity.finishWithResult();
                    }
                } else if (regionType == 415) { // 显示城市
                    CityEntity city = (CityEntity) item;
                    activity.addressRegion.cityId = city.id;
                    activity.addressRegion.cityName = city.name;
                    // A city with sub-regions goes one level deeper. Otherwise the region fields
                    // are cleared and the flow ends.
                    if (!Utilities.isNullOrEmpty(city.regions)) {
                    activity.showRegionList(city.regions);
                    }
                    else{
                        activity.addressRegion.regionId = null;
                        activity.addressRegion.regionName = null;
                        activity.finishWithResult();
                    }
                } else if (regionType == 416) { // 显示Region
                    BaseRegionEntity region = (BaseRegionEntity) item;
                    // The region level is the deepest, so a pick here always finishes.
                    activity.addressRegion.regionId = region.id;
                    activity.addressRegion.regionName = region.name;
                    activity.finishWithResult();
                }
            }
        }

        private void initViews(View root) {
            listView = (ListView) Views.findViewById(root, R.id.province_city_list);
            // A Space header of height NXM4 adds a gap above the first row. Because of it, list
            // positions are offset by one from the adapter positions.
            Space space = new Space(root.getContext());
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.NXM4));
            space.setLayoutParams(lp);
            listView.addHeaderView(space);
            toolbar = (Toolbar) Views.findViewById(root, R.id.toolbar);
            toolbar.setTitle(R.string.add_addr_hint_select_region);
            toolbar.inflateMenu(R.menu.menu_ifroom_select_region);
            toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
            toolbar.getMenu().findItem(R.id.action_bottom).setTitle(R.string.add_addr_select_region_change_counry);
            // menuShowType still holds its default false here, because loadRegionList runs after
            // initViews. onResume sets the real visibility.
            toolbar.getMenu().findItem(R.id.action_bottom).setVisible(menuShowType);
            toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);

        }

        /**
         * Any toolbar menu item resets the flow to the country list.
         */
        private boolean onMenuItemClick(MenuItem item) {
            ((SettingAddressRegionSelectActivity) requireActivity()).resetToCountryList();
            return true;
        }

        private void onNavigationClick(View navView) {
            ((SettingAddressRegionSelectActivity)requireActivity()).handleBack();
        }

        private void setToolbarTitle(int resid) {
            if (toolbar != null) {
                toolbar.setTitle(resid);
            }
        }

        private void updateMenuItem(boolean isShow) {
            if (toolbar != null) {
                // Besides changing the toolbar item, this invalidates the activity options menu so
                // it is rebuilt too.
                toolbar.getMenu().findItem(R.id.action_bottom).setVisible(isShow);
                toolbar.getMenu().findItem(R.id.action_bottom).setTitle(R.string.add_addr_select_region_change_counry);
                requireActivity().invalidateOptionsMenu();
            }
        }

        /**
         * Lists elements that getView casts to BaseRegionEntity to read their name.
         */
        private class RegionAdapter<T> extends BaseAdapter {
            ArrayList<T> items;
            private int regionType;

            RegionAdapter(int mRegionType, ArrayList<T> mItems) {
                regionType = mRegionType;
                items = mItems;
            }

            @Override
            public int getCount() {
                // A null list is counted as empty.
                return Utilities.isNullOrEmpty(items) ? 0 : items.size();
            }

            @Override
            public Object getItem(int position) {
                // With a null or empty list this returns null, so getView leaves the row text
                // unset.
                return Utilities.isNullOrEmpty(items) ? null : items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RegionViewHolder holder;
                View view;
                if (convertView == null) {
                    holder = new RegionViewHolder();
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_common_list_single_item, parent, false);
                    holder.text = (TextView) Views.findViewById(view, R.id.text_item);
                    holder.divider = (ImageView) Views.findViewById(view, R.id.problem_check_item_divider);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (RegionViewHolder) view.getTag();
                }

                // A lone row gets the full background. Otherwise the position and count choose the
                // row background and divider.
                if (getCount() == 1) {
                    view.setBackgroundResource(R.drawable.nx_listitem_backgroud_full);
                } else {
                    ListItemBackgrounds.setItemBackground(view, holder.divider, position, getCount());
                }
                BaseRegionEntity region = (BaseRegionEntity) getItem(position);
                if (region != null) {
                    holder.text.setText(region.name);
                }

                return view;
            }

            /**
             * Caches the row views on the view tag so that recycled rows skip the lookups.
             */
            private class RegionViewHolder {
                TextView text;
                ImageView divider;
            }

        }
    }
}
