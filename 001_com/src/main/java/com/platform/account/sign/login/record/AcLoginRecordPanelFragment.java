/*
 * Shows a bottom-sheet panel listing past login records and reports the user's choice through an
 * AcLoginRecordViewModel shared with the host activity. onCreate reads the source info, the
 * ViewModel and the arguments. initView then builds the toolbar and the list, and starts observing
 * records whose load runs in the background. A tap on the first row, on a record row or on the
 * manage button each records a trace event, posts its own value to the ViewModel and dismisses the
 * parent dialog.
 */
package com.platform.account.sign.login.record;

import app.loginrecord.SelectRecordAdapter;
import app.trace.AcTraceManager;
import app.traceparams.TraceParams;
import app.view.ViewUtils2;

import account.ui.AcLoginRecordViewModel;

import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.textview.COUITextView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AcLoginRecordPanelFragment extends BaseCOUIPanelFragment {

    public static final String TAG = "AcHistoryPanelFragment";

    private app.loginrecord.SelectRecordAdapter mAcSwitchLoginRecordAdapter;

    /**
     * Value of the "key_trace_login_type" argument, or "" when that key is absent; it stays null
     * if no arguments were set, and it feeds every trace event and the adapter.
     */
    private String loginType;
    /**
     * Value of the "key_input_type" argument, handed to the adapter as the selected account id.
     */
    private String inputText;
    private AcSourceInfo mSourceInfo;

    /**
     * Obtained from the activity's ViewModelProvider, so the host activity shares this instance
     * and sees the values posted here.
     */
    private AcLoginRecordViewModel mAcLoginRecordViewModel;

    private COUIRecyclerView couiRecyclerView;

    @Override
    public void initView(View contentView) {
        //hide drag view
        hideDragView();
        // Order matters: initChildView creates the adapter and list that onRecordListChanged uses,
        // so it must run before initObserver registers the observer.
        initToolbar();
        initChildView();
        initObserver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSourceInfo = AcSourceInfo.getByActivity(requireActivity());
        mAcLoginRecordViewModel = new ViewModelProvider(requireActivity()).get(AcLoginRecordViewModel.class);

        //get extra
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("key_trace_login_type", "");
            inputText = bundle.getString("key_input_type", "");
        }
    }

    /**
     * Records a "view" trace with six keys on each call; login_type may be null when no arguments
     * were given, and the map is passed on as an unmodifiable view.
     */
    @Override
    public void onShow(Boolean dataBundle) {
        super.onShow(dataBundle);
        //trace
        HashMap map = MapStringOutlines.newMapWithTwoEntries(6, "event_id", "switch_account_dialog", "type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("login_type", loginType);
        map.put("log_tag", "account_history");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(mSourceInfo, null, Collections.unmodifiableMap(map));
    }

    private void initToolbar() {
        final COUIToolbar toolbar = getToolbar();
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(R.string.ac_string_ui_update_title);
        toolbar.setIsTitleCenterStyle(true);
        toolbar.setNavigationIcon(null);
        toolbar.inflateMenu(R.menu.ac_menu_res_panel_cancel);
        // Only the cancel item is consumed and closes the panel; any other item returns false and
        // is left unconsumed.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.cancel_button) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    private void initChildView() {
        ViewGroup contentView = (ViewGroup) getContentView();
        // Inflated without attaching so the list and button can be set up first; it is added to
        // the panel content only at the end.
        View childView = LayoutInflater.from(getContext())
                .inflate(R.layout.ac_layout_fragment_signin_history_select_penel, contentView, false);
        couiRecyclerView = childView.findViewById(R.id.rv_list);
        mAcSwitchLoginRecordAdapter = new app.loginrecord.SelectRecordAdapter();
        mAcSwitchLoginRecordAdapter.setSelectAccountId(inputText);
        mAcSwitchLoginRecordAdapter.setLoginType(loginType);
        mAcSwitchLoginRecordAdapter.setItemOnClickListener(this::onRecordItemClick);
        couiRecyclerView.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(requireActivity()));
        couiRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        couiRecyclerView.setForceDarkAllowed(false);
        couiRecyclerView.setAdapter(mAcSwitchLoginRecordAdapter);

        final COUITextView manager_btn = childView.findViewById(R.id.tv_manager_history);
        ViewUtils2.applyTextStyle(manager_btn, false);
        manager_btn.setOnClickListener(this::onManagerButtonClick);
        contentView.addView(childView);
    }

    /**
     * Position 0 calls selectOtherAccount and traces "2"; any other position traces "1" and posts
     * the tapped record to selectedRecord. Both paths close the panel afterwards.
     */
    private void onRecordItemClick(View view, int position, AcLoginRecord loginRecord) {
        if (position == 0) { // other account entry
            mAcLoginRecordViewModel.selectOtherAccount(AcSelectOtherBean.getOtherBean(loginType));
            //trace
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(mSourceInfo, null,
                    TraceParams.loginRecordClick(loginType, "2"));
            dismiss();
        } else {
            //trace
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(mSourceInfo, null,
                    TraceParams.loginRecordClick(loginType, "1"));
            mAcLoginRecordViewModel.selectedRecord.postValue(loginRecord);
            dismiss();
        }
    }

    /**
     * Traces "3" and posts a manager bean to selectOtherEvent, a separate channel from record
     * selection, then closes the panel.
     */
    public void onManagerButtonClick(View view) {
        //trace
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(mSourceInfo, null,
                TraceParams.loginRecordClick(loginType, "3"));

        mAcLoginRecordViewModel.selectOtherEvent.postValue(AcSelectOtherBean.getManagerBean(loginType));
        dismiss();
    }

    private void initObserver() {
        // Bound to the view lifecycle, so updates stop when the panel's view is destroyed; the
        // observer is registered before the background load starts.
        mAcLoginRecordViewModel.loginRecords.observe(getViewLifecycleOwner(), this::onRecordListChanged);
        mAcLoginRecordViewModel.loadLoginRecordsInBackground();
    }

    /**
     * Replaces the whole list and rebinds every row; 250 ms later the item decorations are
     * invalidated so the dividers are recomputed for the new rows.
     */
    public void onRecordListChanged(List<AcLoginRecord> loginRecords) {
        mAcSwitchLoginRecordAdapter.setRecords(loginRecords);
        mAcSwitchLoginRecordAdapter.notifyDataSetChanged();
        couiRecyclerView.postDelayed(this::refreshItemDecorations, 250);
    }

    /**
     * Does nothing once the fragment is detached; otherwise the panel closes by dismissing its
     * parent bottom-sheet dialog, if one exists.
     */
    public void dismiss() {
        if (!isAdded()) {
            return;
        }
        COUIBottomSheetDialogFragment dialog = getParentDialogFragment();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void refreshItemDecorations() {
        if (isAdded()) {
            if (couiRecyclerView != null) {
                couiRecyclerView.invalidateItemDecorations();
            }
        }
    }
}
