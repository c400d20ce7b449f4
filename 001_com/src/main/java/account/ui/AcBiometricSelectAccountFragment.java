/*
 * Shows the stored login records as a vertical list to pick from, with confirmation dialogs for
 * removing one record or all of them. onCreate records a page-view trace event and gets the
 * AcLoginRecordViewModel from the hosting activity. It also copies the intent's login configs into
 * the view model, so it must run before onViewCreated starts the load. onViewCreated wires the
 * list and adapter and registers both dialog entries with a DialogManager. It then observes
 * viewModel.loginRecords and starts a background load, whose posted result goes to that observer.
 * The public fields are read directly by listener classes such as DeleteAllClickListener and
 * DialogClickListener.
 */
package account.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.l_2;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loginrecord.LoginRecordAdapter;
import app.base.ui.BaseTraceFragment;
import ui.click.MultiCallbackHandler;
import app.common.ui.DialogManager;
import app.dialog.dispatch.DelegatingListener;
import account.lifecycle.WindowInsetsPaddingListener;
import app.result.DelegateCallback;
import app.login.info.LoginRegisterViewModel;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import viewutil.ViewUtils2;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public class AcBiometricSelectAccountFragment extends BaseTraceFragment {
    /**
     * Created from the hosting activity; listeners read getMainTypeId from it when building trace
     * events.
     */
    public LoginRegisterViewModel activityUtil;
    /**
     * Obtained against requireActivity() rather than this fragment, and loginConfigs is written
     * into it in onCreate.
     */
    public AcLoginRecordViewModel viewModel;
    public COUIRecyclerView accountList;
    public ViewGroup contentLayout;
    public LoginRecordAdapter adapter;
    public DialogManager dialogManager;
    /**
     * Both dialog entries are null until onViewCreated runs, so listeners that call show() on them
     * depend on the view having been created.
     */
    public DialogManager.DialogEntry removeAllDialogAgent;
    public DialogManager.DialogEntry removeSingleDialogAgent;
    /**
     * Read from the intent extra "key_trace_login_type"; getStringExtra returns null when the
     * extra is absent, and that null then goes into the trace maps unchanged.
     */
    public String loginType;

    public static final int DEFAULT_CODE = 0;

    @Override
    public boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "change_account_page");
        map.put("type", "view");
        // The map is wrapped as unmodifiable before it is handed to the trace manager.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        activityUtil = LoginRegisterViewModel.createDefault(requireActivity());
        viewModel = android.support.v4.media.ViewModelLogOutlines.getViewModel(requireActivity(), AcLoginRecordViewModel.class);
        loginType = requireActivity().getIntent().getStringExtra("key_trace_login_type");
        // A missing extra leaves loginConfigs null, which loadLoginRecords turns into an empty
        // config list.
        viewModel.loginConfigs = requireActivity().getIntent().getStringArrayExtra("key_login_config");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_select_account, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        accountList = view.findViewById(R.id.rv_account_list);
        contentLayout = view.findViewById(R.id.contentLayout);
        TextView tvDeleteAll = view.findViewById(R.id.tv_delete_all);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        accountList.setLayoutManager(linearLayoutManager);

        adapter = new LoginRecordAdapter();
        // The adapter's item clicks go to a DelegateCallback built from this fragment and the code
        // 5.
        adapter.setOnItemClickListener(new DelegateCallback(this, 5));
        accountList.setAdapter(adapter);

        // The delete-all text starts out hidden, but its click listener is attached anyway.
        ViewUtils2.setViewVisible(tvDeleteAll, false);

        tvDeleteAll.setOnClickListener(new DeleteAllClickListener(this));

        HashMap map = MapStringOutlines.newMapWithTwoEntries(6, "event_id", "account_manage", "type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("login_type", loginType);
        map.put("log_tag", "account_history");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, Collections.unmodifiableMap(map));

        Context context = requireContext();
        View rootView = contentLayout;
        // If the layout has no contentLayout view, only a warning is logged and no window-inset
        // padding is applied.
        if (rootView == null) {
            LogUtil2.logWarningTagged("BottomViewHeightUtil", "BottomViewHeightUtil rootView == null");
        } else {
            rootView.setOnApplyWindowInsetsListener(new WindowInsetsPaddingListener(context));
        }


        dialogManager = new DialogManager("AccountBiometricSelectAccountFragment", this);
        // Each entry is keyed by its own string, which is also the key used to store it in
        // dialogManager.dialogs.
        removeAllDialogAgent = new DialogManager.DialogEntry("AccountBiometricSelectAccountFragment#RemoveAllDialogAgent",
                new MultiCallbackHandler(this, 7));
        removeSingleDialogAgent = new DialogManager.DialogEntry(
                "AccountBiometricSelectAccountFragment#RemoveSingleDialogAgent", new DelegatingListener(this, 8));
        // Putting an entry under a key that is already present replaces the earlier entry.
        dialogManager.dialogs.put(removeAllDialogAgent.key, removeAllDialogAgent);
        dialogManager.dialogs.put(removeSingleDialogAgent.key, removeSingleDialogAgent);

        // The observer is bound to the view lifecycle, so it is dropped in onDestroyView, and a
        // new one is added on the next onViewCreated; it is registered before the load starts.
        viewModel.loginRecords.observe(getViewLifecycleOwner(), new l_2(this, 6));
        viewModel.loadLoginRecordsInBackground();


    }
}
