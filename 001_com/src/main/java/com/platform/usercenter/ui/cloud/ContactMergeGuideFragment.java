/*
 * Lets the user choose how local and cloud contacts are combined, from three checkbox preferences
 * that exclude each other: merge both, keep local, or keep cloud. The choice is reported through
 * the activity-scoped CloudFindPhoneViewModel. onCreatePreferences reads the ContactQueryByCloud
 * argument, inflates the preferences and registers a home key listener. onViewCreated then fetches
 * the view model, checks the merge option by default and publishes its summary. Each click goes
 * through updateStrategy, which unchecks the other two options, records selectedType and posts a
 * CloudMergeContactBean for display. When loadingState later turns true, the stored type is sent
 * with searchContact; the home key sends the none type instead.
 */
package com.platform.usercenter.ui.cloud;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;

import com.heytap.nearx.uikit.widget.preference.NearCheckboxPreference;
import com.platform.usercenter.account.R;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.usercenter.data.CloudMergeContactBean;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.ui.BaseInjectPreferenceFragment;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import java.util.Locale;

public class ContactMergeGuideFragment extends BaseInjectPreferenceFragment implements
        Preference.OnPreferenceClickListener {


    private NearCheckboxPreference mergeOption;
    private NearCheckboxPreference localOption;
    private NearCheckboxPreference remoteOption;

    /**
     * Preference keys read from string resources in initPreferences. updateStrategy compares the
     * clicked key against them, so they must be set before onViewCreated calls it.
     */
    private String mergeKey;
    private String localKey;
    private String remoteKey;
    /**
     * Merge type sent by onMergeResult. It is set only when an option ends up checked, so
     * unchecking the current option keeps the previous value.
     */
    private String selectedType;
    AccountViewModelFactory viewModelFactory;
    private CloudFindPhoneViewModel viewModel;
    private ContactQueryByCloud contactQuery;
    private AcHomeKeyDispacherHelper homeKeyHelper;
    /**
     * Once true it stays true, so onMergeResult drops only the first loadingState value this
     * fragment observes.
     */
    private boolean firstEventSkipped = false;

    /**
     * 专为合并提示创建Fragment
     */
    public static ContactMergeGuideFragment newInstance(ContactQueryByCloud data) {
        // The query is stored under "data", the key onCreatePreferences reads back; updateStrategy
        // needs its local and cloud counts.
        Bundle args = new Bundle();
        ContactMergeGuideFragment fragment = new ContactMergeGuideFragment();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            contactQuery = arguments.getParcelable("data");
        }
        final String rootKeyInt = rootKey;
        setPreferencesFromResource(R.xml.preference_cloud_merge_guide, rootKeyInt);
        // The home key counts as a cancel: it sends the none type and clears the result. It is
        // unregistered in onDestroy.
        homeKeyHelper = new AcHomeKeyDispacherHelper(() -> cancelMerge());
        homeKeyHelper.registerHomeKeyPress(requireContext());
        // 设置偏好设置
        initPreferences();
    }

    private void cancelMerge() {
        viewModel.searchContact("CONTACT_MERGE_TYPE_NONE");
        viewModel.markNoResult();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so every fragment of that activity fetching
        // CloudFindPhoneViewModel this way gets the same instance. That is how a loadingState
        // change made elsewhere reaches onMergeResult.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        viewModel.loadingState.observe(getViewLifecycleOwner(),
                (Boolean aBoolean) -> ContactMergeGuideFragment.this.onMergeResult(aBoolean));
        // Back press only clears the result and sends no merge type, unlike the home key path; the
        // callback is tied to this fragment's lifecycle.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                viewModel.markNoResult();
            }
        });
        // Merge is the default: checking it before calling updateStrategy makes the merge branch
        // post its summary before any click.
        mergeOption.setChecked(true);
        updateStrategy(mergeKey);
    }

    /**
     * 忽略liveData首次发送.
     *
     * @param aBoolean 是否已经执行完毕执行完毕
     */

    private void onMergeResult(Boolean aBoolean) {
        // LiveData hands a new observer its current value at once, so the first call reflects an
        // earlier state rather than a confirm press and is ignored.
        if (!firstEventSkipped) {
            firstEventSkipped = true;
            return;
        }
        // Only true acts and false values are left alone. An empty type falls back to the none
        // type before it is sent.
        if (aBoolean) {
            if (TextUtils.isEmpty(selectedType)) {
                selectedType = "CONTACT_MERGE_TYPE_NONE";
            }
            this.viewModel.searchContact(selectedType);
            viewModel.markNoResult();
        }
    }

    private void initPreferences() {
        mergeKey = getString(R.string.key_contact_merge_guide_strategy_merge);
        localKey = getString(R.string.key_contact_merge_guide_strategy_local);
        remoteKey = getString(R.string.key_contact_merge_guide_strategy_remote);

        // findPreference returns null when the inflated XML has no preference with that key, so
        // these keys must match preference_cloud_merge_guide.
        mergeOption = findPreference(getString(R.string.key_contact_merge_guide_strategy_merge));
        localOption = findPreference(getString(R.string.key_contact_merge_guide_strategy_local));
        remoteOption = findPreference(getString(R.string.key_contact_merge_guide_strategy_remote));

        mergeOption.setOnPreferenceClickListener(this);
        localOption.setOnPreferenceClickListener(this);
        remoteOption.setOnPreferenceClickListener(this);
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        updateStrategy(preference.getKey());
        // Returns false, so the click is not reported as handled by this listener.
        return false;
    }

    private void updateStrategy(String key) {
        CloudMergeContactBean mergeContactBean = null;
        String primaryContentSummary = "";
        // Each branch acts only if its option is now checked. Unchecking leaves the bean null and
        // the summary empty, so the check at the end posts nothing.
        if (mergeKey.equals(key)) {
            if (mergeOption.isChecked()) {
                mergeContactBean = new CloudMergeContactBean();
                localOption.setChecked(false);
                remoteOption.setChecked(false);

                // Example: a local count of 12 and a cloud count of 30 fill the format's two
                // arguments in that order.
                primaryContentSummary = String.format(Locale.US,
                        getResources().getString(R.string.contact_merge_guide_strategy_merge_summary),
                        contactQuery.getLocalNum(), contactQuery.getCloudNum());
                selectedType = "CONTACT_MERGE_TYPE_MERGE";
                mergeContactBean.setImgSrc(R.mipmap.contact_merge);
                mergeContactBean.setPrimarySummary(primaryContentSummary);
                mergeContactBean.setSecondarySummary(
                        getString(R.string.contact_merge_guide_strategy_merge_summary2));
            }
        } else if (localKey.equals(key)) {
            if (localOption.isChecked()) {
                mergeContactBean = new CloudMergeContactBean();
                mergeOption.setChecked(false);
                remoteOption.setChecked(false);

                primaryContentSummary = String.format(Locale.ENGLISH,
                        getResources().getString(R.string.contact_merge_guide_strategy_conver_summary),
                        contactQuery.getLocalNum());
                // Keeping local contacts maps to the cover-cloud type; the remote branch below
                // maps keeping cloud contacts to cover-local.
                selectedType = "CONTACT_MERGE_TYPE_COVER_CLOUD";
                mergeContactBean.setImgSrc(R.mipmap.contact_local);
                mergeContactBean.setPrimarySummary(primaryContentSummary);
                mergeContactBean.setSecondarySummary(
                        getString(R.string.contact_merge_guide_strategy_local_summary2));
            }
        } else if (remoteKey.equals(key)) {
            if (remoteOption.isChecked()) {
                mergeContactBean = new CloudMergeContactBean();
                mergeOption.setChecked(false);
                localOption.setChecked(false);

                primaryContentSummary = String.format(Locale.ENGLISH,
                        getResources().getString(R.string.contact_merge_guide_strategy_conver_summary),
                        contactQuery.getCloudNum());
                selectedType = "CONTACT_MERGE_TYPE_COVER_LOCAL";
                mergeContactBean.setImgSrc(R.mipmap.contact_remote);
                mergeContactBean.setPrimarySummary(primaryContentSummary);
                mergeContactBean.setSecondarySummary(
                        getString(R.string.contact_merge_guide_strategy_remote_summary2));
            }
        }
        // Both conditions guard the post; a null bean means the clicked option was unchecked.
        if (!TextUtils.isEmpty(primaryContentSummary) && mergeContactBean != null) {
            this.viewModel.setMergeContact(mergeContactBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreatePreferences.
        homeKeyHelper.unRegisterHomeKeyPress(requireContext());
    }
}
