/*
 * Shows a safety-tips dialog with a message and a three-row list, and turns a row tap into a value
 * on a ViewModel shared at activity scope. onCreate must run first so the ViewModel exists when a
 * row is clicked. onCreateDialog builds the rows, their colors and the listeners, and
 * onItemClicked writes the result and closes the dialog. The first row posts an unbind request,
 * the second a logout flag, and the third only dismisses.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.newcommon.widget.ColorListAdapter;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.util.List;

import javax.inject.Inject;

public class SafeTipsFragment extends BaseInjectDialogFragment {
    public static final String TAG = SafeTipsFragment.class.getSimpleName();

    /**
     * Must be injected before onCreate runs, because onCreate reads it to build the ViewModel.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private SettingGuildViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Scoping the ViewModel to the activity rather than the fragment means observers of
        // mUnBind and mLoginOut on the same activity still get the values set here after this
        // dialog is gone.
        viewModel = ViewModelProviders.of(activity, viewModelFactory).get(SettingGuildViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        //选项列表
        List<String> agreementItems = Lists.<String>newArrayList();
        // The order of these rows fixes the positions that onItemClicked checks (0, 1, 2). The
        // color array below is read in the same order, so only the first row gets the primary
        // color.
        agreementItems.add(getString(R.string.fuc_bind_mobile_tips_lable));
        agreementItems.add(getString(R.string.user_settings_user_logout_lable));
        agreementItems.add(getString(R.string.cancel));
        //各选项文字颜色
        int[] color = new int[]{ContextCompat.getColor(requireActivity(),R.color.nx_color_primary_color),
                context.getResources().getColor(R.color.color_ff000000),
                context.getResources().getColor(R.color.color_ff000000)};
        NearAlertDialog.Builder builder = new NearAlertDialog.Builder(context);
        builder.setTitle(R.string.string_safe_tips);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_color_system_update, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_color_system_update_message);
        textView.setText(R.string.string_bind_mobile_message);
        ListView mListView = (ListView) view.findViewById(R.id.lv_dialog_color_system_update);
        // Returning true for ACTION_MOVE consumes drags, so the list does not scroll inside the
        // dialog while taps still reach it.
        mListView.setOnTouchListener((event, motionEvent) -> isMoveEvent(event, motionEvent));
        ColorListAdapter mAdapter = new ColorListAdapter(agreementItems, color, context);
        mListView.setAdapter(mAdapter);
        builder.setView(view);
        mListView.setOnItemClickListener((parent, v, position, id) -> onItemClicked(parent, v, position, id));
        return builder.create();
    }

    private static boolean isMoveEvent(View event, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }

    private void onItemClicked(AdapterView<?> parent, View v, final int position, long id) {

        // Position 2, the cancel row, matches neither branch and only dismisses the dialog.
        if (position == 0) {
            UnBindBean unBindBean = new UnBindBean("MOBILE", "mobilePassiveUnbind");
            // setValue requires the main thread, and item clicks are delivered on it.
            viewModel.mUnBind.setValue(unBindBean);
        } else if (position == 1) {
            viewModel.mLoginOut.setValue(true);
        }
        dismiss();
    }
}
