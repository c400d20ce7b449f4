/*
 * Builds the screen for adding or editing one postal address, then saves or deletes it through the
 * activity-scoped SettingUserInfoViewModel. The address in addressEntity is the shared state: text
 * watchers copy typed values into it, the region picker result writes its region fields, and
 * saveAddress sets the tag and default flag before submitting. The country list loads silently in
 * onActivityCreated, and a tap on the region field either opens the picker with that cached list
 * or loads it first. Each tag view keeps its selected state as a Boolean view tag.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearEditText;
import com.heytap.nearx.uikit.widget.NearLoadingSwitch;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.data.request.SettingGetAddressListBean.AddressEntity;
import com.platform.usercenter.data.request.SettingGetAddressListBean.AddressRegion;
import com.platform.usercenter.data.request.SettingGetRegionListBean.CountryEntity;
import com.platform.usercenter.newcommon.PickContactActivity;
import com.platform.usercenter.support.dialog.AlertDialogs;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 添加地址地址界面
 */
public class SettingAddUserAddressFragment extends BaseUserInfoInjectFragment implements View.OnClickListener {
    /**
     * Factory handed to ViewModelProviders in onCreate to build the view model; nothing in this
     * class assigns it.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Read only in onActivityCreated: when true, the region field shows the country-selection hint
     * in place of its layout hint.
     */
    boolean showCountryCodeHint; //地区选择提示

    private Toolbar toolbar;
    private View defaultLayout;
    private NearLoadingSwitch defaultSwitch;
    private NearEditText contactInput;
    private NearEditText mobileInput;
    private NearEditText detailInput;
    private NearEditText regionInput;
    private TextView familyTag;
    private TextView companyTag;
    private TextView schoolTag;
    private TextView extraTag;
    private TextView extraTagEdit;
    private Button saveButton;

    private SettingUserInfoViewModel userInfoViewModel;
    /**
     * Null until onCreate reads the arguments, and replaced by a fresh entity in onActivityCreated
     * when none was passed. Watchers, the region result and saveAddress all change this one object
     * in place, and saveAddress sends its fields.
     */
    private AddressEntity addressEntity;
    /**
     * True when an entity came in the arguments; it only chooses the statistics event id in
     * saveAddress.
     */
    private boolean isEditMode; //修改model
    private boolean isFirstAdd; //首次新增
    /**
     * Passed unchanged to the region selector activity.
     */
    private boolean isChineseCountry; //中文省市区
    /**
     * Stays null until a load succeeds with a non-empty list. While it is null, a tap on the
     * region field starts a load instead of opening the picker.
     */
    private List<CountryEntity> countries; //地区数据源

    /**
     * Shared by all four inputs, so any change rechecks every field. Example: contact "A", mobile
     * "1", detail "x" and an empty region leave the button disabled and the entity untouched. Once
     * the region text appears, all three typed values are copied and the button is enabled. Region
     * text is not copied here because the region fields come from onActivityResult.
     */
    private TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(contactInput.getText())
                    || TextUtils.isEmpty(mobileInput.getText())
                    || TextUtils.isEmpty(detailInput.getText()) || TextUtils.isEmpty(regionInput.getText())) {
                saveButton.setEnabled(false);
            } else {
                addressEntity.contact = contactInput.getText().toString();
                addressEntity.mobile = mobileInput.getText().toString();
                addressEntity.detailAddress = detailInput.getText().toString();
                saveButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep Java defaults: a null entity and both flags false. The
        // true default for isChineseCountry applies only when a bundle exists without that key.
        Bundle args = getArguments();
        if (args != null) {
            addressEntity = args.getParcelable("EXTRA_USER_ADDRESS_UPDATE_ENTITY");
            isFirstAdd = args.getBoolean("EXTRA_USER_ADDRESS_FIRST_ADD", false);
            isChineseCountry = args.getBoolean("KEY_EXTRA_USER_ADDRESS_USER_COUNRY_CHINESE", true);
        }
        // Scoped to the activity, so this view model instance is shared with any other fragment of
        // the same activity that requests it.
        userInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_add_address, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.user_settings_address_modify);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::navigateBack);
        // The delete menu appears only for a passed-in entity with a non-empty addressId, since a
        // new address has nothing to delete.
        if (addressEntity != null && !TextUtils.isEmpty(addressEntity.addressId)) {
            toolbar.inflateMenu(R.menu.menu_del_address);
            toolbar.setOnMenuItemClickListener(this::onDeleteItemSelected);
        }
        initViews(view);
    }

    private void navigateBack(View v) {
        NavHostFragment.findNavController(this).navigateUp();
    }

    /**
     * Logs the delete statistics event and opens the confirmation dialog. Returning true marks the
     * menu click as handled.
     */
    private boolean onDeleteItemSelected(MenuItem item) {
        //BI上报
        new StatHelper.Builder()
                .logTag("102")
                .eventId("102303")
                .putInfo(StatHelper.KEY_TYPE, StatHelper.getType())
                .statistics();
        UCLogUtil.d("statistics 102303");
        confirmDelete();
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views found in initViews already exist here.
        if (showCountryCodeHint) {
            regionInput.setHint(R.string.select_country_code_title);
        }

        // 显示界面
        if (addressEntity == null) {
            // A new address gets an empty entity here so the watchers and the region result have
            // an object to write into. For a first address the default row is hidden, because
            // saveAddress forces it to default; otherwise the switch starts off.
            isEditMode = false;
            addressEntity = new AddressEntity(); //新增地址
            if (isFirstAdd) {
                defaultLayout.setVisibility(View.GONE);
            } else {
                defaultSwitch.setChecked(false);
            }
        } else {
            // Filling the fields sets their text, which fires inputWatcher, so the save button
            // state and the entity's text fields follow the filled values.
            isEditMode = true;
            setToolbarTitle(R.string.user_settings_address_modify);
            fillAddress(addressEntity); //填充编辑数据
        }

        //获取地区数据
        observeRegions(true);
    }

    private void setToolbarTitle(@StringRes int resId) {
        // The toolbar is only assigned in onViewCreated.
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(resId));
        }
    }

    private void initViews(@NonNull View rootView) {
        contactInput = Views.findViewById(rootView, R.id.add_addr_name);
        mobileInput = Views.findViewById(rootView, R.id.add_addr_mobile);
        detailInput = Views.findViewById(rootView, R.id.add_addr_detail);
        regionInput = Views.findViewById(rootView, R.id.add_addr_region);

        familyTag = Views.findViewById(rootView, R.id.add_addr_add_tag_family);
        companyTag = Views.findViewById(rootView, R.id.add_addr_add_tag_company);
        schoolTag = Views.findViewById(rootView, R.id.add_addr_add_tag_school);
        extraTag = Views.findViewById(rootView, R.id.add_addr_add_tag_extra);
        extraTagEdit = Views.findViewById(rootView, R.id.add_addr_add_tag_extra_edit);

        saveButton = Views.findViewById(rootView, R.id.add_addr_save);

        // Every tag view starts with a Boolean false tag. isTagSelected unboxes this tag, so a tag
        // view without one would fail there.
        familyTag.setTag(false);
        companyTag.setTag(false);
        schoolTag.setTag(false);
        extraTag.setTag(false);

        saveButton.setOnClickListener(this);
        familyTag.setOnClickListener(this);
        companyTag.setOnClickListener(this);
        schoolTag.setOnClickListener(this);
        extraTag.setOnClickListener(this);
        extraTagEdit.setOnClickListener(this);

        defaultLayout = Views.findViewById(rootView, R.id.add_addr_default);
        defaultSwitch = Views.findViewById(rootView, R.id.switcher);
        defaultLayout.setOnClickListener(this);

        Views.setViewClickListener(rootView, R.id.add_addr_jump2contact, this);
        Views.setViewClickListener(rootView, R.id.add_addr_region, this);

        /* 保存按钮状态 */
        contactInput.addTextChangedListener(inputWatcher);
        mobileInput.addTextChangedListener(inputWatcher);
        detailInput.addTextChangedListener(inputWatcher);
        regionInput.addTextChangedListener(inputWatcher);
        // The initial button state is computed once here, because the watchers only react to later
        // changes.
        saveButton.setEnabled(!TextUtils.isEmpty(contactInput.getText()) &&
                !TextUtils.isEmpty(mobileInput.getText()) &&
                !TextUtils.isEmpty(detailInput.getText()) &&
                !TextUtils.isEmpty(regionInput.getText()));

        // 地区选择，不允许直接编辑输入
        regionInput.setFocusable(false);

        // The three fixed tags begin unselected. extraTag is only tinted below, which keeps its
        // own add-style background.
        deselectTag(familyTag);
        deselectTag(companyTag);
        deselectTag(schoolTag);
        // 自定义标签背景适配主题色
        Drawable background = extraTag.getBackground();
        background = NearDrawableUtil.tintDrawable(background, ContextCompat.getColor(requireContext(),
                R.color.nx_color_primary_color));
        extraTag.setBackground(background);
        //联系人图标变色
        ImageView jumpIcon = rootView.findViewById(R.id.add_addr_jump2contact);
        Drawable jumpIconDrawable = jumpIcon.getDrawable();
        jumpIconDrawable = NearDrawableUtil.tintDrawable(jumpIconDrawable, ContextCompat.getColor(requireContext(),
                R.color.nx_color_primary_color));
        jumpIcon.setImageDrawable(jumpIconDrawable);
    }

    /**
     * preLoad is true when called from onActivityCreated, which fills the cache silently. It is
     * false after a region tap, so the picker opens once data arrives and errors are shown as a
     * toast.
     */
    private void observeRegions(boolean preLoad) {
        // Each call replaces the earlier observer, bound to the view lifecycle, on the country-list
        // LiveData.
        userInfoViewModel.getCountryList().removeObservers(getViewLifecycleOwner());
        userInfoViewModel.getCountryList().observe(getViewLifecycleOwner(),
                resource -> onRegionsLoaded(preLoad, resource));
    }

    /**
     * Only success and error statuses are handled; any other status does nothing. A successful but
     * null or empty list leaves countries unchanged and opens nothing. Only the first non-null
     * entry with id "CN" is flagged, because the loop stops there.
     */
    private void onRegionsLoaded(boolean preLoad, Resource<List<CountryEntity>> resource) {
        if (Resource.isSuccess(resource.status)) { //地区数据源加载成功
            if (!Utilities.isNullOrEmpty(resource.data)) {
                //把中国标识出来
                for (CountryEntity vo : resource.data) {
                    if (vo != null && "CN".equals(vo.id)) {
                        vo.isChinese = true;
                        break;
                    }
                }
                // The same list is stored, so the isChinese flag set above reaches the picker.
                countries = resource.data;
                if (!preLoad) { //预加载不跳转
                    openRegionSelector();
                }
            }
        } else if (Resource.isError(resource.status)) {
            if (!preLoad) { //预加载不打toast
                CustomToast.showToast(requireActivity(), resource.message);
            }
        }
    }

    /**
     * The list is copied into an ArrayList because the Intent extra needs that type. Request code
     * 756 must match the check in onActivityResult. Any exception while starting the activity is
     * only logged.
     */
    private void openRegionSelector() {
        try {
            Intent intent = new Intent(requireActivity(), SettingAddressRegionSelectActivity.class);
            intent.putParcelableArrayListExtra("EXTRA_SELECT_REGION_RESULT",
                    new ArrayList<>(countries));
            intent.putExtra("KEY_EXTRA_USER_ADDRESS_USER_COUNRY_CHINESE", isChineseCountry);
            startActivityForResult(intent, 756);
        } catch (Exception ex) {
            UCLogUtil.e("SettingAddUserAddressFragment", ex.getLocalizedMessage());
        }
    }

    /**
     * A null entity changes nothing. An empty region becomes "" in the field.
     */
    private void fillAddress(AddressEntity entity) {
        if (entity == null) {
            return;
        }
        contactInput.setText(entity.contact);
        mobileInput.setText(entity.mobile);
        regionInput.setText(!TextUtils.isEmpty(entity.getRegion()) ? entity.getRegion() : "");
        detailInput.setText(entity.detailAddress);

        // Hiding the row for an existing default address means saveAddress skips the switch and
        // keeps defaultAddress true.
        if (entity.defaultAddress) {
            defaultLayout.setVisibility(View.GONE);
        }
        // The three reserved markers map to the fixed tags, and any other non-empty text becomes
        // the custom tag. An empty tag resets the custom tag and clears its text.
        if (TextUtils.isEmpty(entity.tag)) {
            resetExtraTag();
            extraTag.setText(null);
        } else {
            if ("$family$".equals(entity.tag)) {
                selectFamilyTag();
            } else if ("$company$".equals(entity.tag)) {
                selectCompanyTag();
            } else if ("$school$".equals(entity.tag)) {
                selectSchoolTag();
            } else {
                setCustomTag(entity.tag);
            }
        }
    }

    /**
     * Marks the custom tag as selected, gives it the pressed background with 5dp vertical padding,
     * and shows its edit button. All three fixed tags are cleared.
     */
    private void setCustomTag(String tag) {
        deselectTag(familyTag);
        deselectTag(companyTag);
        deselectTag(schoolTag);
        extraTag.setTag(true);
        extraTag.setText(tag);
        extraTag.setPadding(extraTag.getPaddingLeft(), getResources().getDimensionPixelOffset(R.dimen.uc_5_dp),
                extraTag.getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.uc_5_dp));
        extraTag.setBackgroundResource(R.drawable.bg_address_tag_press_extra);
        extraTagEdit.setVisibility(View.VISIBLE);
    }

    // home标记
    private void selectFamilyTag() {
        // Leaves exactly one fixed tag selected and clears the custom tag; the two methods below
        // follow the same pattern.
        selectTag(familyTag);
        deselectTag(companyTag);
        deselectTag(schoolTag);
        resetExtraTag();
    }

    // company标记
    private void selectCompanyTag() {
        selectTag(companyTag);
        deselectTag(familyTag);
        deselectTag(schoolTag);
        resetExtraTag();
    }

    // school标记
    private void selectSchoolTag() {
        selectTag(schoolTag);
        deselectTag(familyTag);
        deselectTag(companyTag);
        resetExtraTag();
    }

    /**
     * Unboxes the Boolean view tag, so the view must already carry one, as set in initViews.
     */
    private boolean isTagSelected(TextView tagView) {
        return (boolean) tagView.getTag();
    }

    /**
     * Sets the flag and shows white text on the bubble background tinted with the primary color.
     */
    private void selectTag(TextView tagView) {
        tagView.setTag(true);
        tagView.setTextColor(getResources().getColor(R.color.nx_color_white));
        Drawable drawabl = getResources().getDrawable(R.drawable.bg_address_tag_press_green, null);
        drawabl = NearDrawableUtil.tintDrawable(drawabl, ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        tagView.setBackground(drawabl);
    }

    /**
     * AppConfig.monochromeTags chooses black text instead of primary-colored text. The background
     * is tinted with the light tint color, and the flag is cleared.
     */
    private void deselectTag(TextView tagView) {
        if (AppConfig.monochromeTags) {
            tagView.setTextColor(getResources().getColor(R.color.black));
        } else {
            tagView.setTextColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        }
        Drawable drawable = getResources().getDrawable(R.drawable.bg_address_tag_press_green, null);
        drawable = NearDrawableUtil.tintDrawable(drawable, ContextCompat.getColor(requireContext(),
                R.color.nx_color_tint_light_normal));
        tagView.setBackground(drawable);
        tagView.setTag(false);
    }

    /**
     * With no text, the custom tag gets its add-style background. With text, it takes the
     * deselected style but keeps the text, so a later tap can reselect it without the dialog. Both
     * cases clear the flag and hide the edit button.
     */
    private void resetExtraTag() {
        if (TextUtils.isEmpty(extraTag.getText())) {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_address_tag_extra_add, null);
            drawable = NearDrawableUtil.tintDrawable(drawable, ContextCompat.getColor(requireContext(),
                    R.color.nx_color_primary_color));
            extraTag.setBackground(drawable);
        } else {
            deselectTag(extraTag);
        }
        extraTag.setTag(false);
        extraTagEdit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_addr_jump2contact) {
            // The picked contact is passed to fillFromContact.
            PickContactActivity.launchPicker(requireActivity(), SettingAddUserAddressFragment.this::fillFromContact);
            return;
        } else if (id == R.id.add_addr_region) {
            // With no cached list, the load runs with preLoad false, which opens the picker once
            // data succeeds.
            if (countries == null) {
                observeRegions(false);
            } else {
                openRegionSelector();
            }
            return;
        } else if (id == R.id.add_addr_save) {
            saveAddress();
            return;
        } else if (id == R.id.add_addr_add_tag_family) {
            selectFamilyTag();
            return;
        } else if (id == R.id.add_addr_add_tag_company) {
            selectCompanyTag();
            return;
        } else if (id == R.id.add_addr_add_tag_school) {
            selectSchoolTag();
            return;
        } else if (id == R.id.add_addr_add_tag_extra) {
            // An empty custom tag opens the dialog to create one. An existing tag is simply
            // reselected.
            if (TextUtils.isEmpty(extraTag.getText())) {
                showCustomTagDialog(null);
            } else {
                setCustomTag(extraTag.getText().toString());
            }
            return;
        } else if (id == R.id.add_addr_add_tag_extra_edit) {
            showCustomTagDialog(extraTag.getText().toString());
            return;
        } else if (id == R.id.add_addr_default) {
            // A tap anywhere on the default row flips the switch.
            defaultSwitch.setChecked(!defaultSwitch.isChecked());
            return;
        } else {
            return;
        }
    }

    /**
     * optString gives "" for a missing key, so a missing name or number leaves the current text as
     * it is. Setting the text fires inputWatcher.
     */
    private void fillFromContact(JSONObject data) {
        if (data != null) {
            String name = data.optString("name");
            String tel = data.optString("tel");
            if (!TextUtils.isEmpty(tel)) {
                mobileInput.setText(tel);
            }
            if (!TextUtils.isEmpty(name)) {
                contactInput.setText(name);
            }
        }
    }

    /**
     * Builds a one-field dialog for the custom tag; a null defaultTag leaves the field empty. The
     * confirm button goes to onCustomTagConfirmed and the cancel button only dismisses.
     */
    private void showCustomTagDialog(String defaultTag) {
        NearEditText editText = (NearEditText) LayoutInflater.from(requireActivity())
                .inflate(R.layout.widget_single_edit_dialog, null);
        editText.setHint(R.string.add_address_tag_setting_hint);
        // The filter is set before setText, so a defaultTag longer than five characters is cut as
        // well.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        editText.setText(defaultTag);
        editText.forceFinishDetach();
        editText.requestFocus();
        FrameLayout parent = new FrameLayout(requireActivity());
        // Wraps the field with 24dp side padding and 10dp bottom padding inside the dialog.
        parent.setPadding(DisplayUtil.dp2px(requireActivity(), 24), 0,
                DisplayUtil.dp2px(requireActivity(), 24),
                DisplayUtil.dp2px(requireActivity(), 10));
        parent.addView(editText);
        AlertDialog dialog = AlertDialogs.createCustomViewDialog(requireActivity(),
                R.string.add_addr_tag_setting,
                parent, 0, true, true,
                R.string.activity_reset_password_bt_save, Gravity.CENTER,
                (dialogInterface, which) -> onCustomTagConfirmed(editText, dialogInterface, which),
                R.string.button_cancel, SettingAddUserAddressFragment::dismissDialog
        );

        if (!dialog.isShowing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(245); //dialog对话框在键盘状态下的显示
            Button btnOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // When the positive button is visible, it is enabled only while the field has text, so
            // an empty tag cannot be confirmed.
            if (btnOk != null && btnOk.getVisibility() == View.VISIBLE) {
                btnOk.setEnabled(!TextUtils.isEmpty(editText.getText()));
                editText.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        btnOk.setEnabled(!TextUtils.isEmpty(s));
                    }
                });
            }
        }
    }

    /**
     * Null text becomes "". setCustomTag already clears the three fixed tags, and the calls below
     * clear them again.
     */
    private void onCustomTagConfirmed(NearEditText editText, DialogInterface dialog, int which) {
        dialog.dismiss();
        setCustomTag(editText.getText() != null ? editText.getText().toString() : "");
        deselectTag(familyTag);
        deselectTag(companyTag);
        deselectTag(schoolTag);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The event id separates an edit from a new address. Tags are checked in the order family,
     * company, school, custom, and the first selected one wins. With none selected, the entity
     * keeps whatever tag it already had, and "none" is reported.
     */
    private void saveAddress() {
        final StatHelper.Builder builder = new StatHelper.Builder().logTag("102");
        if (isEditMode) {
            builder.eventId("102302");
            UCLogUtil.d("statistics 102302");
        } else {
            builder.eventId("103301");
            UCLogUtil.d("statistics 103301");
        }
        builder.putInfo(StatHelper.KEY_TYPE, StatHelper.getType());
        if (isTagSelected(familyTag)) {
            addressEntity.tag = "$family$";
            builder.putInfo(StatHelper.KEY_TAG, "home");
        } else if (isTagSelected(companyTag)) {
            addressEntity.tag = "$company$";
            builder.putInfo(StatHelper.KEY_TAG, "company");
        } else if (isTagSelected(schoolTag)) {
            addressEntity.tag = "$school$";
            builder.putInfo(StatHelper.KEY_TAG, "school");
        } else if (isTagSelected(extraTag)) {
            addressEntity.tag = extraTag.getText().toString();
            builder.putInfo(StatHelper.KEY_TAG, "custom");
        } else {
            builder.putInfo(StatHelper.KEY_TAG, "none");
        }
        // A first address is always saved as the default. Otherwise the switch is read only while
        // its row is visible. A hidden row keeps the entity's own value.
        if (isFirstAdd) { //首个地址，默认
            addressEntity.defaultAddress = true;
        } else {
            if (defaultLayout.getVisibility() == View.VISIBLE) {
                addressEntity.defaultAddress = defaultSwitch.isChecked();
            }
        }
        // Observed with the fragment as lifecycle owner. The builder is carried into the callback
        // so the result can be added to the same statistics event.
        userInfoViewModel.updateAddress(addressEntity.countryCode, addressEntity.countryName, addressEntity.addressId,
                addressEntity.contact, addressEntity.mobile,
                addressEntity.provinceId, addressEntity.provinceName,
                addressEntity.cityId, addressEntity.cityName,
                addressEntity.regionId, addressEntity.regionName,
                addressEntity.detailAddress, null,
                addressEntity.tag, addressEntity.defaultAddress
        ).observe(this, resource -> onSaveResult(builder, resource));
    }

    /**
     * Success reports the result and navigates back. Error reports the failure reason and shows an
     * HTTP error toast, with the code converted to a string. Other statuses are ignored.
     */
    private void onSaveResult(StatHelper.Builder builder, Resource<Boolean> resource) {
        if (Resource.isSuccess(resource.status)) {
            builder.putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_SUCCESS).statistics();
            Intent data = new Intent();
            data.putExtra("EXTRA_USER_ADDRESS_UPDATE_ENTITY", addressEntity);
            NavHostFragment.findNavController(this).navigateUp();
        } else if (Resource.isError(resource.status)) {
            builder.putInfo(StatHelper.KEY_REASON, "response is not success");
            builder.putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_FAIL).statistics();
            com.platform.usercenter.tools.ui.CustomToast.showHttpErrorToast(requireActivity(), resource.message, resource.code + "");
        }
    }

    //菜单栏onCreateOptionsMenu点击事件监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu id takes the same path as the toolbar delete item: log the statistics event,
        // then confirm.
        if (R.id.credits_market_menu == item.getItemId()) {
            //BI上报
            new StatHelper.Builder()
                    .logTag("102")
                    .eventId("102303")
                    .putInfo(StatHelper.KEY_TYPE, StatHelper.getType())
                    .statistics();
            UCLogUtil.d("statistics 102303");
            confirmDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void confirmDelete() {
        DialogInterface.OnClickListener listener = SettingAddUserAddressFragment.this::onDeleteConfirmed;

        String msg = getString(R.string.add_address_delete_warning);
        // The listener receives whichever button was pressed; onDeleteConfirmed decides from that.
        AlertDialogs.createConfirmDialog(requireActivity(), msg, listener).show();
    }

    private void onDeleteConfirmed(@NonNull DialogInterface dialog, int which) {
        dialog.dismiss();
        UCLogUtil.e("SettingAddUserAddressFragment", "which=" + which);
        // Deletion proceeds only for BUTTON_NEUTRAL. Any other button just dismisses the dialog.
        if (which != DialogInterface.BUTTON_NEUTRAL) {
            UCLogUtil.e("SettingAddUserAddressFragment", "BUTTON_NEUTRAL return ");
            return;
        }
        deleteAddress();
    }

    private void deleteAddress() {
        // Deletes by addressEntity.addressId and observes the result on the view lifecycle.
        userInfoViewModel.deleteAddress(addressEntity.addressId).observe(getViewLifecycleOwner(), resource -> onDeleteResult(resource));
    }

    /**
     * Success navigates back, and error shows the message as a toast. Other statuses are ignored.
     */
    private void onDeleteResult(@NonNull Resource<Boolean> resource) {
        if (Resource.isSuccess(resource.status)) {
            NavHostFragment.findNavController(this).navigateUp();
        } else if (Resource.isError(resource.status)) {
            CustomToast.showToast(requireActivity(), resource.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the region selector is handled, keyed by request code 756 from
        // openRegionSelector. A cancelled result or a missing intent is ignored.
        if (requestCode == 756
                && resultCode == Activity.RESULT_OK && data != null) { //地区选择返回
            AddressRegion region = data.getParcelableExtra("EXTRA_SELECT_REGION_RESULT");
            if (region != null) {
                // All eight region fields are overwritten together, so a level missing from the
                // picker result also replaces the old value. Setting the region text fires
                // inputWatcher, which may enable saving.
                addressEntity.countryCode = region.countryId;
                addressEntity.countryName = region.countryName;
                addressEntity.provinceId = region.provinceId;
                addressEntity.provinceName = region.provinceName;
                addressEntity.cityId = region.cityId;
                addressEntity.cityName = region.cityName;
                addressEntity.regionId = region.regionId;
                addressEntity.regionName = region.regionName;
                regionInput.setText(!TextUtils.isEmpty(region.getFormatRegion()) ? region.getFormatRegion() : "");
            }
        }
    }
}
